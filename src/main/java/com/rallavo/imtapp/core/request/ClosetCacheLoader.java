package com.rallavo.imtapp.core.request;

import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.core.data.BasicItem;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;

/**
 * Emits the signed-in user's cached closet once. A logged-out caller gets a RequestException, and
 * handleError shows its message in a toast.
 */
class ClosetCacheLoader implements Observable.OnSubscribe<ArrayList<BasicItem>> {
    final ShopService service;
    ClosetCacheLoader(ShopService service) {
        this.service = service;
    }

    @Override
    public void call(final Subscriber<? super ArrayList<BasicItem>> observer) {
        if (!service.isLoggedIn()) {
            if (!observer.isUnsubscribed()) observer.onError(new RequestException("请先登录！"));
            return;
        }

        observer.onNext(CacheManager.getClosetItems(service.loginResult.getUserName()));
        observer.onCompleted();
    }
}
