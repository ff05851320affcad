/*
 * Speeds up RecyclerView smooth scrolling by swapping the default scroller for one that spends a
 * fixed 10 ms per inch of travel. Layout, orientation and scroll direction still come from
 * LinearLayoutManager. Only the time each scrolled pixel takes is changed, and this happens only
 * through smoothScrollToPosition, so instant scrollToPosition calls behave as before.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Time to scroll one inch of screen. A smaller value gives a faster scroll.
     */
    private static final float MILLISECONDS_PER_INCH = 10f ;

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Used when the manager is inflated from XML, so orientation and reverse layout are read from
     * the attributes.
     */
    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       final int position) {

        // A new scroller is built on each call. Its direction vector comes from this manager, so
        // it honours the current orientation and reverseLayout.
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return SpeedyLinearLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    //This controls the scroll speed in milliseconds per pixel
                    @Override
                    protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                        // Dividing by densityDpi keeps the speed per inch the same on every
                        // screen; at 160 dpi this gives 10 / 160 = 0.0625.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                };
        // The target must be set before startSmoothScroll, which hands the scroller to the
        // RecyclerView to run.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
