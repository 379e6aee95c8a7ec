/*
 * Inserts a newly captured image path at index 1 of both path lists, just after the camera cell,
 * selects it, and redraws the grid.
 */
package com.rallavo.imtapp.ui.fragment;

class AddImageRunnable implements Runnable {

	AddImageRunnable(final ChoseModelFragment fragment,final String imagePath) {
		this.fragment = fragment;
		this.text=imagePath;
	}
	
	final ChoseModelFragment fragment;
	
	final String text;
	
	@Override
	public void run() {
		// 插入图片至第一张
		fragment.imagePaths.add(1, text);
		fragment.allImagePaths.add(1, text);
		fragment.selectedPosition = 1;
		fragment.adapter.notifyDataSetChanged();
	}
}
