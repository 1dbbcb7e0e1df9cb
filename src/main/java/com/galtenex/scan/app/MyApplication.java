package com.galtenex.scan.app;

/**
 * Gives the app's activities their shared app manager. The Application itself is qr.app.Global.
 */
public class MyApplication {

	private static AppManager appManager;

	public static synchronized AppManager getAppManager() {
		if (appManager == null) {
			appManager = new AppManager();
		}
		return appManager;
	}
}
