/*
 * Calls the fitting view's onCaptureStart from an AsyncTask background thread; if the activity has
 * no fitting view, nothing happens.
 */
package com.rallavo.imtapp.fittingroom;

import android.os.AsyncTask;

class TakePictureTask extends AsyncTask<Void, Void, Void> {

	final FittingRoomActivity activity;

    public TakePictureTask(FittingRoomActivity activity) {
		this.activity = activity;
	}

	protected Void takePicture(Void... params) {
        if (activity.fittingView != null) {
        	activity.fittingView.onCaptureStart();
        }
        return null;
    }

	@Override
	protected Void doInBackground(Void... params) {
		return takePicture(params);
	}
}
