package com.rallavo.imtapp.ui.fragment;

import android.view.View;

/**
 * Progress callback for grid thumbnails; updates are received and ignored.
 */
class GridImageProgressListener implements com.c.a.b.f.b {

    final ModelHistoryGridAdapter adapter;
    GridImageProgressListener(ModelHistoryGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view, int current, int total) {

    }
}
