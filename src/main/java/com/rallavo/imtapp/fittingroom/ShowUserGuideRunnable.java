/*
 * Wraps the fitting room activity's user-guide dialog call in a Runnable for deferred execution.
 */
package com.rallavo.imtapp.fittingroom;

class ShowUserGuideRunnable implements Runnable {
	final FittingRoomActivity activity;

	ShowUserGuideRunnable(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Shows the dialog on whatever thread runs this Runnable.
		activity.showUserGuideDialog();
	}
}
