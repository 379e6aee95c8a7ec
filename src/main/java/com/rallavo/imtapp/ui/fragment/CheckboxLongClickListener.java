package com.rallavo.imtapp.ui.fragment;

import android.view.View;

/**
 * Attached to the check button. Returning false reports the long press as not consumed.
 */
class CheckboxLongClickListener implements View.OnLongClickListener {

    final ModelHistoryGridAdapter adapter;
    final int position;

    CheckboxLongClickListener(ModelHistoryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.handleItemLongClick(position);
        return false;
    }
}
