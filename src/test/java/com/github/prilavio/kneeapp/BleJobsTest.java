package com.github.prilavio.kneeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.github.prilavio.kneeapp.ble.BleVuartService;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.Crc16_ansi;
import com.github.prilavio.kneeapp.ble.SampleGattAttributes;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.device.KneeStandIn;
import com.github.prilavio.kneeapp.host.AppHost;
import com.github.prilavio.kneeapp.pager.items.patient.PanelConnection;
import com.github.prilavio.kneeapp.server.RestServer;
import com.github.prilavio.kneeapp.ui.alerts.ConnectionLostAlert;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.web.model.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The prosthesis jobs of the app, each run from MainActivity as a specialist does it:
 * log in, find the prosthesis (KneeStandIn, over Robolectric's Bluetooth) in the device list,
 * connect, "play" into the device pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest extends Screens {
    private static final String PROFILE = "Пациент";
    private final Application context = RuntimeEnvironment.getApplication();
    private KneeStandIn knee;

    @Before
    public void setUp() throws Exception {
        serve(new RestServer().account("rehab@x.ru", "pass", 2, "Иванов", "Иван", "Иванович"));
        // the user granted the app's permissions, Bluetooth and GPS are on, the prosthesis is near
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        knee = KneeStandIn.install(context);
        knee.setTelemetryPeriodMs(50);
        // the specialist's chosen patient profile, kept on the phone
        LocalStorageUtils.createProfileInfFile(context, PROFILE, new Profile(PROFILE, "Анна", "Смирнова", "Петровна", 1980));
        LocalStorageUtils.saveProfileNamesInFile(new ArrayList<>(List.of(PROFILE)), PROFILE, context);
    }

    @After
    public void tearDown() throws Exception {
        Utils.getInstance().bgManager.abortAll();
        if (app != null) {
            menu().isBLEEnabledScannerOn = false;
            BleVuartService service = BluetoothConnection.mBluetoothLeService;
            app.pause().stop().destroy();
            service.onDestroy();
        }
        endCutters();
        knee.close();
    }

    /**
     * A destroyed activity's DataCutter keeps waiting on the shared monitor (an interrupt doesn't
     * end the wait): without its service it ends, instead of taking the next activity's bytes.
     */
    private static void endCutters() {
        synchronized (MainActivity.cutterSync) {
            BluetoothConnection.mBluetoothLeService = null;
            MainActivity.cutterSync.notifyAll();
        }
    }

    // ---- the jobs ----

    @Test
    public void deviceListFindsAndConnectsTheProsthesis() {
        connect();
        assertEquals(BleVuartService.STATE_WORKING, BluetoothConnection.mBluetoothLeService.getState());
        assertEquals(app.get().getString(R.string.connected), text(panel(), R.id.textViewState));
        assertTrue(LocalStorageUtils.readBindedDevicesFromFile(context).containsKey(knee.getAddress()));
    }

    @Test
    public void playEntersTheDevicePagesOnceTheSettingsCame() {
        connect();
        panel().findViewById(R.id.button_view).performClick();
        assertEquals(2, section());
        await(() -> section() == 4);
        assertTrue(knee.getCommands().stream().anyMatch(p -> p[2] == 0 && p[3] == 8));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Загрузка завершена. Подключение", ((TextView) loading.findViewById(R.id.helpText)).getText().toString());
        assertFalse(loading.isShowing());
        assertEquals(6, tabs().getTabCount());
    }

    @Test
    public void chargePageShowsTheBatteryLevel() {
        knee.setBattery(63);
        start();
        await(() -> "63".equals(text(page(0), R.id.charge_level_text)));
    }

    @Test
    public void massChangeReachesTheDeviceAndTheNextSettingsShowIt() {
        start();
        View form = open(1).findViewById(R.id.assemblingForm);
        TextView mass = enter(form.findViewById(R.id.seekbar_mass), "95");
        await(() -> knee.getParameter(1) == 95);
        // an edit not committed yet gives way to the device's value when the page asks for it
        mass.setText("96");
        form.findViewById(R.id.imageViewSettings).performClick();
        await(() -> "95".equals(mass.getText().toString()));
    }

    @Test
    public void safeModeValvesReachTheDevice() throws Exception {
        start();
        View page = open(4);
        CheckBox algorithm = page.findViewById(R.id.checkbox_algorithm);
        await(algorithm::isChecked);
        Thread.sleep(120); // telemetry on its way, as over the air
        algorithm.performClick();
        View extension = page.findViewById(R.id.seekbar0).findViewById(R.id.editTextNumberSigned);
        await(() -> !knee.isAlgorithmOn() && !algorithm.isChecked() && extension.isEnabled());
        enter(page.findViewById(R.id.seekbar0), "30");
        // extension 30 on the page is the safe extension 100 - 30, valve E 255 * 70 / 100
        await(() -> knee.getValveE() == 179 && knee.getParameter(9) == 70);
    }

    @Test
    public void logCheckPageListsTheChangesMade() {
        start();
        enter(open(1).findViewById(R.id.seekbar_mass), "95");
        enter(open(2).findViewById(R.id.seekbar0), "35");
        String log = text(open(5), R.id.textView);
        assertTrue(log, log.contains("Установлено значение: 95 для параметра Масса."));
        assertTrue(log, log.contains("Установлено значение: 35 для параметра "
                + app.get().getString(R.string.resistance_on_flexion) + "."));
    }

    @Test
    public void droppedLinkShowsConnectionLostAlertWhichReconnects() {
        start();
        knee.dropConnection();
        await(() -> lostAlerts().size() > 0);
        AppHost.idle();
        assertEquals(1, lostAlerts().size());
        assertEquals(BleVuartService.STATE_DISCONNECTED, BluetoothConnection.mBluetoothLeService.getState());
        ((AlertDialog) lostAlerts().get(0).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> knee.isNotifying() && BluetoothConnection.mBluetoothLeService.getState() == 3);
        assertTrue(lostAlerts().isEmpty());
    }

    @Test
    public void autoConnectWithNoDeviceChosenStaysDisconnected() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("auto_connect", true).commit();
        app = AppHost.launch();
        assertEquals(BleVuartService.STATE_DISCONNECTED, BluetoothConnection.mBluetoothLeService.getState());
        assertFalse(knee.isConnected());
        assertFalse(app.get().isFinishing());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void typedMassesReachTheDeviceOnceEachInOrderWithinTheRange() {
        start();
        View mass = open(1).findViewById(R.id.seekbar_mass);
        enter(mass, "300");
        assertEquals("125", text(mass, R.id.editTextNumberSigned));
        enter(mass, "96");
        await(() -> knee.getParameter(1) == 96);
        assertEquals(List.of(125, 96), sent(1));
    }

    /** After a typed mass is clamped to the value already shown, the arrows still step from it. */
    @Test
    public void arrowsStepOnAfterAMassClampedToTheShownValue() {
        start();
        View mass = openWithSettings(1).findViewById(R.id.seekbar_mass);
        enter(mass, "300");
        enter(mass, "300");
        mass.findViewById(R.id.arrow_left).performClick();
        mass.findViewById(R.id.arrow_left).performClick();
        assertEquals("123", text(mass, R.id.editTextNumberSigned));
        await(() -> knee.getParameter(1) == 123);
    }

    /** An arrow tapped with only a minus sign in the mass field takes the mass to its minimum. */
    @Test
    public void arrowAfterALoneMinusGoesToTheLowestMass() {
        start();
        View mass = openWithSettings(1).findViewById(R.id.seekbar_mass);
        type(mass, R.id.editTextNumberSigned, "-");
        mass.findViewById(R.id.arrow_right).performClick();
        assertEquals("40", text(mass, R.id.editTextNumberSigned));
        await(() -> knee.getParameter(1) == 40);
    }

    @Test
    public void settingsPacketWithBadCrcIsRefusedAndTheNextOneTaken() {
        List<Integer> masses = new Vector<>();
        Air air = new Air();
        app.get().BLEConnection.mCutter.getDataObservatory()
                .addSettingsObserver((o, packet) -> masses.add(((SettingsSystem) packet).adjust_data[1]));
        byte[] bad = settings(70);
        bad[0x30] ^= 1;
        air.send(bad, settings(90));
        await(() -> !masses.isEmpty());
        assertEquals(List.of(90), masses);
        assertEquals(90, Utils.getInstance().getSessionData().getMass());
    }

    @Test
    public void telemetryGoingBackIsDroppedUntilItKeepsComing() {
        List<Long> samples = new Vector<>();
        Air air = new Air();
        app.get().BLEConnection.mCutter.getDataObservatory()
                .addTelemetryObserver((o, t) -> samples.add(((TelemetrySystem) t).sample));
        // a controller restarted counts from 0 again: DataCutter lets IGNORE_ERRORS such go by
        air.send(telemetry(100), telemetry(1), telemetry(2), telemetry(3), telemetry(4), telemetry(5),
                telemetry(6), telemetry(7), telemetry(8));
        await(() -> samples.size() == 3);
        assertEquals(List.of(100L, 7L, 8L), samples);
    }

    // ---- helpers ----

    /** The packets with command cmd the controller took, as the values they set. */
    private List<Integer> sent(int cmd) {
        List<Integer> values = new ArrayList<>();
        for (byte[] p : knee.getCommands())
            if (p[2] == 3 && p[3] == cmd) values.add(ByteBuffer.wrap(p, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        return values;
    }

    /**
     * The app linked to a device that sends what the test gives it: the phone's Bluetooth stack
     * delivering notifications of the data characteristic, channel 0.
     */
    private final class Air {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;

        Air() {
            BleJobsTest.this.app = AppHost.launch();
            String address = "C4:4F:33:6B:1A:99";
            assertTrue(BluetoothConnection.mBluetoothLeService.connect(address));
            gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).getBluetoothGatts().get(0);
            app = shadowOf(gatt).getGattCallback();
        }

        void send(byte[]... packets) {
            BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(
                    SampleGattAttributes.VUART_RX_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            for (byte[] p : packets) {
                byte[] value = new byte[p.length + 1];
                System.arraycopy(p, 0, value, 1, p.length);
                app.onCharacteristicChanged(gatt, rx, value);
            }
        }
    }

    /** A settings packet (SettingsSystem's 72-byte layout) carrying the mass. */
    private static byte[] settings(int mass) {
        byte[] p = new byte[SettingsSystem.SET_PACKET_LENGTH_92];
        System.arraycopy(SettingsSystem.PACKET_FULL_HEADER_92, 0, p, 0, 8);
        p[SettingsSystem.SET_ADJUST_POSITION + SettingsSystem.COMMAND_NUM_USER_MASS_POSITION] = (byte) mass;
        Crc16_ansi.calculateLast(p);
        return p;
    }

    private static byte[] telemetry(int sample) {
        byte[] p = new byte[TelemetrySystem.PACKET_LENGTH];
        System.arraycopy(TelemetrySystem.PACKET_FULL_HEADER, 0, p, 0, 8);
        ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN).putInt(TelemetrySystem.SAMPLE_POSITION, sample);
        Crc16_ansi.calculateLast(p);
        return p;
    }

    /** Logs in as the specialist, finds the stand-in in the device list and switches it on. */
    private void connect() {
        app = AppHost.launch();
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2 && panel() != null);
        panel().findViewById(R.id.connect_switch).performClick();
        await(() -> knee.isNotifying() && BluetoothConnection.mBluetoothLeService.getState() == 3);
    }

    /** Connects and taps "play": the device pages, on the charge page. */
    private void start() {
        connect();
        panel().findViewById(R.id.button_view).performClick();
        await(() -> section() == 4);
    }

    /** Types a value into a SeekbarAdvancedLayout's field and commits it with Enter. */
    private static TextView enter(View seekbar, String value) {
        TextView field = seekbar.findViewById(R.id.editTextNumberSigned);
        field.setText(value);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return field;
    }

    /** Selects the tab of the current section's page pos and returns the page. */
    private View open(int pos) {
        tabs().getTabAt(pos).select();
        await(() -> pager().getCurrentItem() == pos && page(pos) != null);
        return page(pos);
    }

    /** Opens a device page once the settings it asks the device for have reached it. */
    private View openWithSettings(int pos) {
        AtomicInteger settings = new AtomicInteger();
        app.get().BLEConnection.mCutter.getDataObservatory().addSettingsObserver((o, packet) -> settings.incrementAndGet());
        View page = open(pos);
        await(() -> settings.get() > 0);
        return page;
    }

    private PanelConnection panel() {
        View list = page(0).findViewById(R.id.list_devices);
        return list == null ? null : list.findViewWithTag(knee.getAddress());
    }

    private List<DialogFragment> lostAlerts() {
        List<DialogFragment> shown = new ArrayList<>();
        for (Fragment f : app.get().getSupportFragmentManager().getFragments())
            if (f instanceof ConnectionLostAlert && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) shown.add((DialogFragment) f);
        return shown;
    }
}
