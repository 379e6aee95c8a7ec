/*
 * Closes the ModelHistoryFragment delete dialog without deleting anything. The null check makes a
 * second click do nothing, and clearing the field records that no dialog is open.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final ModelHistoryFragment fragment;

    DismissDialogClickListener(ModelHistoryFragment modelHistoryFragment) {
        this.fragment = modelHistoryFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.deleteDialog != null) {
            fragment.deleteDialog.dismiss();
            fragment.deleteDialog = null;
        }
    }
}
