/*
 * Sends an encrypted request. randomStr is RSA-encrypted with the key resource into a string
 * array, the JSON body is encoded with randomStr, the body is posted, and the reply's error code
 * is mapped to a result of 0, -1, -7 or -8. When the first reply is null or equals the empty
 * marker, the stored key id is reset to the shipped value and the request is retried exactly once.
 * onPostExecute calls doSomething first, then setStr for result 0 or setErr for any other result.
 * The constructors either set isShowMsg and reqType or leave them at their defaults, false and 1.
 */
package com.galtenex.scan.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galtenex.scan.R;
import com.galtenex.scan.dialog.ProgressDialogHelper;
import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.HttpUtil;
import com.galtenex.scan.utils.LanguageType;
import com.galtenex.scan.utils.PreferenceHelper;
import com.galtenex.scan.vo.EncodeResponseDto;

import app.plugin.NativeBridge;

public class BaseEncodeAsynchTask extends
		AsyncTask<Void, Void, Integer> {

	public Context mContext;
	public String parameter;
	public String api;
	public boolean isLogin;
	public String json;
	public String response;
	public String decodeStr;
	public Activity activity;
	public ProgressDialogHelper pdHelper;
	public CallBack callBack;
	public EncodeResponseDto encodeResponseDto;
	/**
	 * If this is false when doInBackground starts, the task returns -8 without encrypting or
	 * posting. Nothing in this class sets it to false.
	 */
	public boolean isRun = true;
	public boolean isShowMsg = false;
	public String randomStr;
	public int reqType = 1;
	public PreferenceHelper preferenceHelper = null;
	/**
	 * The resource id of the key that RSAEncrypt uses. It is read again for the retry.
	 */
	public int mDefaultKeyResId = 0;
	public LanguageType languageType;
	
	public BaseEncodeAsynchTask(Context mContext, String json,
			String parameter, String api, String randomStr, boolean isLogin,
			int mDefaultKeyResId, LanguageType languageType) {
		// The initial value of response. It is logged if no reply ever replaces it.
		decodeStr = response = NativeBridge.getNativeString(251);
		this.activity = (Activity) mContext;
		this.mContext = mContext;
		this.json = json;
		this.parameter = parameter;
		this.api = api;
		this.isLogin = isLogin;
		this.randomStr = randomStr;
		pdHelper = ProgressDialogHelper.getInstance();
		preferenceHelper = PreferenceHelper.getInstance(mContext);
		this.mDefaultKeyResId = mDefaultKeyResId;
		this.languageType = languageType;
	}

	public BaseEncodeAsynchTask(Context mContext, String json,
			String parameter, String api, String randomStr, boolean isLogin,
			boolean isShowMsg, int mDefaultKeyResId, LanguageType languageType) {
		decodeStr = response = NativeBridge.getNativeString(253);
		this.activity = (Activity) mContext;
		this.mContext = mContext;
		this.json = json;
		this.parameter = parameter;
		this.api = api;
		this.isLogin = isLogin;
		this.isShowMsg = isShowMsg;
		this.randomStr = randomStr;
		pdHelper = ProgressDialogHelper.getInstance();
		preferenceHelper = PreferenceHelper.getInstance(mContext);
		this.mDefaultKeyResId = mDefaultKeyResId;
		this.languageType = languageType;
	}
	
	public BaseEncodeAsynchTask(Context mContext, String json,
			String parameter, String api, String randomStr, boolean isLogin,
			int reqType, int mDefaultKeyResId, LanguageType languageType) {
		decodeStr = response = NativeBridge.getNativeString(250);
		this.activity = (Activity) mContext;
		this.mContext = mContext;
		this.json = json;
		this.parameter = parameter;
		this.api = api;
		this.isLogin = isLogin;
		this.randomStr = randomStr;
		this.reqType = reqType;
		pdHelper = ProgressDialogHelper.getInstance();
		preferenceHelper = PreferenceHelper.getInstance(mContext);
		this.mDefaultKeyResId = mDefaultKeyResId;
		this.languageType = languageType;
	}
	

	public BaseEncodeAsynchTask(Context mContext, String json,
			String parameter, String api, String randomStr, boolean isLogin,
			boolean isShowMsg, int reqType, int mDefaultKeyResId, LanguageType languageType) {
		decodeStr = response = NativeBridge.getNativeString(252);
		this.activity = (Activity) mContext;
		this.mContext = mContext;
		this.json = json;
		this.parameter = parameter;
		this.api = api;
		this.isLogin = isLogin;
		this.isShowMsg = isShowMsg;
		this.randomStr = randomStr;
		this.reqType = reqType;
		pdHelper = ProgressDialogHelper.getInstance();
		preferenceHelper = PreferenceHelper.getInstance(mContext);
		this.mDefaultKeyResId = mDefaultKeyResId;
		this.languageType = languageType;
	}
	
	public interface CallBack {
		void setStr(String str);
		void setErr();
		void doSomething();
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		isLogin = false;
		if (isLogin) {
			pdHelper.showDialog(mContext,mContext.getString(R.string.releasing));
		}
	}
	
	@Override
	public Integer doInBackground(Void... params) {
		// result starts at 0. A reply that has an errCode matching none of the listed codes
		// therefore counts as success. For example, a code outside error_0/1/2 and the token codes
		// leaves result at 0.
		int result = 0;
		try {
			if(!isRun){
				return -8;
			}
			/*加密*/
			if(mContext instanceof Activity){
				System.out.println(NativeBridge.getNativeString(257));
			}
			// Entries 0 and 1 are passed as separate arguments to the post below, so the array
			// needs at least two entries.
			String[] keyArr = AndroidUtility.RSAEncrypt(mContext,randomStr, mDefaultKeyResId);
			String log = NativeBridge.getNativeString(255) + json + NativeBridge.getNativeString(254);
			Log.d(NativeBridge.getNativeString(256), log);
			long beginTime = System.currentTimeMillis();
			response = HttpUtil.postToServerByHttpClient(mContext, api,
					NativeBridge.getNativeString(258), AndroidUtility.enCodeJson(json, randomStr),
					keyArr[1],reqType,keyArr[0], languageType);
			log = NativeBridge.getNativeString(260) + (System.currentTimeMillis() - beginTime)
					+ NativeBridge.getNativeString(261) + api;
			Log.d(NativeBridge.getNativeString(259), log);
			
			String token_expired = NativeBridge.getNativeString(262);
			String error_2 = NativeBridge.getNativeString(263);
			String error_1 = NativeBridge.getNativeString(264);
			String error_0 = NativeBridge.getNativeString(265);

			String empty = NativeBridge.getNativeString(266);
			String shippedKeyId = NativeBridge.getNativeString(267);
			String keyIdKey = NativeBridge.getNativeString(268);
			String errCode = NativeBridge.getNativeString(269);

			try {
				if (null != response && !empty.equals(response.trim())) {
					// The reply is parsed for each lookup. A reply with no errCode field gives -1,
					// and text that is not JSON throws into the inner catch, which also gives -1.
					if (JSON.parseObject(response).get(errCode) != null) {
						String error = JSON.parseObject(response).get(errCode).toString();
						if (error_0.equals(error) || error_1.equals(error) || error_2.equals(error)) {
							result = -7;
						} else if (token_expired.equals(error) || NativeBridge.getNativeString(270).equals(error)) {
							preferenceHelper.setDataSave(keyIdKey, shippedKeyId);
							result = -8;
						}
					} else {
						result = -1;
					}
				} else {
					// On a null or empty first reply, the key id is reset before the keys are
					// encrypted again, so the retry is built after the reset. There is no second
					// retry.
					preferenceHelper.setDataSave(keyIdKey, shippedKeyId);
					keyArr = AndroidUtility.RSAEncrypt(mContext,randomStr, mDefaultKeyResId);
					log = NativeBridge.getNativeString(255) + json + NativeBridge.getNativeString(254);
					Log.d(NativeBridge.getNativeString(256), log);
					response = HttpUtil.postToServerByHttpClient(mContext, this.api,
							NativeBridge.getNativeString(271), AndroidUtility.enCodeJson(json, randomStr),keyArr[1], reqType
							,keyArr[0], languageType);

					if (null != response && !empty.equals(response.trim())) {
						if (JSON.parseObject(response).get(errCode) == null) {
							// A retry reply with no errCode field returns -1 immediately.
							return -1;
						} else {
							String error = JSON.parseObject(response).get(errCode).toString();
							
							if (error_0.equals(error) || error_1.equals(error) || error_2.equals(error)) {
								result = -7;
							} else if (token_expired.equals(error) || NativeBridge.getNativeString(272).equals(error)) {
								preferenceHelper.setDataSave(keyIdKey, shippedKeyId);
								result = -8;
							}
						}
					} else {
						result = -1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	@Override
	public void onPostExecute(Integer result) {
		super.onPostExecute(result);
		String log = NativeBridge.getNativeString(273) + response;
		Log.d(NativeBridge.getNativeString(274), log);
		if(null != callBack){
			// Runs before the outcome callback, for success and failure alike.
			callBack.doSomething();
		}
		if (isLogin)
			pdHelper.cancleDialog();
		if (result == 0) {
			if (null != callBack) {
				callBack.setStr(response);
			}
		} else {
			// The network-error toast appears only when isShowMsg was set by a constructor.
			if (isShowMsg){
				AndroidUtility.showToastMessage(mContext,
						R.string.network_error);
			}
			if (null != callBack) {
				callBack.setErr();
				Log.d(NativeBridge.getNativeString(274), NativeBridge.getNativeString(273) + response);
			}
		}

	}

}
