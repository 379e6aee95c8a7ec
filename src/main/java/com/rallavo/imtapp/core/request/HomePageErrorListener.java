package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class HomePageErrorListener implements ErrorListener {
    final Subscriber emitter;
    final HomePageOnSubscribe owner;

    HomePageErrorListener(HomePageOnSubscribe owner, Subscriber emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logged every time; the emitter gets the error only while emitter.isUnsubscribed() is false.
        Log.d(ShopService.TAG, "onErrorResponse: " + error);
        if (!emitter.isUnsubscribed())
            emitter.onError(error);
    }
}
