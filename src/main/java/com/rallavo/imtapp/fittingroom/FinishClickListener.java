/*
 * Closes the fitting room activity when the view is clicked.
 */
package com.rallavo.imtapp.fittingroom;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final FittingRoomActivity activity;

	FinishClickListener(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
