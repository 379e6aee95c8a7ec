/*
 * Receives the loaded Product for ProductDetailedActivity and hands it to ProductUiUpdater on the
 * UI thread; a null product is ignored.
 */
package com.rallavo.imtapp.ui.activity;

import com.rallavo.imtapp.list.ApiCallback;
import com.rallavo.imtapp.transport.pojo.Product;

class ProductLoadCallback extends ApiCallback<Product> {

    final ProductDetailedActivity activity;

    ProductLoadCallback(ProductDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Product product) {
        if (product != null) {
            // runOnUiThread runs the updater at once when already on the main thread and posts it
            // otherwise.
            activity.runOnUiThread(new ProductUiUpdater(this, product));
        }
    }

    @Override
    public void onError(Throwable error) {

    }

}
