/*
 * Takes image-loading progress callbacks on behalf of a ModelAdapter and ignores them, since
 * onProgressUpdate has an empty body.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageProgressListener implements ImageLoadingProgressListener {
	
	final ModelAdapter owner;

	 ImageProgressListener(ModelAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		 
	}

}
