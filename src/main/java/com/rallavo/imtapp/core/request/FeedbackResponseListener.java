package com.rallavo.imtapp.core.request;

import android.util.Log;

import a.j;

import com.a.a.t;

class FeedbackResponseListener implements t<String> {
    final FeedbackOnSubscribe owner;
    final j emitter;

    FeedbackResponseListener(FeedbackOnSubscribe owner, j emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void a(String response) {
        Log.d(ShopService.TAG, "onResponse: " + response);
        // The response body is ignored; subscribers get one null item, followed by the no-argument
        // a().
        if (!emitter.c()) {
            emitter.a((Object) null);
            emitter.a();
        }
    }
}
