package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

import com.android.volley.Response.Listener;
import com.rallavo.imtapp.transport.pojo.Product;

class ProductResponseListener implements Listener<String> {

    final ProductOnSubscribe owner;
    final Subscriber emitter;

    ProductResponseListener(ProductOnSubscribe owner, Subscriber emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(String response) {
        // The full body is logged before the emitter check.
        Log.d(ShopService.TAG, "onResponse: " + response);
        if (!emitter.isUnsubscribed()) {
            // The whole body is parsed as a single Product, and only while emitter.isUnsubscribed() is false.
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Product product = gson.fromJson(response, Product.class);
            emitter.onNext(product);
            emitter.onCompleted();
        }
    }
}
