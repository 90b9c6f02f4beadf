package com.github.prilavio.kneeapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.device.KneeStandIn;
import com.github.prilavio.kneeapp.host.AppHost;
import com.github.prilavio.kneeapp.host.PhoneClock;
import com.github.prilavio.kneeapp.host.PhoneStorage;
import com.github.prilavio.kneeapp.server.RestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * LoaderActivity's jobs, tapped as a user would: logged in, the knee stand-in switched on in the
 * device list, the loader opened from the panel's settings icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneClock.class)
public class LoaderJobsTest extends Screens {
    /**
     * Toast text that marks a finished flash run; awaitFlashed and failed both compare the latest
     * toast against it.
     */
    private static final String DONE = "Прошивка завершенна!";

    /**
     * The root holds the "phone" folder that PhoneStorage serves as documents: flash writes fw.bin
     * there and the channel file lands there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private KneeStandIn knee;
    private PhoneStorage storage;
    private LoaderActivity loader;

    @Before
    public void openFromTheConnectedKnee() throws Exception {
        serve(new RestServer().account("admin@x.ru", "pass", 1, "Петров", "Пётр", "Петрович"));
        knee = KneeStandIn.install(RuntimeEnvironment.getApplication());
        storage = PhoneStorage.install(tmp.newFolder("phone"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app = AppHost.launch();
        logIn("admin@x.ru", "pass");
        await(() -> panel() != null);
        panel().findViewById(R.id.connect_switch).performClick();
        // Waits for both the settings icon and the device's notifications, so the loader opens on
        // a live link.
        await(() -> panel().findViewById(R.id.imageViewSettings).getVisibility() == View.VISIBLE
                && knee.isNotifying());
        panel().findViewById(R.id.imageViewSettings).performClick();
        // The click only records the intent; the loader is built from it by hand.
        Intent intent = shadowOf(app.get()).getNextStartedActivity();
        // The main activity is taken to the background as it would be when the loader covers it.
        app.pause().stop();
        loader = Robolectric.buildActivity(LoaderActivity.class, intent).setup().get();
        AppHost.idle();
        ShadowToast.reset();
    }

    @After
    public void close() {
        menu().isBLEEnabledScannerOn = false;
        knee.close();
    }

    @Test
    public void textSentOnAChannelComesBack() {
        ((Spinner) loader.findViewById(R.id.uart_spinner)).setSelection(3);
        ((EditText) loader.findViewById(R.id.DataToSend)).setText("#load0/");
        loader.findViewById(R.id.send).performClick();
        // the loader shows nothing of it: it keeps the answer for its flasher
        await(() -> "#load0/".equals(received()));
        assertTrue(knee.isInLoadMode());
    }

    /**
     * Boxes 0 and 5 are ticked; the expected mask 0x25 is 0b00100101, so labels 0, 2 and 5 must be
     * red and the other five white.
     */
    @Test
    public void gpioBoxesReachTheDeviceAndItsReportColoursTheLabels() {
        loader.findViewById(R.id.gpio0).performClick();
        loader.findViewById(R.id.gpio5).performClick();
        // Label 5 turning red means the device's report has come back to the loader.
        await(() -> label(5) == Color.RED);
        assertEquals(0x25, knee.getGpio());
        for (int i = 0; i < 8; i++)
            assertEquals("label " + i, (0x25 & 1 << i) != 0 ? Color.RED : Color.WHITE, label(i));
    }

