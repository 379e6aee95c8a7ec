/*
 * Image-loading callback for folder thumbnails, created per request by
 * FolderListAdapter.loadThumbnail. Its start, complete and failure hooks do nothing, so the
 * loader's display options alone decide what the view shows.
 */
package com.rallavo.imtapp.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 文件夹图片加载监听
 */
class FolderImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final FolderListAdapter adapter;

    FolderImageListener(FolderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

    }
}
