/*
 * Fetches a URL with GET on one shared AsyncHttpClient and hands the body to a RequestListenerNew
 * as a JSONObject. getInstance creates the single handler on first use. makeRequest returns at
 * once and the library calls the listener later: onSuccess for a parsed body, and onFailure for an
 * HTTP or network error or a body that is not JSON.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.text.Html;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHandlerNew {

    /**
     * Created lazily by getInstance and kept for the life of the process along with its client.
     */
    private static RequestHandlerNew instance;

    private AsyncHttpClient client;

    private RequestHandlerNew() {
        client = new AsyncHttpClient();
    }

    public static RequestHandlerNew getInstance() {
        if (instance == null) {
            instance = new RequestHandlerNew();
        }
        return instance;
    }

    public void makeRequest(String url, final RequestListenerNew listener) {
        // The 120-second timeout is set on the shared client at every call, so every request made
        // through this handler uses it.
        client.setTimeout(120000);
        client.get(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // The body is decoded as UTF-8 and run through Html.fromHtml, which
                            // turns entities such as &amp; into characters before JSON parsing. If
                            // the body does not parse, the listener hears of the failure.
                            listener.onSuccess(statusCode, headers, new JSONObject(Html.fromHtml(
                                    new String(responseBody, "UTF-8")).toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(statusCode, headers, e);
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is always available on the JVM, so this branch is not
                            // expected; if it ran, the listener would get neither callback.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The library's error is passed on unchanged; the response body is
                        // dropped.
                        listener.onFailure(statusCode, headers, error);
                    }

                    @Override
                    public void onRetry(int retryNo) {
                    }
                }
        );
    }
}
