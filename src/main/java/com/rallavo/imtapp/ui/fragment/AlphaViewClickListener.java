/*
 * Forwards a click on a grid cell's overlay view to the adapter's handleItemClick, for the cell
 * position that getView bound it to.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class AlphaViewClickListener implements View.OnClickListener {

    final ModelHistoryGridAdapter adapter;
    final int position;

    AlphaViewClickListener(ModelHistoryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.handleItemClick(position);
    }
}
