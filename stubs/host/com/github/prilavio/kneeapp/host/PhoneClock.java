/*
 * The host's part of running the app under Robolectric: time passing as on a phone. On a device
 * SystemClock.sleep() blocks the calling thread for that long; Robolectric's paused clock returns at
 * once, so code that waits for the prosthesis to answer (LoaderActivity's pauses and polls) would
 * give up before it could. Use with @Config(shadows = PhoneClock.class).
 */
package com.github.prilavio.kneeapp.host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class PhoneClock extends ShadowPausedSystemClock {
    /** Sleeps the whole time, an interrupt kept for later as SystemClock.sleep() does. */
    @Implementation
    protected static void sleep(long ms) {
        long end = System.currentTimeMillis() + ms;
        boolean interrupted = false;
        for (long left = ms; left > 0; left = end - System.currentTimeMillis()) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }
}
