/*
 * Forwards a long press on a grid cell's image to handleItemLongClick, and returns false so the
 * long press stays unconsumed.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {

    final ModelHistoryGridAdapter adapter;
    final int position;

    ImageLongClickListener(ModelHistoryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public boolean onLongClick(View view) {
        adapter.handleItemLongClick(position);
        return false;
    }
}
