/*
 * Carries one product id string, fixed at construction; nothing checks it for null.
 */
package com.rallavo.imtapp.event;

public class DelFromClosetEvent {
    private final String productId;

    public DelFromClosetEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
