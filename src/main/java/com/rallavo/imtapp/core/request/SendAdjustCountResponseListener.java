package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

import com.android.volley.Response.Listener;

class SendAdjustCountResponseListener implements Listener<String> {
    final SendAdjustCountOnSubscribe owner;
    final Subscriber emitter;

    SendAdjustCountResponseListener(SendAdjustCountOnSubscribe owner, Subscriber emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ShopService.TAG, "onResponse: " + response);
        // The body is ignored; one null item is emitted, then onCompleted().
        if (!emitter.isUnsubscribed()) {
            emitter.onNext(null);
            emitter.onCompleted();
        }
    }
}
