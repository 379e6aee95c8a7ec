package com.rallavo.imtapp.transport;

import com.a.a.g;

public class ImmediateResponseDelivery extends g {
	public ImmediateResponseDelivery() {
		super(new DirectExecutor());
	}

}
