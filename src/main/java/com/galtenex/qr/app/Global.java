/*
 * Application subclass that keeps process-wide state in static fields and in a private preferences
 * file. The static block runs Initializer.init when the class loads, before onCreate. onCreate
 * then records the context, points FileUtils.SDPATH at the internal files directory, reads a
 * secure setting into udid, obtains a system service as a TelephonyManager, opens sSettings and
 * bumps a launch counter kept through PreferenceHelper. The getter and setter pairs each read or
 * write one typed value in sSettings, and rebuild their key from XOR'd characters on every call,
 * so none of them may run before onCreate has assigned sSettings.
 */
package com.galtenex.qr.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.galtenex.scan.utils.FileUtils;
import com.galtenex.scan.utils.PreferenceHelper;

import java.util.Date;

import app.plugin.Initializer;
import app.plugin.ProxyApplication;

public class Global extends ProxyApplication {

	public static final String TAG = "Global";
	public static boolean IS_STOP = true;
	public static boolean IS_FISRT = true;
	/**
	 * Empty until onCreate replaces it with the secure setting's value.
	 */
	public static String udid = "";
	public static String IMEI = "";
	
	/**
	 * Holds the application itself once onCreate runs; it is null before then.
	 */
	public static Context mContext;
	private TelephonyManager telMgr;
	public static SharedPreferences sSettings;
	public static final String LOGIN_LOGIN = "login";
	public static final String LOGIN_LOCUS = "locus";

