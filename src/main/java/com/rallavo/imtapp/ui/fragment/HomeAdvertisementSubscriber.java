/*
 * Shows cached advertisements on HomeFragment without checking which request produced them. Errors
 * and completion are ignored, so a failed cache read leaves the current advertisements unchanged.
 */
package com.rallavo.imtapp.ui.fragment;

import com.rallavo.imtapp.transport.pojo.Advertisement;

import java.util.ArrayList;

class HomeAdvertisementSubscriber extends rx.Subscriber<ArrayList<Advertisement>> {
    final HomeFragment home;

    HomeAdvertisementSubscriber(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(ArrayList<Advertisement> advertisements) {
        home.showAdvertisements(advertisements);
    }
}
