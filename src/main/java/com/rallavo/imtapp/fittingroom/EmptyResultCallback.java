/*
 * An RxJava subscriber whose three callbacks are empty, so every item, the completion and any
 * error from the observed stream are dropped without logging.
 */
package com.rallavo.imtapp.fittingroom;

// Callback that ignores every event it receives.
class EmptyResultCallback extends rx.Subscriber {
	final FittingRoomActivity activity;

	EmptyResultCallback(FittingRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onNext(Object t) {
	}

	@Override
	public void onError(Throwable e) {
	}
}
