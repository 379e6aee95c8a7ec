/*
 * Runnable posted by ProductLoadCallback. It replaces ProductDetailedActivity's product with the
 * loaded one and then refreshes the activity's views.
 */
package com.rallavo.imtapp.ui.activity;

import com.rallavo.imtapp.transport.pojo.Product;

class ProductUiUpdater implements Runnable {

        final ProductLoadCallback callback;

        final Product product;

        ProductUiUpdater(ProductLoadCallback callback, Product product) {
            this.callback = callback;
            this.product = product;
        }

        @Override
        public void run() {
            callback.activity.product = product;
            callback.activity.refreshViews();
        }
    }
