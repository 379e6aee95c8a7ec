package com.rallavo.imtapp.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 文件夹图片加载监听
 */
class FolderImageListener extends com.c.a.b.f.c {

    final FolderListAdapter adapter;

    FolderImageListener(FolderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason) {

    }
}
