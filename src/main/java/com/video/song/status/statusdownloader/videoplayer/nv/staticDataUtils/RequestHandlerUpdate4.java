/*
 * Issues GET requests and passes the response body to a RequestListener4 as a plain UTF-8 string,
 * with no HTML or JSON processing. The single instance comes from getInstance, and the protected
 * constructor leaves the class open to subclasses and to other classes in the package.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public class RequestHandlerUpdate4 {

    private static RequestHandlerUpdate4 instance;

    private AsyncHttpClient client;

    protected RequestHandlerUpdate4() {
        client = new AsyncHttpClient();
    }

    public static RequestHandlerUpdate4 getInstance() {
        if (instance == null) {
            instance = new RequestHandlerUpdate4();
        }
        return instance;
    }

    public void makeRequest(String url, final RequestListener4 listener) {
        // No timeout is set here, so the AsyncHttpClient default applies, unlike the 120-second
        // timeout in the other handlers.
        client.get(
                url,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(
                            int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // The body is decoded as UTF-8 and handed over as is; the listener
                            // does any parsing.
                            listener.onSuccess(statusCode, headers, new String(responseBody, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(
                            int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Failures are forwarded with the error object; the body is not passed on.
                        listener.onFailure(statusCode, headers, error);
                    }

                    @Override
                    public void onRetry(int retryNo) {
                    }
                }
        );
    }
}
