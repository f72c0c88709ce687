/*
 * Tests the video list against a local HTTPS server filled by Host.serve. It covers how the
 * fetched JSON fills VideoListView's static video and image lists and its grid, what a failed or
 * cut-short fetch leaves behind, the dialog on an early close, the answer to the storage
 * permission request, and how a tap reaches the player with or without an interstitial ready. The
 * static lists outlive each activity, so every test starts from empty lists. The server is stopped
 * after each test because every instance binds the same port 443.
 */
package com.si.liteforchingari.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdView;
import com.si.liteforchingari.R;
import com.si.liteforchingari.utils.loadintertialads;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoListViewTest {

    private ContentServer server;

    @Before
    public void clearLists() {
        VideoListView.video_list.clear();
        VideoListView.image_list.clear();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void fetchFillsListsAndTwoColumnGrid() throws Exception {
        // Read in name order, these files give two items: a with a.png and b with b.png.
        server = Host.serve("a.mp4", "a.png", "b.mp4", "b.png");
        VideoListView list = Host.list();

        assertEquals(Arrays.asList(Host.BASE + "a.mp4", Host.BASE + "b.mp4"), VideoListView.video_list);
        assertEquals(Arrays.asList(Host.BASE + "a.png", Host.BASE + "b.png"), VideoListView.image_list);
        assertEquals(2, ((GridLayoutManager) list.rcyvideolist.getLayoutManager()).getSpanCount());
        View first = list.rcyvideolist.getChildAt(0);
        View second = list.rcyvideolist.getChildAt(1);
        // Equal tops and rising lefts mean the two cells share one row of the two-column grid.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(first.getLeft() < second.getLeft());
        for (View cell : new View[]{first, second}) {
            String likes = ((TextView) cell.findViewById(R.id.txt_likes)).getText().toString();
            // Likes show as one to four digits followed by k, as in 12 k.
            assertTrue(likes, likes.matches("\\d{1,4} k"));
            ImageView image = cell.findViewById(R.id.image);
            // Waits until the image is no longer the placeholder resource, which means the served
            // PNG has been loaded.
            Host.waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
        }
        View banner = ((android.view.ViewGroup) list.findViewById(R.id.lnadmobBanner)).getChildAt(0);
        assertTrue(banner instanceof AdView);

        // A second visit shows the same list, not the list twice.
        Host.list();
        assertEquals(Arrays.asList(Host.BASE + "a.mp4", Host.BASE + "b.mp4"), VideoListView.video_list);
        assertEquals(2, VideoListView.image_list.size());
    }

    @Test
    public void failedFetchKeepsListsAndItemWithoutImgEndsReading() throws Exception {
        VideoListView.video_list.add(Host.BASE + "kept.mp4");
        VideoListView.image_list.add(Host.BASE + "kept.png");
        // No server runs yet in this test, so the fetch fails, and Host.list waits for just one
        // cell, the size of the kept image list.
        Host.list();
        assertEquals(Arrays.asList(Host.BASE + "kept.mp4"), VideoListView.video_list);

        clearLists();
        server = Host.serve("a.mp4", "a.png", "b.mp4", "c.mp4", "c.png");
        // In name order the items are a with a.png, b with no img, and c with c.png; only a is
        // kept, so reading stops at b and c is never reached.
        VideoListView list = Host.list();
        assertEquals(Arrays.asList(Host.BASE + "a.mp4"), VideoListView.video_list);
        assertEquals(Arrays.asList(Host.BASE + "a.png"), VideoListView.image_list);
        assertEquals(1, list.rcyvideolist.getChildCount());
    }

    @Test
    public void closingListWhileFetchingClosesItsDialog() throws Exception {
        server = Host.serve("a.mp4", "a.png");
        ActivityController<VideoListView> closed = Robolectric.buildActivity(VideoListView.class).setup();
        // Closes the activity before the fetch can end.
        closed.pause().stop().destroy();
        assertFalse(closed.get().progressDialog.isShowing());
        // The adapter is still set once the fetch ends, and waiting for it makes the fetch finish
        // inside this test rather than run on into the next one.
        Host.waitFor(() -> closed.get().rcyvideolist.getAdapter() != null);
    }

    @Test
    public void deniedOrEmptyStoragePermissionClosesList() throws Exception {
        // An empty result array, which Android delivers when the request is cancelled, must be
        // handled like a denial.
        for (int[] result : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
            VideoListView list = Host.list();
            assertEquals(6, shadowOf(list).getLastRequestedPermission().requestCode);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
            list.onRequestPermissionsResult(6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, result);
            assertEquals("Please grant the Storage permission", ShadowToast.getTextOfLatestToast());
            assertTrue(list.isFinishing());
            ShadowToast.reset();
        }
        VideoListView list = Host.list();
        list.onRequestPermissionsResult(6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(list.isFinishing());
    }

    @Test
    public void tapOpensPlayerAtPositionWithOrWithoutLoadedInterstitial() throws Exception {
        server = Host.serve("a.mp4", "a.png", "b.mp4", "b.png");
        VideoListView list = Host.list();

        // Loading has begun but not ended: the tap opens the player at once.
        loadintertialads.getInstance().loadintertialads(list);
        // loadAd only posts the load to the main looper, which has not run yet, so isLoaded() is
        // still false when this tap is handled.
        list.rcyvideolist.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayListView.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("Position", -1));

        // Loaded: the interstitial shows, and the player opens when it closes.
        shadowOf(Looper.getMainLooper()).idle();
        // idle() has run the posted load, and show() calls onAdClosed at once, so the player's
        // intent is already recorded when performClick returns.
        list.rcyvideolist.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, shadowOf(list).getNextStartedActivity().getIntExtra("Position", -1));
    }
}
