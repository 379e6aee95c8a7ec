/*
 * Opens the model history screen with fragment index 1 under request code 2 for the activity's
 * result handling. Before that it hides the flash popup and, outside camera mode, calls the
 * fitting view's onFittingLeave.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.Intent;
import android.view.View;

import com.rallavo.imtapp.ui.activity.ModelHistoryActivity;

class OpenHistoryClickListener implements View.OnClickListener {
	final FittingRoomActivity activity;

	OpenHistoryClickListener(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissFlashPopup();
		if (!activity.cameraMode) {
			activity.fittingView.onFittingLeave();
		}
		Intent intent = new Intent(activity, ModelHistoryActivity.class);
		intent.putExtra("com.rallavo.imtapp.FRAGMENT_INDEX", 1);
		activity.startActivityForResult(intent, 2);
	}
}
