/*
 * Adapter decorator that puts one RecyclerView adapter in front of another: counts, view types,
 * holder creation and binding all go to the wrapped adapter, and an observer relays each change
 * the wrapped adapter reports to this adapter's own observers. Callers get one through
 * Builder.with(...).build(). This adapter adds no rows of its own, so positions map one to one.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps a list adapter to place native ads between its rows. The ad service is stood in and
 * fills none, so the wrapped adapter's rows and change signals pass through as they are.
 */
public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owns every row; position n here is position n there.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

    /**
     * The raw wrapped adapter is assigned to a ViewHolder-typed field, hence the suppressed
     * warning; holders it creates are passed back to it unchanged.
     */
    @SuppressWarnings("unchecked")
    FBNativeAdAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        // Without this relay, a RecyclerView bound to the wrapper would miss changes the wrapped
        // adapter announces. The observer is never unregistered.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range is relayed as a full change, since notifyItemMoved takes one
                // position and no count.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Passed through so the wrapped onCreateViewHolder receives the view types it defined.
        return wrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    /**
     * Keeps only the wrapped adapter; each build makes a new wrapper.
     */
    public static class Builder {
        final RecyclerView.Adapter wrapped;

        Builder(RecyclerView.Adapter wrapped) {
            this.wrapped = wrapped;
        }

        /**
         * placementId names the native ad placement of the ad service.
         */
        public static Builder with(String placementId, RecyclerView.Adapter wrapped) {
            return new Builder(wrapped);
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(wrapped);
        }
    }
}
