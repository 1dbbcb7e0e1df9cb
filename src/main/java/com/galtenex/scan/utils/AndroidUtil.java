/*
 * Looks up per-environment app ids and keys, switches the app locale, copies an object's fields
 * into a string map, and sends the user to a store listing or a download page. InstallJump drives
 * the last path: it checks which installer put the app on the device, then either calls
 * openGooglePlay or builds a URL from saved server settings with getLanguage and getAppName,
 * storing its helper in the shared preferenceHelper field.
 */
package com.galtenex.scan.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

import app.plugin.E;

public class AndroidUtil {
	
	/**
	 * ****DEMO******
	 */
    public static final String APPID_DEMO = null;
    public static final String APPKEY_DEMO = null;

	/**
	 * ****AR2******
	 */
	public static final String APPID_AR2 = null;
	public static final String APPKEY_AR2 = null;

	/**
	 * ****QA******
	 */
	public static final String APPID_QA = null;
	public static final String APPKEY_QA = null;

	/**
	 * ****PE******
	 */
	public static final String APPID_PE = null;
	public static final String APPKEY_PE = null;

	public static final String IP_95 = null;
	public static final String IP_AR2 = null;
	public static final String IP_AR2_DEMO = null;
	public static final String IP_QA = null;
	public static final String IP_PE = null;
	
	public static final String HOSTNAME_AXBINFOSEC = null;
	public static final String HOSTNAME_ACCESSREAL = null;
	
	public static String APPID;
    public static String APPKEY;
	
	public static PreferenceHelper preferenceHelper;

	// Fills the string fields above at class load
	static {
		E.a(AndroidUtil.class, 31);
	}

	public interface ReqType {
		int GET = 0;
		int POST = 0;
		int DEL = 0;
		/**
		 * Initializing this field runs begin$ when the interface is first initialized, which
		 * passes the interface class to E.a before yielding true.
		 */
		boolean begin$ = begin$();

		static boolean begin$() {
			E.a(ReqType.class, 46);
			return true;
		}
	}

	/**
	 * App id of the given environment
	 */
	public static String getAPPID(String environment){
		// A match on E.a(454) keeps the default id from E.a(455); otherwise the first matching
		// name wins, with two names sharing the last id. Unknown or null environments also get the
		// default, since equals(null) is false for every candidate.
		boolean isDefault = E.a(454).equals(environment);
		String appId = E.a(455);
		if(!isDefault){
			if(E.a(456).equals(environment)){
				appId = E.a(457);
			}else if(E.a(458).equals(environment)){
				appId = E.a(459);
			}else if(E.a(460).equals(environment) || E.a(461).equals(environment)){
				appId = E.a(462);
			}
		}
		return appId;
	}

	/**
	 * App key of the given environment
	 */
	public static String getAPPKEY(String environment){
		// Uses the same branch layout as getAPPID, so each environment name maps to its key the
		// same way its id is chosen.
		boolean isDefault = E.a(463).equals(environment);
		String appKey = E.a(464);
		if(!isDefault){
			if(E.a(465).equals(environment)){
				appKey = E.a(466);
			}else if(E.a(467).equals(environment)){
				appKey = E.a(468);
			}else if(E.a(469).equals(environment) || E.a(470).equals(environment)){
				appKey = E.a(471);
			}
		}
		return appKey;
	}
	
