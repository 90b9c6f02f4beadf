/*
 * Renders one device row of the connection list and runs its connect switch, expand arrow, and
 * play, offline and settings actions. The constructor inflates the row layout. setContent then
 * binds the views, copies the device's three callbacks and applies its connected, seen-in-BLE and
 * bound flags. setConnected maps those flags onto three states that setOnlineState paints. The
 * switch listener reacts both to taps and to the setChecked calls that setOnlineState makes, and
 * isBlocked decides when those calls skip the connect and remove callbacks. Play goes through
 * connect to the parent's loading screen, whose callbacks either store this MAC in the shared data
 * set and run the click callback, or reset the row.
 */
package com.github.prilavio.kneeapp.pager.items.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.github.prilavio.kneeapp.LoaderActivity;
import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.data.DeviceConnectionData;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;

import java.io.FileNotFoundException;
import java.util.List;

public class PanelConnection extends LinearLayout
{
    private SwitchCompat connectSwitch;
    private Button buttonConnect, offlineButton;
    private TextView deviceName, textViewMAC, textViewState;
    private ImageView imageViewArrow, ImageViewBluetooth, imageViewSettings;
    private ConstraintLayout parentPanel, topPanel, middlePanel, bottomPanel, arrowPanel;
    View div0, div1;
    private Runnable onClickRunnable;
    private Runnable onRemoveRunnable;
    private Runnable runConnectToDevice;
    /**
     * Mirrors deviceData's connected flag and is written only by the switch listener. It decides
     * whether an arrow tap that expands the row also shows the middle panel.
     */
    private boolean connected = false;
    /**
     * True while the bottom panel is visible, meaning the row is expanded. Besides the reset in
     * setContent, only retractInfoPanel sets it.
     */
    private boolean isRetracted = false;
    private boolean isOnline = false;
    /**
     * While true, the switch listener skips runConnectToDevice and onRemoveRunnable, so a
     * setChecked call made while painting a state starts no real connect or disconnect.
     */
    private boolean isBlocked = false;
    private boolean connectFuncOn = true;
    private boolean IS_IN_TEST_MODE = false;
    /**
     * Holds the last state applied by setOnlineState. -20 differs from the 0, 1 and 2 that
     * setConnected passes, so the first setConnected always repaints.
     */
    int prevOnlineState = -20;

    private PageSwitcher select;
    LocalDataSet dataSet;
    private ItemConnection2 parent;

    Context context;
    DeviceConnectionData deviceData;


    /**
     * The device data object is kept because the switch listener writes the connected flag back to
     * it. setContent runs right after inflation because it looks up views in the inflated layout.
     */
    public PanelConnection(Context context, PageSwitcher select, ItemConnection2 parent, DeviceConnectionData deviceConnectionData, LocalDataSet dataSet)
    {
        super(context);
        this.select = select;
        this.dataSet = dataSet;
        this.parent = parent;
        this.context = context;
        this.deviceData = deviceConnectionData;
        initializeViews(context);
        setContent(deviceConnectionData);
    }


