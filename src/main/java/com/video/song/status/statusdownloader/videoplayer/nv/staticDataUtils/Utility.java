/*
 * Two static helpers. One picks a touch-feedback background resource suited to the device's API
 * level. The other reports whether a mobile or Wi-Fi network is up or coming up.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.video.song.status.statusdownloader.videoplayer.nv.R;

public class Utility {
    public static final String REMOTE_KEY_RELATED_BANNER_DESC = "desc";

    public static int getClickableBGBorderLessIfGreaterThen21(Context context) {
        int[] attrs = new int[1];
        // API 21 and above get the borderless ripple. Older devices fall back to the bounded
        // selectable background.
        if (Build.VERSION.SDK_INT >= 21) {
            attrs[0] = R.attr.selectableItemBackgroundBorderless;
        } else {
            attrs[0] = R.attr.selectableItemBackground;
        }
        TypedArray a = context.obtainStyledAttributes(attrs);
        // Returns 0 if the current theme does not define the attribute, so callers get no
        // background rather than an error.
        int backgroundResource = a.getResourceId(0, 0);
        // The TypedArray is pooled and must be recycled once its value has been read.
        a.recycle();
        return backgroundResource;
    }

    public static boolean isInternetConnected(Context applicationContext) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A network that is still connecting counts as online, so this can return true
                // before the link carries traffic.
                if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
                    haveConnectedMobile = true;
                }

                if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
                    haveConnectedWifi = true;
                }

            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
        return haveConnectedWifi || haveConnectedMobile;
    }
}
