/*
 * Carries one Product for a cart-add, fixed at construction; the reference cannot be replaced
 * afterwards.
 */
package com.rallavo.imtapp.event;

import com.rallavo.imtapp.transport.pojo.Product;

public class AddToCartEvent {
    private final Product product;

    public AddToCartEvent(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
