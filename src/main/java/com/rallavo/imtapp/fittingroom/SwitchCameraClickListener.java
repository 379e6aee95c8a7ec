/*
 * On click, hides the flash popup and, if the fitting view exists, calls its onCaptureFinish
 * before setting the flash mode button's visibility from hasFlash.
 */
package com.rallavo.imtapp.fittingroom;

import android.view.View;
import android.widget.ImageButton;

import com.rallavo.imtapp.R;

class SwitchCameraClickListener implements View.OnClickListener {
	final FittingRoomActivity activity;

	SwitchCameraClickListener(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissFlashPopup();
		if (activity.fittingView != null) {
			// hasFlash is queried only after onCaptureFinish returns.
			activity.fittingView.onCaptureFinish();
			ImageButton btnSwitch = (ImageButton) activity
					.findViewById(R.id.btn_flash_mode);

			// The button is shown when the view reports a flash and hidden otherwise.
			if (!activity.fittingView.hasFlash()) {
				btnSwitch.setVisibility(View.INVISIBLE);
			} else {
				btnSwitch.setVisibility(View.VISIBLE);
			}
		}
	}
}
