/*
 * Reports whether ConnectivityManager has an active network; a non-null NetworkInfo is enough,
 * whether or not that network is fully connected.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.content.Context;
import android.net.ConnectivityManager;

public class SpecialMethods {
    Context context;

    public SpecialMethods(Context context) {
        this.context=context;
    }


    public boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;

    }
}