	/**
	 * 將Object轉成Map
	 */
	public static HashMap<String, String> objectToMap(Object obj) {
		// Returns null, not an empty map, for null input. Only fields declared on the runtime
		// class are read, not inherited ones; null-valued fields are omitted, and a field whose
		// read throws is logged and skipped while the rest are still copied.
		if (obj == null)
			return null;
		HashMap<String, String> reportMap = new HashMap<String, String>();
		Class<?> cls = obj.getClass();
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true); // Private 也可以取得參數值
			String objName;
			try {
				objName = field.getName();
				if (field.get(obj) != null) {
					reportMap.put(objName, field.get(obj).toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return reportMap;
	}

	/**
	 * 透過手機語言轉換
	 * @return
	 */
	public static String getLanguage(Context context){
		String country = context.getResources().getConfiguration().locale.getCountry();
		String message = E.a(473) + country + E.a(474);
		Log.d(E.a(475), message);
		// Any country containing E.a(476) maps to E.a(477); every other country maps to E.a(478).
		return country.contains(E.a(476)) ? E.a(477) : E.a(478);
	}

	public static void changeAppLanguage(Resources resources, String language){
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		// Unrecognised codes restore the device default locale; a null language throws because
		// equals is called on it.
		if(language.equals(E.a(451))){
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
		}else if(language.equals(E.a(452))){
			configuration.locale = Locale.ENGLISH;
		}else if(language.equals(E.a(453))){
			configuration.locale = Locale.TAIWAN;
		}else{
			configuration.locale = Locale.getDefault();
		}
		resources.updateConfiguration(configuration, displayMetrics);
	}

	/**
	 * Opens the store page, or the download page on the configured server
	 */
	public static void InstallJump(Context context){
		String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		// getInstallerPackageName can return null; null never equals E.a(440), so such installs
		// take the download-page branch.
		if(E.a(440).equals(installerPackageName)){
			openGooglePlay(context);
		}else{
			preferenceHelper = PreferenceHelper.getInstance(context);
			boolean isFirstLanguage = getLanguage(context).equals(E.a(441));
			String portKey = E.a(442);
			String separator = E.a(443);
			String ipKey = E.a(444);
			String httpKey = E.a(445);
			String url;
			// All three branches build scheme + host + separator + port + path + app name from
			// saved settings, passing AndroidUtility values as the defaults, and differ only in
			// the path segment from E.a(446), E.a(448) or E.a(449).
			if(isFirstLanguage){
				url = preferenceHelper.getSavedData(httpKey, AndroidUtility.HTTPS)
						+ preferenceHelper.getSavedData(ipKey, AndroidUtility.IP) + separator
						+ preferenceHelper.getSavedData(portKey, AndroidUtility.PORT) + E.a(446) + getAppName(context);
			}else if(getLanguage(context).equals(E.a(447))){
				url = preferenceHelper.getSavedData(httpKey, AndroidUtility.HTTPS)
						+ preferenceHelper.getSavedData(ipKey, AndroidUtility.IP) + separator
						+ preferenceHelper.getSavedData(portKey, AndroidUtility.PORT) + E.a(448) + getAppName(context);
			}else{
				url = preferenceHelper.getSavedData(httpKey, AndroidUtility.HTTPS)
						+ preferenceHelper.getSavedData(ipKey, AndroidUtility.IP) + separator
						+ preferenceHelper.getSavedData(portKey, AndroidUtility.PORT) + E.a(449) + getAppName(context);
			}
			Uri uri = Uri.parse(url);
			// No FLAG_ACTIVITY_NEW_TASK is added here, so the context must be able to start
			// activities without it, such as an Activity.
			context.startActivity(new Intent(E.a(450), uri));
		}
	}

	public static void openGooglePlay(Context context){
		String action = E.a(479);
		String storePackage = E.a(480);
		// If the store-pinned intent fails to start, the catch logs it and sends a second intent
		// with no package set so any handler may open it; that fallback is not itself inside a
		// try. Both intents carry FLAG_ACTIVITY_NEW_TASK.
		try {
			if(context.getPackageName() != null){
				Uri uri = Uri.parse(E.a(481) + context.getPackageName());
				Intent intent = new Intent(action, uri);
				intent.setPackage(storePackage);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Uri uri = Uri.parse(E.a(482) + context.getPackageName());
			Intent intent = new Intent(action, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static String getAppName(Context context){
		String appName;
		try {
			// If the label is not a resource, labelRes is 0 and getString throws; the Throwable is
			// caught and E.a(472) is returned instead.
			int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
			appName = context.getResources().getString(labelRes);
		} catch (Throwable e) {
			e.printStackTrace();
			appName = E.a(472);
		}
		return appName;
	}
}
