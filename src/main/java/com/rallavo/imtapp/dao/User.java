/*
 * Holds one row as five mutable String fields, all filled by the constructor in parameter order;
 * the getters and setters read or write them without checks, so any may be null.
 */
package com.rallavo.imtapp.dao;

/**
 * Entity mapped to table "USER".
 */
public class User {

    private String userName;
    private String mobile;
    private String emailaddr;
    private String cartId;
    private String closetId;

    /**
     * All five arguments are Strings, so the compiler cannot catch a wrong order, for example
     * mobile and emailaddr passed the other way round.
     */
    public User(String userName, String mobile, String emailaddr, String cartId, String closetId) {
        this.userName = userName;
        this.mobile = mobile;
        this.emailaddr = emailaddr;
        this.cartId = cartId;
        this.closetId = closetId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmailaddr() {
        return emailaddr;
    }

    public String getCartId() {
        return cartId;
    }

    public String getClosetId() {
        return closetId;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmailaddr(String emailaddr) {
        this.emailaddr = emailaddr;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setClosetId(String closetId) {
        this.closetId = closetId;
    }
}
