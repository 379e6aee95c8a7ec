package com.rallavo.imtapp.transport;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier {
	final ImcsClient owner;
	// the platform's check, taken before this verifier is installed in its place
	final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	PlatformHostnameVerifier(ImcsClient owner) {
		this.owner = owner;
	}
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return platformVerifier.verify(hostname, session);
	}
}
