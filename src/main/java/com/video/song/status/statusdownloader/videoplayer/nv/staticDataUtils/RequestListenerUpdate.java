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

    /**
     * Called when the request fails (a timeout, a server error or no network) or its body does not
     * parse as JSON.
     */
    void onFailure(
            int statusCode,
            Header[] headers,
            Throwable error
    );
}
