/*
 * Carries one int position, fixed at construction; nothing checks its range.
 */
package com.rallavo.imtapp.event;

public class DelClosetItemEvent {
    private final int position;

    public DelClosetItemEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
