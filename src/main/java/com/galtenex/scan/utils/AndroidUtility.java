/*
 * Gathers helpers for talking to the app's server and for small device tasks. The static block and
 * the begin$ initializers pass this class and its nested interfaces to E.a on load; HTTPS, IP and
 * PORT then serve as defaults for apiBuild and AndroidUtil.InstallJump. RSAEncrypt reads a public
 * key from a certificate file it may first copy from a raw resource, and returns the key id with
 * the Base64 ciphertext. getCurrentTime and getCurrentTimeValue share DifferenceValue, the offset
 * between the device clock and a server's Date header.
 */
package com.galtenex.scan.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.galtenex.vccard.algorithm.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Calendar;
import java.util.HashMap;
import java.security.SecureRandom;

import javax.crypto.Cipher;

import app.plugin.E;

public class AndroidUtility {

	public static  String STRHTTP;
	public static  String STRHTTPS;
	public static  String HTTP;
	/**
	 * HTTPS, IP and PORT are passed as the default values to getSavedData for the scheme, host and
	 * port in apiBuild and AndroidUtil.InstallJump.
	 */
	public static  String HTTPS;
	
	public static  String IP;
	public static  String PORT;
	
    public static final String APPID = null;
    public static final String APPKEY = null;
    
    public static String v1;
	public static String v2;

	// Fills the string fields above at class load
	static {
		E.a(AndroidUtility.class, 26);
	}

	public static interface ReqType {
		public static  int GET = 0;
		public static  int POST = 0;
		public static  int DEL = 0;
		boolean begin$ = begin$();

		static boolean begin$() {
			E.a(ReqType.class, 55);
			return true;
		}
	}

	public static interface HttpResponseUtil {
		//Response Internet
		int NOT_RESPONSE         = 0;
		//Response Proexpect  
		int ENCODE_RESPONSE      = 0;
		//Response Business
		int DEFAULT              = 0;
		int SUCCESS              = 0;
		//Response Rest
		int WRONG_FORMAT         = 0;
		int NOT_PUBLIC_KEY       = 0;
		//Special status
		int DECODE_RESPONSE      = 0;
		int SPECIAL1             = 0;
		int SPECIAL2             = 0;
		boolean begin$ = begin$();

		static boolean begin$() {
			E.a(HttpResponseUtil.class, 14);
			return true;
		}
	}
	
	/**
	 * description:	Json Decode
	 */
	public static  String deCodeJson(String decodeJson, String key) {
		// The format of key and data is whatever AESCipher.aesDecryptString expects; this method
		// adds nothing.
		return AESCipher.aesDecryptString(decodeJson, key);
	}
	
	/**
	 * description: 	Json Encode
	 */
	public static  String enCodeJson(String encodeJson, String key) {
		return AESCipher.aesEncryptString(encodeJson, key);
	}
	
