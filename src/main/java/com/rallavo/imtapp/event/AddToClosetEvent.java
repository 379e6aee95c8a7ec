/*
 * Carries one Product for a closet-add, fixed at construction; the reference cannot be replaced
 * afterwards.
 */
package com.rallavo.imtapp.event;

import com.rallavo.imtapp.transport.pojo.Product;

public class AddToClosetEvent {
    private final Product product;

    public AddToClosetEvent(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
