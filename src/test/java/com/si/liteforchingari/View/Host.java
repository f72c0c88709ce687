package com.si.liteforchingari.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, which Android plays on a device: it starts the activities the app asks for and
 * runs the main thread.
 */
class Host {

    static final String BASE = "https://content-server.example/";

    /**
     * The content server stand-in over a new folder of the named files: a video holds its own
     * name, an image a tiny PNG.
     */
    static ContentServer serve(String... names) throws Exception {
        File folder = Files.createTempDirectory("content").toFile();
        for (String name : names) {
            File file = new File(folder, name);
            if (name.endsWith(".png")) {
                Files.copy(Host.class.getResourceAsStream("/thumb.png"), file.toPath());
            } else {
                Files.write(file.toPath(), name.getBytes());
            }
        }
        return new ContentServer(folder);
    }

    /**
     * The video list, once its fetch has ended and its grid shows every item.
     */
    static VideoListView list() throws InterruptedException {
        VideoListView list = Robolectric.buildActivity(VideoListView.class).setup().get();
        waitFor(() -> list.rcyvideolist.getAdapter() != null
                && list.rcyvideolist.getChildCount() == VideoListView.image_list.size());
        return list;
    }

    /**
     * Taps the list's cell at position and starts the player that the tap asks for.
     */
    static VideoPlayListView play(VideoListView list, int position) throws Exception {
        list.rcyvideolist.findViewHolderForAdapterPosition(position).itemView.performClick();
        VideoPlayListView player = follow(list, VideoPlayListView.class);
        waitFor(() -> player.recycler.getChildCount() == 1);
        return player;
    }

    /**
     * Starts the activity that {@code from} asked for last, as Android would bring it to the front.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        shadowOf(from).clearNextStartedActivities();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected.cast(start(intent));
    }

    /**
     * The manifest's MAIN/LAUNCHER activity, started as the launcher starts it.
     */
    static Activity launch() throws ClassNotFoundException {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Runs the main thread, 50 ms at a time, while background work goes on, until done is true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
