/*
 * Flips the clothes list visibility on every touch event it receives, hides the flash popup and
 * records lastModeSwitchTime; returning false lets the touched view handle the event as well.
 */
package com.rallavo.imtapp.fittingroom;

import android.view.MotionEvent;
import android.view.View;

class PanelToggleTouchListener implements View.OnTouchListener {
	final FittingRoomActivity activity;

	PanelToggleTouchListener(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.setClothesListVisible(!activity.clothesListVisible);
		activity.dismissFlashPopup();
		activity.lastModeSwitchTime = System.currentTimeMillis();
		return false;
	}
}
