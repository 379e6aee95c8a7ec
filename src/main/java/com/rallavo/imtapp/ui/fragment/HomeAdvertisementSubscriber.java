package com.rallavo.imtapp.ui.fragment;

import com.rallavo.imtapp.transport.pojo.Advertisement;

import java.util.ArrayList;

/**
 * Passes cached advertisements to the home fragment. The Throwable callback does nothing.
 */
class HomeAdvertisementSubscriber extends a.j<ArrayList<Advertisement>> {
    final HomeFragment home;

    HomeAdvertisementSubscriber(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void a(Throwable e) {

    }

    @Override
    public void a() {

    }

    @Override
    public void a(ArrayList<Advertisement> advertisements) {
        home.showAdvertisements(advertisements);
    }
}
