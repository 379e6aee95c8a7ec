package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

import com.android.volley.Response.Listener;

class FeedbackResponseListener implements Listener<String> {
    final FeedbackOnSubscribe owner;
    final Subscriber emitter;

    FeedbackResponseListener(FeedbackOnSubscribe owner, Subscriber emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ShopService.TAG, "onResponse: " + response);
        // The response body is ignored; subscribers get one null item, followed by the no-argument
        // onCompleted().
        if (!emitter.isUnsubscribed()) {
            emitter.onNext(null);
            emitter.onCompleted();
        }
    }
}
