package com.rallavo.imtapp.dao;

/**
 * Entity mapped to table "HOME_PAGE_CACHE": the first page of products as JSON, per user name.
 */
public class HomePageCache {

    private String userName;
    private String firstPageProductListJson;

    public HomePageCache(String userName, String firstPageProductListJson) {
        this.userName = userName;
        this.firstPageProductListJson = firstPageProductListJson;
    }

    public String getUserName() {
        return userName;
    }

    public String getFirstPageProductListJson() {
        return firstPageProductListJson;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFirstPageProductListJson(String firstPageProductListJson) {
        this.firstPageProductListJson = firstPageProductListJson;
    }
}
