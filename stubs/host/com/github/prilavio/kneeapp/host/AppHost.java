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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Starts MainActivity the way the launcher does, with the BLE service bound. */
    public static ActivityController<MainActivity> launch() {
        // The VM of a device, which Retrofit and OkHttp read to take their Android platform:
        // Retrofit then calls back on the main thread, as the app's callbacks expect.
        System.setProperty("java.vm.name", "Dalvik");
        bindBleService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Runs what is queued on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
