package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.app.Activity;

import com.video.song.status.statusdownloader.videoplayer.nv.R;

public class ThemeDataChanged {

    /**
     * Applies the app theme numbered theme (the stored "THEME" value, 3 when none is stored). The
     * app ships the one theme, so every number gives AppTheme.
     */
    public static void settingTheme(Activity activity, int theme) {
        activity.setTheme(R.style.AppTheme);
    }
}
