package com.rallavo.imtapp.core.request;

import android.util.Log;

import com.android.volley.Response;
import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.data.ProductItem;

import rx.Subscriber;

import java.util.ArrayList;

class ClosetListResponseListener implements Response.Listener<String> {
    final ClosetListFetcher fetcher;
    final Subscriber observer;

    ClosetListResponseListener(ClosetListFetcher fetcher, Subscriber observer) {
        this.fetcher = fetcher;
        this.observer = observer;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ShopService.TAG, "onResponse: " + response);

        if (observer.isUnsubscribed()) return;

        ArrayList<BasicItem> items = fetcher.service.parseProducts(response);

        // parseProducts only builds ProductItem, so the cast holds. The flag is set before saving,
        // so cached items carry it too.
        for (BasicItem item : items) {
            ((ProductItem)item).getProduct().setClosetflag(true);
        }

        // Only the first page replaces the cached closet, which getCachedCloset later serves.
        if (fetcher.offset == 1 && fetcher.service.isLoggedIn()) {
            CacheManager.saveClosetItems(fetcher.service.loginResult.getUserName(), items);
        }

        observer.onNext(items);
        observer.onCompleted();
    }
}
