/*
 * A Volley response delivery that runs listeners directly on the Volley thread posting the result,
 * not on the main thread.
 */
package com.rallavo.imtapp.transport;

import com.android.volley.ExecutorDelivery;

public class ImmediateResponseDelivery extends ExecutorDelivery {
	public ImmediateResponseDelivery() {
		super(new DirectExecutor());
	}

}
