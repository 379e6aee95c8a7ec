package com.rallavo.imtapp.core.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import rx.Subscriber;

class ClosetAddProductErrorListener implements Response.ErrorListener {
    final ClosetAddProductFetcher fetcher;
    final Subscriber observer;

    ClosetAddProductErrorListener(ClosetAddProductFetcher fetcher, Subscriber observer) {
        this.fetcher = fetcher;
        this.observer = observer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(ShopService.TAG, "onErrorResponse: " + error);

        if (observer.isUnsubscribed()) return;

        // Passed on unchanged so handleError can match its subclass. Unlike the success path,
        // nothing is written to the cache on failure.
        observer.onError(error);
    }
}
