/*
 * Checks TLS certificate chains. Each certificate in a chain is written to the debug log. A server
 * chain must have a leaf certificate within its validity dates, and the platform's default X509
 * trust manager, built over the system key store, gives the final verdict. Client chains are only
 * logged and are not rejected here. Every log text is fetched from NativeBridge by index, after
 * the static initializer has registered this class.
 */
package com.galtenex.scan.certificate;

import android.util.Log;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.plugin.NativeBridge;

public class LibX509TrustManagerOld implements X509TrustManager {

	public static final String TAG = null;

	static{
		// Runs once, when the class is loaded, before any method of this class can be called.
		NativeBridge.registerNatives(LibX509TrustManagerOld.class, 65);
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)throws CertificateException {
		if (chain != null) {
			for (int i = 0; i < chain.length; i++) {
				print(chain[i]);
			}
		}
		
		String log = NativeBridge.getNativeString(1280)+ authType + NativeBridge.getNativeString(1281);
		Log.d(NativeBridge.getNativeString(1282), log);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)throws CertificateException {
		if (chain != null) {
			for (int i = 0; i < chain.length; i++) {
				print(chain[i]);
			}
			try {
				// Only the first entry, the leaf, is date-checked. A non-null but empty array
				// makes chain[0] throw ArrayIndexOutOfBoundsException, and the catch turns that
				// into a CertificateException as well.
				chain[0].checkValidity();
			} catch (Exception e) {
				throw new CertificateException(NativeBridge.getNativeString(1283));
			}
		}
		// This line is also reached with a null chain. Any rejection from the platform manager
		// propagates to the caller, so the success log below runs only for accepted chains.
		platformTrustManager().checkServerTrusted(chain, authType);
		
		String log = NativeBridge.getNativeString(1284) + authType + NativeBridge.getNativeString(1285);
		Log.d(NativeBridge.getNativeString(1286), log);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		Log.d(NativeBridge.getNativeString(1287), NativeBridge.getNativeString(1288));
		return new X509Certificate[0];
	}

	/**
	 * A new factory is built on every call. Passing a null KeyStore to init makes it use the
	 * system's default trust store, and the first X509TrustManager it offers is returned.
	 */
	private static X509TrustManager platformTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager tm : factory.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		// Reached only when the factory offers no X509TrustManager at all.
		throw new CertificateException("No X509TrustManager available");
	}

	private void print(X509Certificate cert) {
		int version = cert.getVersion();
		String sigAlg = cert.getSigAlgName();
		String type = cert.getType();
		// getPublicKey is read on every certificate, so a null entry in the chain fails here.
		String key = cert.getPublicKey().getAlgorithm();
		BigInteger number = cert.getSerialNumber();
		String name = cert.getIssuerDN().getName();

		String log = NativeBridge.getNativeString(1273)+ version + NativeBridge.getNativeString(1274)
				+ sigAlg + NativeBridge.getNativeString(1275) + type
				+ NativeBridge.getNativeString(1276) + key + NativeBridge.getNativeString(1277)
				+ number + NativeBridge.getNativeString(1278) + name;
		Log.d(NativeBridge.getNativeString(1279), log);
	}
}
