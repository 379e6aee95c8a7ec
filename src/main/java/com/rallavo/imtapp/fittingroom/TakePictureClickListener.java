/*
 * On click, hides the flash popup. When a fitting view exists and isRecentlyClicked reports no
 * recent click, it animates the shutter button, starts a TakePictureTask on the activity and shows
 * a toast.
 */
package com.rallavo.imtapp.fittingroom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.Toast;

import com.rallavo.imtapp.R;

class TakePictureClickListener implements View.OnClickListener {
	final FittingRoomActivity activity;

	TakePictureClickListener(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissFlashPopup();
		if (activity.fittingView != null
				&& !activity.isRecentlyClicked()) {
			// Shrinks the button to 70% around its center over 300 ms.
			Animation animation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(300);
			((ImageButton) activity.findViewById(R.id.btn_take_picture)).startAnimation(animation);

			new TakePictureTask(activity).execute();

			// The same toast text stays up longer in camera mode than outside it.
			if (activity.cameraMode) {
				Toast.makeText(activity.getApplicationContext(),
						"\u6b63\u5728\u5904\u7406\u4e2d\u2026\u2026", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"\u6b63\u5728\u5904\u7406\u4e2d\u2026\u2026", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
