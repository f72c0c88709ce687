package com.si.liteforchingari.View;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.si.liteforchingari.R;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayListViewTest {

    private ContentServer server;
    private VideoPlayListView player;

    @Before
    public void serveSixVideos() throws Exception {
        VideoListView.video_list.clear();
        VideoListView.image_list.clear();
        server = Host.serve("0.mp4", "0.png", "1.mp4", "1.png", "2.mp4", "2.png", "3.mp4", "3.png", "4.mp4", "4.png",
                "5.mp4", "5.png");
    }

    @After
    public void stopServer() {
        server.stop();
        if (player != null) {
            new File(player.FileLocation).delete();
        }
    }

    private static ShadowVideoView page(VideoPlayListView player, int child) {
        return shadowOf((VideoView) player.recycler.getChildAt(child).findViewById(R.id.video_view));
    }

    /**
     * Drags the page up a little and flings, as a finger does, then waits until the pager has
     * settled on the next page.
     */
    private static void swipeForward(VideoPlayListView player, int position) throws InterruptedException {
        player.recycler.scrollBy(0, 100);
        assertTrue(player.recycler.fling(0, 8000));
        LinearLayoutManager pager = (LinearLayoutManager) player.recycler.getLayoutManager();
        Host.waitFor(() -> player.recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && pager.findFirstCompletelyVisibleItemPosition() == position);
    }

    @Test
    public void playsPageAtPositionAndEachPageSwipedTo() throws Exception {
        player = Host.play(Host.list(), 1);
        ShadowVideoView first = page(player, 0);
        assertEquals(Host.BASE + "1.mp4", first.getVideoURIString());
        assertEquals(ShadowVideoView.START, first.getCurrentVideoState());

        for (int position = 2; position < 6; position++) {
            swipeForward(player, position);
            assertEquals(ShadowVideoView.STOP, first.getCurrentVideoState());
            assertEquals(1, player.recycler.getChildCount());
            first = page(player, 0);
            assertEquals(Host.BASE + position + ".mp4", first.getVideoURIString());
            assertEquals(ShadowVideoView.START, first.getCurrentVideoState());
        }

        View play = player.recycler.getChildAt(0).findViewById(R.id.iv_play);
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, first.getCurrentVideoState());
        play.performClick();
        assertEquals(ShadowVideoView.START, first.getCurrentVideoState());

        player.ivback.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void saveDownloadsTheVideoOnScreen() throws Exception {
        player = Host.play(Host.list(), 1);
        player.ivsave.performClick();
        Host.waitFor(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals("1.mp4".getBytes(), Files.readAllBytes(new File(player.FileLocation).toPath()));
    }

    @Test
    public void shareAimsAtInstalledAppWithVideoAndStoreLink() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        player = Host.play(Host.list(), 1);

        player.ivwhatsapp.performClick();
        Host.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(video.toString().startsWith("content://com.si.liteforchingari.provider/"));
        assertArrayEquals("1.mp4".getBytes(), Files.readAllBytes(new File(player.FileLocation).toPath()));
        assertEquals("https://play.google.com/store/apps/details?id=com.si.liteforchingari",
                send.getStringExtra(Intent.EXTRA_TEXT));

        player.ivinsta.performClick();
        Host.waitFor(() -> "Instagram App Not installed...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(player).getNextStartedActivity());

        player.ivshare.performClick();
        Host.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
    }
}
