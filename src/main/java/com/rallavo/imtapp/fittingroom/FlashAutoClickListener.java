/*
 * Click handler for the auto flash choice: it closes the flash popup, sets the flash-mode button's
 * icon to the auto image and sets the fitting view's flash mode to "auto".
 */
package com.rallavo.imtapp.fittingroom;

import android.view.View;
import android.widget.ImageButton;

import com.rallavo.imtapp.R;

class FlashAutoClickListener implements View.OnClickListener {
	final FittingRoomActivity activity;
	FlashAutoClickListener(FittingRoomActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.dismissFlashPopup();
		ImageButton flashMode = (ImageButton)activity.findViewById(R.id.btn_flash_mode);
		flashMode.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_camera_top_bar_flash_auto_pressed));
		activity.fittingView.setFlashMode("auto");
	}
	
}
