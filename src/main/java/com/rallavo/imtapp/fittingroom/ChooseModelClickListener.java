/*
 * Handles a click in the fitting room by starting ChoseModelActivity with startActivityForResult
 * and request code 1, so the answer returns to the activity's onActivityResult under that code.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.Intent;
import android.view.View;

import com.rallavo.imtapp.ui.activity.ChoseModelActivity;

class ChooseModelClickListener implements View.OnClickListener {

	final FittingRoomActivity activity;
	ChooseModelClickListener(FittingRoomActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChoseModelActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
