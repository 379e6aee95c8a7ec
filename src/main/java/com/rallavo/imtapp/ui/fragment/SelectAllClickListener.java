/*
 * Applies the select-all checkbox to every item in the model history adapter, following the
 * checked state that the click has just set.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;
import android.widget.CheckBox;

class SelectAllClickListener implements View.OnClickListener {
    final ModelHistoryFragment fragment;

    SelectAllClickListener(ModelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CheckBox selectAll = (CheckBox) v;
        // By the time onClick runs, the checkbox has already toggled itself, so the setChecked
        // calls keep the same state.
        if (selectAll.isChecked()) {
            selectAll.setChecked(true);
            fragment.adapter.selectAll(true);
        } else {
            selectAll.setChecked(false);
            fragment.adapter.selectAll(false);
        }
    }
}
