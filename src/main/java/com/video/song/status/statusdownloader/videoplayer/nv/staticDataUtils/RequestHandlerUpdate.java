/*
 * Performs GET requests for a RequestListenerUpdate and delivers each response as a JSONObject.
 * The handler and its AsyncHttpClient are created once by getInstance and reused. makeRequest only
 * queues the request; the result arrives through the listener's onSuccess, or through onFailure
 * when the request fails or the decoded body is not valid JSON.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.text.Html;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHandlerUpdate {

    private static RequestHandlerUpdate instance;

    /**
     * One client shared by every request this handler makes, so settings applied to it carry over
     * between calls.
     */
    private AsyncHttpClient client;

    private RequestHandlerUpdate() {
        client = new AsyncHttpClient();
    }

    public static RequestHandlerUpdate getInstance() {
        if (instance == null) {
            instance = new RequestHandlerUpdate();
        }
        return instance;
    }

    public void makeRequest(String url, final RequestListenerUpdate listener) {
        // A timeout of 120000 ms is applied to the shared client before each request.
        client.setTimeout(120000);
        client.get(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // The UTF-8 body has HTML entities and markup resolved by
                            // Html.fromHtml and is then parsed as JSON. A JSONException is logged
                            // and handed to the listener as a failure.
                            listener.onSuccess(statusCode, headers, new JSONObject(Html.fromHtml(
                                    new String(responseBody, "UTF-8")).toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(statusCode, headers, e);
                        } catch (UnsupportedEncodingException e) {
                            // Every Java platform supports UTF-8, so this should not occur; the
                            // listener is not notified in that case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Transport and HTTP errors reach the listener as given, without the body.
                        listener.onFailure(statusCode, headers, error);
                    }

                    @Override
                    public void onRetry(int retryNo) {
                    }
                }
        );
    }
}