    private void initializeViews(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.list_item_connection2, this);
    }

    public void setContent(DeviceConnectionData deviceConnectionData)
    {
        this.deviceName = (TextView) findViewById(R.id.device_name);
        this.textViewMAC = (TextView) findViewById(R.id.textViewMAC);
        this.textViewState = (TextView) findViewById(R.id.textViewState);
        this.connectSwitch = (SwitchCompat) findViewById(R.id.connect_switch);
        this.buttonConnect = (Button) findViewById(R.id.button_view);
        this.offlineButton = (Button) findViewById(R.id.offlineButton);

        this.parentPanel =(ConstraintLayout) findViewById(R.id.parent_panel);
        this.topPanel =(ConstraintLayout) findViewById(R.id.top_panel);
        this.middlePanel =(ConstraintLayout) findViewById(R.id.middle_panel);
        this.bottomPanel =(ConstraintLayout) findViewById(R.id.bottom_panel);
        this.arrowPanel =(ConstraintLayout) findViewById(R.id.arrow_panel);

        this.imageViewArrow =(ImageView) findViewById(R.id.imageView_arrow);
        this.ImageViewBluetooth =(ImageView) findViewById(R.id.ImageViewBluetooth);
        this.imageViewSettings =(ImageView) findViewById(R.id.imageViewSettings);

        this.div0 = findViewById(R.id.div0);
        this.div1 = findViewById(R.id.div1);

        // Each setContent starts collapsed: the middle and bottom panels, the second divider and
        // the settings icon are hidden and isRetracted is reset before the device state is
        // reapplied.
        connectSwitch.setShowText(false);
        isRetracted = false;
        middlePanel.setVisibility(GONE);
        bottomPanel.setVisibility(GONE);

        div1.setVisibility(GONE);
        imageViewSettings.setVisibility(GONE);

        deviceName.setText(deviceConnectionData.getDeviceName());
        textViewMAC.setText(deviceConnectionData.getDeviceAddress());
        onClickRunnable = deviceConnectionData.getOnClickRunnable();
        onRemoveRunnable = deviceConnectionData.getOnRemoveRunnable();
        runConnectToDevice = deviceConnectionData.getRunConnectToDevice();
        initButtons();
        // initButtons has already installed the switch listener, so the setChecked calls inside
        // setOnlineState reach it, with isBlocked guarding them. setOnlineState ignores an
        // unchanged state, so a repeated setContent with the same flags does not repaint the
        // label, icon or switch.
        setConnected(deviceConnectionData.isConnected(),deviceConnectionData.isSeenInBLE());
        setBinding(deviceConnectionData.isBinded());

        Log.d("PANELCONNECTION"," " +
                "state: "+prevOnlineState);
        if(prevOnlineState == 3)
        {
            connectSwitch.setChecked(false);
        }
    }

    public void initButtons()
    {
        // An arrow tap toggles between expanded and collapsed. When expanding, the middle panel
        // appears only if the connected field is true.
        arrowPanel.setOnClickListener(v ->
        {
            if(isRetracted)
            {
                retractInfoPanel(false, connected);
            }
            else
            {
                retractInfoPanel(true, connected);
            }
        });
        connectSwitch.setOnCheckedChangeListener((compoundButton, b) ->
        {
            if(b)
            {
                if(!isBlocked)
                {
                    //Затем подключаемся
                    runConnectToDevice.run();
                    // isDeviceOn is read as it stands as soon as runConnectToDevice returns, and
                    // it alone picks success or rollback.
                    if(Utils.getInstance().isDeviceOn)
                    {
                        deviceData.setConnected(true);
                        connected = true;
                        retractInfoPanel(true, true);
                        setConnected(true, deviceData.isSeenInBLE());
                    }
                    else
                    {
                        deviceData.setConnected(false);
                        connected = false;
                        // Blocking before the uncheck makes the re-entrant call with b false skip
                        // onRemoveRunnable. That call then goes through setConnected, which clears
                        // isBlocked again if the device is still seen in BLE.
                        isBlocked = true;
                        connectSwitch.setChecked(false);
                        setConnected(false, deviceData.isSeenInBLE());
                    }
                }
            }
            else
            {
                // An uncheck by the user, or by setOnlineState painting state 1, runs
                // onRemoveRunnable. Blocked unchecks (offline painting, a failed connect) skip it
                // but still clear the flags below.
                if(!isBlocked)
                {
                    //Сначала отключаемся
                    onRemoveRunnable.run();
                }
                deviceData.setConnected(false);
                connected = false;
                retractInfoPanel(isRetracted, false);
                setConnected(false, deviceData.isSeenInBLE());
            }
        });
        buttonConnect.setOnClickListener(v ->
        {
            connect();
        });
        offlineButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The offline flag and this row's MAC are stored before the log is checked, so
                // they stay set even when only the toast appears.
                MenuFragment.isBLEOffline = true;
                dataSet.mac = (String) textViewMAC.getText();
                dataSet.chosenDevice = (String) textViewMAC.getText();

                List<String> deviceLog = LocalStorageUtils.readDeviceLogFromFile(dataSet.chosenDevice,getContext());

                if(!deviceLog.isEmpty())
                {
                    select.run(5,0);
                }
                else
                {
                    ((Activity) getContext()).runOnUiThread(() ->
                    {
                        Toast.makeText(getContext(), "Нет локально сохранённых данных. Необходимо произвести подключение к устройству.", Toast.LENGTH_LONG).show();
                    });
                }
            }
        });
        imageViewSettings.setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), LoaderActivity.class);
            MainActivity.instance.startActivity(intent);
        });
    }

    /**
     * When state is true the row expands: bottom panel and second divider shown, arrow up, and the
     * middle panel per showMiddlePanel. When state is false everything collapses, showMiddlePanel
     * is ignored and the arrow points down.
     */
    public void retractInfoPanel(boolean state, boolean showMiddlePanel)
    {
        //Раскрываем панель управления объектом
        if(state)
        {
            isRetracted = true;
            bottomPanel.setVisibility(VISIBLE);
            div1.setVisibility(VISIBLE);
            imageViewArrow.setImageDrawable(AppCompatResources.getDrawable(getContext(),R.drawable.arrow_top));
            if(showMiddlePanel)
                middlePanel.setVisibility(VISIBLE);
            else
                middlePanel.setVisibility(GONE);
        }
        else
        {
            isRetracted = false;
            middlePanel.setVisibility(GONE);
            bottomPanel.setVisibility(GONE);
            div1.setVisibility(GONE);
            imageViewArrow.setImageDrawable(AppCompatResources.getDrawable(getContext(),R.drawable.arrow_down));
        }
    }

    /**
     * Connected and seen gives state 2, seen but not connected gives 1, and not seen gives 0 even
     * when connected is true.
     */
    public void setConnected(boolean connected, boolean seenInBLE)
    {
        Log.d("ConnectionPanel","Panel of: "+deviceData.getDeviceAddress()+" connected: "+connected+" seenInBLE: "+seenInBLE);
        if (connected && seenInBLE)
        {
            //Подключено
            isBlocked = true;
            // Blocked only while painting, so the setChecked(true) in state 2 does not call
            // runConnectToDevice again. It is unblocked afterwards so a later uncheck runs
            // onRemoveRunnable.
            setOnlineState(2);
            isBlocked = false;
        }
        else if (!connected && seenInBLE)
        {
            //Онлайн, но отключено
            isBlocked = false;
            // Unblocked before painting, so if the switch was checked, its programmatic uncheck
            // runs onRemoveRunnable.
            setOnlineState(1);
        }
        else
        {
            //Оффлайн
            isBlocked = true;
            // Stays blocked, so the uncheck made while painting state 0 skips onRemoveRunnable.
            setOnlineState(0);
        }
    }

    public void setBinding(boolean isBinded)
    {
        setBinded(isBinded);
    }

    public void setOnlineState(int state)
    {
        System.out.println("Changing panel of: "+deviceData.getDeviceAddress()+" to state: "+state);
        // A call with the same state as last time does nothing at all, including the switch
        // changes and their listener side effects.
        if(state != prevOnlineState)
        {
            prevOnlineState = state;
            switch (state)
            {
                //Онлайн, но отключено
                case 1:
                    textViewState.setText(R.string.online);
                    textViewState.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    ImageViewBluetooth.setImageDrawable(AppCompatResources.getDrawable(getContext(),R.drawable.bluetooth_low_energy));
                    connectSwitch.setEnabled(true);
                    connectSwitch.setChecked(false);
                    imageViewSettings.setVisibility(GONE);
                    break;

                //Подключено
                case 2:
                    textViewState.setText(R.string.connected);
                    textViewState.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    ImageViewBluetooth.setImageDrawable(AppCompatResources.getDrawable(getContext(),R.drawable.bluetooth_low_energy));
                    connectSwitch.setEnabled(true);
                    connectSwitch.setChecked(true);
                    imageViewSettings.setVisibility(VISIBLE);
                    retractInfoPanel(true,true);
                    break;

                //Оффлайн
                case 0:
                // Any state other than 1 or 2 paints offline. The switch is enabled, unchecked and
                // then disabled, which leaves it off and not tappable.
                default:
                    textViewState.setText(R.string.offline);
                    textViewState.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
                    ImageViewBluetooth.setImageDrawable(AppCompatResources.getDrawable(getContext(),R.drawable.bluetooth_low_energy_inactive));
                    connectSwitch.setEnabled(true);
                    connectSwitch.setChecked(false);
                    connectSwitch.setEnabled(false);
                    imageViewSettings.setVisibility(GONE);
            }
        }
    }

    /**
     * Both branches set the same play text and connect handler, replacing the one from
     * initButtons. Only the panel background, arrow tint and divider colours differ between bound
     * and unbound.
     */
    public void setBinded(boolean binded)
    {
        if(!binded)
        {
            buttonConnect.setText(R.string.play);
            parentPanel.setBackgroundResource(R.drawable.rounded_panel);
            imageViewArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue_green_color));


            div0.setBackgroundResource(R.color.angles_ahr_color);
            div1.setBackgroundResource(R.color.angles_ahr_color);
            buttonConnect.setOnClickListener(v ->
            {
                connect();
            });
        }
        else
        {
            buttonConnect.setText(R.string.play);
            parentPanel.setBackgroundResource(R.drawable.rounded_panel_binded);
            imageViewArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.good_state));
            div0.setBackgroundResource(R.color.current_avg_collor);
            div1.setBackgroundResource(R.color.current_avg_collor);
            buttonConnect.setOnClickListener(v ->
            {
                connect();
            });
        }
    }

    /**
     * isUserNoWeb users go straight to the loading screen, while others first need a chosen
     * profile whose file can be read.
     */
    public void connect()
    {
        if(Utils.getInstance().isUserNoWeb())
            loadForUser();
        else
            loadForReahb();
    }

    public void setNotConnected()
    {
        Log.d("PanelConnection","Panel state set to not connected");
        // The seen flag is kept from deviceData, so the row shows state 1 if the device is still
        // seen and state 0 otherwise.
        setConnected(false,deviceData.isSeenInBLE());
    }

    private void loadForUser()
    {
        if(!IS_IN_TEST_MODE)
        {
            // Registers two callbacks and then starts the parent's loading screen. The first
            // clears offline mode, stores this MAC as chosenDevice and mac, and runs the click
            // callback if there is one. The second resets the row to not connected.
            parent.createLoadingScreenForUser(() ->
            {
                if (onClickRunnable != null) {
                    MenuFragment.isBLEOffline = false;
                    dataSet.chosenDevice = (String) textViewMAC.getText();
                    dataSet.mac = (String) textViewMAC.getText();
                    onClickRunnable.run();
                }
            }, () ->
            {
                setNotConnected();
            });
            parent.startLoadingScreen();
        }
        else
        {
            if (onClickRunnable != null) {
                MenuFragment.isBLEOffline = false;
                dataSet.chosenDevice = (String) textViewMAC.getText();
                dataSet.mac = (String) textViewMAC.getText();
                onClickRunnable.run();
            }
        }
    }

    private void loadForReahb()
    {
        // A null name, a name that is empty after trim and a missing profile file each show their
        // own toast, and none of them starts loading.
        if(dataSet.getChosenProfileName() != null)
        {
            // matches("") is true only for an empty string, so a name made only of spaces counts
            // as empty here.
            if (!dataSet.getChosenProfileName().trim().matches(""))
            {
                try
                {
                    ProfileData profileData = LocalStorageUtils.readProfileFile(getContext(), dataSet.getChosenProfileName());
                    parent.createLoadingScreen(profileData, () ->
                    {
                        if (onClickRunnable != null) {
                            MenuFragment.isBLEOffline = false;
                            dataSet.chosenDevice = (String) textViewMAC.getText();
                            dataSet.mac = (String) textViewMAC.getText();
                            onClickRunnable.run();
                        }
                    }, () ->
                    {
                        setNotConnected();
                    });
                    parent.startLoadingScreen();
                } catch (FileNotFoundException e)
                {
                    ((Activity) getContext()).runOnUiThread(() ->
                    {
                        Toast.makeText(getContext(), R.string.create_or_choose_profile, Toast.LENGTH_LONG).show();
                    });
                }
            }
            else
            {
                ((Activity) getContext()).runOnUiThread(() ->
                {
                    Toast.makeText(getContext(), R.string.profile_is_needed_to_be_created, Toast.LENGTH_LONG).show();
                });
                Log.e("CRITICAL", "Попытка подключения без профиля");
            }
        }
        else
        {
            ((Activity) getContext()).runOnUiThread(() ->
            {
                Toast.makeText(getContext(), R.string.profile_creation_needed, Toast.LENGTH_LONG).show();
            });
            Log.e("CRITICAL", "Попытка подключения без профиля");
        }
    }
}
