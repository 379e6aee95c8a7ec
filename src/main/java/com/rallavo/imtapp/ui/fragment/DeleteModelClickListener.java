/*
 * Click handler that opens ModelHistoryFragment's delete confirmation dialog, which shows how many
 * models are selected.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class DeleteModelClickListener implements View.OnClickListener {
    final ModelHistoryFragment fragment;

    DeleteModelClickListener(ModelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDeleteConfirmDialog();
    }
}
