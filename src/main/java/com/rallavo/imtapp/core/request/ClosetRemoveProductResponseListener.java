package com.rallavo.imtapp.core.request;

import android.util.Log;

import com.android.volley.Response;
import com.rallavo.imtapp.core.cache.CacheManager;

import rx.Subscriber;

class ClosetRemoveProductResponseListener implements Response.Listener<String> {
    final ClosetRemoveProductFetcher fetcher;
    final Subscriber observer;

    ClosetRemoveProductResponseListener(ClosetRemoveProductFetcher fetcher, Subscriber observer) {
        this.fetcher = fetcher;
        this.observer = observer;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ShopService.TAG, "onResponse: " + response);

        // The cache entry is removed before the isUnsubscribed() check, so it happens on every success while
        // logged in.
        if (fetcher.service.isLoggedIn()) {
            CacheManager.removeClosetItem(fetcher.service.loginResult.getUserName(), fetcher.productId);
        }

        if (observer.isUnsubscribed()) return;

        observer.onNext(null);
        observer.onCompleted();
    }
}
