/*
 * Shows a modal dialog that synchronizes a chosen profile with the connected device and lists the
 * parameters that still differ. On creation it compares the profile to write with the data set's
 * chosen profile, fills the table, and asks the background manager to resend the differing values,
 * with runOnTimeout as the no-response callback. Each SettingsSystem packet passed to update is
 * copied into deviceInformationUpdated; the difference is then recomputed and the table and resend
 * set are refreshed, and an empty difference confirms the write and moves to DONE. The state
 * field, changed through setState, decides which layouts show; DONE runs onRunStart and closes the
 * dialog, while the cancel buttons and timeouts run onConnectionError.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LoadingScreenFactory extends DialogFragment {
    ViewGroup root;
    LinearLayout loadingLayout, layout_cancel2, layout_second, layoutButtons;

    TableLayout tableLayout;

    ProfileData profileData;
    /**
     * Replaced in buildWithHope by the data set's chosen profile, then overwritten field by field
     * from device packets.
     */
    ProfileData deviceInformationUpdated = new ProfileData();

    Button ok_button, ok_button_2, cancel, cancel2, restartButton;

    TextView helpText;

    Runnable onRunStart, onConnectionError;

    LocalDataSet dataSet;
    /**
     * Maps each parameter key to a ParamLine for every parameter that still differs; it is
     * recomputed on each packet and handed to the background resend.
     */
    public Map<Integer, DeviceInformation.ParamLine> differenceMap = new HashMap<>();

    enum SCREEN_STATE {WAITING_FOR_DEVICE, SHOWING_DIFF, LOADING_DIFF, DONE}

    SCREEN_STATE state;


    public LoadingScreenFactory(ViewGroup root, ProfileData profileToSet, LocalDataSet dataSetUpdatable,
                                Runnable onRunStart, Runnable onConnectionError) {
        super();
        this.root = root;
        this.dataSet = dataSetUpdatable;
        this.profileData = profileToSet;
        this.onRunStart = onRunStart;
        this.onConnectionError = onConnectionError;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // root is passed only for layout parameters; the builder, not root, hosts the inflated
        // view.
        View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.loading_screen_factory, root, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(viewInflated);

        // init must run before buildWithHope and setState, because both use the views it looks up.
        init(viewInflated);

        // buildWithHope already sets LOADING_DIFF and starts the resend; the setState call below
        // then switches to WAITING_FOR_DEVICE, the state that updateFull expects before the first
        // packet.
        buildWithHope();

        ok_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //Save updated data to model
                Utils.getInstance().bgManager.abortAll();
                updateCurrentProfile(differenceMap);
                setState(SCREEN_STATE.DONE);
            }
        });
        // The WAITING_FOR_DEVICE state set just after this hides it again.
        layoutButtons.setVisibility(View.VISIBLE);

        setState(SCREEN_STATE.WAITING_FOR_DEVICE);

        return builder.create();
    }

    private void init(View viewInflated) {
        loadingLayout = viewInflated.findViewById(R.id.loading_layout);
        layout_cancel2 = viewInflated.findViewById(R.id.layout_cancel2);
        tableLayout = viewInflated.findViewById(R.id.table_layout);
        layout_second = viewInflated.findViewById(R.id.layout_second);
        layoutButtons = viewInflated.findViewById(R.id.layout_buttons);
        helpText = viewInflated.findViewById(R.id.helpText);

        ok_button = viewInflated.findViewById(R.id.ok_button);
        ok_button_2 = viewInflated.findViewById(R.id.ok_button_2);
        cancel = viewInflated.findViewById(R.id.cancel_button);
        cancel2 = viewInflated.findViewById(R.id.cancel_button2);
        restartButton = viewInflated.findViewById(R.id.restart_button);

    }

    private void buildWithHope() {
        setState(SCREEN_STATE.LOADING_DIFF);
        // Both cancel buttons do the same thing: stop the resend, cancel the dialog and report
        // through onConnectionError.
        cancel.setOnClickListener(view -> {
            Utils.getInstance().bgManager.abortAll();
            Objects.requireNonNull(getDialog()).cancel();
            onConnectionError.run();
        });

        cancel2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Utils.getInstance().bgManager.abortAll();
                Objects.requireNonNull(getDialog()).cancel();
                onConnectionError.run();
            }
        });

        ok_button_2.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.VISIBLE);
        // Retry restarts the resend with the current difference map and again reports silence
        // through runOnTimeout.
        ok_button_2.setOnClickListener(view -> {
            setState(SCREEN_STATE.LOADING_DIFF);

            Utils.getInstance().bgManager.startResendWithHope(differenceMap, () -> runOnTimeout());
        });

        //get updated device information
        deviceInformationUpdated = dataSet.getChosenProfile();

        // The initial difference, computed before any device packet has arrived, from the two
        // profiles converted to DeviceInformation.
        differenceMap = DeviceInformation.getDifference(
                profileData.getProfile().profileToDevInf(),
                deviceInformationUpdated.getProfile().profileToDevInf(),
                getContext()
        );

        System.out.println("Difference map:");
        System.out.println(differenceMap.toString());

        layout_second.setVisibility(View.VISIBLE);
        populateTable(differenceMap);

        // Started after the table is filled, so the first resend uses the same map the user sees.
        Utils.getInstance().bgManager.startResendWithHope(differenceMap, () -> runOnTimeout());
    }

    private void updateCurrentProfile(Map<Integer, DeviceInformation.ParamLine> differenceMap) {
        // Without a menu data set, nothing is applied and nothing is saved.
        if (MenuFragment.dataSet != null) {
            for (Map.Entry<Integer, DeviceInformation.ParamLine> param : differenceMap.entrySet()) {
                Integer key = param.getKey();
                DeviceInformation.ParamLine paramLine = param.getValue();

                // Type 0 lines hold Integer values, written as adjust data under the same key; any
                // other type is read as a Boolean.
                if (paramLine.getType() == 0) { //Integer value
                    int val = (Integer) paramLine.getProsthesisParam();
                    MenuFragment.dataSet.setAdjustData(key, val);
                } else { //Boolean value
                    // Boolean keys are offset by 16 from the state index; for example, key 17 sets
                    // state 1.
                    int stateNumber = key - 16;
                    boolean val = (Boolean) paramLine.getProsthesisParam();
                    MenuFragment.dataSet.setState(stateNumber, val);
                }
            }
            // Saves this dialog's dataSet field, not MenuFragment.dataSet.
            LocalStorageUtils.saveProfileInfToFile(getContext(), dataSet);
        }
    }


    public void populateTable(Map<Integer, DeviceInformation.ParamLine> differenceMap) {
        // keep the header row, drop all previous parameter rows
        tableLayout.removeViews(1, Math.max(0, tableLayout.getChildCount() - 1));
        for (Map.Entry<Integer, DeviceInformation.ParamLine> param : differenceMap.entrySet()) {
            Integer key = param.getKey();
            DeviceInformation.ParamLine paramLine = param.getValue();

            TableRow tr = new TableRow(getContext());
            LinearLayout linearLayout = new LinearLayout(getContext());


            // The weights below, 60 + 15 + 10 + 15, add up to this sum of 100, so the four cells
            // share the whole row width.
            linearLayout.setWeightSum(100.0f);

            TextView textViewParamName = new TextView(getContext());
            TextView textViewProfile = new TextView(getContext());
            TextView arrow = new TextView(getContext());
            TextView textViewProsthesis = new TextView(getContext());

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            textViewParamName.setText(paramLine.getText() + ": ");
            textViewProfile.setText(paramLine.getProfileText());
            arrow.setText("-->");
            textViewProsthesis.setText(paramLine.getProsthesisText());

            // weight
            textViewParamName.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 60.0f));
            textViewProfile.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 15.0f));
            arrow.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 10.0f));
            textViewProsthesis.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 15.0f));

            linearLayout.addView(textViewParamName);
            // Cells are added as name, device value, arrow and profile value, so the arrow runs
            // from the device's value to the profile's.
            linearLayout.addView(textViewProsthesis);
            linearLayout.addView(arrow);
            linearLayout.addView(textViewProfile);

            tr.addView(linearLayout);
            tr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            tr.setPadding(5, 0, 5, 0);
            tableLayout.addView(tr);
        }
    }

    private void setState(SCREEN_STATE state) {
        this.state = state;
        switch (state) {
            case WAITING_FOR_DEVICE:
                ok_button.setEnabled(true);
                ok_button.setText(R.string.rewrite);
                helpText.setText("Ожидание отклика устройства");
                loadingLayout.setVisibility(View.VISIBLE);
                // The second cancel row is shown only when the user is neither isUserNoWeb nor of
                // user type 3.
                if (!(Utils.getInstance().isUserNoWeb() || Utils.getUserType() == 3))
                    layout_cancel2.setVisibility(View.VISIBLE);

                // While waiting for the device, the OK and retry buttons stay hidden.
                layoutButtons.setVisibility(View.GONE);
                restartButton.setVisibility(View.GONE);
                break;
            case SHOWING_DIFF:
                ok_button.setEnabled(true);
                ok_button.setText("Перезаписать");
                helpText.setText("Вывод разницы параметров");
                loadingLayout.setVisibility(View.VISIBLE);
                layout_cancel2.setVisibility(View.GONE);
                layout_second.setVisibility(View.VISIBLE);
                restartButton.setVisibility(View.GONE);
                if (!(Utils.getInstance().isUserNoWeb() || Utils.getUserType() == 3))
                    layoutButtons.setVisibility(View.VISIBLE);
                break;

            case LOADING_DIFF:
                ok_button.setEnabled(false);
                ok_button.setText("Ожидайте");
                helpText.setText("Производится синхронизация");
                loadingLayout.setVisibility(View.VISIBLE);
                layout_cancel2.setVisibility(View.GONE);
                layout_second.setVisibility(View.VISIBLE);
                restartButton.setVisibility(View.GONE);
                if (!(Utils.getInstance().isUserNoWeb() || Utils.getUserType() == 3))
                    layoutButtons.setVisibility(View.VISIBLE);
                break;

            case DONE:
                ok_button.setEnabled(true);
                ok_button.setText(R.string.contin);
                helpText.setText("Загрузка завершена. Подключение");
                loadingLayout.setVisibility(View.VISIBLE);
                layout_cancel2.setVisibility(View.GONE);
                layoutButtons.setVisibility(View.VISIBLE);
                restartButton.setVisibility(View.GONE);

                if (!(Utils.getInstance().isUserNoWeb() || Utils.getUserType() == 3))
                    layoutButtons.setVisibility(View.VISIBLE);
                // onRunStart is invoked before the dialog is cancelled.
                onRunStart.run();
                if (getDialog() != null) {
                    getDialog().cancel();
                    System.out.println("Data set now:");
                    System.out.println(MenuFragment.dataSet.getChosenProfile().getProfile().toString());
                    System.out.println("Profile to write:");
                    System.out.println(profileData.getProfile().toString());

                }

                break;
        }
    }

    public void update(SettingsSystem packet) {
        Log.d("LOADING SCREEN", "Updating loading screen with packet");
        updateFull(packet);
    }

    public void updateFull(SettingsSystem packet) {
        // Only the first packet received while waiting moves the screen to SHOWING_DIFF; later
        // packets keep the current state.
        if (state == SCREEN_STATE.WAITING_FOR_DEVICE) {
            setState(SCREEN_STATE.SHOWING_DIFF);
        }
        try {
            // Copies device values by fixed array index: adjust_data 0 is height, 1 is weight and
            // 15 is hip corner, and states 0 to 8 are the mode flags. An index out of range jumps
            // to the catch below before the difference is recomputed.
            deviceInformationUpdated.getProfile().setWeight(packet.adjust_data[1]);
            deviceInformationUpdated.getProfile().setHeight(packet.adjust_data[0]);
            deviceInformationUpdated.getProfile().setHipCorner(packet.adjust_data[15]);
            deviceInformationUpdated.getProfile().setBendingResistance(packet.adjust_data[4]);
            deviceInformationUpdated.getProfile().setExtensionResistance(packet.adjust_data[8]);
            deviceInformationUpdated.getProfile().setWalkingAngle(packet.adjust_data[3]);
            deviceInformationUpdated.getProfile().setFlexionSquats(packet.adjust_data[6]);
            deviceInformationUpdated.getProfile().setFlexionDuringDescent(packet.adjust_data[5]);
            deviceInformationUpdated.getProfile().setFlexionSafe(packet.adjust_data[7]);
            deviceInformationUpdated.getProfile().setExtensionSafe(packet.adjust_data[9]);
            deviceInformationUpdated.getProfile().setSpeedAdaptation(packet.states[0]);
            deviceInformationUpdated.getProfile().setSitting(packet.states[1]);
            deviceInformationUpdated.getProfile().setSquatSupport(packet.states[2]);
            deviceInformationUpdated.getProfile().setStandingSupport(packet.states[3]);
            deviceInformationUpdated.getProfile().setStairsClimbing(packet.states[4]);
            deviceInformationUpdated.getProfile().setPreflex(packet.states[5]);
            deviceInformationUpdated.getProfile().setEnablingSleepMode(packet.states[6]);
            deviceInformationUpdated.getProfile().setCar(packet.states[7]);
            deviceInformationUpdated.getProfile().setBicycle(packet.states[8]);

            differenceMap = DeviceInformation.getDifference(
                    profileData.getProfile().profileToDevInf(),
                    deviceInformationUpdated.getProfile().profileToDevInf(),
                    getContext()
            );

            populateTable(differenceMap);

            // The resend set is narrowed to what still differs before the empty check.
            Utils.getInstance().bgManager.updateResendWithHope(differenceMap);
            // An empty map means the device now matches the profile to write.
            if (differenceMap.size() == 0) {
                Log.d("CRITICAL", "ALL PARAMETERS WRITTEN");
                Utils.getInstance().bgManager.confirmParametersWritten();
                setState(SCREEN_STATE.DONE);
            }

        } catch (Exception e) {
            // Errors are only logged, and the dialog stays open in its current state.
            Log.e("LOADING SCREEN", "Error in updateFull. " + e);
        }
    }

    public void runOnTimeout() {
        // Called by the background manager, possibly off the UI thread, so the message and
        // onConnectionError are posted to the UI thread.
        System.out.println(Thread.currentThread().getName() + ", executing RunOnTimeout() method!");
        ((Activity) getContext()).runOnUiThread(() -> {
            helpText.setText("Устройство не отвечает. Убедитесь, что оно заряжено и не находится в режиме сна и повторите попытку.");
            onConnectionError.run();
        });
    }
}
