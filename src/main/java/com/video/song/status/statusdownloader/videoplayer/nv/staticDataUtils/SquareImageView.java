/*
 * Image view that always lays out as a square whose side is the width it was measured at.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView
{

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure normally first so the width is resolved against the parent's spec. The height
        // result is then discarded, so a height given in layout has no effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Use the measured width as height to keep the view square
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);
    }
}
