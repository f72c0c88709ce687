package com.si.liteforchingari.View;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command, not a test (see README): under Robolectric it does the host's part. It
 * starts the manifest's launcher activity, runs the main thread past the splash, brings the
 * activity that was opened to the front and prints that screen, its views' ids and labels.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Activity screen = Host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        if (opened != null) {
            screen = Host.start(opened);
        }
        System.out.println("On screen: " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " id/" + view.getResources().getResourceEntryName(view.getId());
        }
        CharSequence label = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (label != null) {
            line += " \"" + label + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
