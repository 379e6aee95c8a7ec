/*
 * Carries one int position, fixed at construction; nothing checks its range.
 */
package com.rallavo.imtapp.event;

public class DelCartItemEvent {
    private final int position;

    public DelCartItemEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
