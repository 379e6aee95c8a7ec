/*
 * Receives the Product a user picks; WardrobeFragment requires its host activity to implement it.
 */
package com.rallavo.imtapp.fittingroom;

import com.rallavo.imtapp.transport.pojo.Product;

public interface ProductSelectListener {
    public void onProductSelected(Product product);
}
