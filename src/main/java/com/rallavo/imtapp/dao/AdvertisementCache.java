package com.rallavo.imtapp.dao;

/**
 * Only id has a setter. Content is set solely by the two-argument constructor and stays null
 * otherwise.
 */
public class AdvertisementCache {

    private Long id;
    private String content;

    public AdvertisementCache() {
    }

    public AdvertisementCache(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdvertiseInfoJson() {
        return content;
    }

    public void setAdvertiseInfoJson(String advertiseInfoJson) {
        this.content = advertiseInfoJson;
    }
}
