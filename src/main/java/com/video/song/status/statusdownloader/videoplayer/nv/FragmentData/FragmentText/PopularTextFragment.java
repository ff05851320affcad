/*
 * Shows a paged, infinitely scrolling list of popular text statuses fetched as JSON over HTTP,
 * shown through a TextStatusAdapter that is wrapped in a native-ad banner adapter. onCreateView
 * builds the views, fires the first request, and wires four triggers: scrolling to the end, the
 * page picker on the floating button, swipe-to-refresh and the refresh button. Each request passes
 * through onPreExecute when it starts, then through onPostExecute or onError. arrayListStatus is
 * shared with TextStatusAdapter, so every change to it is followed by notifyDataSetChanged. The
 * page, limit and total_rec fields are replaced from each response.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentText;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.video.song.status.statusdownloader.videoplayer.nv.Adapter.FBNativeAdAdapterBanner;
import com.video.song.status.statusdownloader.videoplayer.nv.Adapter.TextStatusAdapter;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.EndlessRecyclerOnScrollListener;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.JsonParse;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.SpecialMethods;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.SpeedyLinearLayoutManager;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularTextFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SECTION_CATEGORYID = "cid";
    private SpecialMethods specialMethods;
    private ArrayList<Object> arrayListStatus;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private RelativeLayout rel_screen_loder;
    private TextStatusAdapter statusAdapter;
    private Button btnRefresh;
    private String URL = "http://api.example/api/api.php?req=popularstatus&statustype=textstatus&";
    private String activityType = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    private Animation animFadein;
    private FloatingActionButton floatingActionButton;
    /**
     * Base query string that each request extends with "page=N"; URL keeps the last full URL built
     * from it.
     */
    private String fixUrl = "http://api.example/api/api.php?req=popularstatus&statustype=textstatus&";
    private AlertDialog pageDialog;
    private CoordinatorLayout main_content;
    private static final int ITEMS_PER_AD = 8;
    private ArrayList<Integer> ads;
    private String fbNativeAds;
    private int lastAdsCheckpoint = 0;

    /**
     * Stores only the index under ARG_SECTION_NUMBER; the two-argument overload also stores a
     * category id.
     */
    public static PopularTextFragment newInstance(String index) {
        PopularTextFragment fragment = new PopularTextFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, index);

        fragment.setArguments(args);
        return fragment;
    }

    public static PopularTextFragment newInstance(String index, String categoryId) {
        PopularTextFragment fragment = new PopularTextFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, index);
        args.putString(ARG_SECTION_CATEGORYID, categoryId);

        fragment.setArguments(args);
        return fragment;
    }

    public PopularTextFragment() {
        // Required empty public constructor
    }

    /**
     * Paging state taken from each response's "page", "limit" and "total_rec" fields. page starts
     * at 3 to match the first request, which asks for "page=3".
     */
    private int limit = 0;
    private int page = 3;
    private int total_rec = 0;

    /**
     * Clears the list and requests the first page again, but only when a network is present. The
     * spinner is stopped at once rather than when the response arrives. The floating button stays
     * hidden until onPostExecute shows it again.
     */
    @Override
    public void onRefresh() {
        arrayListStatus.clear();
        lastAdsCheckpoint = 0;
        statusAdapter.notifyDataSetChanged();
        if (specialMethods.isNetworkConnected()) {
            resetData();
        } else {
            Toast.makeText(getActivity(), "No Network Present", Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout.setRefreshing(false);
        floatingActionButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest_popular, container, false);
        // This is read before initData, because initData builds the ad adapter from it.
        fbNativeAds = getResources().getString(R.string.fb_native);
        // initObject must run first: initData uses the recyclerView, statusAdapter and
        // rel_screen_loder that it creates.
        initObject(rootView);
        initData();

        fixUrl = "http://api.example/api/api.php?req=popularstatus&statustype=textstatus&";
        URL = "http://api.example/api/api.php?req=popularstatus&statustype=textstatus&";
        if (specialMethods.isNetworkConnected()) {
            sendHttpRequest(fixUrl + "page=3");
        }

        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // More pages exist only while the server total exceeds what pages 1..page hold.
                // Example: total_rec 50, limit 10, page 3 gives 50 > 30, so page 4 is requested.
                // At page 5, 50 > 50 fails and loading stops.
                if (total_rec > (limit * page)) {
                    page = page + 1;
                    URL = fixUrl + "page=" + page;
                    if (specialMethods.isNetworkConnected()) {
                        sendHttpRequest(URL);
                    } else {
                        Toast.makeText(getActivity(), "No Network Present", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFirstVisibleItem(int position) {

            }
        });


        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (specialMethods.isNetworkConnected()) {
                    resetData();
                } else {
                    Toast.makeText(getActivity(), "No Network Present", Toast.LENGTH_SHORT).show();
                }
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (total_rec > 0) {
                    // The page count rounds up, so 45 records at 10 per page gives ceil(4.5) = 5
                    // entries, "Page 1" to "Page 5".
                    int size = (int) Math.ceil((double) total_rec / limit);
                    CharSequence[] charSequence = new CharSequence[size];
                    for (int i = 0; i < size; i++) {
                        charSequence[i] = "Page " + (i + 1);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(" Go to Page ");
                    // The current page is checked; entries are zero-based.
                    builder.setSingleChoiceItems(charSequence, page - 1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Dialog index i is zero-based, so the URL asks for page i + 1. The
                            // page field is overwritten from the response's "page" in
                            // onPostExecute.
                            URL = fixUrl+ "page=" + (i + 1);

                            page = i;
                            Log.e("url", URL + "");
                            // Emptying the list first makes onPreExecute show the full-screen
                            // loader instead of a loading row.
                            arrayListStatus.clear();
                            lastAdsCheckpoint = 0;

                            statusAdapter.notifyDataSetChanged();
                            if (specialMethods.isNetworkConnected()) {
                                sendHttpRequest(URL);
                            }
                            pageDialog.dismiss();

                        }
                    });
                    pageDialog = builder.create();
                    pageDialog.show();
                }
            }
        });

        // Pull-to-refresh is enabled only if a network was present when the view was created;
        // later changes in connectivity don't update it.
        if (specialMethods.isNetworkConnected()) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted to run after the layout pass, so the refresh spinner is not left showing on first
        // display.
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);

            }
        });
        return rootView;
    }


    private void initObject(View view) {
        arrayListStatus = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recycler_view);
        statusAdapter = new TextStatusAdapter(getActivity(), arrayListStatus);
        rel_screen_loder = view.findViewById(R.id.rel_screen_loder);
        specialMethods = new SpecialMethods(getActivity());
        btnRefresh = view.findViewById(R.id.btnRefresh);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        floatingActionButton = view.findViewById(R.id.fab);
        floatingActionButton.setVisibility(View.VISIBLE);
        main_content = view.findViewById(R.id.main_content);
        animFadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
    }

    private void initData() {
        // The list's layout manager is a SpeedyLinearLayoutManager; the scroll listener in
        // onCreateView gets the same instance.
        mLayoutManager = new SpeedyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        FBNativeAdAdapterBanner fbNativeAdAdapterBanner = FBNativeAdAdapterBanner.Builder.with(fbNativeAds, statusAdapter).build();
        recyclerView.setAdapter(fbNativeAdAdapterBanner);
        rel_screen_loder.setVisibility(View.GONE);

        ads = new ArrayList<Integer>();
    }

    /**
     * Runs from the HTTP handler's onStart. An empty list gets the full-screen loader. A non-empty
     * list gets a trailing null entry as its loading row, which onPostExecute or onError later
     * removes.
     */
    private void onPreExecute() {
        if (arrayListStatus.size() == 0) {
            rel_screen_loder.setVisibility(View.VISIBLE);
        } else {
            // a null entry serves as the loading row at the end of the list
            arrayListStatus.add(null);
        }
        statusAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes onPreExecute: it hides the loader, or removes the last entry, which is the null
     * loading row. Then it reads the paging fields and appends the parsed statuses. Each paging
     * field is parsed in turn inside one catch. A missing or non-numeric field therefore leaves it
     * and the later fields at their previous values, and the adapter setters after it are skipped.
     */
    private void onPostExecute(JSONObject response) {
        floatingActionButton.setVisibility(View.VISIBLE);
        if (arrayListStatus.size() == 0) {
            rel_screen_loder.setVisibility(View.GONE);
        } else {
            arrayListStatus.remove(arrayListStatus.size() - 1);
        }
        try {
            page = Integer.parseInt(response.getString("page"));
            total_rec = Integer.parseInt(response.getString("total_rec"));
            limit = Integer.parseInt(response.getString("limit"));
            statusAdapter.setTotalRecord(total_rec);
            statusAdapter.setPage(page);
            statusAdapter.setLimit(limit);
        } catch (Exception e) {
        }
        JsonParse p = new JsonParse(getActivity());

        // parseStatus receives the page and limit just read, so entries are appended after the
        // existing ones rather than replacing them.
        arrayListStatus.addAll(p.parseStatus(response, page, limit));
        statusAdapter.notifyDataSetChanged();
        statusAdapter.setAds(ads);
    }

    /**
     * Mirrors the cleanup in onPostExecute without adding data. It assumes the list size has not
     * crossed zero since onPreExecute, so it picks the same branch.
     */
    private void onError() {
        if (arrayListStatus.size() == 0) {
            rel_screen_loder.setVisibility(View.GONE);
        } else {
            arrayListStatus.remove(arrayListStatus.size() - 1);
        }
        statusAdapter.notifyDataSetChanged();
    }

    /**
     * A new client is created for each call. The timeout is given in milliseconds, so 50000 is 50
     * seconds. The callbacks run onPreExecute, then onPostExecute on a parseable non-empty body,
     * and otherwise onError.
     */
    private void sendHttpRequest(String url) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(50000);
        client.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                onPreExecute();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The body is decoded as UTF-8 before parsing; a JSONException from a
                    // malformed body is routed to onError.
                    String jsonString = new String(response, "UTF-8");
                    // An empty body or a JSONException skips onPostExecute; onError then undoes
                    // what onPreExecute set.
                    if (!jsonString.equals("")) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        onPostExecute(jsonObject);
                    } else {
                        onError();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Network errors and non-2xx responses both end up here, which removes the loading
                // row or hides the loader.
                onError();
            }

            @Override
            public void onRetry(int retryNo) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears all paging state and the list, then requests "page=3" from the base URL, the same
     * request as the initial load. page, total_rec and limit are filled in again by onPostExecute.
     */
    void resetData() {
        page = 1;
        total_rec = 0;
        limit = 0;
        arrayListStatus.clear();
        lastAdsCheckpoint = 0;
        statusAdapter.notifyDataSetChanged();
        URL = fixUrl;
        sendHttpRequest(fixUrl + "page=3");
    }
}
