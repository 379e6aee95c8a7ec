/*
 * When the switch-mode animation ends, sets the switch button's icon from activity.cameraMode: the
 * camera-mode drawable when true, otherwise the picture-mode drawable. The start and repeat
 * callbacks do nothing, and the flag is read at the end of the animation, so it must already hold
 * the new mode by then.
 */
package com.rallavo.imtapp.fittingroom;

import android.view.animation.Animation;
import android.widget.ImageButton;

import com.rallavo.imtapp.R;

class SwitchModeAnimationListener implements Animation.AnimationListener {
	final FittingRoomActivity activity;
	SwitchModeAnimationListener(FittingRoomActivity activity){
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation arg0) {
		if(activity.cameraMode){
			ImageButton switchMode = (ImageButton)activity.findViewById(R.id.btn_switch_mode);
			switchMode.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_switch_camera_mode));
		}else{
			ImageButton switchMode = (ImageButton)activity.findViewById(R.id.btn_switch_mode);
			switchMode.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_switch_picture_mode));
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}

}
