/*
 * Switches the camera mode when the mode button is tapped. Any flash popup is closed first. Then,
 * unless the activity reports a recent click, the button spins one full turn and the activity
 * toggles the mode.
 */
package com.rallavo.imtapp.fittingroom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;

import com.rallavo.imtapp.R;

class RotateModeButtonListener implements View.OnClickListener {
	final FittingRoomActivity activity;

	RotateModeButtonListener(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissFlashPopup();
		// When the activity reports a recent click, the tap does nothing beyond closing the popup.
		if (!activity.isRecentlyClicked()) {
			// Both pivots are 0.5 relative to the view itself, so the button turns about its own
			// centre from 0 to 360 degrees over 1000 ms.
			RotateAnimation rotateAnimation = new RotateAnimation(0,
					360, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(1000);
			ImageButton button = (ImageButton) activity
					.findViewById(R.id.btn_switch_mode);
			button.startAnimation(rotateAnimation);
			activity.toggleCameraMode();
		}
	}
}
