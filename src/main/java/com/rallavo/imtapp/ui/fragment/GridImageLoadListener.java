package com.rallavo.imtapp.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Records the URL on success so getView can skip reloading it. Failure resets the URL so the next
 * bind tries again.
 */
class GridImageLoadListener extends com.c.a.b.f.c {

    final ModelHistoryGridAdapter adapter;
    final GridViewHolder holder;
    GridImageLoadListener(ModelHistoryGridAdapter adapter, GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        holder.imageUrl = imageUri;
    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
        holder.imageUrl = "";
    }
}
