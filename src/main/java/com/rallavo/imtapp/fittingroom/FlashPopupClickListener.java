/*
 * Toggles the activity's flash popup on click once a fitting view exists; before that, clicks do
 * nothing.
 */
package com.rallavo.imtapp.fittingroom;

import android.view.View;

class FlashPopupClickListener implements View.OnClickListener {
	final FittingRoomActivity activity;

	FlashPopupClickListener(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.fittingView != null) {
			activity.toggleFlashPopup();
		}
	}
}
