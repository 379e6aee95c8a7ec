/*
 * Records which image URL a GridViewHolder's ImageView last finished loading, so that getView can
 * skip reloading that same URL when a recycled cell is bound again.
 */
package com.rallavo.imtapp.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

class GridImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final ModelHistoryGridAdapter adapter;
    final GridViewHolder holder;
    GridImageLoadListener(ModelHistoryGridAdapter adapter, GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.imageUrl = imageUri;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // On failure the holder goes back to its initial URL value, so the failed URL is no longer
        // recorded as loaded.
        holder.imageUrl = "";
    }
}
