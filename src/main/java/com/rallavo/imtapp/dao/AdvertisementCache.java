package com.rallavo.imtapp.dao;

/**
 * advertiseInfoJson is set by the two-argument constructor or its setter and stays null
 * otherwise.
 */
public class AdvertisementCache {

    private Long id;
    private String advertiseInfoJson;

    public AdvertisementCache() {
    }

    public AdvertisementCache(Long id, String advertiseInfoJson) {
        this.id = id;
        this.advertiseInfoJson = advertiseInfoJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdvertiseInfoJson() {
        return advertiseInfoJson;
    }

    public void setAdvertiseInfoJson(String advertiseInfoJson) {
        this.advertiseInfoJson = advertiseInfoJson;
    }
}
