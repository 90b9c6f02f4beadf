/*
 * Fills the patient connection page with one PanelConnection per known device and runs the view,
 * connect and disconnect actions behind those panels. setContent stores the LocalDataSet and
 * adapter, then calls populateDevicePanels, which rebuilds the list from scan results plus saved
 * bound devices, sorts it, and adds bound panels before the others. The newest instance and its
 * PageSwitcher are kept in statics so other code can reach them. The loading screen is static as
 * well and is shared by the create methods, setValue and startLoadingScreen; incoming settings
 * packets reach it only while it exists.
 */
package com.github.prilavio.kneeapp.pager.items.patient;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.ObservableDevice;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BleVuartService;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.data.DeviceConnectionData;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.devices.BLEDevice;
import com.github.prilavio.kneeapp.localdatastorage.DeviceData;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.adapters.patient.ConnectionAdapter;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.alerts.LoadingScreen;
import com.github.prilavio.kneeapp.ui.alerts.NoConnectionAlert;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ItemConnection2 extends PageItem {

    /**
     * Set by every constructor call, so it refers to the most recently built page item.
     */
    public static ItemConnection2 instance;
    private LinearLayout listDevices;

    private TextView textViewProfile;

    private LocalDataSet dataSet;

    ConnectionAdapter parent;

    public static String mac;

    /**
     * Written by the view and connect Runnables to record the device last clicked.
     */
    ObservableDevice selected;

    private Context context;

    private ConstraintLayout profileLayout;


    /**
     * Static, so all instances share the switcher passed to the newest constructor; each
     * PanelConnection built here receives it.
     */
    public static PageSwitcher select;
    /**
     * Non-null from a create method until that screen's success callback clears it; setValue and
     * the resend timeout rely on it.
     */
    static LoadingScreen loadingScreen;

    public ItemConnection2(View itemView, PageSwitcher switcher, Context context) {
        super(itemView);
        ItemConnection2.instance = this;
        this.context = context;

        this.listDevices = (LinearLayout) itemView.findViewById(R.id.list_devices);
        this.textViewProfile = (TextView) itemView.findViewById(R.id.textView_profile);
        this.profileLayout = (ConstraintLayout) itemView.findViewById(R.id.profile_layout);

        ItemConnection2.select = switcher;

    }

    /**
     * Must run before populateDevicePanels, clear or any panel action, since they all read the
     * dataSet field stored here. The profile row is shown only when userPrivilege is above zero.
     */
    public void setContent(LocalDataSet dataSet, ConnectionAdapter parent) {

        this.dataSet = dataSet;
        this.parent = parent;

        // Set profile info, if initialized
        if (Utils.getInstance().userPrivilege > 0) {
            textViewProfile.setText(dataSet.getChosenProfileName());
            profileLayout.setVisibility(View.VISIBLE);
        } else {
            profileLayout.setVisibility(View.GONE);
        }

        // Clear panels & add new after scan procedure
        populateDevicePanels();

    }

    /**
     * Clears both the data list and the views first, so repeated calls do not duplicate panels.
     * Example: found devices A and B with B bound, plus bound C not seen in the scan, give the
     * list A, B, C after sorting by address; panels are then added as B, C (bound) and then A.
     */
    public void populateDevicePanels() {
        Log.d("ConnectionPanel", "Repopulating panels");

        dataSet.getListDeviceData().clear();
        listDevices.removeAllViews();

        {
            // For each found device, check if this device is binded / saved to binded devices
            dataSet.foundDevices.forEach((address, el) -> {
                // Both flags come from the same bound-list lookup, so a found device is marked
                // either saved and bound, or neither.
                boolean isSavedToLocal = dataSet.getBindedDeviceList().containsKey(address);
                boolean isBinded = dataSet.getBindedDeviceList().containsKey(address);

                DeviceConnectionData data;
                dataSet.getListDeviceData().add(data = new DeviceConnectionData(el.getDevice().getName(), el.getDevice().getAddress(), el, el.getConnected(), true, isSavedToLocal, isBinded,
                        new ActionOnClickRun(el, BluetoothConnection.mBluetoothLeService),//on click action - check in online mode
                        new ActionOnClickRemove(el, BluetoothConnection.mBluetoothLeService, parent), //on click action - disconnect from device
                        new RunConnectToDevice(el, BluetoothConnection.mBluetoothLeService))); //on click action - connect to device
            });

            // For each binded device, check that we have it in found device list (no drop off)
            dataSet.getBindedDeviceList().forEach((addr, deviceData) -> {
                // At this point the list holds only found devices, so a bound device already seen
                // in the scan is not added twice. Devices added here are not connected, not seen,
                // and get actions that only print.
                if (!LocalDataSet.containsAddress(dataSet.getListDeviceData(), addr))
                    dataSet.getListDeviceData().add(new DeviceConnectionData(deviceData.getName(), addr, null, false, false, true, true,
                            () -> System.out.println("Empty command: " + addr),
                            () -> System.out.println("Empty command 2: " + addr),
                            () -> System.out.println("Empty command 3: " + addr)));
            });

            // Sort list by device address, ignoring case
            dataSet.getListDeviceData().sort(
                    new Comparator() {
                        public int compare(Object o1, Object o2) {
                            DeviceConnectionData device1 = (DeviceConnectionData) o1;
                            DeviceConnectionData device2 = (DeviceConnectionData) o2;

                            String nameOne = device1.getDeviceAddress();
                            String nameTwo = device2.getDeviceAddress();

                            return nameOne.compareToIgnoreCase(nameTwo);
                        }
                    });

            ArrayList<DeviceConnectionData> sortedListBinded = new ArrayList<DeviceConnectionData>();
            ArrayList<DeviceConnectionData> sortedListNonBinded = new ArrayList<DeviceConnectionData>();

            // Populate two lists: with binded devices and non-binded
            dataSet.getListDeviceData().forEach(deviceData -> {
                if (deviceData.isBinded())
                    sortedListBinded.add(deviceData);
                else
                    sortedListNonBinded.add(deviceData);

                Log.d("ConnectionPanel", "Device: " + deviceData.getDeviceAddress() + " connected: " + deviceData.isConnected()
                        + " isSeenInBLE: " + deviceData.isSeenInBLE());

            });

            // Load list with binded devices
            sortedListBinded.forEach(deviceData -> {
                // The address tag lets informPannelDataChanged and RunConnectToDevice find this
                // panel with findViewWithTag.
                PanelConnection connectionPanel = new PanelConnection(getContext(), select, this, deviceData, dataSet);

                connectionPanel.setTag(deviceData.getDeviceAddress());

                listDevices.addView(connectionPanel);
            });

            // Load list of non-binded devices
            sortedListNonBinded.forEach(deviceData -> {
                PanelConnection connectionPanel = new PanelConnection(getContext(), select, this, deviceData, dataSet);
                connectionPanel.setTag(deviceData.getDeviceAddress());

                listDevices.addView(connectionPanel);
            });
        }

    }

    /**
     * Acts only while a loading screen exists: it confirms receipt to bgManager on the calling
     * thread, then posts the screen update to the UI thread. The view's context must be an
     * Activity.
     */
    public void setValue(SettingsSystem packet) {
        if (loadingScreen != null) {
            Log.d("ITEM CONNECTION", "received packet");
            Utils.getInstance().bgManager.confirmPacketReceived();
            ((Activity)this.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loading screen may have been cleared before this runs
                    if (loadingScreen != null)
                        loadingScreen.update(packet);
                }

            });

        }

    }

    /**
     * Empties only the scan results; existing panels stay until populateDevicePanels runs again.
     */
    public void clear() {dataSet.foundDevices.clear(); }

    /**
     * Writes filename.json in the app's internal files directory, and FileWriter replaces any
     * earlier content. The JSON is a fixed "devices" list of two entries built here, not read from
     * dataSet. Exceptions are printed and not rethrown.
     */
    public void saveToFile(String filename) {
        try {
            File testFile = new File(context.getFilesDir(), filename+".json");

            if(!testFile.exists()) {
                if (testFile.createNewFile())
                    Log.d("file system", "Created new file dir");
                else
                    Log.e("file system", "Could not create file");

            }

            BufferedWriter writer = new BufferedWriter(new FileWriter(testFile));
            Map<String, Object> deviceData = new HashMap<String, Object>();
            Map<String, Object> device1 = new HashMap<String, Object>();
            device1.put("name", "deviceName");
            device1.put("MAC_address", "80:E1:26:5C:0E:26");
            device1.put("last_connection", "2023-05-03T08:25:24Z");
            Map<String, Object> device2 = new HashMap<String, Object>();
            device2.put("name", "deviceName");
            device2.put("MAC_address", "81:E1:26:5C:0E:26");
            device2.put("last_connection", "2023-06-01T08:28:24Z");
            deviceData.put("devices", Arrays.asList(device1, device2));

            ObjectMapper mapper = new ObjectMapper();
            writer.write(mapper.writeValueAsString(deviceData));
            writer.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The success callback runs the action, dismisses the screen and clears the static, so later
     * packets are ignored. The failure callback only runs onConnectionFailed and leaves the screen
     * in place. The dialog cannot be cancelled by the user.
     */
    public void createLoadingScreen(ProfileData profileData, Runnable action, Runnable onConnectionFailed) {
        loadingScreen = new LoadingScreen((ViewGroup)this.getRootView(), profileData, dataSet, true, () -> {
            action.run();
            loadingScreen.dismiss();
            loadingScreen = null;
        }, () -> {
            onConnectionFailed.run();
        });
        loadingScreen.setCancelable(false);
        loadingScreen.show(MainActivity.instance.getSupportFragmentManager(), "Device connection");
    }

    /**
     * Same flow as createLoadingScreen, but uses the LoadingScreen constructor that takes no
     * profile data.
     */
    public void createLoadingScreenForUser(Runnable action, Runnable onConnectionFailed) {
        loadingScreen = new LoadingScreen((ViewGroup)this.getRootView(), dataSet, true, () -> {
            action.run();
            loadingScreen.dismiss();
            loadingScreen = null;
        }, () -> {
            onConnectionFailed.run();
        });
        loadingScreen.setCancelable(false);
        loadingScreen.show(MainActivity.instance.getSupportFragmentManager(), "Device connection");
    }

    /**
     * Call only after a create method. The timeout callback reads the static loadingScreen when it
     * fires, so it needs a screen to still be present then.
     */
    public void startLoadingScreen() {
        Utils.getInstance().bgManager.startResend(() -> loadingScreen.runOnTimeout());
    }

    /**
     * Looks up the panel by the device's MAC tag and does nothing if no panel matches. Only
     * java.lang.Error is caught, so exceptions still propagate.
     */
    public void informPannelDataChanged(BLEDevice device, boolean isConnected) {
        // Find pannel with specified data and update its status
        if (device!=null) {
            try {
                PanelConnection pannel = (PanelConnection) listDevices.findViewWithTag(device.getDeviceData().getMACAddress());
                if (pannel != null) {
                    if (isConnected)
                        pannel.setConnected(isConnected, true);
                     else
                        pannel.setNotConnected();
                }
            } catch (Error e) {
                Log.e("ItemConnection2", "Error in updating device pannel");
            }
        }

    }



    /**
     * Click action for viewing a device in online mode. The selection is always recorded, but
     * scanning stops and the start page loads only when the service exists and its state is 2 or
     * 3.
     */
    class ActionOnClickRun implements Runnable {
        BLEDevice device;
        BleVuartService BLEService;

        ActionOnClickRun(BLEDevice device, BleVuartService BLEService) {
            this.device = device;
            this.BLEService = BLEService;
        }

        public void run() {
            selected = device;
            System.out.println("Entering BLE-online view mode: " + device.getDevice().getName());

            if (this.BLEService != null && (BLEService.getState() == 2 || BLEService.getState() == 3)) {
                parent.stopScan(); //stop scanning procedure
                parent.loadStartPage();
            }
        }
    }

    /**
     * Disconnect action: it clears chosenDevice and mac on the data set to empty strings and shows
     * the panel as not connected. The bound-device list is left unchanged, so the panel remains
     * bound.
     */
    class ActionOnClickRemove implements Runnable {
        BLEDevice device;
        BleVuartService BLEService;
        ConnectionAdapter parent;
        ActionOnClickRemove(BLEDevice device, BleVuartService BLEService, ConnectionAdapter parent) {
            this.device = device;
            this.BLEService = BLEService;
            this.parent = parent;
        }

        public void run() {
            device.getObsDevice().disconnect();
            dataSet.chosenDevice = "";
            dataSet.mac = "";
            informPannelDataChanged(device, false);
        }
    }

    /**
     * Connect action. It records the selection, and when a service is present it tries to connect
     * through MainActivity.
     */
    class RunConnectToDevice implements Runnable {
        BLEDevice device;
        BleVuartService BLEService;

        RunConnectToDevice(BLEDevice device, BleVuartService BLEService) {
            this.device = device;
            this.BLEService = BLEService;
        }

        public void run() {
            selected = device;
            Log.d("CONNECTION ADAPTER", "Connect to selected device: " + device.getDevice().getName());

            if (BLEService != null) {
                int state = BLEService.getState();
                // A connection is tried only when the device is not flagged connected or the
                // service state is 0; otherwise the click does nothing more.
                if (!device.getConnected() || state == 0) {
                    if (MainActivity.instance.connectToDevice(device)) {
                        // If connection successfully established, save it to the binded device list
                        device.setConnected(true);
                        // Only the first successful connection stores the device in the bound
                        // list, keyed by its address. The list is then saved to file and the panel
                        // is marked bound. The panel lookup by address tag assumes
                        // populateDevicePanels already added it.
                        if (!dataSet.getBindedDeviceList().containsKey(device.getDevice().getAddress())) {
                            dataSet.getBindedDeviceList().put(device.getDevice().getAddress(), new DeviceData(device.getDevice().getAddress(), device.getDevice().getName(), "111111"));
                            LocalStorageUtils.saveBindedDevicesInFile(ItemConnection2.this.context, dataSet.getBindedDeviceList());
                            PanelConnection pannel = itemView.findViewWithTag(device.getDevice().getAddress());
                            pannel.setBinded(true);
                        }

                    } else {
                        Log.e("CONNECTION ADAPTER", "[ERROR] Device connection NOT successful");
                        // On failure the device is flagged disconnected and an alert is shown. The
                        // bound list is not touched.
                        device.setConnected(false);
                        NoConnectionAlert alert = new NoConnectionAlert();
                        alert.show(MainActivity.instance.getSupportFragmentManager(), "Connection failed alert");
                    }
                }



            } else {
                System.out.println("BLE SERVICE IS NULL!!!!!!!!!!!!!!");
            }

        }

    }


}
