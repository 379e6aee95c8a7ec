/*
 * Handles the add-to-cart result for the product detail screen. On success it shows a toast and
 * posts an AddToCartEvent carrying the product on the default EventBus. On failure it passes the
 * error to ShopService.handleError.
 */
package com.rallavo.imtapp.ui.activity;

import android.widget.Toast;

import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.AddToCartEvent;
import com.rallavo.imtapp.list.ApiCallback;

class AddToCartCallback extends ApiCallback<Object> {

    final AddToCartListener listener;

    AddToCartCallback(AddToCartListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object result) {
        Toast.makeText(listener.activity, "加入了我的购物车！", Toast.LENGTH_LONG).show();
        de.greenrobot.event.EventBus.getDefault().post(new AddToCartEvent(listener.activity.product));
    }

    @Override
    public void onError(Throwable error) {
        // The generic failure toast appears only when handleError returns false.
        if (!ShopService.getInstance().handleError(listener.activity, error, "无法加入我的购物车：")) {
            Toast.makeText(listener.activity, "无法加入我的购物车！",
                    Toast.LENGTH_LONG).show();
        }
    }

}
