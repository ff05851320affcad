package com.video.song.status.statusdownloader.videoplayer.nv.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;

import java.util.ArrayList;

/**
 * Rows of the latest and popular text lists: a null entry is the loading row, any other a text
 * status. The fragments hand it the paging of the last answer and the ad positions.
 */
public class TextStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_PROG = 0;
    private static final int VIEW_ITEM = 1;
    private final Context mContext;
    private final ArrayList<Object> arrayListStatus;
    private int totalRecord;
    private int page;
    private int limit;
    private ArrayList<Integer> ads = new ArrayList<>();

    public TextStatusAdapter(Context mContext, ArrayList<Object> arrayListStatus) {
        this.mContext = mContext;
        this.arrayListStatus = arrayListStatus;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Positions of ad rows; the ad service is stood in and fills none.
     */
    public void setAds(ArrayList<Integer> ads) {
        this.ads = ads;
    }

    @Override
    public int getItemCount() {
        return arrayListStatus.size();
    }

    @Override
    public int getItemViewType(int position) {
        return arrayListStatus.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_ITEM ? R.layout.item_fragment_text : R.layout.screen_progress;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_ITEM) {
            ((TextView) holder.itemView).setText(((ModelVideoList) arrayListStatus.get(position)).getName());
        }
    }
}
