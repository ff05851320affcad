package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The feed requests, against the feed stand-in. */
public class RequestHandlersTest extends FeedTestBase {
    // The last text of "Friendship" holds an HTML entity.
    private static final String URL = "http://api.example/api/api.php?req=statuslist&statustype=textstatus&category_id=3&page=3";
    private final List<Object> answers = new ArrayList<>();

    /** Asks all three handlers for the URL; each answer or failure lands in answers. */
    private void requestAll(String url) {
        RequestHandlerNew.getInstance().makeRequest(url, new RequestListenerNew() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                answers.add(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error) {
                answers.add(statusCode);
            }
        });
        RequestHandlerUpdate.getInstance().makeRequest(url, new RequestListenerUpdate() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                answers.add(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error) {
                answers.add(statusCode);
            }
        });
        RequestHandlerUpdate4.getInstance().makeRequest(url, new RequestListener4() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                answers.add(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error) {
                answers.add(statusCode);
            }
        });
    }

    @Test
    public void parsedHandlersUnescapeHtmlAndTheRawOneHandsTheBodyOver() throws Exception {
        requestAll(URL);
        waitFor(() -> answers.size() == 3);

        int parsed = 0;
        for (Object answer : answers) {
            if (answer instanceof JSONObject) {
                JSONObject json = (JSONObject) answer;
                assertEquals("23", json.getString("total_rec"));
                assertEquals("Keep calm & smile", json.getJSONArray("data").getJSONObject(2).getString("name"));
                parsed++;
            } else {
                assertTrue((String) answer, ((String) answer).contains("\"Keep calm &amp; smile\""));
            }
        }
        assertEquals(2, parsed);
    }

    @Test
    public void aFailedRequestReachesEachListener() throws Exception {
        requestAll("http://media-feed.example/media/missing.mp4");
        waitFor(() -> answers.size() == 3);
        assertEquals(3, answers.stream().filter(answer -> Integer.valueOf(404).equals(answer)).count());
    }
}
