package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

import com.android.volley.Response.Listener;
import com.rallavo.imtapp.core.cache.CacheManager;

class HomePageResponseListener implements Listener<String> {
    final HomePageOnSubscribe owner;
    final Subscriber emitter;

    HomePageResponseListener(HomePageOnSubscribe owner, Subscriber emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(String response) {
        // The full response body is logged before caching.
        Log.d(ShopService.TAG, "onResponse: " + response);
        // type 1 responses are cached under the user name, or a shared key when not logged in
        if (owner.cacheType == 1) {
            if (owner.repository.isLoggedIn())
                CacheManager.saveKeyValue(owner.repository.loginResult.getUserName(), response);
            else
                CacheManager.saveKeyValue("<NO_AUTH_USER>", response);
        }
        // Caching above runs before this check, so the response is saved even when nothing is
        // emitted.
        if (!emitter.isUnsubscribed()) {
            emitter.onNext(owner.repository.parseProducts(response));
            emitter.onCompleted();
        }
    }
}
