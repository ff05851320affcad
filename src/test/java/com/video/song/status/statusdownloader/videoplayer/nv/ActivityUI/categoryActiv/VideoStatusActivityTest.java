/*
 * Checks a video category's list, reached as a user would reach it from the Video tab;
 * DownloadFragmentTest reuses openLove and waitForFirstRows. The helper waitForFirstRows waits for
 * an exact item count and for up to the first three laid-out titles. The helper assertSort checks
 * which sort label is highlighted and which way its arrow points. The tests cover the newest-first
 * opening order with paging to twelve distinct titles, a double tap on one sort while its load
 * runs, and both sorts toggling back and forth followed by the toolbar's up button closing the
 * screen.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv;

import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.tabList;
import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.waitForCategories;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A category's video list. */
public class VideoStatusActivityTest extends FeedTestBase {

    /** Opens "Love" from the Video tab, as a user would. */
    public static VideoStatusActivity openLove() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForCategories(main, 0, "Love", "Funny");
        tabList(main, 0, R.id.category_recycler_view).getChildAt(0).performClick();
        // The tap only queues an intent on the main activity's shadow, so building
        // VideoStatusActivity from that intent is what actually opens the list.
        return Robolectric.buildActivity(VideoStatusActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    public static void waitForFirstRows(final VideoStatusActivity activity, final int count, String... names) throws Exception {
        final List<String> expected = Arrays.asList(names);
        final RecyclerView list = activity.findViewById(R.id.category_recycler_view);
        // Cutting the titles at min(3, child count) keeps subList in range when fewer than three
        // rows are laid out; the shorter list then differs from the expected names, so the wait
        // goes on.
        waitFor(() -> list.getAdapter().getItemCount() == count
                && rowTexts(list, R.id.txtVideoTitle).subList(0, Math.min(3, list.getChildCount())).equals(expected));
    }

    private static void assertSort(VideoStatusActivity activity, int selected, int arrowScale) {
        // A selected value of 0 means the download sort and 1 means the new-and-old sort. The
        // selected label must show the first color and the other label the second.
        TextView selectedText = activity.findViewById(selected == 0 ? R.id.txtSortDownload : R.id.txtSortNewAndOld);
        TextView otherText = activity.findViewById(selected == 0 ? R.id.txtSortNewAndOld : R.id.txtSortDownload);
        ImageView arrow = activity.findViewById(selected == 0 ? R.id.imgArrowDownload : R.id.imgArrowNewAndOld);
        assertEquals(Color.parseColor("#152227"), selectedText.getCurrentTextColor());
        assertEquals(Color.parseColor("#9fa4a6"), otherText.getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#152227"), PorterDuff.Mode.SRC_ATOP), arrow.getColorFilter());
        // A Y scale of 1 shows the selected arrow upright and -1 shows it flipped; the delta of 0
        // demands an exact match.
        assertEquals(arrowScale, arrow.getScaleY(), 0);
    }

    @Test
    public void opensNewestFirstWithEachVideoOnceAndPagesToTheEnd() throws Exception {
        VideoStatusActivity activity = openLove();
        assertEquals("Love", activity.getSupportActionBar().getTitle());
        waitForFirstRows(activity, 10, "Starry Road", "Train Goodbye", "Coffee Date");
        assertSort(activity, 1, 1);
        // After the rows match, this sequence lets any late or repeated load land: 500 ms of
        // looper time, then a real 300 ms sleep for background work, then one more idle. A
        // duplicate fetch would show as a count above ten below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.category_recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollToPosition(9);
        // Scrolling to the last loaded row fetches the next page, which adds two items here.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // The same settling as above confirms that reaching the end of the twelve items fetches
        // nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getItemCount());
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            // Each row is scrolled into view before it is read, because
            // findViewHolderForAdapterPosition gives null for a position that has no laid-out
            // holder.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtVideoTitle)).getText().toString());
        }
        // Twelve distinct titles across twelve rows means that no video was added twice across the
        // two pages.
        assertEquals(12, names.size());
    }

    @Test
    public void aSortTappedWhileASortLoadsShowsOnlyTheNewOrder() throws Exception {
        VideoStatusActivity activity = openLove();
        activity.findViewById(R.id.layoutSortByDownload).performClick();
        // The second tap arrives while the first tap's load is still running. The rows expected
        // next are the ones that two taps give in the toggle test below, namely the download sort
        // in its flipped direction.
        activity.findViewById(R.id.layoutSortByDownload).performClick();
        waitForFirstRows(activity, 10, "Sunset Walk", "Starry Road", "City Lights");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Ten rather than twenty shows that the first tap's rows were not appended to the second
        // tap's rows.
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.category_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theSortButtonsToggleTheirOrderAndTheUpArrowCloses() throws Exception {
        VideoStatusActivity activity = openLove();
        waitForFirstRows(activity, 10, "Starry Road", "Train Goodbye", "Coffee Date");

        // The first tap on the download sort selects it with its arrow upright.
        activity.findViewById(R.id.layoutSortByDownload).performClick();
        waitForFirstRows(activity, 10, "First Dance", "Beach Hug", "Old Letters");
        assertSort(activity, 0, 1);
        // A second tap on the same sort reverses its order and flips its arrow to a scale of -1.
        activity.findViewById(R.id.layoutSortByDownload).performClick();
        waitForFirstRows(activity, 10, "Sunset Walk", "Starry Road", "City Lights");
        assertSort(activity, 0, -1);

        // Switching to the new-and-old sort gives the old-to-new order with a flipped arrow.
        // Tapping it again returns to the opening order, labelled New to Old.
        activity.findViewById(R.id.layoutSortByNewAndOld).performClick();
        waitForFirstRows(activity, 10, "Sunset Walk", "Beach Hug", "Garden Swing");
        assertSort(activity, 1, -1);
        assertEquals("Old to New", ((TextView) activity.findViewById(R.id.txtSortNewAndOld)).getText().toString());
        activity.findViewById(R.id.layoutSortByNewAndOld).performClick();
        waitForFirstRows(activity, 10, "Starry Road", "Train Goodbye", "Coffee Date");
        assertSort(activity, 1, 1);
        assertEquals("New to Old", ((TextView) activity.findViewById(R.id.txtSortNewAndOld)).getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked to press the up arrow, and the screen
        // is expected to be finishing afterwards.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
