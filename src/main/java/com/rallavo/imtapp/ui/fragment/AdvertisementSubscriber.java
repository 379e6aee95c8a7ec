/*
 * Delivers advertisement results to HomeFragment but accepts only the response of the request that
 * is still current, so a slower, older request cannot overwrite newer advertisements.
 */
package com.rallavo.imtapp.ui.fragment;

import android.util.Log;

import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.transport.pojo.Advertisement;

import java.util.ArrayList;

class AdvertisementSubscriber extends rx.Subscriber<ArrayList<Advertisement>> {
    final HomeFragment home;
    final RequestHolder request;

    AdvertisementSubscriber(HomeFragment home, RequestHolder request) {
        this.home = home;
        this.request = request;
    }

    @Override
    public void onError(Throwable e) {
        // Clears the pending call only if it is still this one, so a newer request keeps its slot.
        if (request == home.advertisementCall) home.advertisementCall = null;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(ArrayList<Advertisement> advertisements) {
        Log.d(HomeFragment.TAG, "loadAdvertisement onNext, result.size = " + advertisements.size());
        // Identity check: a refresh that started after this request has replaced
        // advertisementCall, so this result is dropped.
        if (request != home.advertisementCall) {
            Log.d(HomeFragment.TAG, "late response");
            return;
        }

        home.showAdvertisements(advertisements);
        home.advertisementCall = null;
    }
}
