/*
 * Opens the first category of the Pictures tab from the main screen and follows the intent that
 * tap starts into the picture grid. The test waits until at least ten items are bound and the
 * first cell holds the feed's picture instead of the placeholder. It then checks that the cells
 * are square, scrolls to the end, and expects the count to reach twelve, which shows that one more
 * page was fetched on scroll.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv;

import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.tabList;
import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.waitForCategories;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A picture category's grid. */
public class DPImagesStatusActivityTest extends FeedTestBase {

    @Test
    public void aPictureCategoryShowsSquarePicturesAndPagesOnScroll() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        waitForCategories(main, 2, "Nature", "Quotes");
        tabList(main, 2, R.id.category_recycler_view).getChildAt(0).performClick();
        // The click only records the intent on the main activity's shadow, so the grid activity is
        // built from that same intent, which carries the category shown as the title.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DPImagesStatusActivity.class.getName(), opened.getComponent().getClassName());

        DPImagesStatusActivity activity = Robolectric.buildActivity(DPImagesStatusActivity.class, opened).setup().get();
        assertEquals("Nature", activity.getSupportActionBar().getTitle());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The feed's pictures are 200 pixels wide, the placeholder 96.
        waitFor(() -> grid.getAdapter().getItemCount() >= 10 && grid.getChildCount() > 0
                && ((BitmapDrawable) ((ImageView) grid.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 200);
        ImageView cell = (ImageView) grid.getChildAt(0);
        // Width and height are compared after the wait has idled the looper, so the cell has been
        // laid out and its size is final.
        assertEquals(cell.getWidth(), cell.getHeight());

        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // The wait is for exactly twelve, not at least twelve, so a fetch that adds more than the
        // two extra items never satisfies it and the test fails at the time limit.
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
    }
}
