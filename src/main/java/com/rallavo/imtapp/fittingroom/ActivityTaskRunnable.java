package com.rallavo.imtapp.fittingroom;

class ActivityTaskRunnable implements Runnable {
	final FittingRoomActivity activity;

	ActivityTaskRunnable(FittingRoomActivity activity2) {
		activity = activity2;
	}

	@Override
	public void run() {
		activity.showUserGuideDialog();
	}
}
