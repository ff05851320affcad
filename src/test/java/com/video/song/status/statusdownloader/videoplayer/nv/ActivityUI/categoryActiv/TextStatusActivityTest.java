/*
 * Opens the first category of the Text tab and checks that its texts appear as ViewPager pages,
 * fetched ten at a time. The helper shownText moves the pager without animation, runs the looper
 * briefly, and returns the text of the fragment whose user-visible hint is set, which is what a
 * user would see. Showing the last loaded text triggers the next fetch, so the count grows from 10
 * to 20 and then to 23.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv;

import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.tabList;
import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.waitForCategories;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A text category's pages. */
public class TextStatusActivityTest extends FeedTestBase {

    private static String shownText(TextStatusActivity activity, ViewPager pager, int position) {
        // Passing false skips the smooth scroll, so the switch to the page takes effect at once
        // instead of over animation frames.
        pager.setCurrentItem(position, false);
        // This runs posted work so the new page's fragment has its view and its visible hint
        // before the scan below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return ((TextView) fragment.getView().findViewById(R.id.txtSMS)).getText().toString();
            }
        }
        // Returning null when no fragment is marked visible makes the caller's assertEquals fail
        // against the expected text.
        return null;
    }

    @Test
    public void aTextCategoryShowsItsTextsAsPagesAndTheLastLoadedOneBringsTheNextPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        waitForCategories(main, 1, "Friendship", "Motivation");
        tabList(main, 1, R.id.category_recycler_view).getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TextStatusActivity.class.getName(), opened.getComponent().getClassName());

        TextStatusActivity activity = Robolectric.buildActivity(TextStatusActivity.class, opened).setup().get();
        assertEquals("Friendship", activity.getSupportActionBar().getTitle());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter().getCount() == 10);
        assertEquals("Some people just feel like home", shownText(activity, pager, 0));

        // The returned text is ignored here; showing position 9, the last of the ten loaded, is
        // what asks for the next page.
        shownText(activity, pager, 9);
        waitFor(() -> pager.getAdapter().getCount() == 20);
        assertEquals("Good friends are like stars in the night sky", shownText(activity, pager, 10));
        shownText(activity, pager, 19);
        // The count is 23 and not 30 because the third fetch adds only three texts, the last of
        // which sits at position 22.
        waitFor(() -> pager.getAdapter().getCount() == 23);
        assertEquals("Keep calm & smile", shownText(activity, pager, 22));
    }
}
