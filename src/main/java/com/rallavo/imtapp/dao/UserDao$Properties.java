/*
 * Lists the five USER columns for queries. The ordinals follow the column order of UserDao's
 * createTable and cursor reads.
 */
package com.rallavo.imtapp.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity User.<br/>
 * Can be used for referencing column names.
*/
public class UserDao$Properties {

    /**
     * The primary key, so UserDao looks users up by this name.
     */
    public final static Property UserName = new Property(0, String.class, "userName", true, "USER_NAME");
    public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
    public final static Property Emailaddr = new Property(2, String.class, "emailaddr", false, "EMAILADDR");
    public final static Property CartId = new Property(3, String.class, "cartId", false, "CART_ID");
    public final static Property ClosetId = new Property(4, String.class, "closetId", false, "CLOSET_ID");
}
