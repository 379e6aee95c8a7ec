package com.rallavo.imtapp.core.request;

import android.util.Log;

import a.j;

import com.a.a.t;
import com.rallavo.imtapp.transport.pojo.Product;

class ProductResponseListener implements t<String> {

    final ProductOnSubscribe owner;
    final j emitter;

    ProductResponseListener(ProductOnSubscribe owner, j emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void a(String response) {
        // The full body is logged before the emitter check.
        Log.d(ShopService.TAG, "onResponse: " + response);
        if (!emitter.c()) {
            // The whole body is parsed as a single Product, and only while emitter.c() is false.
            com.b.a.j gson = new com.b.a.j();
            Product product = gson.a(response, Product.class);
            emitter.a(product);
            emitter.a();
        }
    }
}
