/*
 * Shows the video statuses of one category, fetched page by page from a remote feed in the order
 * chosen by two sort buttons. onCreate reads the category from the intent extras and sets up the
 * list, whose VideoListAdapter is wrapped in FBNativeAdAdapter. It then calls toggleSorting once,
 * which sets the sort key, clears the list and calls serverRequest. Each request raises
 * request_count, and ServerResponseListener drops any answer that is not the latest. It then
 * parses the JSON page into rows and stores page, total_rec and limit, which the scroll listener
 * uses to decide whether another page exists. An interstitial ad is also loaded and is shown as
 * soon as it arrives.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.video.song.status.statusdownloader.videoplayer.nv.Adapter.FBNativeAdAdapter;
import com.video.song.status.statusdownloader.videoplayer.nv.Adapter.VideoListAdapter;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.EndlessRecyclerOnScrollListener;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.Helper;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.RequestHandlerUpdate4;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.RequestListener4;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.ThemeDataChanged;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoStatusActivity extends AppCompatActivity {

    /**
     * Views for the two sort buttons; each has a label and an arrow that is recoloured, and
     * flipped for ascending order.
     */
    LinearLayout layoutSortByDownload;
    LinearLayout layoutSortByNewAndOld;
    TextView txtSortDownload;
    TextView txtSortNewAndOld;
    ImageView imgArrowDownload;
    ImageView imgArrowNewAndOld;


    /**
     * The last URL sent: fixUrl plus a page parameter when the scroll listener asks for more.
     */
    private String URL = "http://media-feed.example/feed/api/api.php?req=statuslist&statustype=videostatus";
    private String catid = "";
    private String catname = "";
    /**
     * Base URL for the current category and sort, without a page; toggleSorting rebuilds it on
     * every sort change.
     */
    private String fixUrl = "http://media-feed.example/feed/api/api.php?req=statuslist&statustype=videostatus";
    /**
     * Page size, page number and total count as last reported by the server. All start at 0, so
     * before the first answer the scroll test 0 > 0 fails and no extra page is asked for.
     */
    private int limit = 0;
    private VideoListAdapter videoListAdapter;
    private ArrayList<ModelVideoList> modelVideoListList = new ArrayList<>();
    private RecyclerView category_recycler_view;
    RelativeLayout rel_screen_loder;
    private LinearLayoutManager mLayoutManager;
    private String order_by = "created_at";
    private String order_by_type = "desc";
    private int page = 0;
    /**
     * Holds one of the four sort constants below. The two last_sort fields remember each button's
     * last direction, so a repeat tap on the same button reverses it.
     */
    private int current_sorting;
    private int last_sort_id_download;
    private int last_sort_in_created_at;

    /**
     * Plain codes compared in toggleSorting and the two sort listeners; only their difference
     * matters.
     */
    private int sort_created_at_desc = 1;
    private int sort_created_at_asc = 2;
    private int sort_download_desc = 3;
    private int sort_download_asc = 4;
    private int theme;

    private SharedPreferences sharedPreferences;
    private int total_rec = 0;
    // Counts the requests sent; only the answer to the latest one is used.
    private int request_count = 0;

    /**
     * Native ad placement id read from resources and passed to FBNativeAdAdapter.
     */
    private String fbNativeAds;
    InterstitialAd mInterstitialAd;

    /**
     * Builds a new interstitial and starts loading it. The listener shows it from onAdLoaded, so
     * the ad appears whenever loading finishes, even after the list is already on screen; failures
     * are only logged and not retried.
     */
    private void loadGoogleInterstitial() {

        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_Interstitial));
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.e("go", "Google Full Fail :" + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.e("go", "Google Full onAdOpened::::::L");
            }

            @Override
            public void onAdClicked() {
                Log.e("go", "Google Full onAdClicked::::::L");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("go", "Google Full onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.e("go", "Google Full onAdClosed");
            }
        });
    }

    /**
     * isLoaded guards show(), so a call made before the ad has loaded does nothing.
     */
    public void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // theme() runs before setContentView, so any theme it applies is in effect when the layout
        // is inflated.
        theme();// For give theme colour
        setContentView(R.layout.activity_video_status);

        loadGoogleInterstitial();

        fbNativeAds = getResources().getString(R.string.fb_native);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Without these extras catid and catname stay "", which gives an empty title and a URL
        // ending in an empty category_id value.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("catid")) {
            catid = getIntent().getExtras().getString("catid");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("catname")) {
            catname = getIntent().getExtras().getString("catname");
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(catname);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new NavigationClickListener());

        rel_screen_loder = findViewById(R.id.rel_screen_loder);
        // Placeholder values; toggleSorting below rebuilds both with the sort parameter before the
        // first request is sent.
        fixUrl = "http://media-feed.example/feed/api/api.php?req=statuslist&statustype=videostatus&category_id=" + catid;
        URL = "http://media-feed.example/feed/api/api.php?req=statuslist&statustype=videostatus&category_id=" + catid;

        category_recycler_view = findViewById(R.id.category_recycler_view);
        category_recycler_view.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(VideoStatusActivity.this);
        category_recycler_view.setLayoutManager(mLayoutManager);
        // The adapter is built on this same list object, so every later change to
        // modelVideoListList is followed by notifyDataSetChanged.
        videoListAdapter = new VideoListAdapter(this, modelVideoListList);

        FBNativeAdAdapter fbNativeAdAdapter =
                FBNativeAdAdapter.Builder.with(fbNativeAds,videoListAdapter).build();
        category_recycler_view.setAdapter(fbNativeAdAdapter);



        // onLoadMore ignores current_page and uses the page number from the last server answer.
        // With total_rec 45 and limit 20, page 2 gives 45 > 40, so page 3 is requested; after page
        // 3, 45 > 60 fails and loading stops.
        category_recycler_view.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (total_rec > limit * page) {
                    URL = fixUrl + "&page=" + (page + 1);
                    serverRequest(URL);
                }
            }

            @Override

            public void onFirstVisibleItem(int firstVisibleItemCounts) {

            }
        });
        videoListAdapter.notifyDataSetChanged();

        // Starts in newest-first order. last_sort_in_created_at is set to the same value, so the
        // first tap on that button switches to ascending.
        current_sorting = sort_created_at_desc;
        last_sort_in_created_at = sort_created_at_desc;
        layoutSortByDownload = findViewById(R.id.layoutSortByDownload);
        layoutSortByNewAndOld = findViewById(R.id.layoutSortByNewAndOld);
        txtSortDownload = findViewById(R.id.txtSortDownload);
        txtSortNewAndOld = findViewById(R.id.txtSortNewAndOld);
        imgArrowDownload = findViewById(R.id.imgArrowDownload);
        imgArrowNewAndOld = findViewById(R.id.imgArrowNewAndOld);

        layoutSortByDownload.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(VideoStatusActivity.this));
        layoutSortByNewAndOld.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(VideoStatusActivity.this));
        // This clears the list and issues the one request on open, in the default new-to-old order.
        toggleSorting();

        layoutSortByDownload.setOnClickListener(new DownloadSortListener());
        layoutSortByNewAndOld.setOnClickListener(new NewAndOldSortListener());

    }

    class NavigationClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * Recolours both buttons for current_sorting, sets order_by, clears the list and requests from
     * the start with no page parameter. It runs on open and on every sort tap, even when the order
     * has not changed.
     */
    private void toggleSorting() {
        int selectedColor = Color.parseColor("#152227");
        int unSelectedColor = Color.parseColor("#9fa4a6");
        txtSortDownload.setTextColor(unSelectedColor);
        txtSortNewAndOld.setTextColor(unSelectedColor);
        if (current_sorting == sort_download_desc) {
            txtSortDownload.setTextColor(selectedColor);
            imgArrowDownload.setColorFilter(selectedColor);
            imgArrowDownload.setScaleY(1);

            txtSortNewAndOld.setTextColor(unSelectedColor);
            imgArrowNewAndOld.setColorFilter(unSelectedColor);
            order_by = "POD";
            order_by_type = "desc";
            Toast.makeText(this, "Most popular", Toast.LENGTH_SHORT).show();
        } else if (current_sorting == sort_download_asc) {
            txtSortDownload.setTextColor(selectedColor);
            imgArrowDownload.setColorFilter(selectedColor);
            // A scaleY of -1 mirrors the arrow vertically to mark ascending order; the descending
            // branches reset it to 1.
            imgArrowDownload.setScaleY(-1);

            txtSortNewAndOld.setTextColor(unSelectedColor);
            imgArrowNewAndOld.setColorFilter(unSelectedColor);
            order_by = "POA";
            order_by_type = "asc";
            Toast.makeText(this, "Least popular", Toast.LENGTH_SHORT).show();
        } else if (current_sorting == sort_created_at_desc) {
            // Only the new/old button changes its label, because that one button switches between
            // the two directions.
            txtSortNewAndOld.setText("New to Old");
            txtSortNewAndOld.setTextColor(selectedColor);
            imgArrowNewAndOld.setColorFilter(selectedColor);
            imgArrowNewAndOld.setScaleY(1);

            txtSortDownload.setTextColor(unSelectedColor);
            imgArrowDownload.setColorFilter(unSelectedColor);
            order_by = "NO";
            order_by_type = "desc";
            Toast.makeText(this, "New to Old", Toast.LENGTH_SHORT).show();
        } else if (current_sorting == sort_created_at_asc) {
            txtSortNewAndOld.setText("Old to New");
            txtSortNewAndOld.setTextColor(selectedColor);
            imgArrowNewAndOld.setColorFilter(selectedColor);
            imgArrowNewAndOld.setScaleY(-1);

            txtSortDownload.setTextColor(unSelectedColor);
            imgArrowDownload.setColorFilter(unSelectedColor);
            order_by = "ON";
            order_by_type = "asc";
            Toast.makeText(this, "Old to New", Toast.LENGTH_SHORT).show();
        }
        // Clearing first makes serverRequest see an empty list, so it shows the full-screen loader
        // rather than a placeholder row.
        modelVideoListList.clear();
        videoListAdapter.notifyDataSetChanged();
        fixUrl = "http://media-feed.example/feed/api/api.php?req=statuslist&statustype=videostatus&category_id=" + catid + "&shorting=" + order_by;
        URL = "http://media-feed.example/feed/api/api.php?req=statuslist&statustype=videostatus&category_id=" + catid + "&shorting=" + order_by;
        serverRequest(URL);
    }

    /**
     * Does nothing when the network check fails: no loader is shown and request_count is
     * unchanged. Otherwise the loading state is set before the request goes out.
     */
    public void serverRequest(String link) {
        if (link != "") {
            Helper.getInstance().customeLog("Restorent", link);
            if (Helper.getInstance().isNetworkAvailable(VideoStatusActivity.this)) {
                if (modelVideoListList.size() == 0) {
                    rel_screen_loder.setVisibility(View.VISIBLE);
                } else {
                    // placeholder row while the next page is loading
                    modelVideoListList.add(null);
                }
                videoListAdapter.notifyDataSetChanged();
                // The count must rise before the listener is built, because the listener's field
                // copies request_count when it is created.
                request_count++;
                RequestHandlerUpdate4.getInstance().makeRequest(link, new ServerResponseListener());
            }
        }
    }

    /**
     * Each instance keeps the request number it was built for, so only the answer to the newest
     * request changes the list.
     */
    class ServerResponseListener implements RequestListener4 {
        private final int request = request_count;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            // An answer to a request that a newer one replaced, such as a sort tapped while a page
            // loads, is dropped: the list was cleared for the newer one.
            if (request != request_count) {
                return;
            }

            // An empty list means the full-screen loader was shown for this request. Otherwise the
            // last entry is the null placeholder, for example index 20 when 20 rows plus the
            // placeholder are shown.
            if (modelVideoListList.size() == 0) {
                rel_screen_loder.setVisibility(View.GONE);
            } else {
                // drop the placeholder row added in serverRequest
                modelVideoListList.remove(modelVideoListList.size() - 1);
                videoListAdapter.notifyDataSetChanged();

            }

            Helper.getInstance().customeLog("Res ", responseBody);

            // An empty body, which includes every failure, only undoes the loading state; page,
            // total_rec and limit keep their previous values.
            if (!responseBody.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // These fields come as JSON strings and are parsed to int. A missing key
                    // throws JSONException, which skips the rest and adds no rows.
                    page = Integer.parseInt(jsonObject.getString("page"));
                    total_rec = Integer.parseInt(jsonObject.getString("total_rec"));
                    limit = Integer.parseInt(jsonObject.getString("limit"));
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Rows are collected first and added in one addAll, so an error partway
                        // through the array leaves the visible list unchanged.
                        ArrayList<ModelVideoList> modelVideoListList_TEMP = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ModelVideoList modelVideoList = new ModelVideoList();
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String id = "";
                            String name = "";
                            String imgurl = "";
                            String videourl = "";
                            String tag = "";
                            String downloads = "";
                            String view = "";
                            String share = "";
                            String status = "";
                            String datetime = "";
                            // Any field missing from an item stays "", so every row gets all ten
                            // setters called.
                            if (obj.has("id")) {
                                id = obj.getString("id");
                            }
                            if (obj.has("name")) {
                                name = obj.getString("name");
                            }
                            if (obj.has("imgurl")) {
                                imgurl = obj.getString("imgurl");
                            }
                            if (obj.has("videourl")) {
                                videourl = obj.getString("videourl");
                            }
                            if (obj.has("tag")) {
                                tag = obj.getString("tag");
                            }
                            if (obj.has("downloads")) {
                                downloads = obj.getString("downloads");
                            }
                            if (obj.has("view")) {
                                view = obj.getString("view");
                            }
                            if (obj.has("share")) {
                                share = obj.getString("share");
                            }
                            if (obj.has("status")) {
                                status = obj.getString("status");
                            }
                            if (obj.has("datetime")) {
                                datetime = obj.getString("datetime");
                            }


                            modelVideoList.setId(id);
                            modelVideoList.setName(name);
                            modelVideoList.setImgurl(imgurl);
                            modelVideoList.setVideourl(videourl);
                            modelVideoList.setTag(tag);
                            modelVideoList.setDownloads(downloads);
                            modelVideoList.setView(view);
                            modelVideoList.setShare(share);
                            modelVideoList.setStatus(status);
                            modelVideoList.setDatetime(datetime);

                            modelVideoListList_TEMP.add(modelVideoList);
                        }
                        modelVideoListList.addAll(modelVideoListList_TEMP);
                        videoListAdapter.notifyDataSetChanged();
                        // The list can be empty here only when the request began with an empty
                        // list and the page had no items, which is the first page of a sort with
                        // no records.
                        if (modelVideoListList.isEmpty()) {
                            Toast.makeText(VideoStatusActivity.this, "No record found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable error) {
            // Taken as an empty answer: the loading state is undone and no rows are added.
            onSuccess(statusCode, headers, "");
        }
    }

    /**
     * Returns true whenever an active network info object exists, without checking whether it is
     * connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null;

    }

    /**
     * Alternates between the descending and ascending download order. last_sort_id_download starts
     * at 0, so the first tap picks descending and the next picks ascending.
     */
    class DownloadSortListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (last_sort_id_download == sort_download_desc) {
                current_sorting = sort_download_asc;
            } else {
                current_sorting = sort_download_desc;
            }
            last_sort_id_download = current_sorting;
            toggleSorting();
        }
    }

    /**
     * Alternates between the two date orders, remembered in last_sort_in_created_at. Because
     * onCreate starts it at descending, the first tap gives ascending.
     */
    class NewAndOldSortListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (last_sort_in_created_at == sort_created_at_desc) {
                current_sorting = sort_created_at_asc;
            } else {
                current_sorting = sort_created_at_desc;
            }
            last_sort_in_created_at = current_sorting;
            toggleSorting();
        }
    }

    /**
     * Reads the int "THEME" from the private "VALUES" preferences, using 3 when it is absent, and
     * passes it to ThemeDataChanged.settingTheme.
     */
    public void theme() {
        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        theme = sharedPreferences.getInt("THEME", 3);
        ThemeDataChanged.settingTheme(VideoStatusActivity.this, theme);
    }

}
