package com.rallavo.imtapp.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Drives the loading spinner of one ad page from the image loader's callbacks.
 */
class ImageLoadListener extends com.c.a.b.f.c
{
    ImageLoadListener(AdvertisementPagerAdapter adapter,ProgressBar progressBar)
    {
    	this.adapter=adapter;
    	this.progressBar=progressBar;
    }
	
	final AdvertisementPagerAdapter adapter;
	final ProgressBar progressBar;
	
	@Override
	public void a(String imageUri, View view)
    {
        // The spinner shows when a load starts.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage)
    {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason)
    {
        // The switch has only a default case, so every failure reason hides the spinner, as
        // success does.
        switch (failReason.a())
        {
            default:
                progressBar.setVisibility(View.GONE);
                return;
        }
    }

}
