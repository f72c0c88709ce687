/*
 * Checks the splash timing to the millisecond by moving Robolectric's paused main-looper clock by
 * hand. Nothing may start 2499 ms after launch, and at 2500 ms the splash must be finishing, with
 * StartView started.
 */
package com.si.liteforchingari.View;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

    @Test
    public void launcherShowsSplashThenStartViewAfter2500ms() throws Exception {
        long start = SystemClock.uptimeMillis();
        Activity splash = Host.launch();
        assertTrue(splash instanceof SplashView);

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Subtracting the time that setup already moved the clock keeps the total at 2499 ms from
        // just before launch; if launch took 40 ms, this idles 2459 ms.
        looper.idleFor(Duration.ofMillis(start + 2499 - SystemClock.uptimeMillis()));
        // peek leaves the intent queued, so follow can still take it below.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        looper.idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        Host.follow(splash, StartView.class);
    }
}
