package com.rallavo.imtapp.core.request;

import android.util.Log;

import a.j;

import com.a.a.t;

class SendAdjustCountResponseListener implements t<String> {
    final SendAdjustCountOnSubscribe owner;
    final j emitter;

    SendAdjustCountResponseListener(SendAdjustCountOnSubscribe owner, j emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void a(String response) {
        Log.d(ShopService.TAG, "onResponse: " + response);
        // The body is ignored; one null item is emitted, then the no-argument a().
        if (!emitter.c()) {
            emitter.a((Object) null);
            emitter.a();
        }
    }
}
