package com.rallavo.imtapp.constants;

import android.graphics.Rect;

/**
 * Pairs an array of rectangles with a count; the constructor stores both as given and does not
 * check that they agree.
 */
public class DetectionResult {
    public Rect[] rects = null;
    public int count = 0;

    public DetectionResult(Rect[] rects, int count) {
        this.rects = rects;
        this.count = count;
    }
}
