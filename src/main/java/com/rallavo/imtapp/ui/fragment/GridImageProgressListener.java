/*
 * Progress callback passed with each grid image load. onProgressUpdate takes no action, so
 * download progress is not shown in the grid.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class GridImageProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    final ModelHistoryGridAdapter adapter;
    GridImageProgressListener(ModelHistoryGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

    }
}
