/*
 * Posts one request in the background and reports the result to an optional callback on the UI
 * thread. setStr receives the raw reply when it parses as a ResponseBasicDto with errCode 0, and
 * setErr is called otherwise. An offline preference or the isOfflineCode flag fails the task
 * before any network call.
 */
package com.galtenex.scan.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galtenex.scan.utils.HttpUtil;
import com.galtenex.scan.utils.PreferenceHelper;
import com.galtenex.scan.vo.ResponseBasicDto;

import app.plugin.NativeBridge;

public class BaseAsynchTask extends
		AsyncTask<Void, Void, Integer> {

	public Context mContext;
	/**
	 * Keeps its initial bridge value until a reply arrives, and onPostExecute logs whatever it
	 * holds, even when no request was made.
	 */
	public String response = NativeBridge.getNativeString(1749);
	public String decodeStr = response;
	public ResponseBasicDto responseDto;
	public Activity activity;
	public CallBack callBack;
	public String value;
	public String parameter;
	public String api;
	public boolean isLogin;
	public PreferenceHelper preferenceHelper;
	public boolean isOfflineCode;

	public BaseAsynchTask(Context mContext, String value, String parameter,
			String api, boolean isLogin, boolean isOfflineCode) {
		// The cast throws ClassCastException if the context is not an Activity.
		this.activity = (Activity) mContext;
		this.mContext = mContext;
		this.value = value;
		this.parameter = parameter;
		this.api = api;
		this.isLogin = isLogin;
		this.isOfflineCode = isOfflineCode;
		preferenceHelper = PreferenceHelper.getInstance(mContext);
	}

	public BaseAsynchTask(Context mContext, String value, String parameter,
			String api, boolean isLogin) {
		// isOfflineCode defaults to false.
		this(mContext, value, parameter, api, isLogin, false);
	}

	public interface CallBack {
		void setStr(String str);
		void setErr();
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public Integer doInBackground(Void... params) {
		preferenceHelper.getSavedData(NativeBridge.getNativeString(1750), false);
		// When the preference is missing, the device counts as online.
		boolean isOnline = preferenceHelper.getSavedData(NativeBridge.getNativeString(1751), true);
		if (!isOnline || isOfflineCode) {
			/* 断网 */
			return -1;
		}
		try {
			Log.d(NativeBridge.getNativeString(1752), NativeBridge.getNativeString(1753) + api);
			response = HttpUtil.postToServerByHttpClient(activity, api, parameter,
					value);
			// A null reply, or one whose trimmed text equals the bridge string, yields -1 and
			// leaves responseDto null.
			if (response != null && !NativeBridge.getNativeString(1754).equals(response.trim())) {
				responseDto = JSON.parseObject(response, ResponseBasicDto.class);
				// Any non-zero errCode gives -1. A reply that fails to parse throws, and the catch
				// below also returns -1.
				if (responseDto.getErrCode() == 0) {
					return 0;
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onPostExecute(Integer result) {
		super.onPostExecute(result);
		String log = NativeBridge.getNativeString(1755) + response;
		Log.d(NativeBridge.getNativeString(1756), log);	
		// Only 0 counts as success; every other result goes to setErr.
		if (result == 0) {
			if (null != callBack) {
				callBack.setStr(response);
			}
		} else {
			if (null != callBack) {
				callBack.setErr();
			}
		}
	}

}
