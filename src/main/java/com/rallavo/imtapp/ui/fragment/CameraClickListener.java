/*
 * Click handler for the grid's camera cell that asks the hosting activity to take a photo; the
 * cast requires that activity to be a ChoseModelActivity.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

import com.rallavo.imtapp.ui.activity.ChoseModelActivity;

class CameraClickListener implements View.OnClickListener {
	
	CameraClickListener(final ModelAdapter adapter) {
		this.adapter = adapter;
	}
	
	final ModelAdapter adapter;
	
	@Override
	public void onClick(View v) {
		((ChoseModelActivity) adapter.fragment.getActivity()).takePhoto();
	}
}
