package com.rallavo.imtapp.core.request;

import android.util.Log;

import a.j;

import com.a.a.s;
import com.a.a.y;

class ErrorResponseListener implements s {

    final BasicItemListFetcher service;
    final j emitter;

    ErrorResponseListener(BasicItemListFetcher service, j emitter) {
        this.service = service;
        this.emitter = emitter;
    }

    @Override
    public void a(y error) {
        Log.d(ShopService.TAG, "onErrorResponse: " + error);
        // The error reaches the emitter only while emitter.c() is false; otherwise it is only
        // logged.
        if (!emitter.c())
            emitter.a(error);
    }
}
