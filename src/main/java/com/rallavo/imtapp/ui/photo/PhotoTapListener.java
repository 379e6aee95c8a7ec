package com.rallavo.imtapp.ui.photo;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Any tap on the photo ignores x and y and calls onBackPressed on fragment.getActivity().
 */
class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
	
	final PhotoFragment fragment;

	PhotoTapListener(PhotoFragment fragment) {	
		this.fragment = fragment;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		fragment.getActivity().onBackPressed();
	}

}
