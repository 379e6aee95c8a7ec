package com.rallavo.imtapp.dao;

/**
 * Only id can be changed after construction. Content, label and extra come only from the
 * four-argument constructor, else they stay null.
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

    public String getContent() {
        return content;
    }

    public String getLabel() {
        return label;
    }

    public String getExtra() {
        return extra;
    }
}
