/*
 * Click handler that, once ShopService confirms a login, sends the activity's product to the cart
 * and routes the result to AddToCartCallback.
 */
package com.rallavo.imtapp.ui.activity;

import android.view.View;

import com.rallavo.imtapp.core.request.ShopService;

class AddToCartListener implements View.OnClickListener {

    final ProductDetailedActivity activity;

    AddToCartListener(ProductDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ShopService.getInstance().ensureLoggedIn(activity)) {
            // The subscription is kept in the activity's subscription list with its other
            // requests.
            activity.subscriptions.add(ShopService.getInstance().addProductToCart(activity.product).getEmitter()
                    .subscribe(new AddToCartCallback(this)));
        }
    }

}
