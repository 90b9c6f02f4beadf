/*
 * The host's part of running the app under Robolectric, which stands in for the phone: what Android
 * itself does on a device and Robolectric leaves to the caller. Robolectric doesn't create a
 * service for bindService(), so the app's BleVuartService is created here and handed to the
 * binders, as the system would.
 */
package com.github.prilavio.kneeapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.ble.BleVuartService;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ui.main.MenuAdapter;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

public final class AppHost {
    private AppHost() {
    }

    /** Creates the app's BLE service and makes every bindService() to it connect. */
    public static BleVuartService bindBleService() {
        Application app = RuntimeEnvironment.getApplication();
        BleVuartService service = Robolectric.setupService(BleVuartService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BleVuartService.class), service.onBind(null));
        return service;
    }

    /**
     * Starts MainActivity the way the launcher does, in a new process (see freshProcess), with
     * the BLE service bound.
     */
    public static ActivityController<MainActivity> launch() {
        freshProcess();
        // The VM of a device, which Retrofit and OkHttp read to take their Android platform:
        // Retrofit then calls back on the main thread, as the app's callbacks expect.
        System.setProperty("java.vm.name", "Dalvik");
        // No run reaches the server address coded in the app: without a replacement server started,
        // requests go to a closed port of this machine.
        if (System.getProperty("kneeapp.serverURL") == null)
            System.setProperty("kneeapp.serverURL", "http://127.0.0.1:9/");
        bindBleService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * The app keeps state in statics for the life of its process, which under Robolectric is the
     * whole test run: start each launch as a new process would. An earlier activity's data thread
     * waits on the shared monitor and ignores interrupts: without its service it ends. An earlier
     * MenuAdapter's Bluetooth polling thread, which nothing in the app stops, ends on an interrupt.
     * What the old process's threads queued for the main thread goes with it: run before the new
     * activity exists (Robolectric runs the queue when it creates the service), such a task finds
     * no MainActivity.instance.
     */
    public static void freshProcess() {
        String checker = MenuAdapter.class.getName() + "$";
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith(checker))) {
                t.getKey().interrupt();
                try {
                    t.getKey().join(2000);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        synchronized (MainActivity.cutterSync) {
            BluetoothConnection.mBluetoothLeService = null;
            MainActivity.cutterSync.notifyAll();
        }
        Utils.getInstance().bgManager.abortAll();
        try {
            Constructor<Utils> utils = Utils.class.getDeclaredConstructor();
            utils.setAccessible(true);
            Field inst = Utils.class.getDeclaredField("inst");
            inst.setAccessible(true);
            inst.set(null, utils.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MenuFragment.dataSet = null;
        MenuFragment.obsoleteDataSet = null;
        MenuFragment.isBLEOffline = false;
        Shadow.<ShadowPausedMessageQueue>extract(Looper.getMainLooper().getQueue()).reset();
    }

    /** Runs what is queued on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
