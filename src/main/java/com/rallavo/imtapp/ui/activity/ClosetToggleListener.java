/*
 * Click handler for the closet toggle. After a login check it shows the loading dialog, then uses
 * the product's closet flag to either remove the product from the closet by id or add the whole
 * product.
 */
package com.rallavo.imtapp.ui.activity;

import android.view.View;

import com.rallavo.imtapp.core.request.ShopService;

class ClosetToggleListener implements View.OnClickListener {

    final ProductDetailedActivity activity;

    ClosetToggleListener(ProductDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ShopService.getInstance().ensureLoggedIn(activity)) {
            // Both callbacks hide this dialog on success and on error.
            activity.showLoadingDialog();
            if (activity.product.isClosetflag()) {
                activity.subscriptions.add(ShopService.getInstance().removeProductFromCloset(activity.product.getProductId())
                        .getEmitter().subscribe(new RemoveFromClosetCallback(this)));
            } else {
                activity.subscriptions.add(ShopService.getInstance().addProductToCloset(activity.product).getEmitter()
                        .subscribe(new AddToClosetCallback(this)));
            }
        }
    }

}
