/*
 * Checks the main screen under Robolectric and provides helpers that the other test classes import
 * to reach a tab's fragment and its list. The helper tab looks up the fragment that the pager's
 * adapter has registered for a position, and tabList reads a recycler out of that fragment's view.
 * The helper waitForCategories keeps running the main looper until that recycler's laid-out
 * category names equal the given ones. The test checks the six tab titles and the service started
 * at launch, then selects each of the first three tabs and waits for their categories.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.OnClearFromRecentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start. Run alone with: mvn test -Dtest=MainActivityTest */
public class MainActivityTest extends FeedTestBase {

    public static Fragment tab(MainActivity activity, int position) {
        // The tag has the "android:switcher:<pager id>:<position>" form that a
        // FragmentPagerAdapter gives its fragments, so this returns null for a position whose
        // fragment has not been created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** The recycler of the tab's fragment. */
    public static RecyclerView tabList(MainActivity activity, int position, int recyclerId) {
        return tab(activity, position).getView().findViewById(recyclerId);
    }

    public static void waitForCategories(final MainActivity activity, final int position, String... names) throws Exception {
        final List<String> expected = Arrays.asList(names);
        // Only rows that are currently laid out are compared, in order, so an extra row or a
        // different order keeps the wait going until the ten-second limit fails the test.
        waitFor(() -> expected.equals(rowTexts(tabList(activity, position, R.id.category_recycler_view), R.id.textCategoryName)));
    }

    @Test
    public void startShowsTheSixTabsAndTheFeedsCategories() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Video", "Text", "Pictures", "Latest", "Popular", "Library"), titles);
        // getNextStartedService takes the first service the activity started during setup.
        assertEquals(OnClearFromRecentService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        waitForCategories(activity, 0, "Love", "Funny");
        // Selecting each tab before waiting makes the pager show that tab's fragment, whose
        // recycler the wait then reads.
        tabs.getTabAt(1).select();
        waitForCategories(activity, 1, "Friendship", "Motivation");
        tabs.getTabAt(2).select();
        waitForCategories(activity, 2, "Nature", "Quotes");
    }
}
