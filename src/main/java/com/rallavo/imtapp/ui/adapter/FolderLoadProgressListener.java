/*
 * Progress callback passed alongside FolderImageListener on each folder thumbnail load;
 * onProgressUpdate ignores every update.
 */
package com.rallavo.imtapp.ui.adapter;

import android.view.View;

/**
 * 文件夹图片加载进度监听
 */
class FolderLoadProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    final FolderListAdapter adapter;

    FolderLoadProgressListener(FolderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

    }

}
