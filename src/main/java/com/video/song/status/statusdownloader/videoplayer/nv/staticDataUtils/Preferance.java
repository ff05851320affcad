/*
 * Static helpers over one private SharedPreferences file, "PANDEVIDEOSTATUS", holding an ad click
 * count and per-video values keyed by a prefix plus the video id. Each setter writes with commit,
 * which blocks until the file is written, and each getter returns a fixed default when the key is
 * absent.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferance {
    public Preferance() {
    }

    public static SharedPreferences getPreferanse(Context context) {
        return context.getSharedPreferences("PANDEVIDEOSTATUS", Context.MODE_PRIVATE);
    }

    public static void saveAdsClickCount(Context context, int count) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putInt("adsclickecount", count);
        editor.commit();
    }

    public static int getAdsClickCount(Context context) {
        // Returns 0 until saveAdsClickCount has run.
        return getPreferanse(context).getInt("adsclickecount", 0);
    }

    /**
     * downloadId is the download id returned by ThinDownloadManager.add.
     */
    public static void saveDownloadFileValue(Context context, String id, int downloadId) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        // Keyed "DOWN" + id, so video 42 is stored under DOWN42; saving again for the same id
        // overwrites the earlier download id.
        editor.putInt("DOWN" + id, downloadId);
        editor.commit();
    }

    public static int getDownloadFileValue(Context context, String id) {
        // Returns 0 for an id never saved, so a stored download id of 0 looks the same as no
        // entry.
        return getPreferanse(context).getInt("DOWN" + id, 0);
    }

    public static void setLike(Context context, String id, boolean like) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        // like and dislike are separate keys, so both can be true at once for one id; nothing here
        // keeps them exclusive.
        editor.putBoolean("like" + id, like);
        editor.commit();
    }

    public static boolean getLike(Context context, String id) {
        return getPreferanse(context).getBoolean("like" + id, false);

    }

    public static void setDisLike(Context context, String id, Boolean dislike) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putBoolean("dislike" + id, dislike);
        editor.commit();
    }

    public static Boolean getdisLike(Context context, String id) {
        return getPreferanse(context).getBoolean("dislike" + id, false);
    }


    public static void setLastLike(Context context, String id, String count) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putString("lastlike" + id, count);
        editor.commit();
    }

    public static String getLastLike(Context context, String id) {
        // The last counts are stored as strings and default to "0", not null.
        return getPreferanse(context).getString("lastlike" + id, "0");
    }

    public static void setLastDisLike(Context context, String id, String count) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putString("lastdis" + id, count);
        editor.commit();
    }

    public static String getLastDisLike(Context context, String id) {
        return getPreferanse(context).getString("lastdis" + id, "0");
    }

}
