/*
 * Holds a login reply. The user name, token, cart and closet ids and contact details can only be
 * read, while the password can only be set and is never read back through this class.
 */
package com.rallavo.imtapp.transport.pojo;

/**
 * The server's answer to a login; the password is the one the user typed.
 */
public class LoginResult {
    private String userName;
    private String token;
    private String cartId;
    private String closetId;
    private String mobile;
    private String emailaddr;
    private String password;

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getCartId() {
        return cartId;
    }

    public String getClosetId() {
        return closetId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmailaddr() {
        return emailaddr;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
