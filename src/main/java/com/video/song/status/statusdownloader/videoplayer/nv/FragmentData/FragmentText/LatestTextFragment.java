/*
 * Shows a paged list of text statuses fetched from a web API in a RecyclerView, with the status
 * adapter wrapped by a native-ad banner adapter. Each fetch goes through sendHttpRequest: its
 * start hook calls onPreExecute, which shows a full-screen loader for an empty list or appends a
 * null placeholder row, and success or failure then calls onPostExecute or onError to undo that
 * before items are added. The fields page, limit and total_rec are shared pagination state: each
 * parsed response sets them, and the endless-scroll listener, the page-picker dialog and refresh
 * read or reset them to build the next "page=N" request.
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

/**
 * Implements the swipe-refresh callback so that the fragment itself can be registered with
 * swipeRefreshLayout in onCreateView.
 */
public class LatestTextFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Value of the fb_native string resource, read in initObject and passed to the ad adapter
     * builder in initData; initObject must therefore run first.
     */
    String fbNativeAds;
    /**
     * Bundle key under which both newInstance overloads store the index argument.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SECTION_CATEGORYID = "cid";
    private RecyclerView recyclerView;
    private TextStatusAdapter statusAdapter;
    private ArrayList<Object>arrayListStatus;
    /**
     * Created empty in initData and handed to the status adapter after every successfully parsed
     * page.
     */
    private ArrayList<Integer> ads;
    /**
     * Full-screen loader, visible only while a request runs against an empty list.
     */
    private RelativeLayout rel_screen_loder;
    private SpecialMethods specialMethods;
    private Animation animFadein;
    private Button btnRefresh;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton floatingActionButton;
    private CoordinatorLayout main_content;
    private AlertDialog pageDialog;
    private static final int ITEMS_PER_AD = 8;
    /**
     * URL of the most recent request: the base query, which ends in "&", followed by "page=N".
     */
    private String URL = "http://statusfeed.example/app/api/api.php?req=statuslist&statustype=textstatus&";
    private LinearLayoutManager mLayoutManager;
    private String activityType = "";
    private String fixUrl   = "http://statusfeed.example/app/api/api.php?req=statuslist&statustype=textstatus&";

    private int lastAdsCheckpoint = 0;

    /*Initialise some elements for pagination*/
    private int limit    = 0;
    /**
     * Starts at 3 to match the first request made in onCreateView, and afterwards holds the page
     * number returned by the server.
     */
    private int page     = 3;
    /**
     * Both total_rec and limit stay 0 until a response parses, so until then the scroll listener
     * loads nothing and the page button does nothing.
     */
    private int total_rec = 0;

    public LatestTextFragment() {
    }

    public static LatestTextFragment newInstance(String index) {
        LatestTextFragment f = new LatestTextFragment();
        Bundle b = new Bundle();
        b.putString(ARG_SECTION_NUMBER, index);
        f.setArguments(b);
        return f;
    }

    /**
     * Same as the single-argument factory, but also stores a category id under the "cid" key.
     */
    public static LatestTextFragment newInstance(String index, String categoryId) {
        LatestTextFragment f = new LatestTextFragment();
        Bundle b = new Bundle();
        b.putString(ARG_SECTION_NUMBER, index);
        b.putString(ARG_SECTION_CATEGORYID,categoryId);
        f.setArguments(b);
        return f;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initObject has to run before initData, because initData uses the recycler view, the
        // status adapter and the ad string that initObject sets up.
        View view = inflater.inflate(R.layout.fragment_latest_popular, container, false);
        /*Finds the views and creates the helper objects*/
        initObject(view);
        /*Initialise data to show in the recycler view*/
        initData();
        fixUrl = "http://statusfeed.example/app/api/api.php?req=statuslist&statustype=textstatus&";
        URL = fixUrl;
        if (specialMethods.isNetworkConnected()) {
            // The first load asks for page 3, and it only happens when a network connection is
            // present at view creation.
            sendHttpRequest(fixUrl+"page=3");
        }
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                boolean hasNextPage = false;
                // A next page exists while earlier pages have not covered every record: with
                // total_rec 45 and limit 10, page 3 moves to 4 (45 > 30) and page 4 moves to 5 (45
                // > 40), but page 5 stops because 45 > 50 is false.
                if(total_rec > (limit*page)){
                    hasNextPage = true;
                    page += 1;
                    URL = fixUrl+"page="+page;
                }
                Log.d("SSSSSSSS",""+(total_rec >= limit*(page+1)));
                if(hasNextPage){
                    if(specialMethods.isNetworkConnected()) {
                        sendHttpRequest(URL);
                    }else{
                        Toast.makeText(getActivity(),"No Network Present",Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {

            }
        });


        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specialMethods.isNetworkConnected()) {
                    resetData();
                }else{
                    Toast.makeText(getActivity(),"No Network Present",Toast.LENGTH_SHORT).show();
                }

            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(total_rec >0){
                    /*Display a dialog with a single choice list to select
                     * desired page
                     */

                    int totalPages = (int) Math.ceil((double) total_rec / limit);
                    // Rounds up so a partial last page gets its own entry, so 45 records at 10 per
                    // page give five entries, "Page 1" to "Page 5".
                    final CharSequence[] items = new CharSequence[totalPages];


                    for(int i = 0;i < totalPages;i++){
                        items[i] = "Page "+(i+1);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle(" Go to Page ");
                    // The current page is checked; entries are zero-based.
                    builder.setSingleChoiceItems(items, page - 1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {

                            URL = fixUrl+"page="+(item+1);
                            // The request uses item + 1, but page is set to the zero-based index;
                            // onPostExecute then replaces it with the server's page value when the
                            // response parses.
                            page = item;
                            Log.e("url",""+URL);
                            // Emptying the list before the request makes onPreExecute show the
                            // full-screen loader instead of appending a placeholder row.
                            arrayListStatus.clear();
                            lastAdsCheckpoint = 0;
                            statusAdapter.notifyDataSetChanged(); //notify the adapter and send request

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

        // Network state is checked only once, when the view is created; swipe-to-refresh stays
        // disabled for the fragment's life if there was no connection then.
        if(specialMethods.isNetworkConnected()) {
            swipeRefreshLayout.setEnabled(true);
        }else {
            swipeRefreshLayout.setEnabled(false);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting the call defers it until the layout has been attached, so no refresh spinner is
        // left showing at start-up.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }


    /*
     * Finds the views and creates the helper objects*/
    private void initObject(View view) {

        fbNativeAds=getResources().getString(R.string.fb_native);
        arrayListStatus = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recycler_view);
        statusAdapter = new TextStatusAdapter(getActivity(),arrayListStatus);
        rel_screen_loder = view.findViewById(R.id.rel_screen_loder);
        specialMethods = new SpecialMethods(getActivity());
        btnRefresh = view.findViewById(R.id.btnRefresh);
        swipeRefreshLayout=view.findViewById(R.id.swipe_refresh_layout);
        floatingActionButton=view.findViewById(R.id.fab);

        floatingActionButton.setVisibility(View.VISIBLE);
        main_content =view.findViewById(R.id.main_content);

        animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.fade_in);


    }

    /*
    * Sets up the layout manager and the ad wrapping adapter*/

    private void initData() {
        // This layout manager is also given to the endless-scroll listener, which uses it to
        // detect when the end of the list is reached.
        mLayoutManager = new SpeedyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(FBNativeAdAdapterBanner.Builder.with(fbNativeAds,statusAdapter)
                .build());
        rel_screen_loder.setVisibility(View.GONE);

        //Empty list of ad positions handed to the adapter
        ads = new ArrayList<>();
    }

    private void onPreExecute(){
        // With an empty list the loader covers the screen; otherwise a null item is added as the
        // loading row at the bottom, and it must be removed by exactly one later call to
        // onPostExecute or onError.
        if(arrayListStatus.size() == 0){
            rel_screen_loder.setVisibility(View.VISIBLE);

        }
        else{
            arrayListStatus.add(null);

        }
        statusAdapter.notifyDataSetChanged();
    }

    private void onPostExecute(JSONObject jsonObject){
        /*
        * Show the floating action menu*/
        floatingActionButton.setVisibility(View.VISIBLE);
/*
* Hide the loader or drop the loading placeholder item*/

        if(arrayListStatus.size() == 0){
            rel_screen_loder.setVisibility(View.GONE);
        }
        else{
            // Drops the null placeholder row added by onPreExecute, which is still the last item
            // because items are appended only after this point.
            arrayListStatus.remove(arrayListStatus.size() - 1);
        }
        /*Set pagination details*/
        try {
            // If any of the three fields is missing or not a number, the catch block skips the
            // rest silently, so the fields read before it are updated and the others keep their
            // previous values.
            page = Integer.parseInt(jsonObject.getString("page"));
            total_rec = Integer.parseInt(jsonObject.getString("total_rec"));
            limit = Integer.parseInt(jsonObject.getString("limit"));

            statusAdapter.setTotalRecord(total_rec);
            statusAdapter.setPage(page);
            statusAdapter.setLimit(limit);
        }catch (Exception e){

        }

        JsonParse parsestatus = new JsonParse(getActivity());
        // Parsed items are appended rather than replacing the list, so scrolling builds up
        // consecutive pages; clearing the list is left to refresh and the page dialog.
        arrayListStatus.addAll(parsestatus.parseStatus(jsonObject,page,limit));

        //Say to adapter records have been change
        statusAdapter.notifyDataSetChanged();

        // Hands over the same ads list after every page, and that list is never filled in the code
        // shown.
        statusAdapter.setAds(ads);
    }
    /**
     * Undoes onPreExecute: hides the loader, or drops the trailing loading row.
     */
    private void onError() {
        if(arrayListStatus.size() == 0){
            rel_screen_loder.setVisibility(View.GONE);
        }
        else {
            arrayListStatus.remove(arrayListStatus.size() - 1);
        }
        statusAdapter.notifyDataSetChanged();
    }


    @Override //From swipe refresh layout
    public void onRefresh() {
        arrayListStatus.clear();
        lastAdsCheckpoint = 0;
        statusAdapter.notifyDataSetChanged();
        // Fetching data from server
        if(specialMethods.isNetworkConnected()) {
            // resetData clears the list again and then requests page 1 from scratch.
            resetData();
        }else {
            Toast.makeText(getActivity(),"No Network Present",Toast.LENGTH_SHORT).show();
        }
        // The spinner is stopped at once; the loader and placeholder from onPreExecute show the
        // request's progress instead.
        swipeRefreshLayout.setRefreshing(false);
        // The page button stays hidden until onPostExecute shows it again after a successful
        // response.
        floatingActionButton.setVisibility(View.INVISIBLE);
    
    }
  
    /**
     * Restarts pagination at page 1 with no known total or limit, empties the list so the
     * full-screen loader is used, and fetches the first page.
     */
    void resetData(){
        /*
         * Bring all pagination element to default value
        * */
        page = 1;
        total_rec = 0;
        limit = 0;
        /*
        * Remove all previous data laoded to refresh
        * */
        arrayListStatus.clear();
        lastAdsCheckpoint = 0;
        statusAdapter.notifyDataSetChanged(); //notify the adapter and send request
        URL = fixUrl;
        sendHttpRequest(URL + "page=" + page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void sendHttpRequest(String url){

        // A new client is created for each request, so several requests can overlap, and each one
        // appends its results when it finishes.
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is given in milliseconds, so a request may wait up to 50 seconds.
        client.setTimeout(50000);

        client.get(url,new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                // called before request is started
                onPreExecute();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when the request succeeds
                try {
                    // The body is decoded as UTF-8 before being parsed as JSON.
                    String jResponse = new String(response,"UTF-8");

                    // An empty body, like one that does not parse, ends the request as an error.
                    if(!jResponse.equals("")){
                        JSONObject jsonObject = new JSONObject(jResponse);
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
            public void onRetry(int retryNo) {
                // called when request is retried
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails
                onError();
            }

        });
    }
}
