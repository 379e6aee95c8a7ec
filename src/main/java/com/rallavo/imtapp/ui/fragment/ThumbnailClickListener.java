package com.rallavo.imtapp.ui.fragment;

import android.view.View;

/**
 * Attached to the check button. It routes through handleItemClick using the position captured at
 * bind time.
 */
class ThumbnailClickListener implements View.OnClickListener {

    final ModelHistoryGridAdapter adapter;
    final int position;

    ThumbnailClickListener(ModelHistoryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.handleItemClick(position);
    }
}
