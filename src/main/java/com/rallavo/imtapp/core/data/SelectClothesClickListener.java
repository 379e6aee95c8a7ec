/*
 * Posts a SelectClothesEvent on the default EventBus, carrying the Integer position stored as the
 * clicked view's tag.
 */
package com.rallavo.imtapp.core.data;

import android.view.View;

import com.rallavo.imtapp.event.SelectClothesEvent;

final class SelectClothesClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // A non-Integer tag throws ClassCastException, and a null tag fails on unboxing.
        int position = (Integer) view.getTag();
        de.greenrobot.event.EventBus.getDefault().post(new SelectClothesEvent(position));
    }
}
