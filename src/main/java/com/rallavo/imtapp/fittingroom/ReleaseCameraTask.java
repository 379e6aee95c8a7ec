package com.rallavo.imtapp.fittingroom;

import android.os.AsyncTask;

class ReleaseCameraTask extends AsyncTask<Void, Void, Void> {

	final FittingRoomActivity activity;

    public ReleaseCameraTask(FittingRoomActivity activity) {
		this.activity = activity;
	}

	/**
	 * Calls onCaptureStart on a background thread, and is skipped while fittingView is null.
	 */
	protected Void releaseCamera(Void... params) {
        if (activity.fittingView != null) {
        	activity.fittingView.onCaptureStart();
        }
        return null;
    }

	@Override
	protected Void doInBackground(Void... params) {
		return releaseCamera(params);
	}
}
