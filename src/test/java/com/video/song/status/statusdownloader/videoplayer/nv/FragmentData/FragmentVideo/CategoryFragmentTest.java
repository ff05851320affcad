/*
 * Checks pull-to-refresh on the Video tab's category grid by calling the fragment's onRefresh
 * directly instead of swiping. Online, the refresh empties the adapter at once and then the same
 * two categories load again. Offline, the refresh shows a toast and leaves the grid empty.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentVideo;

import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.tab;
import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.tabList;
import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.waitForCategories;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The video categories. */
public class CategoryFragmentTest extends FeedTestBase {

    /** A tap on a category opens its video list (VideoStatusActivityTest.openLove). */
    @Test
    public void pullToRefreshReloadsTheCategories() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForCategories(activity, 0, "Love", "Funny");
        RecyclerView categories = tabList(activity, 0, R.id.category_recycler_view);

        CategoryFragment fragment = (CategoryFragment) tab(activity, 0);
        fragment.onRefresh();
        // The count is checked before any looper idling, so onRefresh itself must clear the
        // adapter before the reload arrives.
        assertEquals(0, categories.getAdapter().getItemCount());
        waitForCategories(activity, 0, "Love", "Funny");
    }

    @Test
    public void offlinePullToRefreshEmptiesTheGridAndSaysSo() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForCategories(activity, 0, "Love", "Funny");
        // With no active network, the refresh below sees no network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        ((CategoryFragment) tab(activity, 0)).onRefresh();

        // No wait is needed here, because both the toast and the empty adapter are in place when
        // onRefresh returns.
        assertEquals("No Network Present!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tabList(activity, 0, R.id.category_recycler_view).getAdapter().getItemCount());
    }
}
