/*
 * Forwards a click on a grid cell's check button to handleItemClick, which toggles either the
 * checked set or the current item, depending on selection mode.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class CheckButtonClickListener implements View.OnClickListener {

    final ModelHistoryGridAdapter adapter;
    final int position;

    CheckButtonClickListener(ModelHistoryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.handleItemClick(position);
    }
}
