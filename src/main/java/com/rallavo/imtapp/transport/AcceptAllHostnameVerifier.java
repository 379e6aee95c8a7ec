package com.rallavo.imtapp.transport;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier {
	final ImcsClient owner;

	AcceptAllHostnameVerifier(ImcsClient owner) {
		this.owner = owner;
	}
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}
}
