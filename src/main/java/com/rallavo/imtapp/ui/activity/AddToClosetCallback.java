/*
 * Completes the add-to-closet path started by ClosetToggleListener. On success it marks the
 * product as in the closet, refreshes the toggle, closes the loading dialog and posts an
 * AddToClosetEvent; on failure it closes the dialog and reports the error.
 */
package com.rallavo.imtapp.ui.activity;

import android.widget.Toast;

import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.AddToClosetEvent;
import com.rallavo.imtapp.list.ApiCallback;

class AddToClosetCallback extends ApiCallback<Object> {

    final ClosetToggleListener toggleListener;

    AddToClosetCallback(ClosetToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object result) {
        // The local flag changes only once the request succeeds; on error it keeps its old value.
        toggleListener.activity.product.setClosetflag(true);
        toggleListener.activity.updateClosetToggle();
        toggleListener.activity.hideLoadingDialog();
        de.greenrobot.event.EventBus.getDefault().post(new AddToClosetEvent(toggleListener.activity.product));
    }

    @Override
    public void onError(Throwable error) {
        // The dialog is closed first so it goes away whether or not handleError shows its own
        // message.
        toggleListener.activity.hideLoadingDialog();
        if (!ShopService.getInstance().handleError(toggleListener.activity, error, "无法加入了我的衣柜：")) {
            Toast.makeText(toggleListener.activity, "无法加入了我的衣柜！",
                    Toast.LENGTH_LONG).show();
        }

    }

}
