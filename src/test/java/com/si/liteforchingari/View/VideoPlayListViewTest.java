/*
 * Tests the full-screen player reached by a tap on the list, against six served videos numbered 0
 * to 5 whose files hold their own names, so each download can be checked byte for byte. swipe and
 * playing drive the pager as a finger would and check that exactly one page is on screen. That
 * page must play the video for its position, and the page left behind must be stopped. The tests
 * cover paging both ways, play and pause, saving, a failed download and the three share buttons.
 */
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
import android.widget.ImageView;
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
    /**
     * Kept in a field so stopServer can delete the last file the player downloaded.
     */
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
            // Only the latest fileLocation is deleted here, so a test that downloads more than
            // once deletes its earlier files itself.
            new File(player.fileLocation).delete();
        }
    }

    /**
     * Drags the page a little towards position and flings, as a finger does, then waits until the
     * pager has settled there and checks that the page left is stopped and the new one plays.
     */
    private static ShadowVideoView swipe(VideoPlayListView player, ShadowVideoView left, int position)
            throws InterruptedException {
        LinearLayoutManager pager = (LinearLayoutManager) player.recycler.getLayoutManager();
        // Going from page 1 to page 2, the first visible position is 1, so direction is 1; going
        // from 5 back to 4 it is -1.
        int direction = position > pager.findFirstVisibleItemPosition() ? 1 : -1;
        // A 100 px drag, then a fling of 8000 px/s along the same axis; fling returns false when
        // the velocity is too low to start one.
        player.recycler.scrollBy(0, 100 * direction);
        assertTrue(player.recycler.fling(0, 8000 * direction));
        // Idle alone is not enough: the pager must also have settled with the target page fully
        // visible.
        Host.waitFor(() -> player.recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && pager.findFirstCompletelyVisibleItemPosition() == position);
        assertEquals(ShadowVideoView.STOP, left.getCurrentVideoState());
        return playing(player, position);
    }

    /**
     * The only page on screen, which shows position's thumbnail and plays its video.
     */
    private static ShadowVideoView playing(VideoPlayListView player, int position) throws InterruptedException {
        assertEquals(1, player.recycler.getChildCount());
        View page = player.recycler.getChildAt(0);
        ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.video_view));
        assertEquals(Host.BASE + position + ".mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The thumbnail loads in the background, so this waits for it instead of checking at once.
        Host.waitFor(() -> ((ImageView) page.findViewById(R.id.iv_thumb)).getDrawable() != null);
        return video;
    }

    @Test
    public void playsPageAtPositionAndEachPageSwipedTo() throws Exception {
        player = Host.play(Host.list(), 1);
        ShadowVideoView video = playing(player, 1);
        // Swipes forward through pages 2 to 5, then one step back to 4, so both directions and the
        // last page are covered.
        for (int position = 2; position < 6; position++) {
            video = swipe(player, video, position);
        }
        video = swipe(player, video, 4);

        View play = player.recycler.getChildAt(0).findViewById(R.id.iv_play);
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        play.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        player.ivback.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void saveDownloadsTheVideoOnScreenIntoANewFile() throws Exception {
        player = Host.play(Host.list(), 1);
        player.ivsave.performClick();
        Host.waitFor(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        File first = new File(player.fileLocation);
        // Host.serve wrote each video file as its own name, so these bytes show the saved file is
        // video 1.
        assertArrayEquals("1.mp4".getBytes(), Files.readAllBytes(first.toPath()));

        // Without this reset, the first download's toast would satisfy the next wait at once.
        ShadowToast.reset();
        swipe(player, playing(player, 1), 2);
        player.ivsave.performClick();
        Host.waitFor(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        // The second save goes to a new fileLocation, and the first file still holds video 1, so
        // it was not overwritten.
        assertArrayEquals("2.mp4".getBytes(), Files.readAllBytes(new File(player.fileLocation).toPath()));
        byte[] kept = Files.readAllBytes(first.toPath());
        first.delete();
        assertArrayEquals("1.mp4".getBytes(), kept);
    }

    @Test
    public void failedDownloadIsReportedAndNotShared() throws Exception {
        player = Host.play(Host.list(), 1);
        server.stop();
        player.ivshare.performClick();
        Host.waitFor(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void shareAimsAtInstalledAppWithVideoAndStoreLink() throws Exception {
        // Only this package is installed, so the first share button finds its app and the next one
        // reports its app as missing.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        player = Host.play(Host.list(), 1);

        player.ivwhatsapp.performClick();
        Host.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        // The started intent is a chooser, and the targeted send intent is its EXTRA_INTENT.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video is handed over as a content URI under the app's provider authority, and the
        // file behind it holds the bytes of video 1.
        assertTrue(video.toString().startsWith("content://com.si.liteforchingari.provider/"));
        assertArrayEquals("1.mp4".getBytes(), Files.readAllBytes(new File(player.fileLocation).toPath()));
        assertEquals("https://play.google.com/store/apps/details?id=com.si.liteforchingari",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // stopServer deletes only the file named last, so each download's file is removed as soon
        // as it has been checked.
        new File(player.fileLocation).delete();

        player.ivinsta.performClick();
        Host.waitFor(() -> "Instagram App Not installed...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(player).getNextStartedActivity());
        new File(player.fileLocation).delete();

        player.ivshare.performClick();
        Host.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The general share button leaves the package unset, so any app may receive the send
        // intent.
        assertNull(send.getPackage());
    }
}
