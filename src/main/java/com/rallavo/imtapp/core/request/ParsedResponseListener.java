package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

import com.android.volley.Response.Listener;

class ParsedResponseListener implements Listener<String> {

    final BasicItemListFetcher service;
    final Subscriber emitter;

    ParsedResponseListener(BasicItemListFetcher service, Subscriber emitter) {

        this.service = service;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ShopService.TAG, "onResponse: " + response);
        // Both emitter calls are skipped while emitter.isUnsubscribed() is true; the response is still logged.
        if (!emitter.isUnsubscribed()) {
            emitter.onNext(service.provider.parseProducts(response));
            emitter.onCompleted();
        }
    }
}
