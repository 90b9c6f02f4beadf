package com.github.prilavio.kneeapp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.robolectric.RuntimeEnvironment;

import com.github.prilavio.kneeapp.ble.BleVuartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void mainActivityStarts() {
        Application app = RuntimeEnvironment.getApplication();
        BleVuartService service = Robolectric.setupService(BleVuartService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleVuartService.class), service.onBind(null));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(a);
    }
}
