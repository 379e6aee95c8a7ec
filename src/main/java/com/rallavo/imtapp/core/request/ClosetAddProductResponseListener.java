package com.rallavo.imtapp.core.request;

import android.util.Log;

import com.android.volley.Response;
import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.core.data.ProductItem;

import rx.Subscriber;

class ClosetAddProductResponseListener implements Response.Listener<String> {
    final ClosetAddProductFetcher fetcher;
    final Subscriber observer;

    ClosetAddProductResponseListener(ClosetAddProductFetcher fetcher, Subscriber observer) {
        this.fetcher = fetcher;
        this.observer = observer;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ShopService.TAG, "onResponse: " + response);

        // The cache write comes before the isUnsubscribed() check, so every success while logged in reaches the
        // cache. The observer only receives null.
        if (fetcher.service.isLoggedIn()) {
            ProductItem item = ShopService.toProductItem(fetcher.product);
            CacheManager.saveClosetItem(fetcher.service.loginResult.getUserName(), item);
        }

        if (observer.isUnsubscribed()) return;

        observer.onNext(null);
        observer.onCompleted();
    }
}
