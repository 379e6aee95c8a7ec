/*
 * Posts a DelClosetItemEvent on the default EventBus, carrying the Integer position stored as the
 * clicked view's tag.
 */
package com.rallavo.imtapp.core.data;

import android.view.View;

import com.rallavo.imtapp.event.DelClosetItemEvent;

final class DelClosetItemClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// A non-Integer tag throws ClassCastException.
		int position = (Integer) v.getTag();
		de.greenrobot.event.EventBus.getDefault().post(new DelClosetItemEvent(position));
	}
}
