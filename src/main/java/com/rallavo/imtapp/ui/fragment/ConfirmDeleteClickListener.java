package com.rallavo.imtapp.ui.fragment;

import android.view.View;

/**
 * Confirm button handler of the delete dialog. The dialog is closed before deleting, and the grid
 * leaves selection mode before the edit state is refreshed.
 */
class ConfirmDeleteClickListener implements View.OnClickListener {

    final ModelHistoryFragment fragment;

    ConfirmDeleteClickListener(ModelHistoryFragment modelHistoryFragment) {
        this.fragment = modelHistoryFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.deleteDialog != null) {
            fragment.deleteDialog.dismiss();
            fragment.deleteDialog = null;
        }
        // Must run before onSelectionChanged, because deleteSelected looks items up by position in
        // the current items list.
        fragment.adapter.deleteSelected();
        fragment.adapter.setSelectionMode(false);
        fragment.updateEditState();
        fragment.onSelectionChanged();
    }
}
