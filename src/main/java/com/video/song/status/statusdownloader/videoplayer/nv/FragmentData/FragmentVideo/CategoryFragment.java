/*
 * Shows a two-column grid of status categories for one status type, which is video, text or image,
 * fetched as JSON from an endpoint chosen by that type. onCreateView builds the banner ad, the
 * grid and the swipe-to-refresh view, then calls serverRequest. onRefresh clears the list and
 * calls serverRequest again. serverRequest and its callback share gsCategories, which the adapter
 * reads directly, along with the isPullRefresh flag and a request counter; together these decide
 * whether a full-screen loader or a trailing null row is shown and which answer is kept. Tapping a
 * category opens the activity for the current type, passing the category's name and id.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentVideo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.squareup.picasso.Picasso;
import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv.DPImagesStatusActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv.TextStatusActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv.VideoStatusActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.NumberProgress.CircleImageView;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModalCategory;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.Helper;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.RequestHandlerUpdate4;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.RequestListener4;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_TYPE = "type";
    Context context;
    /**
     * Endpoint for the current type. It stays empty when the type is none of the three known
     * values, and serverRequest then sends nothing.
     */
    private String URL = "";

    private RecyclerView category_recycler_view;
    private CategoryAdapter categoryAdapter;
    RelativeLayout rel_screen_loder;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter is given this same list object, so every add, remove or clear here changes what
     * the grid shows once the adapter is notified.
     */
    private ArrayList<ModalCategory> gsCategories = new ArrayList<>();
    /**
     * Set by onRefresh after it starts a request. While it is true, serverRequest appends no
     * loading row. The callback clears it only when the list is empty at answer time.
     */
    private boolean isPullRefresh = false;
    // Counts the requests sent; only the answer to the latest one is used.
    private int requestCount = 0;
    /**
     * Stores the status type under "type", the argument that onCreateView reads.
     */
    public static CategoryFragment newInstance(String type) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
    String type = "";
    AdView adView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);

        // Banner ad whose placement id comes from a string resource. Its listener's callbacks are
        // all empty, so load results and clicks do not change the screen.
        adView = new AdView(getActivity(), "" + getResources().getString(R.string.fb_Banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();

        getActivity().setTitle("Category");
        Bundle arguments = getArguments();
        // The arguments must hold a "type" entry, so the fragment has to be created through
        // newInstance.
        type = arguments.getString(ARG_TYPE);
        rel_screen_loder = rootView.findViewById(R.id.rel_screen_loder);
        // Picks the category endpoint by type. Any other value leaves URL empty.
        if (type.equals("video")) {
            URL = "http://status-api.example/api/api.php?req=cactegory&statustype=videostatus";
        } else if (type.equals("text")) {
            URL = "http://status-api.example/api/api.php?req=cactegory&statustype=textstatus";
        } else if (type.equals("dpimage")) {
            URL = "http://status-api.example/api/api.php?req=cactegory&statustype=imagestatus";
        }

        category_recycler_view = rootView.findViewById(R.id.category_recycler_view);
        category_recycler_view.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        category_recycler_view.setLayoutManager(mLayoutManager);
        // Replaces the linear manager set just above, so the list is laid out as a grid of two
        // columns.
        category_recycler_view.setLayoutManager(new GridLayoutManager(context, 2));
        categoryAdapter = new CategoryAdapter(getActivity(), gsCategories);
        category_recycler_view.setAdapter(categoryAdapter);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's message queue, so the indicator is switched off after the current
        // setup has finished.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Starts from an empty list, so the first request shows the full-screen loader rather than
        // a loading row.
        gsCategories.clear();
        serverRequest(URL);
        categoryAdapter.notifyDataSetChanged();
        return rootView;
    }

    /**
     * Does nothing unless url is non-empty and a network is available; in that case the refresh
     * indicator and loader are left untouched. Before sending, an empty list shows the full-screen
     * loader, and a non-empty list gets a null loading row appended unless a pull refresh is
     * running. The callback undoes that loading state, parses the "data" array into ModalCategory
     * items and appends them to gsCategories.
     */
    public void serverRequest(String url) {
        if (url != "") {
            Helper.getInstance().customeLog("Restorent", url);
            if (Helper.getInstance().isNetworkAvailable(getActivity())) {
                if (gsCategories.size() == 0) {
                    swipeRefreshLayout.setRefreshing(false);
                    rel_screen_loder.setVisibility(View.VISIBLE);
                } else {
                    // a null entry stands for the loading row at the end of the list
                    if (!isPullRefresh) {
                        gsCategories.add(null);
                    }

                }
                categoryAdapter.notifyDataSetChanged();

                // Each call takes the next number, and the callback compares it with requestCount
                // when the answer arrives. Example: onCreateView sends request 1 and a pull sends
                // request 2 before 1 answers. When 1 answers, 1 != 2 and it is dropped, so only
                // request 2's items are added.
                final int request = ++requestCount;
                RequestHandlerUpdate4.getInstance().makeRequest(url, new RequestListener4() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        // An answer to a request that a second pull replaced is dropped.
                        if (request != requestCount) {
                            return;
                        }
                        // Undoes whichever loading state serverRequest set. With an empty list the
                        // loader is hidden and the pull flag is reset; otherwise the last entry,
                        // taken to be the null loading row, is removed.
                        if (gsCategories.size() == 0) {
                            isPullRefresh = false;
                            swipeRefreshLayout.setRefreshing(false);
                            rel_screen_loder.setVisibility(View.GONE);
                        } else {
                            gsCategories.remove(gsCategories.size() - 1);
                        }
                        Helper.getInstance().customeLog("Res ", response);
                        // An empty body adds nothing; this includes the empty body that onFailure
                        // passes.
                        if (!response.equals("")) {
                            try {


                                JSONObject objJson = new JSONObject(response);
                                // A body without "data" adds nothing. A malformed body throws
                                // JSONException, which is printed, and the list stays as it was
                                // after the loading state was undone.
                                if (objJson.has("data")) {
                                    JSONArray jsonArray = objJson.getJSONArray("data");
                                    // Items are collected in a separate list and appended in one
                                    // step. A parse error partway through the array therefore adds
                                    // none of its items.
                                    ArrayList<ModalCategory> categories = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ModalCategory category = new ModalCategory();
                                        JSONObject objItem = jsonArray.getJSONObject(i);
                                        // Each field is set only when its key is present. A
                                        // missing key leaves that field of the ModalCategory at
                                        // its default.
                                        if (objItem.has("category_id")) {
                                            category.setCategory_id(objItem.getString("category_id"));
                                        }
                                        if (objItem.has("category_name")) {
                                            category.setCategory_name(objItem.getString("category_name"));
                                        }
                                        if (objItem.has("category_image")) {
                                            category.setCategory_image(objItem.getString("category_image"));
                                        }
                                        if (objItem.has("category_order")) {
                                            category.setCategory_order(objItem.getString("category_order"));
                                        }
                                        if (objItem.has("category_status")) {
                                            category.setCategory_status(objItem.getString("category_status"));
                                        }
                                        categories.add(category);
                                    }

                                    gsCategories.addAll(categories);
                                    categoryAdapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable error) {
                        // Taken as an empty answer: the loading state is undone and nothing is
                        // added.
                        onSuccess(statusCode, headers, "");
                    }
                });
            }
        }
    }


    /**
     * Handles pull-to-refresh. With a network it empties the list, so serverRequest shows the
     * full-screen loader, then rebuilds URL from type and sends a new request. Without a network
     * it empties the list and shows a toast. The indicator is switched off at the end in both
     * cases.
     */
    @Override
    public void onRefresh() {
        if (isNetworkConnected()) {
            gsCategories.clear();
            categoryAdapter.notifyDataSetChanged();

            if (type.equals("video")) {
                URL = "http://status-api.example/api/api.php?req=cactegory&statustype=videostatus";
            } else if (type.equals("text")) {
                URL = "http://status-api.example/api/api.php?req=cactegory&statustype=textstatus";
            } else if (type.equals("dpimage")) {
                URL = "http://status-api.example/api/api.php?req=cactegory&statustype=imagestatus";
            }

            serverRequest(URL);
            swipeRefreshLayout.setRefreshing(true);
            // Set after serverRequest has run, so that call's loading-row check does not see it;
            // the list is empty at that point anyway.
            isPullRefresh = true;
        } else {
            gsCategories.clear();
            categoryAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    public boolean isNetworkConnected() {
        // Returns true whenever getActiveNetworkInfo returns an object.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Binds each ModalCategory to a name and a circular image. Its list is the fragment's
     * gsCategories, read by position.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
        private ArrayList<ModalCategory> categoryList;
        private Context mContext;

        public CategoryAdapter(Context mContext, ArrayList<ModalCategory> categoryList) {
            this.categoryList = categoryList;
            this.mContext = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category, parent, false);
            return new CategoryAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            ModalCategory category = categoryList.get(position);
            holder.textCategoryName.setText(category.getCategory_name());

            // Spaces in the image URL are encoded as %20 before loading. The same placeholder
            // drawable is shown while loading and on error.
            Picasso.get()
                    .load(category.getCategory_image().replace(" ", "%20"))
                    .placeholder(R.drawable.bg_default_album_art_empity)
                    .error(R.drawable.bg_default_album_art_empity)
                    .into(holder.imgcategory);

            // Reads the fragment's type to choose the target activity and passes the category name
            // and id as "catname" and "catid". An unknown type makes the tap do nothing.
            holder.LLcatclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("video")) {
                        ModalCategory cat = categoryList.get(position);

                        Intent intent = new Intent(mContext, VideoStatusActivity.class);
                        intent.putExtra("catname", cat.getCategory_name());
                        intent.putExtra("catid", cat.getCategory_id());
                        mContext.startActivity(intent);
                    } else if (type.equals("text")) {
                        ModalCategory cat = categoryList.get(position);
                        Intent intent = new Intent(mContext, TextStatusActivity.class);
                        intent.putExtra("catname", cat.getCategory_name());
                        intent.putExtra("catid", cat.getCategory_id());
                        mContext.startActivity(intent);
                    } else if (type.equals("dpimage")) {
                        ModalCategory cat = categoryList.get(position);
                        Intent intent = new Intent(mContext, DPImagesStatusActivity.class);
                        intent.putExtra("catname", cat.getCategory_name());
                        intent.putExtra("catid", cat.getCategory_id());
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textCategoryName, textCountWallpaper;
            LinearLayout LLcatclick;
            CircleImageView imgcategory;

            public MyViewHolder(View view) {
                super(view);
                textCategoryName = view.findViewById(R.id.textCategoryName);
                textCountWallpaper = view.findViewById(R.id.textCountWallpaper);
                LLcatclick = view.findViewById(R.id.LLcatclick);
                imgcategory = view.findViewById(R.id.imgcategory);
            }
        }
    }
}
