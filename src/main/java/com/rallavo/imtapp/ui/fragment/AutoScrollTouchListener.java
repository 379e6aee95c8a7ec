/*
 * On each touch-down it restarts auto play, so the next automatic page turn comes 5000 ms after
 * the touch; returning false leaves the event to the pager.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class AutoScrollTouchListener implements View.OnTouchListener {
    final GeneralImageViewPagerFragment fragment;

    AutoScrollTouchListener(GeneralImageViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                fragment.startAutoPlay();
                break;
        }
        return false;
    }
}
