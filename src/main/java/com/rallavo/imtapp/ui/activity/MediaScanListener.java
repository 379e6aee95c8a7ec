/*
 * Media scanner client that hands each scanned file path to the activity's model-choosing fragment
 * once the scan finishes; nothing happens on connect.
 */
package com.rallavo.imtapp.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.rallavo.imtapp.ui.fragment.ChoseModelFragment;

class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

    final ChoseModelActivity activity;

    MediaScanListener(ChoseModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaScannerConnected() {

    }

    /**
     * activity.fragment must be a ChoseModelFragment when the scan completes, or the cast throws.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {

        ((ChoseModelFragment) activity.fragment).addCapturedImage(path);

    }

}
