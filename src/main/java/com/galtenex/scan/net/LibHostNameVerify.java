/*
 * Accepts a TLS host only when its lower-cased name contains one of two bridge-supplied substrings
 * and the Apache browser-compatible verifier also matches it against the session. Every other host
 * is rejected. Each call logs both the requested host and the peer host.
 */
package com.galtenex.scan.net;

import android.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.SSLSocketFactory;

import app.plugin.NativeBridge;

public class LibHostNameVerify implements HostnameVerifier {

	public static final String TAG = null;

	static{
		NativeBridge.registerNatives(LibHostNameVerify.class, 56);
	}
	@Override
	public boolean verify(String hostname, SSLSession session) {
		String log = NativeBridge.getNativeString(209) + hostname
				+ NativeBridge.getNativeString(210) + session.getPeerHost() + NativeBridge.getNativeString(211);
		Log.d(NativeBridge.getNativeString(212), log);
		// Both tests must pass. A host whose certificate verifies but whose name contains neither
		// substring still returns false.
		if ((hostname.toLowerCase().contains(NativeBridge.getNativeString(213))
				|| hostname.toLowerCase().contains(NativeBridge.getNativeString(214)))
				&& SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(hostname, session)) {
			return true;
		}
		return false;
	}
}
