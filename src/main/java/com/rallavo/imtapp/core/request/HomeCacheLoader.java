package com.rallavo.imtapp.core.request;

import com.rallavo.imtapp.core.cache.CacheException;
import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.core.data.BasicItem;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;

/**
 * Reads the home items cached under the user name, or the shared entry when logged out.
 */
class HomeCacheLoader implements Observable.OnSubscribe<ArrayList<BasicItem>> {
    final ShopService service;
    HomeCacheLoader(ShopService service) {
        this.service = service;
    }
    @Override
    public void call(Subscriber<? super ArrayList<BasicItem>> observer) {
        String response;

        if (service.isLoggedIn()) {
            response = CacheManager.getKeyValue(service.loginResult.getUserName());
        } else {// users who are not logged in share one cache entry
            response = CacheManager.getKeyValue("<NO_AUTH_USER>");
        }

        if (!observer.isUnsubscribed()) {
            // A missing entry becomes a CacheException. An empty list means an entry existed but
            // gave no products, which includes an entry that fails to parse.
            if (response == null) {
                observer.onError(new CacheException("Cache doesn't exist"));
            } else {
                observer.onNext(service.parseProducts(response));
                observer.onCompleted();
            }
        }
    }
}
