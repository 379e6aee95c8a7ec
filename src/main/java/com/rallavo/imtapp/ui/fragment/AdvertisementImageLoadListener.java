/*
 * Shows a pager page's loading spinner while its advertisement image loads, and hides it again
 * once loading completes or fails.
 */
package com.rallavo.imtapp.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Only the start, complete and failed callbacks are overridden; the other
 * SimpleImageLoadingListener callbacks keep their empty behavior.
 */
class AdvertisementImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
    AdvertisementImageLoadListener(AdvertisementPagerAdapter adapter,ProgressBar progressBar)
    {
    	this.adapter=adapter;
    	this.progressBar=progressBar;
    }
	
	final AdvertisementPagerAdapter adapter;
	final ProgressBar progressBar;
	
	@Override
	public void onLoadingStarted(String imageUri, View view)
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
    {
        // Every failure type falls to the default branch, so the spinner is hidden whatever the
        // reason.
        switch (failReason.getType())
        {
            default:
                progressBar.setVisibility(View.GONE);
                return;
        }
    }

}
