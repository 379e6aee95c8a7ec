package com.rallavo.imtapp.core.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import rx.Subscriber;

class ClosetRemoveProductErrorListener implements Response.ErrorListener {
    final ClosetRemoveProductFetcher fetcher;
    final Subscriber observer;

    ClosetRemoveProductErrorListener(ClosetRemoveProductFetcher fetcher, Subscriber observer) {
        this.fetcher = fetcher;
        this.observer = observer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(ShopService.TAG, "onErrorResponse: " + error);

        if (observer.isUnsubscribed()) return;

        // Forwarded unchanged so handleError can match the VolleyError subclass. The cached closet
        // keeps the product when the post fails.
        observer.onError(error);
    }
}