	public static String getN(){
		SecureRandom random =new SecureRandom();
		// Each half is nextInt(89999999) + 10000000, so it spans 10000000 to 99999998 and is
		// always eight digits; the first sum is computed before joining because + binds left to
		// right. Example: draws 0 and 5 give 10000000, then E.a(682), then 10000005.
		return random.nextInt(89999999)+10000000 + E.a(682) + (random.nextInt(89999999)+10000000);
	}

	
	/**
	 * 透過公鑰加密,若已經有公鑰時不會重新產生
	 * @param context
	 * @param encryptStr
	 * @return
	 * @throws Exception
	 */
	public static String[] RSAEncrypt(final Context context, final String encryptStr ,final int resId) throws Exception {
			
		PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
		String keyIdKey = E.a(655);
		String shippedKeyId = E.a(656);
		InputStream ins = null;
		FileOutputStream fos=null;
		// When the saved id still equals the shipped default, the raw resource resId is copied to
		// the public key file and read back; otherwise the file written earlier is read directly
		// and must still exist, or FileInputStream throws.
		String keyId = preferenceHelper.getSavedData(keyIdKey, shippedKeyId); //檢查是否有Key值
		String backslash = E.a(657);
		if(shippedKeyId.equals(keyId)){
			//取得公鑰
			ins = context.getResources().openRawResource(resId); 
			//邊送邊寫
			if(!FileUtils.isFileExist(HttpUtil.PUBLIC_KEY_PATH, HttpUtil.PUBLIC_KEY)){
				FileUtils.createSDDir(HttpUtil.PUBLIC_KEY_PATH);
				FileUtils.createSDFile(HttpUtil.PUBLIC_KEY_PATH, HttpUtil.PUBLIC_KEY);
			}
            File publicFile = new File(FileUtils.SDPATH+backslash+HttpUtil.PUBLIC_KEY_PATH+backslash+HttpUtil.PUBLIC_KEY);
            
            // Whatever sits at the path, file or directory, is removed so the FileOutputStream
            // below writes a fresh copy.
            if(publicFile.exists()){   
                 if(publicFile.isDirectory()){   
                	 FileUtils.deleteDirectory(publicFile);
                 }else{   
                	 FileUtils.forceDelete(publicFile);
                 }   
             }
            fos = new FileOutputStream(publicFile);        	
            int len = -1;
            byte[] buf = new byte[1024];
            while((len = ins.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            ins.close();
            fos.close();
            ins = new FileInputStream(FileUtils.SDPATH+backslash+HttpUtil.PUBLIC_KEY_PATH+backslash+HttpUtil.PUBLIC_KEY);
		}else{ //有Key 直接拿公鑰
            ins = new FileInputStream(FileUtils.SDPATH+backslash+HttpUtil.PUBLIC_KEY_PATH+backslash+HttpUtil.PUBLIC_KEY);
            keyId = preferenceHelper.getSavedData(keyIdKey, shippedKeyId);
		}
		CertificateFactory cf = CertificateFactory.getInstance(E.a(658));
		X509Certificate uCert;
		try {
			uCert = (X509Certificate) cf.generateCertificate(ins);
		} finally {
			ins.close();
		}
		RSAPublicKey pk = (RSAPublicKey) uCert.getPublicKey();				
		Cipher c = Cipher.getInstance(E.a(659));
		c.init(Cipher.ENCRYPT_MODE, pk); 
		byte[] data =encryptStr.getBytes(E.a(660));
		// RSA can only encrypt input up to the key's modulus size minus padding overhead; a longer
		// encryptStr makes doFinal throw.
		byte[] encryptedData = c.doFinal(data);									
		String ret = new String(Base64.encode(encryptedData));
		
		String[] mArray = new String[2];
		mArray[0] = keyId;
		mArray[1] = ret;
		
		return mArray;
	}
	
	
	/**
	 * 根據手機的解析度從 sp 的單位 轉成為 px(像素)
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources()
				.getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds positive values to nearest: 44 px at scaledDensity
		// 3.0 gives 14.67 + 0.5 = 15.17, returned as 15.
		return (int) (pxValue / fontScale + 0.5f);

	}
	/**
	 * 根據手机的分辨率從 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding: 100 px at density 2.75 gives 36.36 + 0.5, returned as 36.
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * 根據手机的分辨率從 dip 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, String width) {
		float scale = context.getResources().getDisplayMetrics().density;
		// width must parse as a number or NumberFormatException is thrown; "16" at density 2.0
		// gives 32.5, returned as 32.
		return (int) (Double.parseDouble(width) * scale + 0.5f);
	}
	/**
	 * 根據手机的分辨率從 dip 的单位 转成为 px(像素) + Device calculator
	 */
	public static int dip2px(Context context, String width ,double calculator) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The multiplier applies after the 0.5 offset and before truncation: "10" at density 3.0
		// with calculator 0.5 gives 30.5 * 0.5 = 15.25, returned as 15.
		return (int) ((Double.parseDouble(width) * scale + 0.5f) * calculator);
	}
	
	/**
	 * 透過手機語言轉換
	 * @return
	 */
	private static String getLanguage(Context context){
		String  language = E.a(673);
		String country = context.getResources().getConfiguration().locale.getCountry();
		if(country.contains(E.a(669))){
			
			language = E.a(670);
			
		}else if(country.contains(E.a(671))||
			     country.contains(E.a(672))){
			
			language = E.a(674);
		}
		return language;
	}
	
	/**
	 * 透過手機語言轉換
	 * @return
	 */
	public static String getLanguage(Context context,LanguageType languageType){
		String  language;
		String country = context.getResources().getConfiguration().locale.getCountry();
		// Only the enum constant whose name equals E.a(675) triggers the locale lookup; every
		// other constant's own name is returned as the language code. A null languageType throws.
		if(languageType.name().equals(E.a(675))){
			if(country.contains(E.a(676))){

				language = E.a(677);

			}else if(country.contains(E.a(678))||
				     country.contains(E.a(679))){

				language = E.a(681);
			}else{

				language = E.a(680);
			}
		}else{

			language = languageType.name();
		}
		return language;
	}

	public static boolean checkUaid(String uaidURL){
		
		if(uaidURL != null){
			
		  // True only for a non-null string that is not E.a(665) after trimming and contains at
		  // least one of the two markers.
		  if(!E.a(665).equals(uaidURL.trim()) &&
			 (uaidURL.contains(E.a(666))||
			  uaidURL.contains(E.a(667)))) return true;
		}
		
		return false;
	}
	
	public static String getUaid(String uaidURL){
		
		String outStr = uaidURL;
		
		if(checkUaid(outStr)){
			try {
				// Takes the text after the first E.a(683), cuts it at E.a(684), then keeps what
				// follows E.a(686) in the first piece. A missing marker makes indexOf return -1,
				// so +1 starts at 0 and the whole string is kept. Any exception leaves the input
				// returned unchanged.
				String array [] = uaidURL.substring(uaidURL.indexOf(E.a(683))+1).split(E.a(684));
				String defaultUaid = E.a(685);
				String uaid = defaultUaid;
				if(array != null &&
				   array.length >0){
					uaid = array[0].substring(array[0].indexOf(E.a(686))+1);	
				}
				if(uaid != null &&
				   !defaultUaid.equals(uaid.trim())){
					outStr = uaid;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return outStr;
	}
	
	/**
	 * 将Object转成Map
	 */
	public static HashMap<String, String> objectToMap(Object obj) {
		// Same rules as AndroidUtil.objectToMap: null input gives null, and inherited or
		// null-valued fields are omitted.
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
	 * Hide System UI
	 */
	@SuppressLint("NewApi")
	public static void setSystemUIVisible(Activity activity, boolean show) {
		try {
		  // Both modes set LAYOUT_STABLE and IMMERSIVE_STICKY; hiding adds the fullscreen and
		  // hide-navigation flags. setSystemUiVisibility replaces the whole flag set, so show=true
		  // clears them.
		  int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		  if (!show) {
		    uiFlags |=  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		  }
		  activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Device id
	 * @param context
	 * @return
	 */
	public static String getUdid(Context context){
		String udid = E.a(688);
		try {
		    // Settings.Secure.getString returns null when the setting is absent; E.a(688) is kept
		    // only if the lookup throws.
		    udid = Settings.Secure.getString(context.getContentResolver(), E.a(687));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return udid;
	}
	
	/**
	 * Toast Message
	 * @param message
	 */
	public final static int TOAST_HEIGHT = 450;
	public static void showToastMessage(Context applicationContext, String message) {
		Toast mToast= Toast.makeText(applicationContext, message, Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.TOP, 0, TOAST_HEIGHT);
		mToast.show();
	}
	
	public static void showToastMessage(Context activity, int resourceId) {
		Toast mToast= Toast.makeText(activity, resourceId, Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.TOP, 0, TOAST_HEIGHT);
		mToast.show();
	}
    
	// Build REST API
	public static String apiBuild(Context context, String filePath){
		String urlString = null;
		PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
	    String strHttp = preferenceHelper.getSavedData(E.a(661), AndroidUtility.HTTPS);
	    String strIP   = preferenceHelper.getSavedData(E.a(662), AndroidUtility.IP);
	    String strPort = preferenceHelper.getSavedData(E.a(663), AndroidUtility.PORT);
	    // The URL is built only when all three saved parts are non-null; otherwise null is
	    // returned to the caller.
	    if(strPort  != null && 
	       strIP	!= null &&
	       strHttp	!= null) urlString = strHttp+strIP+E.a(664)+strPort+filePath;
		return urlString;
	}
	
	/**
	 * Device clock minus server time in milliseconds; 0 until getCurrentTime succeeds, and reset
	 * to 0 when it fails.
	 */
	public static long DifferenceValue = 0;

	public static long getCurrentTime(Activity activity){
		long localTime = 0;
		try {
            URL url = new URL(E.a(668));
            URLConnection uc = url.openConnection();
            uc.connect();
            // URLConnection.getDate returns the response Date header, or 0 if there is none. On
            // Android a network call on the main thread throws, which lands in the catch and falls
            // back to device time.
            localTime = uc.getDate();
			// Example: the device reads 1,000,600 ms and the server reports 1,000,000, so
			// DifferenceValue is 600 and later getCurrentTimeValue calls subtract 600.
			DifferenceValue = Calendar.getInstance().getTimeInMillis()-localTime;

		} catch (Exception e) {
			e.printStackTrace();
			DifferenceValue = 0;
			localTime = Calendar.getInstance().getTimeInMillis();
		}
		return localTime;
	}
	
	public static long getCurrentTimeValue(){
		return Calendar.getInstance().getTimeInMillis()-DifferenceValue;
	}

	//Network Info
	public static boolean isWifiConnected(Context context){
		boolean isWifiConnected = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(E.a(690));
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// True only when an active network exists, is connected and is of Wi-Fi type; a null
		// active network gives false.
		if (ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI) {
		    isWifiConnected = true;
		}
		return isWifiConnected;
	}

	public static String getVersionCode(){
		return E.a(689);
	}
	
}
