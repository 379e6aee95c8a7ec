/*
 * Background task that writes the activity's current image through saveImage off the main thread;
 * it does nothing when no image is set.
 */
package com.rallavo.imtapp.ui.activity;

import android.os.AsyncTask;
import android.os.Handler;

class SavePictureTask extends AsyncTask<Void, Void, Void> {

    final DisplayNewPictureActivity activity;

    private Handler callbackHandler;

    public SavePictureTask(DisplayNewPictureActivity activity, Handler callbackHandler) {
        this.activity = activity;
        this.callbackHandler = callbackHandler;
    }

    protected Void doInBackground(Void... params) {
        if (activity.image != null) {
            activity.saveImage(activity.image);
        }
        return null;
    }

}
