package com.github.prilavio.kneeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.ble.DeviceScanActivity;
import com.github.prilavio.kneeapp.ble.SettingsActivity;
import com.github.prilavio.kneeapp.device.KneeStandIn;
import com.github.prilavio.kneeapp.host.AppHost;
import com.github.prilavio.kneeapp.host.PhoneStorage;
import com.github.prilavio.kneeapp.pager.adapters.hint.HintChargeRehab;
import com.github.prilavio.kneeapp.pager.adapters.hint.HintChargeUser;
import com.github.prilavio.kneeapp.pager.adapters.hint.HintDefault;
import com.github.prilavio.kneeapp.server.RestServer;
import com.github.prilavio.kneeapp.ui.alerts.FactoryModeAlert;
import com.github.prilavio.kneeapp.ui.alerts.LoadingScreen;
import com.github.prilavio.kneeapp.ui.alerts.NoDirAlert;
import com.github.prilavio.kneeapp.utils.FactoryPreset;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.web.model.Profile;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The jobs of the main screen, each run from the launch: the prosthesis stand-in in range (short
 * telemetry period), the replacement server on 127.0.0.1 where a specialist signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends Screens {
    /**
     * Root installed as PhoneStorage in the save-file test; logged() sums the sizes of the files
     * in it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private KneeStandIn knee;

    @Before
    public void launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        knee = KneeStandIn.install(RuntimeEnvironment.getApplication());
        knee.setTelemetryPeriodMs(20);
        app = AppHost.launch();
    }

    @After
    public void stop() {
        menu().isBLEEnabledScannerOn = false;
        app.pause().stop().destroy();
        knee.close();
    }

    /**
     * Before any device the hint is HintDefault; on the device pages it is HintChargeUser in
     * section 3 without login and HintChargeRehab in section 4 for a specialist.
     */
    @Test
    public void hintButtonShowsTheHintOfEachSection() {
        startWithoutLogin();
        assertTrue(hint() instanceof HintDefault);
        enterDevice();
        assertEquals(3, section());
        assertTrue(hint() instanceof HintChargeUser);
        logOut();
        logInAsRehab();
        enterDevice();
        assertEquals(4, section());
        assertTrue(hint() instanceof HintChargeRehab);
    }

    /**
     * The save path points at a document, not a folder, so once save_file is on MainActivity shows
     * NoDirAlert; the test then picks a real folder, toggles logging on and off, and expects one
     * LOG file holding telemetry.
     */
    @Test
    public void saveFileLogsChannel0IntoTheChosenFolderAndAnUnusableOneShowsNoDirAlert() throws IOException {
        PhoneStorage storage = PhoneStorage.install(folder.getRoot());
        // a file where a folder was chosen
        prefs().edit().putString("save_file_path", storage.document("gone.txt").toString()).commit();
        startWithoutLogin();
        enterDevice();
        prefs().edit().putBoolean("save_file", true).commit();
        SettingsActivity settings = openSettings(noDirAlert()).get();

        clickPreference(settings, "save_file"); // off
        clickPreference(settings, "save_file_path");
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(storage.tree()));
        // the folder stays writable after a restart
        assertEquals(storage.tree(), settings.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // No bytes may be written while save_file is off, even with a folder chosen.
        assertEquals(0, logged());
        clickPreference(settings, "save_file"); // on: a new file takes channel 0
        await(() -> logged() > 0);
        clickPreference(settings, "save_file"); // off: the file is closed
        long size = logged();
        // If the file were still open, 200 ms at 20 ms per telemetry packet would add bytes; sleep
        // also idles the main looper.
        sleep(200);
        assertEquals(size, logged());
        File[] files = folder.getRoot().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("LOG"));
        // the controller's telemetry packets, which come on channel 0
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1).contains("51H6"));
    }

    /**
     * An empty save path with save_file on also brings NoDirAlert; from it the settings show their
     * titles, then the device is chosen by scan after the location permission is asked for.
     */
    @Test
    public void settingsFromNoDirAlertChooseTheDeviceFoundByTheScan() {
        startWithoutLogin();
        enterDevice();
        prefs().edit().putString("save_file_path", "").putBoolean("save_file", true).commit();
        ActivityController<SettingsActivity> screen = openSettings(noDirAlert());
        SettingsActivity settings = screen.get();
        assertEquals("Протез", text(row(settings, "device_address"), android.R.id.title));
        assertEquals("Записывать канал 0 в файл", text(row(settings, "save_file"), android.R.id.title));
        assertEquals("Диапазон графика клапанов", text(row(settings, "motors_graph_range"), android.R.id.title));

        // the location permission first, then the scan for a result
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        clickPreference(settings, "device_address");
        // The permission request shows up as an activity started for result with code 33.
        assertEquals(33, shadowOf(settings).getNextStartedActivityForResult().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        settings.onRequestPermissionsResult(33, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the grant is reported, the scan is started for result with request code 1.
        ShadowActivity.IntentForResult forResult = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1, forResult.requestCode);
        Intent scan = forResult.intent;
        DeviceScanActivity scanActivity = Robolectric.buildActivity(DeviceScanActivity.class, scan).setup().get();
        ListView list = scanActivity.findViewById(R.id.device_scan_list);
        await(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertTrue(scanActivity.isFinishing());
        // The scan activity's result code and intent are fed back to the settings screen as the
        // system would.
        shadowOf(settings).receiveResult(scan, shadowOf(scanActivity).getResultCode(),
                shadowOf(scanActivity).getResultIntent());

        assertEquals(knee.getAddress(), prefs().getString("device_address", null));
        assertEquals(knee.getName(), prefs().getString("device_name", null));
        View device = row(settings, "device_address");
        assertEquals(knee.getName(), text(device, android.R.id.title));
        assertEquals(knee.getAddress(), text(device, android.R.id.summary));
        // turning the phone recreates the screen, which still shows the device
        assertEquals(knee.getAddress(), text(row(screen.recreate().get(), "device_address"), android.R.id.summary));
    }

    /**
     * The reset on the poses page must show the factory-mode banner at once, keep it after the
     * factory values are written, and hide it only after FactoryModeAlert's positive button, which
     * also clears the factory-presetting flag.
     */
    @Test
    public void factoryResetOnPosesPageShowsTheBannerAndItsAlertLeavesFactoryMode() {
        logInAsRehab();
        enterDevice();
        tabs().getTabAt(3).select();
        AppHost.idle();
        View banner = app.get().findViewById(R.id.alertPanelWarning);
        assertEquals(View.GONE, banner.getVisibility());
        page(3).findViewById(R.id.button_reset).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(app.get().getString(R.string.warning_in_factory_mode),
                ((TextView) banner.findViewById(R.id.alert_text)).getText().toString());
        // the loading screen shows how the prosthesis differs from the factory values, then writes them
        AlertDialog loading = dialog(LoadingScreen.class);
        // The second layout of the loading screen appears once the comparison with the device is
        // ready; its OK button writes the values.
        await(() -> loading.findViewById(R.id.layout_second).getVisibility() == View.VISIBLE);
        loading.findViewById(R.id.ok_button_2).performClick();
        // Parameter 0 must reach the preset's length and parameter 1 its mass.
        await(() -> knee.getParameter(0) == FactoryPreset.MEDIUM_WEIGHT.getLength()
                && knee.getParameter(1) == FactoryPreset.MEDIUM_WEIGHT.getMass());
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        AppHost.idle();
        button(dialog(FactoryModeAlert.class), DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(Utils.getInstance().isOnModeFactoryPresetting());
    }

    /** After a cancelled factory reset the reload button brings the device's values to the sliders again. */
    @Test
    public void cancelledFactoryResetLeavesTheSlidersFollowingTheDevice() {
        logInAsRehab();
        enterDevice();
        View form = transferPhaseForm();
        form.findViewById(R.id.button_reset).performClick();
        AppHost.idle();
        AlertDialog loading = dialog(LoadingScreen.class);
        await(() -> loading.findViewById(R.id.layout_second).getVisibility() == View.VISIBLE);
        loading.findViewById(R.id.cancel_button).performClick();
        AppHost.idle();
        assertFalse(loading.isShowing());

        knee.setParameter(1, 90);
        form.findViewById(R.id.imageViewReload_Test).performClick();
        TextView weight = form.findViewById(R.id.seekbar5).findViewById(R.id.editTextNumberSigned);
        await(() -> "90".equals(weight.getText().toString()));
    }

    /** The set button of the transfer phase saves the sliders into the chosen profile, whose birth year stays. */
    @Test
    public void savedTransferPhaseSettingsKeepThePatientsBirthYear() throws IOException {
        logInAsRehab();
        enterDevice();
        View form = transferPhaseForm();
        type(form.findViewById(R.id.seekbar5), R.id.editTextNumberSigned, "90");
        form.findViewById(R.id.button_set_assemble).performClick();
        Profile saved = LocalStorageUtils.readProfileFile(app.get(), "пациент").getProfile();
        assertEquals(90, saved.getWeight());
        assertEquals(1980, saved.getPatYear());
    }

    /**
     * location() switches both the GPS and network providers and broadcasts the change, so the
     * panel follows each switch.
     */
    @Test
    public void gpsPanelShowsWhileLocationIsOff() {
        View panel = app.get().findViewById(R.id.alertPanelGPS);
        location(false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        location(true);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * Two values in a row show that the widget keeps following the telemetry.
     */
    @Test
    public void batteryWidgetFollowsTheTelemetry() {
        startWithoutLogin();
        enterDevice();
        TextView charge = app.get().findViewById(R.id.charge_val_text);
        knee.setBattery(37);
        await(() -> "37".equals(charge.getText().toString()));
        knee.setBattery(12);
        await(() -> "12".equals(charge.getText().toString()));
    }

    @Test
    public void floatingMenuGoesBackASectionAndLogsOut() {
        startWithoutLogin();
        enterDevice();
        View menuButton = app.get().findViewById(R.id.menu);
        View back = app.get().findViewById(R.id.fab1);
        menuButton.performClick();
        assertTrue(back.isClickable());
        back.performClick();
        AppHost.idle();
        assertEquals(1, section());
        logOut();
        assertEquals(0, section());
        assertEquals(View.GONE, menuButton.getVisibility());
        await(() -> !knee.isConnected());
    }

    // ---- helpers: the way through the app ----

    private void startWithoutLogin() {
        // The start button on the first page enters without an account, section 1.
        page(0).findViewById(R.id.button_start).performClick();
        await(() -> section() == 1);
    }

    /** A specialist with one patient profile on this phone, chosen last time, signs in. */
    private void logInAsRehab() {
        // The account and the one stored, chosen profile are set up before the login, so the
        // profile list is in place when section 2 opens.
        serve(new RestServer().account("rehab@x.ru", "pass", 2, "Иванов", "Иван", "Иванович"));
        Profile profile = new Profile("пациент", "Анна", "Смирнова", "Петровна", 1980);
        LocalStorageUtils.createProfileInfFile(app.get(), profile.getName(), profile);
        LocalStorageUtils.saveProfileNamesInFile(new ArrayList<>(List.of(profile.getName())), profile.getName(), app.get());
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
    }

    /** Switches the stand-in's panel on the device list on, then opens the device. */
    private void enterDevice() {
        await(() -> devicePanel() != null);
        devicePanel().findViewById(R.id.connect_switch).performClick();
        await(() -> knee.isNotifying());
        devicePanel().findViewById(R.id.button_view).performClick();
        await(() -> section() >= 3);
    }

    /** Opens the poses page and its transfer phase tab: the form PosesTab2 shows. */
    private View transferPhaseForm() {
        // Poses are tab 3 of the device pages and the transfer phase is tab 1 of the page's own
        // phasesTabs; each selection is idled so the page is built.
        tabs().getTabAt(3).select();
        AppHost.idle();
        ((TabLayout) page(3).findViewById(R.id.phasesTabs)).getTabAt(1).select();
        AppHost.idle();
        return page(3).findViewById(R.id.transfer_phase_form);
    }

    private View devicePanel() {
        View page = page(0);
        return page == null ? null : page.findViewWithTag(knee.getAddress());
    }

    /** Opens the floating menu and presses its hint button: the hint HintActivity shows. */
    private View hint() {
        app.get().findViewById(R.id.menu).performClick();
        app.get().findViewById(R.id.fab3).performClick();
        Intent intent = shadowOf(app.get()).getNextStartedActivity();
        HintActivity hint = Robolectric.buildActivity(HintActivity.class, intent).setup().get();
        return ((ViewGroup) hint.findViewById(R.id.hintContainer)).getChildAt(0);
    }

    /** The NoDirAlert MainActivity shows. */
    private AlertDialog noDirAlert() {
        // The alert is a DialogFragment, so pending transactions are idled before looking for it.
        AppHost.idle();
        return dialog(NoDirAlert.class);
    }

    /** Goes to the settings from the alert. */
    private ActivityController<SettingsActivity> openSettings(AlertDialog alert) {
        // The positive button must start SettingsActivity; it is built and set up from that intent
        // and returned as a controller so tests can recreate it.
        button(alert, DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Intent intent = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    /** Turns the phone's location on or off; the system then tells who listens. */
    private void location(boolean on) {
        // Both providers are switched together, then the broadcast tells listeners, and idling
        // lets them run.
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        context.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        AppHost.idle();
    }

    // ---- helpers: looking at the screens ----

    /** The dialog of the shown DialogFragment of that class. */
    private AlertDialog dialog(Class<? extends DialogFragment> type) {
        // Takes the first fragment of the class whose dialog is showing; if none is, the test
        // fails naming the class.
        for (Fragment f : app.get().getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing())
                return (AlertDialog) ((DialogFragment) f).getDialog();
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View button(AlertDialog dialog, int which) {
        return dialog.getButton(which);
    }

    /**
     * The app's default preference store, used to set up and read back the settings.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static PreferenceFragmentCompat settingsFragment(SettingsActivity settings) {
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }


    /** The preference's row in the settings list, as shown now. */
    private static View row(SettingsActivity settings, String key) {
        RecyclerView list = settingsFragment(settings).getListView();
        int pos = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(settingsFragment(settings).findPreference(key));
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Idles after the click so the preference's handlers and the activities they start have run.
     */
    private static void clickPreference(SettingsActivity settings, String key) {
        row(settings, key).performClick();
        AppHost.idle();
    }

    /** Bytes in the log files of the chosen folder. */
    private long logged() {
        long total = 0;
        File[] files = folder.getRoot().listFiles();
        if (files != null) for (File f : files) total += f.length();
        return total;
    }

    /**
     * Sleeps in real time so the device and app threads work, then idles the main looper to run
     * what they posted.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppHost.idle();
    }
}
