/*
 * Dismisses the user guide dialog and turns the guide reminder off, both in the activity's static
 * flag and in guidePrefs under isUseGuideRemind, using a synchronous commit.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.SharedPreferences;
import android.view.View;

class GuideRemindClickListener implements View.OnClickListener {
	final FittingRoomActivity activity;

	GuideRemindClickListener(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissUserGuideDialog();

		FittingRoomActivity.isUseGuideRemind = false;
		SharedPreferences.Editor editor = activity.guidePrefs.edit();
		editor.putBoolean("isUseGuideRemind", FittingRoomActivity.isUseGuideRemind);
		editor.commit();
	}
}
