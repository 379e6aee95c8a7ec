package com.rallavo.imtapp.dao;

/**
 * Content, label and extra hold the user name, product id and product JSON. They are set by the
 * four-argument constructor or the setters and stay null with the empty one.
 */
public class ClosetCache {

    private Long id;
    private String content;
    private String label;
    private String extra;

    public ClosetCache() {
    }

    public ClosetCache(Long id, String content, String label, String extra) {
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
