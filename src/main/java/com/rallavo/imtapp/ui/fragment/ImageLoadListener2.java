package com.rallavo.imtapp.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b;
import com.c.a.b.f.c;

/**
 * Writes the uri of a successful load into holder.label, and an empty label on failure; the first
 * a(String, View) does nothing.
 */
class ImageLoadListener2 extends c {
	
	final ModelAdapter owner;
    final ViewHolder holder;

    ImageLoadListener2(ModelAdapter owner2, ViewHolder viewHolder) {
    	owner = owner2;
    	holder = viewHolder;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		holder.label = imageUri;
	}

	@Override
	public void a(String imageUri, View view, b failReason) {
		// a failed load leaves an empty label
		holder.label = "";
	}

}
