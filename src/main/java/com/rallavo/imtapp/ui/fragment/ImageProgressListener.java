package com.rallavo.imtapp.ui.fragment;

import android.view.View;

import com.c.a.b.f.b;

/**
 * Progress reports are ignored; current and total have no effect.
 */
class ImageProgressListener implements b {
	
	final ModelAdapter owner;

	 ImageProgressListener(ModelAdapter owner2) {
		owner = owner2;
	}

	@Override
	public void a(String imageUri, View view, int current, int total) {
		 
	}

}
