package com.rallavo.imtapp.dao;

/**
 * Content, label and extra are the user name, product id and product JSON; they come from the
 * four-argument constructor or the setters, else they stay null.
 */
public class CartCache {

    private Long id;
    private String content;
    private String label;
    private String extra;

    public CartCache() {
    }

    public CartCache(Long id, String content, String label, String extra) {
        this.id = id;
        this.content = content;
        this.label = label;
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return content;
    }

    public String getProductId() {
        return label;
    }

    public String getProductInfoJson() {
        return extra;
    }

    public void setUserName(String userName) {
        this.content = userName;
    }

    public void setProductId(String productId) {
        this.label = productId;
    }

    public void setProductInfoJson(String productInfoJson) {
        this.extra = productInfoJson;
    }
}
