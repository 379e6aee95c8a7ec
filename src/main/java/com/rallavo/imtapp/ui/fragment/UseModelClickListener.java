/*
 * Hands the model at the last tapped position to the host activity's OnModelSelectedListener,
 * passing its image URL.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

import com.rallavo.imtapp.dao.ModelHistory;

class UseModelClickListener implements View.OnClickListener {
    final ModelHistoryFragment fragment;

    UseModelClickListener(ModelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Guards against the default -1 and against a position beyond a list that has since
        // shrunk; when the position is out of range, the click does nothing.
        if (fragment.selectedPosition >= 0 && fragment.selectedPosition < fragment.adapter.getCount()) {
            ModelHistory model = (ModelHistory) fragment.adapter.getItem(fragment.selectedPosition);
            fragment.listener.onModelSelected(model.getImageUrl());
        }
    }
}
