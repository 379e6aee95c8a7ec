package com.rallavo.imtapp.ui.fragment;

import android.view.View;

/**
 * Attached to the overlay view. It is handled like CheckButtonLongClickListener, and the event is
 * left unconsumed.
 */
class AlphaViewLongClickListener implements View.OnLongClickListener {

    final ModelHistoryGridAdapter adapter;
    final int position;

    AlphaViewLongClickListener(ModelHistoryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.handleItemLongClick(position);
        return false;
    }
}
