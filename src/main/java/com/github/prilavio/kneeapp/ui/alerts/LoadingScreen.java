/*
 * Dialog that waits for a settings packet from the connected device and then either finishes at
 * once or shows how the device's settings differ from a profile, so the user can settle the
 * difference. onCreateDialog uses the constructor flags to pick one of three button wirings
 * (simple, full or with hope) and starts in WAITING_FOR_DEVICE. Each incoming packet arrives
 * through update, which rebuilds the difference table. The user can send the differences to the
 * device through the shared bgManager, copy the device values into the current profile, or save
 * them as a new profile, and setState moves the screen through SCREEN_STATE as they do. Reaching
 * DONE runs onRunStart and closes the dialog, while cancels and timeouts run onConnectionError.
 */
package com.github.prilavio.kneeapp.ui.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;
import com.github.prilavio.kneeapp.pager.items.patient.profile.ProfileExistExeption;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.UtilsString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds all screen state in fields, so a single instance serves one connection attempt; the views
 * are only bound after onCreateDialog has run init.
 */
public class LoadingScreen extends DialogFragment{

    ProfileData profileData;
    ViewGroup root;
    LocalDataSet dataSet;
    /**
     * Entries differing between profile and device, keyed by parameter index; updateFull replaces
     * the whole map on every packet, and the buttons read whichever map is current when clicked.
     */
    public Map<Integer, DeviceInformation.ParamLine> differenceMap;
    /**
     * Receives the values read from the latest device packet in updateFull; the create-profile
     * button saves it as a new profile.
     */
    ProfileData deviceInformationUpdated = new ProfileData();
    /**
     * Written back as the chosen profile name after a profile is created; nothing in this class
     * assigns it again.
     */
    String chosenProfileName = "";
    boolean isSimpleVersion = true;
    boolean isWithHope = false;
    /**
     * Current screen state, set only through setState so the visible layouts always match it.
     */
    LoadingScreen.SCREEN_STATE state;
    LinearLayout loadingLayout;
    LinearLayout profileLayout;
    TextView helpText, textViewProfName, textProfileNameMain;
    TableLayout tableLayout;
    Button ok_button, cancel, cancel2, cancel3, ok_button_2, restartButton,
            buttonCreateProfile, buttonUpdateProtected, buttonUpdateDevice;
    LinearLayout layoutButtons, layout_second, layoutButtonsProtected, layout_cancel2;
    Runnable onRunStart, onConnectionError;

    /**
     * Simple-version constructor: no profileData is set, and the screen only waits for a packet
     * and then finishes.
     */
    public LoadingScreen(ViewGroup root, LocalDataSet dataSet, boolean isSimpleVersion, Runnable onRunStart,
                         Runnable onConnectionError)
    {
        super();
        this.differenceMap = new HashMap<>();
        this.root = root;
        this.dataSet = dataSet;
        this.onRunStart = onRunStart;
        this.isSimpleVersion = isSimpleVersion;
        this.onConnectionError = onConnectionError;
    }

    /**
     * The "with hope" screen (buildWithHope): it shows how the device differs from profileData
     * and writes the differences on request.
     */
    public LoadingScreen(ViewGroup root, ProfileData profileData, LocalDataSet dataSetUpdatable, Runnable onRunStart, Runnable onConnectionError)
    {
        super();
        this.differenceMap = new HashMap<>();
        this.root = root;
        this.dataSet = dataSetUpdatable;
        this.profileData = profileData;
        this.onRunStart = onRunStart;
        this.onConnectionError = onConnectionError;
        this.isSimpleVersion = false;
        this.isWithHope = true;
    }

    /**
     * Full or simple screen against the given profile, depending on isSimpleVersion; with hope
     * stays false.
     */
    public LoadingScreen(ViewGroup root, ProfileData profileData, LocalDataSet dataSet, boolean isSimpleVersion,
                         Runnable onRunStart, Runnable onConnectionError)
    {
        super();
        differenceMap = new HashMap<>();
        this.root = root;
        this.profileData = profileData;
        this.dataSet = dataSet;
        this.onRunStart = onRunStart;
        this.isSimpleVersion = isSimpleVersion;
        this.onConnectionError = onConnectionError;
    }

