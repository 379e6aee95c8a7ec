package com.rallavo.imtapp.core.request;

import com.rallavo.imtapp.core.cache.CacheException;
import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.transport.pojo.Advertisement;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;

class AdvertisementCacheLoader implements Observable.OnSubscribe<ArrayList<Advertisement>> {
    final ShopService service;
    AdvertisementCacheLoader(ShopService service) {
        this.service = service;
    }
    @Override
    public void call(Subscriber<? super ArrayList<Advertisement>> observer) {
        String response;

        // One cache entry is shared by all users. Unlike the home and closet caches, it does not
        // depend on login.
        response = CacheManager.getAdvertisement();

        if (!observer.isUnsubscribed()) {
            if (response == null) {
                observer.onError(new CacheException("Cache doesn't exist"));
            } else {
                // parseAdvertisements does not catch Gson errors, so a corrupt entry ends in a
                // Gson exception, not a CacheException.
                observer.onNext(service.parseAdvertisements(response));
                observer.onCompleted();
            }
        }
    }
}
