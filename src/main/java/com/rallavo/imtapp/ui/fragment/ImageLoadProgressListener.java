/*
 * Universal Image Loader callback that ties one page's spinner to that page's image load. The
 * spinner appears when loading starts and is hidden when loading completes or fails.
 */
package com.rallavo.imtapp.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadProgressListener extends SimpleImageLoadingListener {
    /**
     * Spinner of the page this listener was created for; each page gets its own listener.
     */
    final ProgressBar progressBar;
    final ImagePagerAdapter adapter;

    ImageLoadProgressListener(ImagePagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        switch (failReason.getType()) {
            case IO_ERROR:
                break;
            case DECODING_ERROR:
                break;
            case NETWORK_DENIED:
                break;
            case OUT_OF_MEMORY:
                break;
            case UNKNOWN:
                break;
        }
        // Hidden after the switch for every failure type, so the spinner stops even when the image
        // cannot be shown.
        progressBar.setVisibility(View.GONE);
    }
}
