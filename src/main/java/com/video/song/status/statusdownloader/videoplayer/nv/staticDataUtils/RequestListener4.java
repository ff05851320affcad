package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import cz.msebera.android.httpclient.Header;

public interface RequestListener4 {

    /**
     * response is the raw response body as a string; it has not been parsed.
     */
    void onSuccess(
            int statusCode,
            Header[] headers,
            String response
    );

    /**
     * Called when the request fails: a timeout, a server error or no network.
     */
    void onFailure(
            int statusCode,
            Header[] headers,
            Throwable error
    );
}
