package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public interface RequestListenerUpdate {

    /**
     * Called only on success, with the HTML-unescaped body parsed as JSON.
     */
    void onSuccess(
            int statusCode,
            Header[] headers,
            JSONObject jsonObject
    );
}
