/*
 * Waits three seconds on an AsyncTask background thread, then sends MSG_SET_TEXT_VIEW_VISIBLE to
 * the handler given at construction, so that the handler's own thread acts on it.
 */
package com.rallavo.imtapp.fittingroom;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.rallavo.imtapp.constants.MessageType;

class DelayedNotifyTask extends AsyncTask<Void, Void, Void> {
	final FittingRoomActivity activity;
	private Handler handler;
	public DelayedNotifyTask(FittingRoomActivity activity,Handler hdl){
		this.activity = activity;
		this.handler = hdl;
	}

	protected Void delayAndNotify(Void... params) {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			// An interrupt only ends the wait early; the message below is still sent.
			e.printStackTrace();
		}
		Message msg = Message.obtain();
		msg.what = MessageType.MSG_SET_TEXT_VIEW_VISIBLE.getCode();
		handler.sendMessage(msg);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return delayAndNotify(params);
	}
}
