package com.rallavo.imtapp.core.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import rx.Subscriber;

class ClosetListErrorListener implements Response.ErrorListener {
    final ClosetListFetcher fetcher;
    final Subscriber observer;

    ClosetListErrorListener(ClosetListFetcher fetcher, Subscriber observer) {
        this.fetcher = fetcher;
        this.observer = observer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(ShopService.TAG, "onErrorResponse: " + error);

        if (observer.isUnsubscribed()) return;

        // The VolleyError goes out unwrapped so handleError can match its subclass, such as
        // TimeoutError or AuthFailureError.
        observer.onError(error);
    }
}
