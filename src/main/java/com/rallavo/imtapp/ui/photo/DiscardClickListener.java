/*
 * Forwards a discard-button click to PhotoBrowserActivity.removeCurrentImage, which drops the path
 * on the current page.
 */
package com.rallavo.imtapp.ui.photo;

import android.view.View;

class DiscardClickListener implements View.OnClickListener {
	
	final PhotoBrowserActivity activity;
	
	DiscardClickListener(PhotoBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeCurrentImage();
	}
	
}
