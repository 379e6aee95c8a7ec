/*
 * Forwards a long press on a grid cell's check button to handleItemLongClick, and returns false so
 * the view is told the long press was not consumed.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class CheckButtonLongClickListener implements View.OnLongClickListener {

    final ModelHistoryGridAdapter adapter;
    final int position;

    CheckButtonLongClickListener(ModelHistoryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.handleItemLongClick(position);
        return false;
    }
}
