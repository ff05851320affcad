/*
 * Checks the Latest and Popular text tabs, whose recyclers list texts ten at a time. The helper
 * openTab selects a tab and returns its list, waitForRows waits for an exact count and a given
 * first laid-out text, and rowText scrolls a row into view and reads it. The tests cover paging on
 * scroll, the refresh button and a direct onRefresh call, and the page-chooser dialog. They also
 * cover the toast and the emptied list when no network is active, and the Popular tab's own first
 * page.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentText;

import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.tab;
import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The latest and popular texts. */
public class TextListsTest extends FeedTestBase {

    private static RecyclerView openTab(MainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        return tabList(activity, position, R.id.recycler_view);
    }

    private static void waitForRows(final RecyclerView list, final int count, final String first) throws Exception {
        // The isEmpty check keeps get(0) from throwing while no row has been laid out yet.
        waitFor(() -> list.getAdapter().getItemCount() == count && !rowTexts(list, R.id.txtSMS).isEmpty()
                && rowTexts(list, R.id.txtSMS).get(0).equals(first));
    }

    private static String rowText(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The holder's itemView is cast straight to a TextView, the same view that waitForRows
        // reads by the txtSMS id.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void latestStartsAtPageThreeLoadsOnScrollReloadsAndGoesToAChosenPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openTab(activity, 3);
        waitForRows(list, 10, "Be stronger than your excuses");

        list.scrollToPosition(9);
        // Scrolling to the tenth row fetches the next ten, taking the count to twenty.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("Friends make the bad days shorter", rowText(list, 10));

        // The refresh button is found from the root view because it lies outside the list. After
        // the reload, the first row differs from the one shown at opening.
        list.getRootView().findViewById(R.id.btnRefresh).performClick();
        list.scrollToPosition(0);
        waitForRows(list, 10, "Believe you can and you are halfway there");
        LatestTextFragment fragment = (LatestTextFragment) tab(activity, 3);
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Calling onRefresh as a swipe would, after the list has grown to twenty, drops it back to
        // the same ten rows the button gave.
        fragment.onRefresh();
        waitForRows(list, 10, "Believe you can and you are halfway there");

        // The floating button opens a dialog listing five pages with the first one checked.
        fragment.getView().findViewById(R.id.fab).performClick();
        ListView pages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals("Page 5", pages.getAdapter().getItem(4));
        assertEquals(0, pages.getCheckedItemPosition());
        // Clicking index 1 chooses the second page, whose first text must then head ten rows.
        pages.performItemClick(null, 1, 1);
        waitForRows(list, 10, "Success is built one habit at a time");
    }

    @Test
    public void latestOfflineSaysNoNetworkOnScrollRetryAndSwipe() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openTab(activity, 3);
        waitForRows(list, 10, "Be stronger than your excuses");
        // With the active network set to null, the loads that follow find no network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        list.scrollToPosition(9);
        // Only the scroll-triggered fetch needs a wait. The button and the onRefresh call below
        // are checked right after they return, so each must show its toast during the call, taking
        // the count to 2 and then 3.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("No Network Present", ShadowToast.getTextOfLatestToast());
        list.getRootView().findViewById(R.id.btnRefresh).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        ((SwipeRefreshLayout.OnRefreshListener) tab(activity, 3)).onRefresh();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("No Network Present", ShadowToast.getTextOfLatestToast());
        list.scrollBy(0, -300);
        // After the offline refresh the list holds no items, and scrolling it does not bring any
        // back.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void popularStartsAtPageThreeOfTheMostDownloadedAndLoadsOnScroll() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openTab(activity, 4);
        waitForRows(list, 10, "A friend listens even when you say nothing");

        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("Laughter is the shortest distance between friends", rowText(list, 10));

        list.getRootView().findViewById(R.id.btnRefresh).performClick();
        list.scrollToPosition(0);
        // Unlike Latest, the refresh button on Popular brings back the same first text the tab
        // opened with.
        waitForRows(list, 10, "A friend listens even when you say nothing");
    }
}
