package com.rallavo.imtapp.ui.fragment;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ProductSearchTouchListener implements View.OnTouchListener{

    final ProductSearchFragment fragment;
    ProductSearchTouchListener(ProductSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP:
                Log.d(ProductSearchFragment.TAG, "onTouch: ACTION_UP");
                fragment.clearSearchViewFocus();
                break;

            default:
                break;
        }

        // Returning false lets the view still process the touch, such as scrolling. Only ACTION_UP
        // triggers clearSearchViewFocus.
        return false;
    }
}
