/*
 * Base screen for the app's activities: on creation it registers itself with the application's
 * activity manager, reads a saved language from preferences and applies it to the resources, and
 * on destroy hands itself back to that manager. On API 26 only, before the platform onCreate runs,
 * it checks by reflection whether the theme is translucent or floating and, if so, clears the
 * requested screen orientation through a declared Activity field. Each reflected class, field and
 * method name and each log text is built at call time by a private char-array builder, then
 * interned. onClick does nothing here.
 */
package com.galtenex.qr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenex.scan.app.MyApplication;
import com.galtenex.scan.utils.PreferenceHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends com.galtenex.scan.BaseActivity implements View.OnClickListener{
	
	/**
	 * Null until onCreate sets it from the shared helper instance; onCreate uses it to read the
	 * saved language.
	 */
	public PreferenceHelper preferenceHelper = null;
	/**
	 * Set to this activity in onCreate.
	 */
	public Context mContext;
	/**
	 * Language code read from preferences in onCreate and passed to changeAppLanguage.
	 */
	private String mLanguage;
	public TextView tv_head;
	public TextView tv_more;
	public ImageView iv_search;
	
	public BaseActivity(){
		this.mLanguage = "".intern();
	}
	
	@Override
	public void onClick(View iv) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/**
		 * 如果当前是 8.0 且背景是透明主题的话，就禁掉方向设置
		 */
		String TAG=new String(logTagChars()).intern();
		// Only on API 26 (Android 8.0) with a translucent or floating theme is the orientation
		// reset. Because of the &&, other versions never run the reflective theme check at all.
		if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&isTranslucentOrFloating()) {
			boolean result = fixOrientation();
			// The log text ends with the boolean outcome: true when the field was rewritten, false
			// when any reflective step threw.
			Log.i(TAG,new String(fixOrientationLogChars()).intern() + result);
		}
		Log.d(TAG,new String(createLogChars()).intern());
		// The check and reset stay ahead of super.onCreate because on API 26 the platform's
		// onCreate rejects a fixed orientation on translucent activities, so doing them afterwards
		// would be too late.
		super.onCreate(savedInstanceState);
		mContext=this;
		// Registration here pairs with finishActivity in onDestroy.
		MyApplication.getAppManager().addActivity(this);
		preferenceHelper = PreferenceHelper.getInstance(mContext);
		mLanguage = preferenceHelper.getSavedData(new String(languageKeyChars()).intern(), "".intern());
		// Runs on every creation, so a language saved elsewhere takes effect the next time any
		// screen built on this class is created.
		SettingsLanguageActivity.changeAppLanguage(getResources(), mLanguage);
		
	}
	
	@Override
	public void onFinish(View v){
		// Closes only this activity; the platform then calls onDestroy, which hands it back to the
		// app manager.
		finish();
	}
	
	@Override
	public void onDestroy() {
		Log.d(new String(logTagChars()).intern(),new String(destroyLogChars()).intern());
		// Hands this activity back to the app manager it joined in onCreate, before the platform
		// teardown in super.onDestroy.
		MyApplication.getAppManager().finishActivity(this);
		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
		super.onDestroy();
	}

	
	@Override
	public void onPause() {
		Log.d(new String(pauseLogTagChars()).intern(),new String(pauseLogChars()).intern());
		super.onPause();
	}

	// Builds an obfuscated 32-character string whose first character depends on the seed
	private char[] styleableClassChars(int seed){
		// Every character comes from a fixed XOR on one already set, and all of them trace back to
		// arr[18], so the seed alone shifts the whole result and the assignment order must stay as
		// it is. The (char) cast keeps the low 16 bits, which is why the 0xffff prefixes of the
		// constants drop out.
		char[] arr=new char[32];
    	arr[18]=(char) (0xffffca92^seed);
    	arr[30]=(char) (arr[18]^0xd);
    	arr[1]=(char) (arr[30]^3);
    	arr[5]=(char) (arr[30]^2);
    	arr[10]=(char) (arr[30]^8);
    	arr[16]=(char) (arr[18]^0x13);
    	arr[22]=(char) (arr[1]^0x4b);
    	arr[2]=(char) (arr[22]^0x49);
    	arr[9]=(char) (arr[18]^8);
    	arr[8]=(char) (arr[10]^0xb);
    	arr[31]=(char) (arr[2]^8);
    	arr[19]=(char) (arr[9]^5);
    	arr[12]=(char) (arr[30]^5);
    	arr[15]=(char) (arr[19]^9);
    	arr[27]=(char) (arr[2]^8);
    	arr[6]=(char) (arr[31]^1);
    	arr[23]=(char) (arr[5]^0x1d);
    	arr[25]=(char) (arr[6]^0x1d);
    	arr[3]=(char) (arr[6]^0x4a);
    	arr[14]=(char) (arr[10]^0x10);
    	arr[4]=(char) (arr[14]^0x15);
    	arr[24]=(char) (arr[14]^0);
    	arr[13]=(char) (arr[4]^0xf);
    	arr[11]=(char) (arr[12]^0x47);
    	arr[28]=(char) (arr[10]^5);
    	arr[21]=(char) (arr[12]^0x3b);
    	arr[0]=(char) (arr[23]^0x10);
    	arr[17]=(char) (arr[22]^0x4a);
    	arr[26]=(char) (arr[19]^0);
    	arr[29]=(char) (arr[11]^0x4c);
    	arr[20]=(char) (arr[27]^0x4b);
    	arr[7]=(char) (arr[6]^0x16);
		return arr;
	}
	
	/**
	 * Log tag for onCreate and onDestroy. Each of these builders makes a new fixed-length array in the
	 * same dependent order as styleableClassChars.
	 */
	private char[] logTagChars(){
		// The XOR of two literals gives one fixed start value, so unlike styleableClassChars this
		// builder takes no input.
		char[] arr=new char[12];
    	arr[3]=(char) (0x6ea8^0x6ecd);
    	arr[0]=(char) (arr[3]^0x27);
    	arr[4]=(char) (arr[3]^0x24);
    	arr[7]=(char) (arr[4]^0x28);
    	arr[8]=(char) (arr[0]^0x34);
    	arr[6]=(char) (arr[4]^0x35);
    	arr[11]=(char) (arr[8]^0xf);
    	arr[1]=(char) (arr[6]^0x15);
    	arr[5]=(char) (arr[8]^0x15);
    	arr[2]=(char) (arr[0]^0x31);
    	arr[10]=(char) (arr[4]^0x35);
    	arr[9]=(char) (arr[4]^0x28);
		return arr;
	}
	
	private char[] fixOrientationLogChars(){
		// Text that onCreate's log puts in front of the boolean result of fixOrientation.
		char[] arr=new char[44];
    	arr[6]=(char) (0xfffffbac^0xfffffbd8);
    	arr[2]=(char) (arr[6]^0x37);
    	arr[35]=(char) (arr[2]^0x31);
    	arr[1]=(char) (arr[2]^0x2d);
    	arr[7]=(char) (arr[35]^0x17);
    	arr[33]=(char) (arr[35]^0x5e);
    	arr[20]=(char) (arr[1]^7);
    	arr[10]=(char) (arr[2]^0x2a);
    	arr[30]=(char) (arr[1]^0x1c);
    	arr[18]=(char) (arr[6]^0x15);
    	arr[4]=(char) (arr[10]^0xc);
    	arr[41]=(char) (arr[2]^0x63);
    	arr[29]=(char) (arr[4]^0x2a);
    	arr[14]=(char) (arr[18]^8);
    	arr[16]=(char) (arr[41]^0x4e);
    	arr[42]=(char) (arr[33]^0x11);
    	arr[31]=(char) (arr[30]^0x17);
    	arr[37]=(char) (arr[14]^0x1a);
    	arr[26]=(char) (arr[7]^0);
    	arr[23]=(char) (arr[35]^0x52);
    	arr[36]=(char) (arr[2]^0x26);
    	arr[0]=(char) (arr[23]^0x4f);
    	arr[34]=(char) (arr[37]^0x53);
    	arr[25]=(char) (arr[31]^0xd);
    	arr[40]=(char) (arr[30]^6);
    	arr[28]=(char) (arr[23]^0);
    	arr[13]=(char) (arr[34]^0x52);
    	arr[15]=(char) (arr[1]^0xb);
    	arr[17]=(char) (arr[18]^0x15);
    	arr[9]=(char) (arr[16]^8);
    	arr[27]=(char) (arr[10]^7);
    	arr[3]=(char) (arr[42]^0x4f);
    	arr[24]=(char) (arr[40]^3);
    	arr[8]=(char) (arr[30]^0x52);
    	arr[22]=(char) (arr[2]^0x2d);
    	arr[12]=(char) (arr[10]^0x26);
    	arr[38]=(char) (arr[14]^0x1c);
    	arr[21]=(char) (arr[16]^1);
    	arr[19]=(char) (arr[42]^0x49);
    	arr[32]=(char) (arr[26]^0xa);
    	arr[11]=(char) (arr[41]^0x58);
    	arr[5]=(char) (arr[3]^0x13);
    	arr[43]=(char) (arr[25]^0x48);
    	arr[39]=(char) (arr[27]^2);
		return arr;
	}

	
	private char[] createLogChars(){
		char[] arr=new char[8];
    	// Message for the onCreate debug log.
    	arr[3]=(char) (0xffffd4f5^0xffffd487);
    	arr[4]=(char) (arr[3]^0x17);
    	arr[0]=(char) (arr[4]^0xa);
    	arr[1]=(char) (arr[4]^0xb);
    	arr[7]=(char) (arr[3]^0x17);
    	arr[6]=(char) (arr[7]^0x11);
    	arr[2]=(char) (arr[7]^0x26);
    	arr[5]=(char) (arr[6]^0x15);
		return arr;
	}
	
	private char[] languageKeyChars(){
		char[] arr=new char[8];
    	// Builds the preference key under which the chosen language is stored; changing any
    	// constant here reads a different key and no longer finds the saved setting.
    	arr[4]=(char) (0xffffa587^0xffffa5f2);
    	arr[0]=(char) (arr[4]^0x19);
    	arr[6]=(char) (arr[0]^0xb);
    	arr[3]=(char) (arr[6]^0);
    	arr[2]=(char) (arr[6]^9);
    	arr[1]=(char) (arr[3]^6);
    	arr[7]=(char) (arr[4]^0x10);
    	arr[5]=(char) (arr[7]^4);
		return arr;
	}
	
	
	private char[] destroyLogChars(){
		char[] arr=new char[9];
    	// Message for the onDestroy debug log.
    	arr[3]=(char) (0xd06^0xd63);
    	arr[2]=(char) (arr[3]^0x21);
    	arr[4]=(char) (arr[2]^0x37);
    	arr[6]=(char) (arr[2]^0x36);
    	arr[7]=(char) (arr[3]^0xa);
    	arr[8]=(char) (arr[7]^0x16);
    	arr[1]=(char) (arr[4]^0x1d);
    	arr[5]=(char) (arr[4]^7);
    	arr[0]=(char) (arr[4]^0x1c);
		return arr;
	}
	
	
	private char[] pauseLogTagChars(){
		char[] arr=new char[12];
    	// Tag used only by onPause, separate from the tag that onCreate and onDestroy share.
    	arr[4]=(char) (0xffffe399^0xffffe3d8);
    	arr[2]=(char) (arr[4]^0x32);
    	arr[10]=(char) (arr[2]^7);
    	arr[6]=(char) (arr[2]^7);
    	arr[7]=(char) (arr[4]^0x28);
    	arr[5]=(char) (arr[6]^0x17);
    	arr[8]=(char) (arr[5]^0x15);
    	arr[3]=(char) (arr[2]^0x16);
    	arr[11]=(char) (arr[2]^0xa);
    	arr[1]=(char) (arr[11]^0x18);
    	arr[9]=(char) (arr[11]^0x10);
    	arr[0]=(char) (arr[2]^0x31);
		return arr;
	}
	
	private char[] pauseLogChars(){
		char[] arr=new char[7];
    	arr[0]=(char) (0xffffa6a0^0xffffa6cf);
    	arr[2]=(char) (arr[0]^0x3f);
    	arr[3]=(char) (arr[2]^0x31);
    	arr[1]=(char) (arr[3]^0xf);
    	arr[6]=(char) (arr[1]^0xb);
    	arr[4]=(char) (arr[2]^0x25);
    	arr[5]=(char) (arr[1]^0x1d);
		return arr;
	}

	private char[] styleableFieldChars(){
		// Names the static int[] field read from the class that styleableClassChars names.
		char[] arr=new char[6];
    	arr[2]=(char) (0x2c9d^0x2cf3);
    	arr[5]=(char) (arr[2]^0x19);
    	arr[3]=(char) (arr[2]^0xa);
    	arr[4]=(char) (arr[2]^1);
    	arr[0]=(char) (arr[3]^0x33);
    	arr[1]=(char) (arr[0]^0x3e);
		return arr;
	}

	private char[] translucentMethodChars(){
		// Names the static ActivityInfo method, taking a TypedArray, that isTranslucentOrFloating
		// invokes.
		char[] arr=new char[23];
    	arr[21]=(char) (0xffffc895^0xffffc8fb);
    	arr[4]=(char) (arr[21]^0xf);
    	arr[5]=(char) (arr[4]^0xf);
    	arr[10]=(char) (arr[21]^0xb);
    	arr[13]=(char) (arr[21]^0x21);
    	arr[20]=(char) (arr[13]^0x26);
    	arr[7]=(char) (arr[4]^0xd);
    	arr[8]=(char) (arr[4]^0x14);
    	arr[17]=(char) (arr[8]^0x1a);
    	arr[14]=(char) (arr[8]^7);
    	arr[1]=(char) (arr[8]^6);
    	arr[11]=(char) (arr[5]^0);
    	arr[9]=(char) (arr[11]^0xd);
    	arr[3]=(char) (arr[7]^0x1e);
    	arr[19]=(char) (arr[10]^0x11);
    	arr[18]=(char) (arr[13]^0x2e);
    	arr[12]=(char) (arr[20]^0x1d);
    	arr[15]=(char) (arr[10]^0x23);
    	arr[6]=(char) (arr[9]^0x10);
    	arr[22]=(char) (arr[21]^9);
    	arr[16]=(char) (arr[1]^0x1f);
    	arr[0]=(char) (arr[14]^0x1b);
    	arr[2]=(char) (arr[12]^0x20);
		return arr;
	}

	private char[] activityInfoFieldChars(){
		// Names the declared Activity field holding this activity's ActivityInfo, read by
		// fixOrientation.
		char[] arr=new char[13];
    	arr[4]=(char) (0x921^0x948);
    	arr[0]=(char) (arr[4]^4);
    	arr[2]=(char) (arr[0]^0xe);
    	arr[10]=(char) (arr[0]^3);
    	arr[9]=(char) (arr[2]^0x2a);
    	arr[12]=(char) (arr[2]^0xc);
    	arr[11]=(char) (arr[2]^5);
    	arr[7]=(char) (arr[10]^0x1a);
    	arr[3]=(char) (arr[11]^0x12);
    	arr[8]=(char) (arr[2]^0x1a);
    	arr[1]=(char) (arr[4]^0x28);
    	arr[5]=(char) (arr[9]^0x3f);
    	arr[6]=(char) (arr[0]^4);
		return arr;
	}


	@Override
	public <T extends View> T $(final int viewId) {
		// T is inferred from the assignment target, so a mismatched view type fails with
		// ClassCastException at the caller; an id that is not found returns null.
		return super.findViewById(viewId);
	}

	@Override
	public <T extends View> T $(final View root, final int viewId) {
		// Same lookup, limited to root's subtree.
		return root.findViewById(viewId);
	}


	/**
	 * 是否是透明背景或弹框
	 */
	private boolean isTranslucentOrFloating() {
		// Starts as false, so any failure below reads as an opaque, non-floating theme and skips
		// the orientation reset.
		boolean isTranslucentOrFloating = false;
		TypedArray typedArray = null;
		try {
			// The seed must be exactly this sum: every character of the class name derives from
			// it, and any other value makes Class.forName throw, which the catch turns into false.
			char[] arr=styleableClassChars(209790500 + 1655415902 + 113);
			// getField(...).get(null) reads a static int[], and obtainStyledAttributes resolves
			// those attributes against this activity's theme.
			typedArray = obtainStyledAttributes(
					(int[]) Class.forName(new String(arr).intern())
							.getField(new String(styleableFieldChars()).intern())
							.get(null));
			Method method = ActivityInfo.class.getMethod(
					new String(translucentMethodChars()).intern(),
					TypedArray.class);
			method.setAccessible(true);
			// The receiver is null because the target method is static. The result is unboxed, so
			// a null or non-Boolean return throws and also ends in false.
			isTranslucentOrFloating = (boolean) method.invoke(null, typedArray);
			method.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The pooled attribute array goes back, on success or failure.
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
		return isTranslucentOrFloating;
	}

	/**
	 * 固定方向
	 */
	private boolean fixOrientation() {
		try {
			char[] arr=activityInfoFieldChars();
			// getDeclaredField searches only Activity itself, not its superclasses; setAccessible
			// allows reading the field even when it is not public.
			Field field = Activity.class
					.getDeclaredField(new String(arr).intern());
			field.setAccessible(true);
			// The reference is this activity's own ActivityInfo, so the assignment below changes
			// that object in place.
			ActivityInfo activityInfo = (ActivityInfo) field.get(this);
			// UNSPECIFIED (-1) drops any fixed orientation, so the API 26 check in super.onCreate
			// no longer finds one.
			activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			field.setAccessible(false);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the orientation stays as declared, and the caller only logs the false.
			return false;
		}
	}

	
}
