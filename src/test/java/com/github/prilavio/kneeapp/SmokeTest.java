/*
 * Under Robolectric, checks only that AppHost.launch().get() returns non-null, so app start-up
 * does not fail.
 */
package com.github.prilavio.kneeapp;

import static org.junit.Assert.assertNotNull;

import com.github.prilavio.kneeapp.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void mainActivityStarts() {
        assertNotNull(AppHost.launch().get());
    }
}
