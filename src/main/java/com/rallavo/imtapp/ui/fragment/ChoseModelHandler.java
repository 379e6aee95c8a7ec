/*
 * Applies worker results on the handler's thread. Message 1 means the folder scan is done and
 * builds the combined folder and navigation. Any other code, sent as 0 after image loading, copies
 * allImagePaths into the grid's list and redraws it.
 */
package com.rallavo.imtapp.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ChoseModelHandler extends Handler {
	
	ChoseModelHandler(final ChoseModelFragment fragment) {
		this.fragment = fragment;
	}
	
	final ChoseModelFragment fragment;
	
	@Override
	public void handleMessage(Message msg) {
		Log.d(ChoseModelFragment.TAG,
				"handleMessage(msg.what == " + msg.what);
		if (msg.what == 1) {
			fragment.buildAllImagesFolder();
		} else {
			fragment.imagePaths.clear();
			fragment.imagePaths.addAll(fragment.allImagePaths);
			fragment.adapter.setImagePaths(fragment.imagePaths);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
