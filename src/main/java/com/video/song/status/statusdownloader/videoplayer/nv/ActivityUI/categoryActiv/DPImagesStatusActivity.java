/*
 * Shows an image-status category as a three-column grid of square pictures loaded by Picasso. The
 * base class fills statuses and calls onStatusesChanged, which redraws the whole grid. The
 * endless-scroll listener calls loadNextPage as the last cells come into view, and the base class
 * decides whether another page exists.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.EndlessRecyclerOnScrollListener;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.SquareImageView;

/**
 * A picture category's pictures in a grid of square cells; scrolling to the end fetches the next
 * page.
 */
public class DPImagesStatusActivity extends CategoryStatusActivity {
    /**
     * Created with the activity, so it already exists when the first answer arrives and calls
     * onStatusesChanged.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> picturesAdapter = new PicturesAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view, so it must run before the findViewById below.
        openCategory(R.layout.activity_dpimages_status, "imagestatus");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // GridLayoutManager extends LinearLayoutManager, which lets the scroll listener below take
        // it; three cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picturesAdapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadNextPage();
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
            }
        });
    }

    @Override
    protected void onStatusesChanged() {
        // Rebinds every cell, as the base class reports only that rows were appended, not where.
        picturesAdapter.notifyDataSetChanged();
    }

    class PicturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return statuses.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is built in code and fills its column's width.
            SquareImageView cell = new SquareImageView(parent.getContext());
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Spaces in the URL are encoded, e.g. "a b.jpg" becomes "a%20b.jpg"; the default art
            // shows both while loading and if the load fails.
            Picasso.get()
                    .load(statuses.get(position).getImgurl().replace(" ", "%20"))
                    .placeholder(R.drawable.bg_default_album_art_empity)
                    .error(R.drawable.bg_default_album_art_empity)
                    .into((ImageView) holder.itemView);
        }
    }
}
