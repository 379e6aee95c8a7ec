/*
 * Posts a DelCartItemEvent on the default greenrobot EventBus, carrying the row position stored as
 * the clicked view's tag.
 */
package com.rallavo.imtapp.core.data;

import android.view.View;

import com.rallavo.imtapp.event.DelCartItemEvent;

final class DelCartItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a null tag fails on unboxing.
        int position = (Integer) v.getTag();
        de.greenrobot.event.EventBus.getDefault().post(new DelCartItemEvent(position));
    }
}
