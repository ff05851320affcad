package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv.VideoStatusActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv.VideoStatusActivityTest;
import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The helpers, inside the running app. */
public class UtilityTest extends FeedTestBase {

    @Test
    public void helpersFollowTheThemeTheNetworkAndTheirMeasures() throws Exception {
        VideoStatusActivity activity = VideoStatusActivityTest.openLove();
        TypedArray theme = activity.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        int borderless = theme.getResourceId(0, 0);
        theme.recycle();
        assertTrue(borderless != 0);
        assertEquals(borderless, Utility.getClickableBGBorderLessIfGreaterThen21(activity));

        assertTrue(Utility.isInternetConnected(activity));
        assertTrue(new SpecialMethods(activity).isNetworkConnected());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Utility.isInternetConnected(activity));
        assertFalse(new SpecialMethods(activity).isNetworkConnected());

        VideoStatusActivityTest.waitForFirstRows(activity, 10, "Starry Road", "Train Goodbye", "Coffee Date");
        RecyclerView list = activity.findViewById(R.id.category_recycler_view);
        SpeedyLinearLayoutManager speedy = new SpeedyLinearLayoutManager(activity);
        list.setLayoutManager(speedy);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(9);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return speedy.findLastVisibleItemPosition() == 9;
        });

        SquareImageView square = new SquareImageView(activity);
        square.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(120, square.getMeasuredHeight());
    }
}
