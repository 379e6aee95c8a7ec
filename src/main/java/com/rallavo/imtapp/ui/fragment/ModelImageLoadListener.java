package com.rallavo.imtapp.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Writes the uri of a successful load into holder.imagePath, and an empty path on failure; the first
 * onLoadingStarted(String, View) does nothing.
 */
class ModelImageLoadListener extends SimpleImageLoadingListener {
	
	final ModelAdapter owner;
    final ViewHolder holder;

    ModelImageLoadListener(ModelAdapter owner, ViewHolder viewHolder) {
    	this.owner = owner;
    	holder = viewHolder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.imagePath = imageUri;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// a failed load leaves an empty path
		holder.imagePath = "";
	}

}
