/*
 * Binds a category's video list: non-null entries show title and thumbnail, null entries show the
 * loading layout. Tapping a row opens VideoViewActivity with the model under "array"; the download
 * button hands the URL and saved file name to ManagerDW and records the status in Database. The
 * list belongs to the caller, which adds or removes the null loading entries and reports the
 * changes.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.VideoViewActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.ImageStorage;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.ManagerDW;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.database.Database;

import java.util.ArrayList;

/**
 * Rows of a category's video list: a null entry is the loading row, any other a video that a tap
 * plays and the download button saves into the library.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types keyed on null: 0 for the loading row, 1 for a video.
     */
    private static final int VIEW_PROG = 0;
    private static final int VIEW_ITEM = 1;
    private final Context mContext;
    /**
     * Held by reference, not copied; null entries stand for loading rows.
     */
    private final ArrayList<ModelVideoList> modelVideoLists;

    public VideoListAdapter(Context mContext, ArrayList<ModelVideoList> modelVideoLists) {
        this.mContext = mContext;
        this.modelVideoLists = modelVideoLists;
    }

    @Override
    public int getItemCount() {
        return modelVideoLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null at position 5 gives VIEW_PROG, so a loading row is added by appending null.
        return modelVideoLists.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_video, parent, false));
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.screen_progress, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (holder.getItemViewType() != VIEW_ITEM) {
            return;
        }
        // Final so the click listeners keep this binding's model; a recycled holder gets new
        // listeners on its next bind, replacing these.
        final ModelVideoList modelVideoList = modelVideoLists.get(position);
        ItemViewHolder item = (ItemViewHolder) holder;
        item.txtVideoTitle.setText(modelVideoList.getName());
        // Spaces in imgurl are encoded, e.g. "my clip.jpg" becomes "my%20clip.jpg"; the default
        // art shows while loading and if the load fails.
        Picasso.get()
                .load(modelVideoList.getImgurl().replace(" ", "%20"))
                .placeholder(R.drawable.bg_default_album_art_empity)
                .error(R.drawable.bg_default_album_art_empity)
                .into(item.imgThumbVideo);
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoViewActivity.class);
                // ModelVideoList is Serializable, which lets the whole model travel in the intent.
                intent.putExtra("array", modelVideoList);
                mContext.startActivity(intent);
            }
        });
        item.btnDownloadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name is the one VideoViewActivity later looks for, so playback prefers
                // the saved copy once it exists.
                ManagerDW.getInstance().callDownload(mContext, modelVideoList.getId(), modelVideoList.getVideourl(),
                        ImageStorage.getVideoFileName(modelVideoList), modelVideoList);
                // Runs right after callDownload returns; each further tap runs both calls again.
                new Database(mContext).addFavouriteStatus(modelVideoList);
            }
        });
    }

    /**
     * Looks up the row's views once per holder, so binding only fills them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtVideoTitle;
        ImageView imgThumbVideo;
        Button btnDownloadVideo;

        ItemViewHolder(View itemView) {
            super(itemView);
            txtVideoTitle = itemView.findViewById(R.id.txtVideoTitle);
            imgThumbVideo = itemView.findViewById(R.id.imgThumbVideo);
            btnDownloadVideo = itemView.findViewById(R.id.btnDownloadVideo);
            // Forced visible here, whatever the list_item_video layout sets.
            btnDownloadVideo.setVisibility(View.VISIBLE);
        }
    }
}
