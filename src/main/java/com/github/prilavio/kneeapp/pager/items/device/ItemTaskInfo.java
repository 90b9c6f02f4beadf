/*
 * Binds a device-settings page with two buttons that talk to the connected device. One button asks
 * the BLE link for algorithm controls. The other submits a typed password to change the protection
 * status of the profile in use. On success the local data set is written to storage before the
 * page switcher is asked to move, and a coloured status line reports the outcome either way.
 */
package com.github.prilavio.kneeapp.pager.items.device;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;

public class ItemTaskInfo extends PageItem {

    Button buttonGetData = null;
    Button buttonSetProtected = null;
    TextView textOut1;
    TextView textOut2;
    TextView textWarning;
    EditText editTextNumberPassword;

    /**
     * Profile data handed in by the caller; it is written to file only after a protection change
     * is accepted.
     */
    LocalDataSet dataSet;
    PageSwitcher pageSwitcher;

    @SuppressLint("SetTextI18n")
    public ItemTaskInfo(View itemView, String serialNumber, String poVersion, String poDate, String toDate, String nextToDate, LocalDataSet localDataSet, PageSwitcher pagerAdapter) {
        super(itemView);
        dataSet = localDataSet;
        pageSwitcher = pagerAdapter;
        buttonGetData = itemView.findViewById(R.id.button_get_data);
        buttonSetProtected = itemView.findViewById(R.id.buttonSetProtected);
        textOut1 = itemView.findViewById(R.id.textOut1);
        textOut2 = itemView.findViewById(R.id.textOut2);
        textWarning = itemView.findViewById(R.id.textWarning);
        editTextNumberPassword = itemView.findViewById(R.id.editTextNumberPassword);

        buttonGetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConfig();
            }});

        buttonSetProtected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is trimmed before submission, and an empty field is still
                // sent as an empty string.
                String mProtectedString = editTextNumberPassword.getText().toString().trim();
                // Any result above zero counts as accepted; zero or a negative result falls to the
                // wrong-password branch.
                if (MenuFragment.deviceInformation.setProtected(true, mProtectedString) > 0) {
                    LocalStorageUtils.saveProfileInfToFile(getContext(), dataSet);
                    textWarning.setTextColor(Color.GREEN);
                    textWarning.setText("Статус используемого профиля изменён.");
                    pageSwitcher.run(2, 0);
                }
                else {
                    textWarning.setTextColor(Color.RED);
                    textWarning.setText("Пароль неверный.");
                }
            }});
    }

    /**
     * Sends the request and returns at once; nothing in this class reads a reply.
     */
    public void getConfig() {
        MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
    }

    /**
     * Ignores the settings object and only logs at error level, so the views keep whatever they
     * already showed.
     */
    public void setValues(SettingsSystem st) {
        Log.e("ItemTaskInfo", "No battery data on device anymore");
    }

}
