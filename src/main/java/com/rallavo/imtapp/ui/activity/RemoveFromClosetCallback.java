/*
 * Completes the remove-from-closet path started by ClosetToggleListener. On success it clears the
 * product's closet flag, refreshes the toggle, closes the loading dialog and posts a
 * DelFromClosetEvent; on failure it closes the dialog and reports the error.
 */
package com.rallavo.imtapp.ui.activity;

import android.widget.Toast;

import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.DelFromClosetEvent;
import com.rallavo.imtapp.list.ApiCallback;

class RemoveFromClosetCallback extends ApiCallback<Object> {

    final ClosetToggleListener toggleListener;

    RemoveFromClosetCallback(ClosetToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object result) {
        toggleListener.activity.product.setClosetflag(false);
        toggleListener.activity.updateClosetToggle();
        toggleListener.activity.hideLoadingDialog();
        // Unlike the add event, this one carries only the product id.
        de.greenrobot.event.EventBus.getDefault().post(new DelFromClosetEvent(toggleListener.activity.product.getProductId()));
    }

    @Override
    public void onError(Throwable error) {
        // Closed before error handling so the dialog disappears whether or not a message follows.
        toggleListener.activity.hideLoadingDialog();
        if (!ShopService.getInstance().handleError(toggleListener.activity, error, "无法从衣柜删除：")) {
            Toast.makeText(toggleListener.activity, "无法从衣柜删除！",
                    Toast.LENGTH_LONG).show();
        }

    }

}
