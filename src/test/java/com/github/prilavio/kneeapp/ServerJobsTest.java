/*
 * Drives each of the app's server jobs end to end under Robolectric: sign-in by access level,
 * registration, password reset, offline sign-in, profile sync and logout. Every test gets a fresh
 * RestServer seeded by server() and a freshly launched MainActivity. It clicks through pages with
 * the Screens helpers, then waits on the section number, the latest toast or the server's state.
 * The server is seeded and checked over plain HTTP as a second client, using a session key from
 * serverKey. Local profiles are written through LocalStorageUtils before sign-in, so the first
 * sync finds them. After each test, JUnit runs this class's stop() before Screens' stopServer.
 */
package com.github.prilavio.kneeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.host.AppHost;
import com.github.prilavio.kneeapp.pager.items.patient.profile.ItemProfile;
import com.github.prilavio.kneeapp.pager.items.patient.profile.ProfilePanel;
import com.github.prilavio.kneeapp.pager.items.patient.profile.ProfilePanelSimple;
import com.github.prilavio.kneeapp.server.RestServer;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.LoginRequest;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.web.model.Profile;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/** The app's server jobs, each run from MainActivity against the RestServer on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends Screens {
    @Before
    public void launch() throws Exception {
        // serve must come before AppHost.launch so the property naming the server's URL already
        // exists when the activity starts.
        serve(server());
        // a phone with BLE and Bluetooth on
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Bluetooth starts enabled for every test; the tests that need it off switch it off
        // themselves.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app = AppHost.launch();
    }

    @After
    public void stop() {
        // menu() reads the adapter from the live pager, so this runs while the activity still
        // exists, before Screens' stopServer.
        menu().isBLEEnabledScannerOn = false;
    }

    private static RestServer server() {
        // Three accounts at access levels 2, 1 and 3; the jobs below show level 2 reaching section
        // 2, level 1 section 1, and level 3 being refused. DIST-001 is the only distributor code
        // registration accepts. unknownSessionKeyIsRefused calls this again to rebuild the same
        // accounts on a server with no sessions.
        return new RestServer()
                .account("rehab@x.ru", "pass", 2, "Иванов", "Иван", "Иванович")
                .account("admin@x.ru", "pass", 1, "Петров", "Пётр", "Петрович")
                .account("user@x.ru", "pass", 3, "Сидоров", "Сидор", "Сидорович")
                .code("DIST-001").prosthesis("rehab@x.ru", "AA:BB:CC:DD:EE:FF", "слово");
    }

    // ---- the jobs ----

    @Test
    public void rehabLogsInToDeviceListWithProfiles() {
        // A level-2 account ends on section 2 with two tabs, the second titled as the profiles
        // tab.
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        assertEquals(2, tabs().getTabCount());
        assertEquals("Профили", tabs().getTabAt(1).getText().toString());
    }

    /** Turning the phone on the sign-in pages leaves them working. */
    @Test
    public void rehabLogsInAfterARotation() {
        // Recreating the activity before signing in stands in for turning the phone; idling lets
        // the new fragments attach before page() looks them up.
        app.recreate();
        AppHost.idle();
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
    }

    @Test
    public void adminLogsInToDeviceList() {
        // Level 1 reaches section 1 with a single connection tab and no profiles tab.
        logIn("admin@x.ru", "pass");
        await(() -> section() == 1);
        assertEquals(1, tabs().getTabCount());
        assertEquals("Подключение", tabs().getTabAt(0).getText().toString());
    }

    @Test
    public void plainUserIsRefused() {
        // A level-3 account gets the access-level toast, and the app stays on section 0.
        logIn("user@x.ru", "pass");
        awaitToast("Ошибка. Неверный уровень доступа");
        assertEquals(0, section());
    }

    @Test
    public void wrongPasswordMarksTheFields() {
        // A wrong password gives both a toast and an error text on the password layout, and the
        // app does not leave section 0.
        logIn("rehab@x.ru", "wrong");
        awaitToast("Неверно указанные данные.");
        assertEquals("Неверный пароль (не короче 3 символов)",
                String.valueOf(((TextInputLayout) page(1).findViewById(R.id.passInput)).getError()));
        assertEquals(0, section());
    }

    @Test
    public void registerSpecialistThenTakenLoginAndWrongCode() {
        // The first registration succeeds and returns the pager to item 1. The same login again
        // gives the duplicate-account toast. A new login with the unknown code DIST-999 gives the
        // wrong-code toast.
        register("new@x.ru", "DIST-001");
        awaitToast("Необходимо активировать ваш аккаунт. Проверьте вашу электронную почту. Проврьте спам.");
        assertEquals(1, pager().getCurrentItem());
        register("new@x.ru", "DIST-001");
        awaitToast("Аккаунт с таким email уже существует.");
        register("other@x.ru", "DIST-999");
        awaitToast("Неверный код дистрибьютера. Не можете найти код? Свяжитесь с вашим дистрибьютером.");
    }

    @Test
    public void passwordResetPage() {
        // The reset link on page 1 opens the reset form at pager position 3.
        page(0).findViewById(R.id.button_rehab).performClick();
        page(1).findViewById(R.id.reset).performClick();
        AppHost.idle();
        type(page(3), R.id.loginInput, "rehab@x.ru");
        page(3).findViewById(R.id.skip_pass).performClick();
        awaitToast("Пароль сброшен. Проверьте вашу электронную почту.");
        assertEquals(1, pager().getCurrentItem());
        // After the reset, the old password no longer signs in; the toast says a new password is
        // awaited.
        logIn("rehab@x.ru", "pass");
        awaitToast("Пароль сброшен. Ожидание обновления пароля.");
    }

    @Test
    public void profilesSyncCreateEditDelete() throws Exception {
        // Id 0 with no last-update stamp marks a profile that exists only on the phone. The wait
        // below needs all three states: both panels shown, and the local profile present on the
        // server.
        localProfile("локальный", 0, 60, null);
        String key = serverKey("rehab@x.ru", "pass");
        addServerProfile(key, "серверный", 80, "2024-01-01 10:00:00");
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        tabs().getTabAt(1).select();
        await(() -> panel("серверный") != null && panel("локальный") != null
                && serverProfile(key, "локальный") != null);

        // The add button switches to section 6, whose form is found at pager position 0.
        page(1).findViewById(R.id.addButtonCross).performClick();
        AppHost.idle();
        assertEquals(6, section());
        type(page(0), R.id.profileName, "новый");
        type(page(0), R.id.surname, "Кузнецов");
        page(0).findViewById(R.id.card_save).performClick();
        // The server must hold the new profile before the test goes back, so the sync that going
        // back starts sees it on both sides.
        await(() -> serverProfile(key, "новый") != null);
        page(0).findViewById(R.id.backButton).performClick();
        await(() -> section() == 2 && panel("новый") != null);
        awaitServerQuiet(); // the sync the page starts has answered

        // Editing an existing profile uses section 7, not 6.
        panel("новый").editProfile.performClick();
        AppHost.idle();
        assertEquals(7, section());
        type(page(0), R.id.surname, "Кузнецова");
        page(0).findViewById(R.id.card_save).performClick();
        await(() -> "Кузнецова".equals(serverProfile(key, "новый").getPatSurname()));

        page(0).findViewById(R.id.backButton).performClick();
        await(() -> section() == 2 && panel("новый") != null);
        awaitServerQuiet(); // the sync the page starts has answered
        ((ProfilePanelSimple) panel("новый")).remove.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> serverProfile(key, "новый") == null && panel("новый") == null);
        assertNotNull(serverProfile(key, "серверный"));
    }

    @Test
    public void offlineLoginAfterOneOnlineLogin() {
        // The first online sign-in is what allows the offline login test/test later. The server is
        // stopped before the offline attempt, and isWebOn must report false afterwards.
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        logOut();
        server.stop();
        logIn("test", "test");
        await(() -> section() == 2);
        assertFalse(Utils.getInstance().isWebOn());
    }

    @Test
    public void logoutReturnsToSignIn() {
        // Logging out restores the signed-out layout: section 0, four tabs, and the floating menu
        // hidden.
        logIn("admin@x.ru", "pass");
        await(() -> section() == 1);
        logOut();
        assertEquals(0, section());
        assertEquals(4, tabs().getTabCount());
        assertEquals(View.GONE, app.get().findViewById(R.id.menu).getVisibility());
    }

    // ---- rules and error paths the jobs rest on ----

    /** Bluetooth going off sends a signed-in user to the device list, but never past the sign-in page. */
    @Test
    public void bluetoothOffAfterLogoutStaysOnSignIn() throws Exception {
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        logOut();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // About 60 rounds of idling with 20 ms sleeps, roughly 1.2 s plus idle time, give any
        // reaction to Bluetooth going off time to run. Section must still be 0 afterwards.
        for (int i = 0; i < 60; i++) {
            AppHost.idle();
            Thread.sleep(20);
        }
        assertEquals(0, section());
    }

    /**
     * With Bluetooth off the device list has no scanner to stop; logging out still works. The
     * admin's list (section 1) gives way to section 2's, where MenuAdapter's Bluetooth check sends
     * a signed-in user while Bluetooth is off.
     */
    @Test
    public void logoutWithBluetoothOffReturnsToSignIn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        logIn("admin@x.ru", "pass");
        // With Bluetooth on, an admin stops at section 1 (adminLogsInToDeviceList). Here the wait
        // expects section 2 instead.
        await(() -> section() == 2);
        logOut();
        assertEquals(0, section());
    }

    /** A registered account is kept under MD5(login + password) and can't sign in before activation. */
    @Test
    public void newAccountIsKeyedByLoginHashAndInactive() throws Exception {
        register("new@x.ru", "DIST-001");
        awaitToast("Необходимо активировать ваш аккаунт. Проверьте вашу электронную почту. Проврьте спам.");
        LoginRequest lr = new Gson().fromJson(http("GET", "login?login=new@x.ru&hash=" + md5("new@x.rusecret"), null),
                LoginRequest.class);
        assertFalse(lr.active);
        // The correct password still fails, because the account is inactive.
        logIn("new@x.ru", "secret");
        awaitToast("Аккаунт не активирован. Пройдите по ссылке активации, высланной на указанную вами почту.");
        assertEquals(0, section());
    }

    /** A session key the server doesn't know (it restarted) is refused; the local profiles stay shown. */
    @Test
    public void unknownSessionKeyIsRefused() throws Exception {
        localProfile("локальный", 0, 60, null);
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        // The new server reuses the port so the app's stored URL still reaches it. The rebuilt
        // server has the same accounts but no sessions, so the app's key gets a 401.
        int port = new URL(server.url()).getPort();
        server.stop();
        server = server().start(port);
        tabs().getTabAt(1).select();
        ((ItemProfile) ((RecyclerView) page(1).findViewById(R.id.recycler))
                .findViewHolderForAdapterPosition(0)).download.performClick();
        awaitToast("Error code: 401 - Unauthorized");
        assertNotNull(panel("локальный"));
    }

    /** When both sides hold a profile, the newer copy wins on both the server and the phone. */
    @Test
    public void newerProfileCopyWins() throws Exception {
        String key = serverKey("rehab@x.ru", "pass");
        // Each local copy takes the server id returned by addServerProfile, so both sides refer to
        // the same profile. For "старый" the server copy has the later stamp (weight 90 against
        // 60). For "свежий" the phone's copy is later (70 against 50).
        localProfile("старый", addServerProfile(key, "старый", 90, "2024-06-01 10:00:00"), 60, "2024-01-01 10:00:00");
        localProfile("свежий", addServerProfile(key, "свежий", 50, "2024-01-01 10:00:00"), 70, "2024-06-01 10:00:00");
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        tabs().getTabAt(1).select();
        // The phone's newer weight of 70 must reach the server, and pressing use on "старый" must
        // load the server's 90.
        await(() -> serverProfile(key, "свежий").getWeight() == 70);
        panel("старый").use.performClick();
        assertEquals(90, MenuFragment.deviceInformation.getWeight());
    }

    /** A panel's child button saves a copy of its profile under the typed name; the parent stays. */
    @Test
    public void childProfileIsACopyUnderTheTypedName() throws Exception {
        String parent = "Левое колено Гусева", child = "Гусев - после реабилитации";
        String key = serverKey("rehab@x.ru", "pass");
        addServerProfile(key, parent, 60, "2024-01-01 10:00:00");
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        tabs().getTabAt(1).select();
        await(() -> panel(parent) != null);
        awaitServerQuiet();
        // The child button opens a dialog whose edit1 field takes the child's name.
        panel(parent).addChild.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(child);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> panel(child) != null && serverProfile(key, child) != null);
        awaitServerQuiet();
        // The child copies the parent's weight of 60 and records the parent's name as its parent.
        // The parent stays a single top-level profile on the server and on the phone.
        assertEquals(60, serverProfile(key, child).getWeight());
        assertEquals(parent, serverProfile(key, child).getParentProfile());
        assertEquals(1, serverProfiles(key, parent).size());
        assertNull(serverProfile(key, parent).getParentProfile());
        assertNull(panel(parent).profileData.getProfile().getParentProfile());
    }

    /** The profile's table stays open, with its name, when turning the phone recreates the screen. */
    @Test
    public void profileTableOutlivesARotation() throws Exception {
        addServerProfile(serverKey("rehab@x.ru", "pass"), "Лёгкий", 60, "2024-01-01 10:00:00");
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        tabs().getTabAt(1).select();
        await(() -> panel("Лёгкий") != null);
        // The info button shows the profile's table as a DialogFragment tagged "tag". After
        // recreate, the fragment manager must still hold it, with the name in its window.
        panel("Лёгкий").findViewById(R.id.imageButtonInfo).performClick();
        AppHost.idle();
        app.recreate();
        AppHost.idle();
        DialogFragment table = (DialogFragment) app.get().getSupportFragmentManager().findFragmentByTag("tag");
        assertEquals("Лёгкий", text(table.getDialog().getWindow().getDecorView(), R.id.text_profile_name));
    }

    /** A profile renamed on the edit page stays one profile on the server after the next sync. */
    @Test
    public void renamedProfileIsNotUploadedAgain() throws Exception {
        String key = serverKey("rehab@x.ru", "pass");
        addServerProfile(key, "Лёгкий", 60, "2024-01-01 10:00:00");
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        tabs().getTabAt(1).select();
        await(() -> panel("Лёгкий") != null);
        awaitServerQuiet();
        panel("Лёгкий").editProfile.performClick();
        AppHost.idle();
        // Only the name changes. The server must afterwards hold exactly one profile with the new
        // name and none with the old one.
        type(page(0), R.id.profileName, "Лёгкий-2");
        page(0).findViewById(R.id.card_save).performClick();
        await(() -> serverProfile(key, "Лёгкий-2") != null);
        page(0).findViewById(R.id.backButton).performClick();
        await(() -> section() == 2 && panel("Лёгкий-2") != null);
        awaitServerQuiet(); // the sync the page starts has answered
        assertEquals(1, serverProfiles(key, "Лёгкий-2").size());
        assertNull(serverProfile(key, "Лёгкий"));
    }

    /** A profile created while the server is out of reach is still saved in the phone's files. */
    @Test
    public void profileCreatedWhileServerIsDownIsKeptLocally() {
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        tabs().getTabAt(1).select();
        // The profiles page's own sync must finish before the server stops; otherwise its request
        // could fail mid-way.
        awaitServerQuiet();
        server.stop();
        page(1).findViewById(R.id.addButtonCross).performClick();
        AppHost.idle();
        type(page(0), R.id.profileName, "новый");
        page(0).findViewById(R.id.card_save).performClick();
        // The local copy is saved as the profile's name plus .json in the app's files directory.
        await(() -> new File(app.get().getFilesDir(), "новый.json").exists());
    }

    /** A new account's first sync (empty server list) uploads the phone's local profiles. */
    @Test
    public void localProfilesAreUploadedToAnEmptyAccount() throws Exception {
        // The seeded account starts with no server profiles, so the first sync finds the server's
        // list empty.
        localProfile("локальный", 0, 60, null);
        String key = serverKey("rehab@x.ru", "pass");
        logIn("rehab@x.ru", "pass");
        await(() -> section() == 2);
        tabs().getTabAt(1).select();
        await(() -> serverProfile(key, "локальный") != null);
    }

    @Test
    public void offlineLoginNeedsAnEarlierOnlineLogin() {
        logIn("test", "test");
        AppHost.idle();
        // Without an earlier online sign-in, test/test shows an explanatory dialog instead of a
        // toast. No network call is made, so one idle is enough.
        assertEquals("Для получения доступа к бессетевому режиму необходимо зарегистрироваться в качестве "
                        + "специалиста и хотя бы один раз успешно авторизациоваться в программе.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, section());
    }

    @Test
    public void serverOutOfReach() {
        // With nothing listening on the port, sign-in shows the network-error toast and stays on
        // section 0.
        server.stop();
        logIn("rehab@x.ru", "pass");
        awaitToast("Ошибка сети. Проверьте ваше интернет соединение, подождите несколько минут и повторите снова.");
        assertEquals(0, section());
    }

    @Test
    public void sessionDataOutOfReach() {
        // This expects the same network-error toast as a stopped server, even though the server
        // still answers otherwise.
        server.cutOff("data");
        logIn("rehab@x.ru", "pass");
        awaitToast("Ошибка сети. Проверьте ваше интернет соединение, подождите несколько минут и повторите снова.");
        assertEquals(0, section());
    }

    // ---- driving the screens ----

    private void register(String login, String code) {
        // Starts from the start page, like logIn; page 1's create link opens the registration form
        // at pager position 2.
        page(0).findViewById(R.id.button_rehab).performClick();
        page(1).findViewById(R.id.create_new).performClick();
        AppHost.idle();
        View form = page(2);
        type(form, R.id.loginInput, login);
        // Both password fields get "secret"; newAccountIsKeyedByLoginHashAndInactive relies on
        // that value.
        type(form, R.id.passInput, "secret");
        type(form, R.id.passInput2, "secret");
        type(form, R.id.codeInput, code);
        form.findViewById(R.id.skip_pass).performClick();
    }

    /** The panel of the named profile on the profiles page, or null. */
    private ProfilePanel panel(String name) {
        // Every child of the panels container is cast to ProfilePanel; any other view type would
        // throw here. The first name match is returned. page(1) holds a view only while the pager
        // is at most one page away.
        ViewGroup panels = page(1).findViewById(R.id.panels);
        for (int i = 0; i < panels.getChildCount(); i++) {
            ProfilePanel p = (ProfilePanel) panels.getChildAt(i);
            if (p.profileData.getName().equals(name)) return p;
        }
        return null;
    }

    private static void awaitToast(String text) {
        // Only the most recent toast is compared. If a later toast replaces the expected one
        // before a check runs, the wait fails after 8 s.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- the phone's files and the server, as a client of its own sees it ----

    /** A profile as an earlier session left it in the app's files, listed in the profile names file. */
    private void localProfile(String name, int id, int weight, String lastUpdate) {
        // The remaining personal fields are fixed, so tests can vary only the name, id, weight and
        // stamp. A null lastUpdate is stored as given.
        Profile p = new Profile(name, "Анна", "Смирнова", "Петровна", 1980);
        p.setProfileId(id);
        p.setWeight(weight);
        p.setLast_update(lastUpdate);
        LocalStorageUtils.createProfileInfFile(app.get(), name, p);
        // The name is appended to the names file without a duplicate check, so the app lists the
        // profile on its next read.
        ArrayList<String> names = LocalStorageUtils.readProfileNamesFromFile(app.get()).getFileNames();
        names.add(name);
        LocalStorageUtils.saveProfileNamesInFile(names, names.get(0), app.get());
    }

    private String serverKey(String login, String pass) throws IOException {
        // Signs in over HTTP as a separate client, using the same login-plus-password MD5 that
        // newAccountIsKeyedByLoginHashAndInactive checks. The key is read from the JSON login
        // answer.
        String body = http("GET", "login?login=" + login + "&hash=" + md5(login + pass), null);
        return new Gson().fromJson(body, LoginRequest.class).key.getValue();
    }

    /** Adds a profile on the server; returns its id. */
    private int addServerProfile(String key, String name, int weight, String lastUpdate) throws IOException {
        // Name and stamp are URL-encoded because they may hold Cyrillic letters and spaces. The
        // stamp must not be null, since URLEncoder.encode would throw.
        String form = "name=" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&weight=" + weight
                + "&lastUpdate=" + URLEncoder.encode(lastUpdate, StandardCharsets.UTF_8);
        return new Gson().fromJson(http("POST", key + "/profile/add", form), Profile.class).getProfileId();
    }

    private Profile serverProfile(String key, String name) {
        // Takes the first profile of that name, or null. Callers that need to detect duplicates
        // use serverProfiles instead.
        List<Profile> found = serverProfiles(key, name);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The server's profiles of that name. */
    private List<Profile> serverProfiles(String key, String name) {
        try {
            // The whole list is fetched on each call and filtered here by exact name.
            List<Profile> all = new Gson().fromJson(http("GET", key + "/profile/list", null),
                    new TypeToken<List<Profile>>() { }.getType());
            all.removeIf(p -> !p.getName().equals(name));
            return all;
        } catch (IOException e) {
            // IOException is rethrown unchecked so this can run inside await's BooleanSupplier,
            // which cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    private String http(String method, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        // A non-null form is sent as a UTF-8 urlencoded body; a null form sends no body.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test here, before the body is read.
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, d) reads the digest as positive but drops leading zero bytes. A digest
            // starting 0x0a would print only 31 hex digits, so %032x pads it back to 32 with the
            // leading 0.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
