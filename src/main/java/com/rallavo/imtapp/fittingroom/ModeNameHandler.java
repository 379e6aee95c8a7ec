/*
 * A Handler for the fitting room that acts on a single message code: MSG_SET_TEXT_VIEW_VISIBLE
 * hides the mode-name label. Every other code is only logged and ignored.
 */
package com.rallavo.imtapp.fittingroom;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.constants.MessageType;

class ModeNameHandler extends Handler {
	final FittingRoomActivity activity;

	ModeNameHandler(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d(FittingRoomActivity.TAG, "handleMessage msg.what = " + msg.what);
		if (msg.what == MessageType.MSG_SET_TEXT_VIEW_VISIBLE.getCode()) {
			TextView view = (TextView) activity
					.findViewById(R.id.tv_show_mode_name);
			// INVISIBLE, unlike GONE, keeps the label's layout space, so the views around it do
			// not shift.
			view.setVisibility(View.INVISIBLE);
		}
	}
}
