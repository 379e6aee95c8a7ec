package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ErrorResponseListener implements ErrorListener {

    final BasicItemListFetcher service;
    final Subscriber emitter;

    ErrorResponseListener(BasicItemListFetcher service, Subscriber emitter) {
        this.service = service;
        this.emitter = emitter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(ShopService.TAG, "onErrorResponse: " + error);
        // The error reaches the emitter only while emitter.isUnsubscribed() is false; otherwise it is only
        // logged.
        if (!emitter.isUnsubscribed())
            emitter.onError(error);
    }
}
