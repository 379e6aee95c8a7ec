/*
 * Carries one int position, fixed at construction; nothing checks its range.
 */
package com.rallavo.imtapp.event;

public class SelectClothesEvent {
    private final int position;

    public SelectClothesEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