    /**
     * The file path preference points at the storage tree and the name prefix is "knee"; the file
     * must hold only whole 96-byte telemetry packets with consecutive samples.
     */
    @Test
    public void channelIsReceivedIntoAFile() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(loader).edit()
                .putString("save_file_path", storage.tree().toString()).putString("save_file_name", "knee").commit();
        loader.findViewById(R.id.receive_file_start).performClick();
        // This await only passes once 500 ms of wall time have gone by, so it works as a wait that
        // keeps the main looper running.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        loader.findViewById(R.id.receive_file_stop).performClick();
        File[] files = new File(tmp.getRoot(), "phone").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("knee"));
        // channel 0 while connected: telemetry packets, whole, valid, none lost
        byte[] log = Files.readAllBytes(files[0].toPath());
        assertTrue(log.length >= 2 * 96);
        assertEquals(0, log.length % 96);
        // The packet at byte offset p must carry sample first + p / 96; for example the one at
        // offset 192 carries first + 2, so a lost packet breaks the count.
        long first = new TelemetrySystem(Arrays.copyOf(log, 96)).sample;
        for (int p = 0; p < log.length; p += 96) {
            TelemetrySystem t = new TelemetrySystem(Arrays.copyOfRange(log, p, p + 96));
            assertTrue(t.isValid());
            assertEquals(first + p / 96, t.sample);
        }
    }

    /**
     * Random(5) makes the 700-byte image the same on every run.
     */
    @Test
    public void firmwareFileIsFlashedIntoTheBootloader() throws Exception {
        byte[] image = new byte[700];
        new Random(5).nextBytes(image);
        flash(image);
        awaitFlashed();
        assertArrayEquals(image, knee.getFlash(0, image.length));
        // the last page padded with erased bytes
        assertEquals(768, knee.getFlashWrittenLength());
        byte[] pad = new byte[68];
        Arrays.fill(pad, (byte) 0xFF);
        assertArrayEquals(pad, knee.getFlash(700, 68));
        await(() -> !knee.isInLoadMode() && !knee.isInBootloader());
    }

    /** The bootloader answers on channel 0 whatever channel the spinner shows. */
    @Test
    public void firmwareIsFlashedWithAnotherChannelSelected() throws Exception {
        ((Spinner) loader.findViewById(R.id.uart_spinner)).setSelection(1);
        byte[] image = new byte[300];
        new Random(11).nextBytes(image);
        flash(image);
        awaitFlashed();
        assertArrayEquals(image, knee.getFlash(0, image.length));
    }

    // ---- the rules these rest on ----

    @Test
    public void reflashErasesTheOldImage() throws Exception {
        byte[] old = new byte[512];
        Arrays.fill(old, (byte) 0x0F);
        flash(old);
        await(() -> ShadowToast.showedToast(DONE) || failed(), 20000);
        await(() -> !knee.isInLoadMode());
        ShadowToast.reset();
        byte[] image = new byte[300];
        new Random(7).nextBytes(image);
        flash(image);
        awaitFlashed();
        byte[] expected = Arrays.copyOf(image, 512);
        Arrays.fill(expected, 300, 512, (byte) 0xFF);
        assertArrayEquals(expected, knee.getFlash(0, 512));
    }

    /** An image picked again while it is being flashed is flashed once more after that run. */
    @Test
    public void imagePickedDuringAFlashIsFlashedAfterIt() throws Exception {
        byte[] image = new byte[300];
        new Random(13).nextBytes(image);
        flash(image);
        flash(image);
        awaitFlashed();
        ShadowToast.reset();
        awaitFlashed();
        assertArrayEquals(image, knee.getFlash(0, image.length));
    }

    /**
     * The link drops right after the pick, so the loader must fail with its load-mode toast within
     * 10 s, never announce the start and write nothing to flash.
     */
    @Test
    public void linkLostBeforeTheLoadModeEchoStopsTheLoader() throws Exception {
        flash(new byte[256]);
        knee.dropConnection();
        await(() -> failed(), 10000);
        assertEquals("BLE не перешел в режим загрузки", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("Загрузка начата"));
        assertEquals(0, knee.getFlashWrittenLength());
    }

    // ---- helpers ----

    /** Puts the image on the phone, taps "send file" and picks it. */
    private void flash(byte[] image) throws Exception {
        Files.write(new File(tmp.getRoot(), "phone/fw.bin").toPath(), image);
        loader.findViewById(R.id.sendfile).performClick();
        Intent picker = shadowOf(loader).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(loader).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(storage.document("fw.bin")));
    }

    /** Waits for the end of a flash run and checks that it ended done. */
    private void awaitFlashed() {
        await(() -> ShadowToast.showedToast(DONE) || failed(), 20000);
        assertEquals(DONE, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Any toast other than the start and done texts counts as failure; no toast yet (null) does
     * not.
     */
    private boolean failed() {
        String t = ShadowToast.getTextOfLatestToast();
        return t != null && !t.equals("Загрузка начата") && !t.equals(DONE);
    }

    /** What the loader took in last (kept for its flasher). */
    private String received() {
        try {
            Field len = LoaderActivity.class.getDeclaredField("len_recieve");
            Field bytes = LoaderActivity.class.getDeclaredField("mas_recieve");
            len.setAccessible(true);
            bytes.setAccessible(true);
            int[] b = (int[]) bytes.get(loader);
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < len.getInt(loader); i++) s.append((char) b[i]);
            return s.toString();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test instead of throwing a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The ids are in label order 0 to 7, so i indexes them directly; the label's state is read
     * from its text colour.
     */
    private int label(int i) {
        int[] ids = {R.id.gpio_label0, R.id.gpio_label1, R.id.gpio_label2, R.id.gpio_label3,
                R.id.gpio_label4, R.id.gpio_label5, R.id.gpio_label6, R.id.gpio_label7};
        return ((TextView) loader.findViewById(ids[i])).getCurrentTextColor();
    }

    private View panel() {
        return app.get().getWindow().getDecorView().findViewWithTag(knee.getAddress());
    }

    /** Unlike Screens.await, runs the main looper's tasks one at a time (see below); at most 5 s. */
    protected static void await(BooleanSupplier cond) {
        await(cond, 5000);
    }

    /**
     * Runs the main looper's tasks one at a time (no state in between is missed) until cond holds,
     * while the device and the app's threads work.
     */
    private static void await(BooleanSupplier cond, long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (cond.getAsBoolean()) return;
            if (!looper.isIdle()) {
                looper.runOneTask();
                continue;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
