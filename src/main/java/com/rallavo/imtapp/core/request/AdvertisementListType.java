package com.rallavo.imtapp.core.request;

import com.rallavo.imtapp.transport.pojo.Advertisement;

import java.util.ArrayList;

/**
 * The generic argument is fixed by subclassing, so ArrayList<Advertisement> can be read at runtime
 * through the generic superclass.
 */
class AdvertisementListType extends com.google.gson.reflect.TypeToken<ArrayList<Advertisement>> {
    final ShopService repository;

    AdvertisementListType(ShopService repository) {
        super();
        this.repository = repository;
    }
}
