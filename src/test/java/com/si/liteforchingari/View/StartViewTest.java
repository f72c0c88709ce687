/*
 * Clicks each start-screen button in turn and checks the intent that button starts. The expected
 * store URL uses the test build's package name.
 */
package com.si.liteforchingari.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartViewTest {

    @Test
    public void buttonsOpenListStorePageAndShareChooser() {
        StartView start = Robolectric.buildActivity(StartView.class).setup().get();
        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=com.si.liteforchingari");

        start.ivstart.performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // intent from the click just made.
        assertEquals(VideoListView.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        start.ivrate.performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getData());

        start.ivshare.performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, so its type and text are read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(store.toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
