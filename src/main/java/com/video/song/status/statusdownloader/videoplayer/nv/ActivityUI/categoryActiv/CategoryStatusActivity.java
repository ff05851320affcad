/*
 * Base for the category screens: a subclass calls openCategory from onCreate with its layout and
 * feed status type, then calls loadNextPage when its view nears the end. Each answer's page, limit
 * and total_rec overwrite the paging fields, its rows are appended to the shared statuses list,
 * and onStatusesChanged tells the subclass to refresh. The layout must contain a view with id
 * toolbar.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.JsonParse;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.RequestHandlerNew;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.RequestListenerNew;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The statuses of one category ("catid", titled "catname"), loaded a page at a time from the
 * feed; the up arrow closes the screen.
 */
public abstract class CategoryStatusActivity extends AppCompatActivity {
    /**
     * Read directly by subclass adapters; rows are only ever appended, in feed order.
     */
    protected final ArrayList<ModelVideoList> statuses = new ArrayList<>();
    private String fixUrl;
    /**
     * page, limit and total_rec hold the last answer's values; all start at 0, so loadNextPage
     * does nothing before the first answer (0 > 0 is false).
     */
    private int page = 0;
    private int limit = 0;
    private int total_rec = 0;

    protected void openCategory(int layout, String statustype) {
        setContentView(layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("catname"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Fixed part of the request; each load appends &page=N to it.
        fixUrl = "http://statusfeed.example/app/api/api.php?req=statuslist&statustype=" + statustype
                + "&category_id=" + getIntent().getStringExtra("catid");
        // The first load is always page 1; later pages come only through loadNextPage.
        loadPage(1);
    }

    /** Fetches the page after the last loaded one while the feed has more. */
    protected void loadNextPage() {
        // More remains while the total exceeds the rows the pages so far cover: with limit 20,
        // page 2 and total_rec 45, 45 > 40 loads page 3; with total_rec 40 it stops.
        if (total_rec > limit * page) {
            loadPage(page + 1);
        }
    }

    private void loadPage(int next) {
        RequestHandlerNew.getInstance().makeRequest(fixUrl + "&page=" + next, new RequestListenerNew() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                // The answer's own page number replaces the counter, so paging follows the feed
                // rather than the number of requests; a missing total_rec reads as 0 and stops
                // further loading.
                page = jsonObject.optInt("page");
                total_rec = jsonObject.optInt("total_rec");
                limit = jsonObject.optInt("limit");
                statuses.addAll(new JsonParse(CategoryStatusActivity.this).parseStatus(jsonObject, page, limit));
                onStatusesChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error) {
                // Nothing was added or shown as loading, so there is nothing to undo.
            }
        });
    }

    /**
     * Called after each successful page is appended, so the subclass can refresh the view bound to
     * statuses.
     */
    protected abstract void onStatusesChanged();
}
