package com.rallavo.imtapp.fittingroom;

// Callback that ignores every event it receives.
class EmptyResultCallback extends a.j {
	final FittingRoomActivity activity;

	EmptyResultCallback(FittingRoomActivity activity2) {
		activity = activity2;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(Object t) {
	}

	@Override
	public void a(Throwable e) {
	}
}
