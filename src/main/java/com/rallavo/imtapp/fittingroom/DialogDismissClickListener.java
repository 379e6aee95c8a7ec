/*
 * Dismisses and clears the activity's reselect dialog when one is open, then runs the activity's
 * model chooser with the same view.
 */
package com.rallavo.imtapp.fittingroom;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final FittingRoomActivity activity;

	DialogDismissClickListener(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.reselectDialog != null) {
			activity.reselectDialog.dismiss();
			activity.reselectDialog = null;
		}
		activity.chooseModelListener.onClick(v);
	}
}
