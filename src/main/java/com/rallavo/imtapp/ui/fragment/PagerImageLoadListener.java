/*
 * Drives one pager page's loading indicator: the progress bar appears when an image load starts
 * and is hidden again on completion or failure. A failure also shows a short Toast describing the
 * reason.
 */
package com.rallavo.imtapp.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

class PagerImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final ModelHistoryPagerAdapter pagerAdapter;
    final ProgressBar progressBar;

    PagerImageLoadListener(ModelHistoryPagerAdapter pagerAdapter, ProgressBar bar) {
        this.pagerAdapter = pagerAdapter;
        this.progressBar = bar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // Each failure type gets its own short message for the Toast.
        String message = null;
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "Input/Output error";
                break;
            case DECODING_ERROR:
                message = "Image can't be decoded";
                break;
            case NETWORK_DENIED:
                message = "Downloads are denied";
                break;
            case OUT_OF_MEMORY:
                message = "Out Of Memory error";
                break;
            case UNKNOWN:
                message = "Unknown error";
                break;
        }
        // The Toast uses the pager fragment's activity as its context, so the fragment must still
        // be attached when a load fails.
        Toast.makeText(pagerAdapter.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }
}
