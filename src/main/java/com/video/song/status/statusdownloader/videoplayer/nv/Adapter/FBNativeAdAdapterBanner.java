/*
 * Same pass-through wrapper as FBNativeAdAdapter, reached through its own Builder so that build
 * returns the banner type.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.Adapter;

import android.support.v7.widget.RecyclerView;

/**
 * FBNativeAdAdapter for the text lists, whose ads are banner-sized.
 */
public class FBNativeAdAdapterBanner extends FBNativeAdAdapter {

    FBNativeAdAdapterBanner(RecyclerView.Adapter wrapped) {
        super(wrapped);
    }

    public static class Builder extends FBNativeAdAdapter.Builder {

        Builder(RecyclerView.Adapter wrapped) {
            super(wrapped);
        }

        /**
         * Hides the parent's static with, so FBNativeAdAdapterBanner.Builder.with yields this
         * Builder and its build.
         */
        public static Builder with(String placementId, RecyclerView.Adapter wrapped) {
            return new Builder(wrapped);
        }

        @Override
        public FBNativeAdAdapterBanner build() {
            return new FBNativeAdAdapterBanner(wrapped);
        }
    }
}
