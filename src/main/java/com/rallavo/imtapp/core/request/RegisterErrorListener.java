package com.rallavo.imtapp.core.request;

import rx.Subscriber;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class RegisterErrorListener implements ErrorListener {
    final RegisterOnSubscribe owner;
    final Subscriber emitter;

    RegisterErrorListener(RegisterOnSubscribe owner, Subscriber emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Not logged; the error is passed on only while emitter.isUnsubscribed() is false.
        if (!emitter.isUnsubscribed())
            emitter.onError(error);
    }
}
