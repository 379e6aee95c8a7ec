/*
 * Handles the "off" choice in the flash popup: it closes the popup first, shows the pressed
 * flash-off icon on the flash-mode button, then passes the mode string "off" to the fitting view.
 */
package com.rallavo.imtapp.fittingroom;

import android.view.View;
import android.widget.ImageButton;

import com.rallavo.imtapp.R;

class FlashOffClickListener implements View.OnClickListener {
	final FittingRoomActivity activity;

	FlashOffClickListener(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissFlashPopup();
		ImageButton button = (ImageButton) activity
				.findViewById(R.id.btn_flash_mode);
		button.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.ic_camera_top_bar_flash_off_pressed));
		activity.fittingView.setFlashMode("off");
	}
}