    /**
     * The view is inflated and bound before any build method runs, because those methods attach
     * listeners to the bound buttons.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        View viewGroup = LayoutInflater.from(getContext()).inflate(R.layout.loading_screen,root,false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(viewGroup);
        init(viewGroup);
        if (isSimpleVersion)
        {
            buildSimple();
            CreateDialogDefault(builder);
        }
        else
        {

            // The with-hope screen always gets the default button set; only the full screen can
            // switch to the protected set.
            if(!isWithHope)
            {
                buildFull();
                // The protected button set is used when the profile is marked defence and the user
                // is a no-web user; otherwise the default set is used.
                if(profileData.getProfile().isDefence() && Utils.getInstance().isUserNoWeb())
                    CreateDialogProtected(builder);
                else
                    CreateDialogDefault(builder);
            }
            else
            {
                buildWithHope();
                CreateDialogDefault(builder);
            }
        }

        // Every variant starts out waiting for the device's first packet.
        setState(SCREEN_STATE.WAITING_FOR_DEVICE);
        return builder.create();
    }

    private void init(View viewGroup)
    {
        loadingLayout = viewGroup.findViewById(R.id.loading_layout);
        layout_cancel2 = viewGroup.findViewById(R.id.layout_cancel2);
        tableLayout = viewGroup.findViewById(R.id.table_layout);
        layout_second = viewGroup.findViewById(R.id.layout_second);
        layoutButtons = viewGroup.findViewById(R.id.layout_buttons);
        layoutButtonsProtected = viewGroup.findViewById(R.id.layout_buttons_protected);
        helpText = viewGroup.findViewById(R.id.helpText);
        ok_button = viewGroup.findViewById(R.id.ok_button);
        ok_button_2 = viewGroup.findViewById(R.id.ok_button_2);
        cancel = viewGroup.findViewById(R.id.cancel_button);
        cancel2 = viewGroup.findViewById(R.id.cancel_button2);
        cancel3 = viewGroup.findViewById(R.id.cancel_button3);
        buttonCreateProfile = viewGroup.findViewById(R.id.button_create_profile);
        buttonUpdateDevice = viewGroup.findViewById(R.id.button_update_device);
        textViewProfName = viewGroup.findViewById(R.id.text_view_prof_name);
        textProfileNameMain = viewGroup.findViewById(R.id.text_profile_name);
        buttonUpdateProtected = viewGroup.findViewById(R.id.button_update_protected);
        restartButton = viewGroup.findViewById(R.id.restart_button);
        profileLayout = viewGroup.findViewById(R.id.profile_layout);
    }

    /**
     * Only the first cancel button leaves without running onConnectionError; the other two stop
     * background work, close the dialog and report a connection error.
     */
    private void buildSimple()
    {
        cancel.setOnClickListener(view -> {
            Utils.getInstance().bgManager.abortAll();
            getDialog().cancel();
        });
        cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().bgManager.abortAll();
                getDialog().cancel();
                onConnectionError.run();
            }
        });
        cancel3.setOnClickListener(view -> {
            Utils.getInstance().bgManager.abortAll();
            getDialog().cancel();
            onConnectionError.run();
        });
        profileLayout.setVisibility(View.GONE);
    }

    /**
     * Wires the cancel buttons, saving as a new profile, the protected-copy path and the two
     * resend buttons; all three cancels stop background work and run onConnectionError.
     */
    private void buildFull()
    {
        profileLayout.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(view -> {
            Utils.getInstance().bgManager.abortAll();
            getDialog().cancel();
            onConnectionError.run();
        });
        cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().bgManager.abortAll();
                getDialog().cancel();
                onConnectionError.run();
            }
        });
        cancel3.setOnClickListener(view -> {
            Utils.getInstance().bgManager.abortAll();
            getDialog().cancel();
            onConnectionError.run();
        });

        // Asks for a name and saves the device values from the latest packet as a new stored
        // profile.
        buttonCreateProfile.setOnClickListener(view -> {
            // Captures the current object; later packets update this same instance through its
            // setters, so the saved values are those present when OK is pressed.
            ProfileData infoForProfile = deviceInformationUpdated;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Введите имя профиля");


            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.profile_add_dialog,root,false);
            builder.setView(view1);

            final EditText input = view1.findViewById(R.id.edit1);

            LocalStorageUtils.ProfileAggregatorFileData aggregatorData = LocalStorageUtils.readProfileNamesFromFile(getContext());
            ArrayList<String> profileNames = aggregatorData.getFileNames();

            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String name = input.getText().toString();
                            dataSet.setChosenProfileName(name);
                            try {
                                // A name already in the stored list raises ProfileExistExeption,
                                // which is caught below and shown as a toast, so nothing is
                                // created or saved in that case.
                                if(profileNames.contains(name))
                                {
                                    throw new ProfileExistExeption();
                                }
                                else
                                {
                                    profileNames.add(name);
                                    // The profile is created first and the updated name list is
                                    // saved with the typed name as the chosen one.
                                    infoForProfile.getProfile().create(getContext());
                                    LocalStorageUtils.saveProfileNamesInFile(profileNames, dataSet.getChosenProfileName(), getContext());

                                    Utils.getInstance().bgManager.abortAll();
                                    // DONE runs onRunStart and closes the dialog while the chosen
                                    // name is still the new profile's name, before the next line
                                    // resets it.
                                    setState(SCREEN_STATE.DONE);

                                    dataSet.setChosenProfileName(chosenProfileName);
                                }
                            } catch (ProfileExistExeption e) {
                                // The toast is posted through runOnUiThread, which assumes the
                                // dialog's context is an Activity.
                                System.out.println(e.getMessage());
                                ((Activity)getContext()).runOnUiThread(() -> Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show());
                            }

                        }
                    });
            builder.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            // Not cancelable, so the name dialog closes only through its OK or Cancel button.
            builder.setCancelable(false);
            builder.show();
        });

        // For a protected profile, saves an unprotected copy under a derived name instead of
        // changing the original.
        buttonUpdateProtected.setOnClickListener(view -> {
            createUnprotectedProfile(dataSet.getChosenProfileName(), profileData);
        });

        // Both buttons send the current differences back to the device; if the device does not
        // answer in time, bgManager calls runOnTimeout.
        ok_button_2.setOnClickListener(view ->
                {
                    setState(SCREEN_STATE.LOADING_DIFF);
                    Utils.getInstance().bgManager.startResendWithHope(
                            differenceMap,
                            () -> runOnTimeout());
                }
        );
        buttonUpdateDevice.setOnClickListener(view ->
                {
                    setState(SCREEN_STATE.LOADING_DIFF);
                    Utils.getInstance().bgManager.startResendWithHope(
                            differenceMap,
                            () -> runOnTimeout());
                }
        );
    }

    /**
     * Same as buildFull without the create-profile and protected-copy buttons, which matches the
     * with-hope screen always using the default button set.
     */
    private void buildWithHope()
    {
        profileLayout.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(view -> {
            Utils.getInstance().bgManager.abortAll();
            getDialog().cancel();
            onConnectionError.run();
        });
        cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().bgManager.abortAll();
                getDialog().cancel();
                onConnectionError.run();
            }
        });
        cancel3.setOnClickListener(view -> {
            Utils.getInstance().bgManager.abortAll();
            getDialog().cancel();
            onConnectionError.run();
        });


        ok_button_2.setOnClickListener(view ->
                {
                    setState(SCREEN_STATE.LOADING_DIFF);
                    Utils.getInstance().bgManager.startResendWithHope(
                            differenceMap,
                            () -> runOnTimeout());
                }
        );
        buttonUpdateDevice.setOnClickListener(view ->
                {
                    setState(SCREEN_STATE.LOADING_DIFF);
                    Utils.getInstance().bgManager.startResendWithHope(
                            differenceMap,
                            () -> runOnTimeout());
                }
        );
    }


    /**
     * Shows the regular button row and wires OK to accept the device's values; the caller builds
     * the dialog it returns itself.
     */
    public Dialog CreateDialogDefault(final AlertDialog.Builder builder)
    {
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().bgManager.abortAll();
                // Copies the device-side values of each difference into the current profile, so
                // profile and device match before finishing.
                updateCurrentProfile(differenceMap);
                setState(SCREEN_STATE.DONE);
            }
        });
        layoutButtons.setVisibility(View.VISIBLE);
        layoutButtonsProtected.setVisibility(View.GONE);
        return builder.create();
    }

    /**
     * Hides the regular buttons and the second cancel row, so the user can only make a copy or
     * cancel; the label shows the chosen name with the suffix _копия.
     */
    public Dialog CreateDialogProtected(final AlertDialog.Builder builder)
    {
        layoutButtons.setVisibility(View.GONE);
        layout_cancel2.setVisibility(View.GONE);
        layoutButtonsProtected.setVisibility(View.VISIBLE);

        textViewProfName.setText(String.format("%s_копия", dataSet.getChosenProfileName()));
        return builder.create();
    }

    /**
     * Makes an unprotected copy of profileData and finishes the screen.
     */
    public void createUnprotectedProfile(String name, ProfileData profileData)
    {
        LocalStorageUtils.ProfileAggregatorFileData agregatorFileData = LocalStorageUtils.readProfileNamesFromFile(getContext());
        ArrayList<String> profileNames = agregatorFileData.getFileNames();

        // Derives a copy name that is not yet in the stored list, and that name is added to the
        // list saved below.
        String profileName = UtilsString.getCopyName(name, profileNames);

        profileNames.add(profileName);
        // Protection is cleared on the given object itself before it is saved, so the caller's
        // profileData is changed too.
        profileData.getProfile().setProtected(false, DeviceInformation.REHAB_PASSWORD);

        // The chosen name is reset before saving, so the name list is saved with this field as the
        // chosen profile.
        dataSet.setChosenProfileName(chosenProfileName);

        profileData.getProfile().create(getContext());
        LocalStorageUtils.saveProfileNamesInFile(profileNames, dataSet.getChosenProfileName(), getContext());

        Utils.getInstance().bgManager.abortAll();
        setState(SCREEN_STATE.DONE);
    }

    /**
     * Writes device values into MenuFragment.dataSet and persists them; it does nothing when that
     * data set is null.
     */
    private void updateCurrentProfile(Map<Integer, DeviceInformation.ParamLine> differenceMap)
    {
        // Each value is cast by type, so a type-0 line must hold an Integer and any other type a
        // Boolean, or a ClassCastException is thrown.
        if(MenuFragment.dataSet != null)
        {
            for (Map.Entry<Integer, DeviceInformation.ParamLine> line : differenceMap.entrySet()) {
                Integer key = line.getKey();

                DeviceInformation.ParamLine paramLine = line.getValue();
                // type 0: integer adjust parameter, otherwise a boolean state
                if (paramLine.getType() == 0)
                {
                    MenuFragment.dataSet.setAdjustData(key, (Integer) paramLine.getProsthesisParam());
                }
                else
                {
                    // Keys of state parameters are shifted down by 16 to get the state index; for
                    // example, key 18 becomes state index 2.
                    int i = key - 16;
                    MenuFragment.dataSet.setState(i, (Boolean) paramLine.getProsthesisParam());
                }
            }
            // Persists this screen's dataSet, not MenuFragment.dataSet, after the loop.
            LocalStorageUtils.saveProfileInfToFile(getContext(), dataSet);
        }
    }

    /**
     * Rebuilds the difference table with one row per map entry, in the map's iteration order.
     */
    public void populateTable(Map<Integer, DeviceInformation.ParamLine> differenceMap) {
        // Keeps the first child as the header and removes the rest; Math.max keeps the count at 0
        // for an empty table.
        tableLayout.removeViews(1, Math.max(0, tableLayout.getChildCount() - 1));

        for (Map.Entry<Integer, DeviceInformation.ParamLine> line : differenceMap.entrySet()) {
            final Integer key = line.getKey();
            DeviceInformation.ParamLine paramLine = line.getValue();
            TableRow tableRow = new TableRow(getContext());
            LinearLayout linearLayout = new LinearLayout(getContext());
            // The child weights 60, 15, 10 and 15 add up to this 100, with width 0 so each takes
            // its share; the name gets 60% of the row.
            linearLayout.setWeightSum(100F);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView textViewParamName = new TextView(getContext());
            TextView textViewProfile = new TextView(getContext());
            TextView arrow = new TextView(getContext());
            TextView textViewProsthesis = new TextView(getContext());

            textViewParamName.setText(paramLine.getText() + ": ");
            textViewProfile.setText(paramLine.getProfileText());
            arrow.setText("-->");
            textViewProsthesis.setText(paramLine.getProsthesisText());

            textViewParamName.setLayoutParams(new TableRow.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    60F));
            textViewProfile.setLayoutParams(new TableRow.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    15F));
            arrow.setLayoutParams(new TableRow.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    10F));
            textViewProsthesis.setLayoutParams(new TableRow.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    15F));

            // Views are added as name, device value, arrow, profile value, so the arrow points
            // from what the device has to what the profile holds.
            linearLayout.addView(textViewParamName);
            linearLayout.addView(textViewProsthesis);
            linearLayout.addView(arrow);
            linearLayout.addView(textViewProfile);

            tableRow.addView(linearLayout);
            tableRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            tableRow.setPadding(5,0,5,0);

            tableLayout.addView(tableRow);
        }
    }

    /**
     * Routes each packet to the simple or full handler; the with-hope screen goes to updateFull
     * because its constructor clears isSimpleVersion.
     */
    public void update(SettingsSystem packet) {
        Log.d("LOADING SCREEN", "Updating loading screen with packet");
        if(isSimpleVersion)
            updateSimple(packet);
        else
            updateFull(packet);
    }

    public void updateSimple(SettingsSystem packet)
    {
        // The first packet ends the waiting state; later packets leave the state unchanged.
        if(state == SCREEN_STATE.WAITING_FOR_DEVICE)
        {
            setState(SCREEN_STATE.SHOWING_DIFF);
        }

        // Any non-null packet confirms the write and finishes the screen, so the simple screen
        // never compares values.
        if(packet != null)
        {
            Utils.getInstance().bgManager.updateResend();
            Log.d("CRITICAL", "ALL PARAMETERS WRITTEN");
            Log.d("CRITICAL", "Params received: " + packet.toString());
            Utils.getInstance().bgManager.confirmParametersWritten();
            setState(LoadingScreen.SCREEN_STATE.DONE);
        }
    }

    /**
     * Copies the packet into deviceInformationUpdated, compares it with profileData, refreshes the
     * table and the pending resend, and finishes when nothing differs.
     */
    public void updateFull(SettingsSystem packet)
    {
        if(state == SCREEN_STATE.WAITING_FOR_DEVICE)
        {
            setState(SCREEN_STATE.SHOWING_DIFF);
        }

        try
        {
            //adjust_data
            deviceInformationUpdated.getProfile().setWeight(packet.adjust_data[1]);
            // Fixed packet slots: adjust_data 0 height, 1 weight, 3 walking angle, 4 bending
            // resistance, 5 flexion during descent, 6 flexion squats, 7 flexion safe, 8 extension
            // resistance, 9 extension safe, 15 hip corner; states 0 to 8 follow below in the order
            // set.
            deviceInformationUpdated.getProfile().setHeight(packet.adjust_data[0]);
            deviceInformationUpdated.getProfile().setHipCorner(packet.adjust_data[15]);
            deviceInformationUpdated.getProfile().setBendingResistance(packet.adjust_data[4]);
            deviceInformationUpdated.getProfile().setExtensionResistance(packet.adjust_data[8]);
            deviceInformationUpdated.getProfile().setWalkingAngle(packet.adjust_data[3]);
            deviceInformationUpdated.getProfile().setFlexionSquats(packet.adjust_data[6]);
            deviceInformationUpdated.getProfile().setFlexionDuringDescent(packet.adjust_data[5]);
            deviceInformationUpdated.getProfile().setFlexionSafe(packet.adjust_data[7]);
            deviceInformationUpdated.getProfile().setExtensionSafe(packet.adjust_data[9]);

            //states
            deviceInformationUpdated.getProfile().setSpeedAdaptation(packet.states[0]);
            deviceInformationUpdated.getProfile().setSitting(packet.states[1]);
            deviceInformationUpdated.getProfile().setSquatSupport(packet.states[2]);
            deviceInformationUpdated.getProfile().setStandingSupport(packet.states[3]);
            deviceInformationUpdated.getProfile().setStairsClimbing(packet.states[4]);
            deviceInformationUpdated.getProfile().setPreflex(packet.states[5]);
            deviceInformationUpdated.getProfile().setEnablingSleepMode(packet.states[6]);
            deviceInformationUpdated.getProfile().setCar(packet.states[7]);
            deviceInformationUpdated.getProfile().setBicycle(packet.states[8]);

            // Profile values come first and device values second, which matches the profile and
            // device text columns in the table.
            differenceMap = DeviceInformation.getDifference(profileData.getProfile().profileToDevInf(),
                    deviceInformationUpdated.getProfile().profileToDevInf(), getContext());
            populateTable(differenceMap);
            // Keeps the pending resend in bgManager in step with the latest difference, so a
            // resend in progress targets what still differs.
            Utils.getInstance().bgManager.updateResendWithHope(differenceMap);
            // Finishes on its own only when nothing differs and the chosen profile is not marked
            // defence; a defence profile stays on the difference screen even when everything
            // matches.
            if (differenceMap.size() == 0 && !dataSet.getProfileDataMap().get(dataSet.getChosenProfileName()).getProfile().isDefence()) {
                Log.d("CRITICAL", "ALL PARAMETERS WRITTEN");
                Utils.getInstance().bgManager.confirmParametersWritten();
                setState(LoadingScreen.SCREEN_STATE.DONE);
            }
        }
        catch (Exception e)
        {
            // Any exception in the block, including a null packet, a missing chosen profile or a
            // failing setter, is only logged, and the screen keeps its current state.
            Log.e("CRITICAL", "AN ATTEMPT TO CHANGE A PROTECTED PROFILE WAS MADE. " + e);
        }

    }

    /**
     * Shows and hides layouts for the new state and, on DONE, runs onRunStart and closes the
     * dialog.
     */
    private void setState(SCREEN_STATE state)
    {
        this.state = state;

        switch (state)
        {
            case WAITING_FOR_DEVICE:
                ok_button.setEnabled(true);
                ok_button.setText(R.string.rewrite);
                helpText.setText("Ожидание отклика устройства");
                loadingLayout.setVisibility(View.VISIBLE);
                // The second cancel row, and in the next two states the main button row, are shown
                // only when the user is not a no-web user and it is not the case that the profile
                // is defence with user type 3.
                if(!Utils.getInstance().isUserNoWeb() &&
                        !(profileData.getProfile().isDefence() && Utils.getUserType() == 3))
                    layout_cancel2.setVisibility(View.VISIBLE);
                layout_second.setVisibility(View.GONE);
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
                // Otherwise layoutButtons keeps whatever visibility it had before, which in
                // WAITING_FOR_DEVICE was GONE.
                if(!Utils.getInstance().isUserNoWeb() &&
                        !(profileData.getProfile().isDefence() && Utils.getUserType() == 3))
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
                if(!Utils.getInstance().isUserNoWeb() &&
                        !(profileData.getProfile().isDefence() && Utils.getUserType() == 3))
                    layoutButtons.setVisibility(View.VISIBLE);
                break;
            case DONE:
                ok_button.setEnabled(true);
                ok_button.setText(R.string.contin);
                helpText.setText("Загрузка завершена. Подключение");
                loadingLayout.setVisibility(View.VISIBLE);
                layout_cancel2.setVisibility(View.GONE);
                // DONE always shows the main button row, so the conditional below changes nothing
                // here.
                layoutButtons.setVisibility(View.VISIBLE);
                restartButton.setVisibility(View.GONE);
                if(!Utils.getInstance().isUserNoWeb() &&
                        !(profileData.getProfile().isDefence() && Utils.getUserType() == 3))
                    layoutButtons.setVisibility(View.VISIBLE);
                // onRunStart runs before the dialog is closed; getDialog is null when the fragment
                // has no dialog, and the null check avoids cancelling in that case.
                this.onRunStart.run();
                if(getDialog() != null)
                    getDialog().cancel();

                break;
        }
    }

    /**
     * Timeout callback given to bgManager; it may be called off the UI thread, so the view update
     * and the error callback are posted to the UI thread.
     */
    public void runOnTimeout()
    {
        System.out.println(Thread.currentThread().getName() + ", executing RunOnTimeout() method!");
        ((Activity)getContext()).runOnUiThread(() ->
        {
            // The state is left as it is, so the sync controls stay visible next to the
            // no-response message.
            helpText.setText("Устройство не отвечает. Убедитесь, что оно заряжено и не находится в режиме сна и повторите попытку.");

            this.onConnectionError.run();
        });
    }

    /**
     * Screen states in the order they usually occur: waiting for a packet, showing the difference,
     * sending the difference, finished.
     */
    enum SCREEN_STATE
    {
        WAITING_FOR_DEVICE,
        SHOWING_DIFF,
        LOADING_DIFF,
        DONE
    }

}
