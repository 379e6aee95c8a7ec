/*
 * Button handler that closes the activity's current upgrade dialog; the no-update dialog uses it
 * for its OK button.
 */
package com.rallavo.imtapp.list;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final UpgradeActivity activity;

    DismissDialogListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.upgradeDialog.dismiss();
    }
}