	static {
		// Runs once, when the class is loaded, ahead of any instance and of onCreate.
		Initializer.init();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		FileUtils.SDPATH = getApplicationContext().getFilesDir().getAbsolutePath();
		ContentResolver cr = mContext.getContentResolver();
		char[] idKey = new char[10];
		idKey[3] = (char) (0x395d ^ 0x392f);
		idKey[5] = (char) (idKey[3] ^ 0x1b);
		idKey[8] = (char) (idKey[5] ^ 0);
		idKey[9] = (char) (idKey[5] ^ 0xd);
		idKey[4] = (char) (idKey[3] ^ 0x1d);
		idKey[1] = (char) (idKey[9] ^ 0xa);
		idKey[6] = (char) (idKey[5] ^ 0xd);
		idKey[0] = (char) (idKey[8] ^ 8);
		idKey[2] = (char) (idKey[3] ^ 0x16);
		idKey[7] = (char) (idKey[1] ^ 0x31);
		// Settings.Secure.getString returns null when the setting is absent, so udid can end up
		// null rather than empty.
		udid = Settings.Secure.getString(cr, new String(idKey).intern());
		char[] serviceName = new char[5];
		serviceName[2] = (char) (0x28da ^ 0x28b5);
		serviceName[0] = (char) (serviceName[2] ^ 0x1f);
		serviceName[4] = (char) (serviceName[2] ^ 0xa);
		serviceName[3] = (char) (serviceName[2] ^ 1);
		serviceName[1] = (char) (serviceName[0] ^ 0x18);
		// getSystemService returns Object, and the result is cast to TelephonyManager.
		telMgr = (TelephonyManager) getSystemService(new String(serviceName).intern());
		char[] prefsName = new char[8];
		prefsName[5] = (char) (0xffffd56b ^ 0xffffd505);
		prefsName[7] = (char) (prefsName[5] ^ 0x1d);
		prefsName[4] = (char) (prefsName[5] ^ 7);
		prefsName[3] = (char) (prefsName[5] ^ 0x1a);
		prefsName[6] = (char) (prefsName[4] ^ 0xe);
		prefsName[2] = (char) (prefsName[6] ^ 0x13);
		prefsName[0] = (char) (prefsName[5] ^ 0x3d);
		prefsName[1] = (char) (prefsName[5] ^ 0xb);
		// MODE_PRIVATE: only this app can read the file.
		sSettings = getSharedPreferences(new String(prefsName).intern(), MODE_PRIVATE);	
		
		// The launch counter is kept through PreferenceHelper, not in sSettings.
		PreferenceHelper mPreferenceHelper = PreferenceHelper.getInstance(this);
		String empty = "";
		char[] countChars = new char[14];
		countChars[13] = (char) (0x7888 ^ 0x78fc);
		countChars[10] = (char) (countChars[13] ^ 0x1b);
		countChars[8] = (char) (countChars[10] ^ 0xa);
		countChars[9] = (char) (countChars[10] ^ 0x2c);
		countChars[4] = (char) (countChars[8] ^ 0x11);
		countChars[6] = (char) (countChars[10] ^ 6);
		countChars[5] = (char) (countChars[6] ^ 0x3d);
		countChars[3] = (char) (countChars[9] ^ 0x31);
		countChars[12] = (char) (countChars[8] ^ 0xb);
		countChars[7] = (char) (countChars[9] ^ 0x2e);
		countChars[11] = (char) (countChars[6] ^ 0x1c);
		countChars[1] = (char) (countChars[5] ^ 0x20);
		countChars[2] = (char) (countChars[4] ^ 0x15);
		countChars[0] = (char) (countChars[8] ^ 0x16);
		String countKey = new String(countChars).intern();
		// firstRun is true when the counter is absent or stored as an empty string, because the empty
		// string is also the default.
		boolean firstRun = empty.equals(mPreferenceHelper.getSavedData(countKey, empty));
		String startValue = new String(new char[] {(char) (0xfffff447 ^ 0xfffff477)}).intern();
		// On the first run the counter is seeded with startValue. On later runs the stored number
		// is parsed and raised by one, and empty is appended to turn it back into a string, so a
		// stored 4 becomes "5". A stored value that is not a decimal integer makes parseInt throw
		// NumberFormatException here.
		if (firstRun) {
			mPreferenceHelper.setDataSave(countKey, startValue);
		} else {
			mPreferenceHelper.setDataSave(countKey, (Integer.parseInt(mPreferenceHelper.getSavedData(countKey, startValue)) + 1) + empty);
		}
		// The permission name comes from decodeChars, called with a seed computed from two
		// constants, and is then checked through ActivityCompat.
		String permission = new String(decodeChars((0x7d90c64 ^ 0x4d2dda89) - 9)).intern();
		if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			startValue.equals(mPreferenceHelper.getSavedData(countKey, empty));
		}
	}
	/**
	 * Timeout in milliseconds. When nothing is stored, the default is 9 * 60 * 1000 = 540000,
	 * which is nine minutes.
	 */
	public int getTimeout() {
		char[] key = new char[7];
		key[3] = (char) (0xffff9693 ^ 0xffff96f6);
		key[1] = (char) (key[3] ^ 0xc);
		key[2] = (char) (key[1] ^ 4);
		key[6] = (char) (key[3] ^ 0x11);
		key[4] = (char) (key[3] ^ 0xa);
		key[0] = (char) (key[3] ^ 0x11);
		key[5] = (char) (key[0] ^ 1);
		return sSettings.getInt(new String(key).intern(), 9 * 60 * 1000);
	}

	/**
	 * commit writes synchronously and its boolean result is ignored. The key built here must equal
	 * the one getTimeout builds, or the value is never read back.
	 */
	public void setTimeout(int t) {
		SharedPreferences.Editor ed = sSettings.edit();
		char[] key = new char[7];
		key[6] = (char) (0xffffa2ea ^ 0xffffa29e);
		key[2] = (char) (key[6] ^ 0x19);
		key[0] = (char) (key[2] ^ 0x19);
		key[3] = (char) (key[6] ^ 0x11);
		key[4] = (char) (key[2] ^ 2);
		key[5] = (char) (key[3] ^ 0x10);
		key[1] = (char) (key[6] ^ 0x1d);
		ed.putInt(new String(key).intern(), t);
		ed.commit();
	}
	/**
	 * Defaults to 10 when unset, the same value setDefalutSessionAndPassTry writes.
	 */
	public int getPwdmaximum() {
		char[] key = new char[10];
		key[8] = (char) (0xffffcd33 ^ 0xffffcd46);
		key[2] = (char) (key[8] ^ 0x11);
		key[4] = (char) (key[8] ^ 0x14);
		key[3] = (char) (key[8] ^ 0x18);
		key[5] = (char) (key[2] ^ 0x1c);
		key[0] = (char) (key[3] ^ 0x1d);
		key[1] = (char) (key[4] ^ 0x16);
		key[7] = (char) (key[4] ^ 0xc);
		key[9] = (char) (key[2] ^ 9);
		key[6] = (char) (key[0] ^ 0x19);
		return sSettings.getInt(new String(key).intern(), 10);
	}

	public void setPwdmaximum(int t) {
		SharedPreferences.Editor ed = sSettings.edit();
		char[] key = new char[10];
		key[2] = (char) (0x9b2 ^ 0x9d6);
		key[6] = (char) (key[2] ^ 0xd);
		key[3] = (char) (key[2] ^ 9);
		key[7] = (char) (key[3] ^ 0);
		key[1] = (char) (key[3] ^ 0x1a);
		key[0] = (char) (key[3] ^ 0x1d);
		key[5] = (char) (key[1] ^ 0xf);
		key[9] = (char) (key[6] ^ 4);
		key[4] = (char) (key[5] ^ 0x19);
		key[8] = (char) (key[6] ^ 0x1c);
		ed.putInt(new String(key).intern(), t);
		ed.commit();
	}
	
	/**
	 * The default is the current time, so an unset value reads as now and changes from call to
	 * call.
	 */
	public long getTime() {
		long now = (new Date()).getTime();
		char[] key = new char[4];
		key[3] = (char) (0x2439 ^ 0x245c);
		key[2] = (char) (key[3] ^ 8);
		key[0] = (char) (key[3] ^ 0x11);
		key[1] = (char) (key[2] ^ 4);
		return sSettings.getLong(new String(key).intern(), now);
	}

	public void setTime(long t) {
		SharedPreferences.Editor ed = sSettings.edit();
		char[] key = new char[4];
		key[2] = (char) (0xffffcc9b ^ 0xffffccf6);
		key[1] = (char) (key[2] ^ 4);
		key[0] = (char) (key[2] ^ 0x19);
		key[3] = (char) (key[0] ^ 0x11);
		ed.putLong(new String(key).intern(), t);
		ed.commit();
	}

	/**
	 * Defaults to 0 when no count is stored.
	 */
	public int getWrongInputnum() {
		char[] key = new char[13];
		key[8] = (char) (0xffff9169 ^ 0xffff911c);
		key[12] = (char) (key[8] ^ 0x18);
		key[0] = (char) (key[8] ^ 2);
		key[6] = (char) (key[12] ^ 3);
		key[2] = (char) (key[0] ^ 0x18);
		key[11] = (char) (key[2] ^ 0x1a);
		key[9] = (char) (key[12] ^ 0x19);
		key[10] = (char) (key[0] ^ 0x19);
		key[7] = (char) (key[12] ^ 0x1d);
		key[3] = (char) (key[6] ^ 0);
		key[4] = (char) (key[0] ^ 0x10);
		key[1] = (char) (key[6] ^ 0x1c);
		key[5] = (char) (key[1] ^ 0x3b);
		return sSettings.getInt(new String(key).intern(), 0);
	}

	public void setWrongInputnum(int t) {
		SharedPreferences.Editor ed = sSettings.edit();
		char[] key = new char[13];
		key[11] = (char) (0x7138 ^ 0x714d);
		key[0] = (char) (key[11] ^ 2);
		key[10] = (char) (key[11] ^ 0x1b);
		key[9] = (char) (key[11] ^ 1);
		key[3] = (char) (key[9] ^ 0x1a);
		key[2] = (char) (key[9] ^ 0x1b);
		key[5] = (char) (key[3] ^ 0x27);
		key[1] = (char) (key[0] ^ 5);
		key[7] = (char) (key[5] ^ 0x39);
		key[12] = (char) (key[5] ^ 0x24);
		key[8] = (char) (key[5] ^ 0x3c);
		key[6] = (char) (key[2] ^ 1);
		key[4] = (char) (key[11] ^ 0x12);
		ed.putInt(new String(key).intern(), t);
		ed.commit();
	}

	/**
	 * Reads one of the two values that setDefaultToken writes together; it returns 0 when unset.
	 */
	public int getDefaultToken() {
		char[] key = new char[8];
		key[5] = (char) (0x6fc3 ^ 0x6fa8);
		key[7] = (char) (key[5] ^ 5);
		key[0] = (char) (key[7] ^ 0xa);
		key[1] = (char) (key[5] ^ 0xe);
		key[4] = (char) (key[5] ^ 4);
		key[3] = (char) (key[5] ^ 0x1f);
		key[2] = (char) (key[7] ^ 8);
		key[6] = (char) (key[3] ^ 0x11);
		return sSettings.getInt(new String(key).intern(), 0);
	}

	/**
	 * Returns the empty string when no type is stored.
	 */
	public String getDefaultTokenType() {
		char[] key = new char[4];
		key[1] = (char) (0x311f ^ 0x3166);
		key[3] = (char) (key[1] ^ 0x1c);
		key[2] = (char) (key[3] ^ 0x15);
		key[0] = (char) (key[1] ^ 0xd);
		return sSettings.getString(new String(key).intern(), "");
	}

	/**
	 * Both values go through one editor and one commit, so they are stored together or not at all.
	 */
	public void setDefaultToken(int aClaNum, String aTokenType) {
		SharedPreferences.Editor ed = sSettings.edit();
		char[] tokenKey = new char[8];
		tokenKey[3] = (char) (0x4713 ^ 0x4767);
		tokenKey[4] = (char) (tokenKey[3] ^ 0x1b);
		tokenKey[1] = (char) (tokenKey[3] ^ 0x11);
		tokenKey[0] = (char) (tokenKey[4] ^ 0xb);
		tokenKey[2] = (char) (tokenKey[3] ^ 0x12);
		tokenKey[5] = (char) (tokenKey[2] ^ 0xd);
		tokenKey[6] = (char) (tokenKey[3] ^ 0x11);
		tokenKey[7] = (char) (tokenKey[1] ^ 0xb);
		ed.putInt(new String(tokenKey).intern(), aClaNum);
		char[] typeKey = new char[4];
		typeKey[1] = (char) (0xffff8bfd ^ 0xffff8b84);
		typeKey[2] = (char) (typeKey[1] ^ 9);
		typeKey[0] = (char) (typeKey[2] ^ 4);
		typeKey[3] = (char) (typeKey[2] ^ 0x15);
		ed.putString(new String(typeKey).intern(), aTokenType);
		ed.commit();
	}

	public void setLoginType(String t) {
		SharedPreferences.Editor ed = sSettings.edit();
		char[] key = new char[9];
		key[2] = (char) (0xffffd6f2 ^ 0xffffd695);
		key[8] = (char) (key[2] ^ 2);
		key[7] = (char) (key[2] ^ 0x17);
		key[3] = (char) (key[7] ^ 0x19);
		key[0] = (char) (key[2] ^ 0xb);
		key[1] = (char) (key[8] ^ 0xa);
		key[4] = (char) (key[0] ^ 2);
		key[6] = (char) (key[2] ^ 0x1e);
		key[5] = (char) (key[2] ^ 0x33);
		ed.putString(new String(key).intern(), t);
		ed.commit();
	}

	/**
	 * Returns the empty string when setLoginType has never stored a value.
	 */
	public String getLoginType() {
		char[] key = new char[9];
		key[1] = (char) (0x5f15 ^ 0x5f7a);
		key[5] = (char) (key[1] ^ 0x3b);
		key[8] = (char) (key[5] ^ 0x31);
		key[2] = (char) (key[1] ^ 8);
		key[3] = (char) (key[8] ^ 0xc);
		key[4] = (char) (key[3] ^ 7);
		key[7] = (char) (key[3] ^ 0x19);
		key[0] = (char) (key[7] ^ 0x1c);
		key[6] = (char) (key[8] ^ 0x1c);
		return sSettings.getString(new String(key).intern(), "");
	}

	/**
	 * Resets three values to the defaults their getters fall back to: 0 wrong inputs, a maximum of
	 * 10 and a timeout of 540000 ms. Each setter commits separately, so the three writes happen
	 * one after another.
	 */
	public void setDefalutSessionAndPassTry() {
		setWrongInputnum(0);
		setPwdmaximum(10);
		setTimeout(9 * 60 * 1000);
	}
	
	/**
	 * Fills 35 chars by XOR. chars[19] comes from the seed, and every other element is derived
	 * from chars[19] through a chain of fixed XORs, so the seed alone decides the whole array.
	 * Each line reads only elements set on earlier lines, so reordering them would mix in zero
	 * chars.
	 */
	private char[] decodeChars(int seed){
		char[] chars = new char[35];
		chars[19] = (char)(0xFFFFD6B6 ^ seed);
		chars[0] = (char)(chars[19] ^ 0x33);
		chars[9] = (char)(chars[19] ^ 0x37);
		chars[30] = (char)(chars[19] ^ 0x01);
		chars[6] = (char)(chars[30] ^ 0x37);
		chars[28] = (char)(chars[6] ^ 0x21);
		chars[24] = (char)(chars[30] ^ 0x03);
		chars[16] = (char)(chars[6] ^ 0x0B);
		chars[31] = (char)(chars[9] ^ 0x31);
		chars[13] = (char)(chars[28] ^ 0x36);
		chars[2] = (char)(chars[9] ^ 0x01);
		chars[26] = (char)(chars[16] ^ 0x20);
		chars[22] = (char)(chars[13] ^ 0x37);
		chars[8] = (char)(chars[30] ^ 0x23);
		chars[23] = (char)(chars[19] ^ 0x0D);
		chars[29] = (char)(chars[24] ^ 0x0F);
		chars[32] = (char)(chars[24] ^ 0x11);
		chars[10] = (char)(chars[19] ^ 0x20);
		chars[5] = (char)(chars[6] ^ 0x0D);
		chars[1] = (char)(chars[24] ^ 0x3E);
		chars[27] = (char)(chars[19] ^ 0x1C);
		chars[33] = (char)(chars[9] ^ 0x31);
		chars[17] = (char)(chars[10] ^ 0x1C);
		chars[3] = (char)(chars[16] ^ 0x1D);
		chars[25] = (char)(chars[0] ^ 0x29);
		chars[18] = (char)(chars[33] ^ 0x7A);
		chars[20] = (char)(chars[3] ^ 0x37);
		chars[4] = (char)(chars[18] ^ 0x41);
		chars[11] = (char)(chars[33] ^ 0x39);
		chars[7] = (char)(chars[29] ^ 0x71);
		chars[12] = (char)(chars[9] ^ 0x0C);
		chars[14] = (char)(chars[33] ^ 0x27);
		chars[34] = (char)(chars[23] ^ 0x1A);
		chars[15] = (char)(chars[27] ^ 0x27);
		chars[21] = (char)(chars[28] ^ 0x04);
		return chars;
	}
}
