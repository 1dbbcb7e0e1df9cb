/*
 * Posts a map of parameters in the background and reports the result to an optional callback.
 * setStr receives the raw reply when it parses as a ResBasicDto whose code equals a bridge value,
 * and setErr is called in every other case. An offline preference or isOfflineCode fails the task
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
import com.galtenex.scan.vo.ResBasicDto;

import java.util.HashMap;

import app.plugin.NativeBridge;

public class BaseTask extends
		AsyncTask<Void, Void, Integer> {
	
	public Context mContext;
	public HashMap<String,String> map;
	/**
	 * Keeps its initial bridge value until a reply arrives, and is logged in onPostExecute either
	 * way.
	 */
	public String response = NativeBridge.getNativeString(403);
	public String decodeStr = response;
	public ResBasicDto responseDto;
	public Activity activity;
	public CallBack callBack;
	public String parameter;
	public String api;
	public boolean isLogin;
	public PreferenceHelper preferenceHelper;
	public boolean isOfflineCode;
	public boolean isShowMsg = true;
	
	public BaseTask(Context mContext, HashMap<String,String> map,
			String parameter, String api, boolean isLogin,
			boolean isOfflineCode) {
		this.activity = (Activity) mContext;
		this.mContext = mContext;
		this.map = map;
		this.parameter = parameter;
		this.api = api;
		this.isLogin = isLogin;
		this.isOfflineCode = isOfflineCode;
		preferenceHelper = PreferenceHelper.getInstance(mContext);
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
		preferenceHelper.getSavedData(NativeBridge.getNativeString(404), false);
		// When the preference is missing, the device counts as online.
		boolean isOnline = preferenceHelper.getSavedData(NativeBridge.getNativeString(405), true);
		if (!isOnline || isOfflineCode) {
			/* 断网 */
			return -1;
		}
		try {
			Log.d(NativeBridge.getNativeString(406), NativeBridge.getNativeString(407) + map.toString());
			response = HttpUtil.postToServerByHttpClient(activity, api, parameter,
					map);
			// A null reply, or one equal to the bridge marker once trimmed, yields -1 and leaves
			// responseDto null.
			if (response != null && !NativeBridge.getNativeString(408).equals(response.trim())) {
				responseDto = JSON.parseObject(response, ResBasicDto.class);
				// equals is called on the constant, so a null code gives -1 instead of throwing. A
				// reply that fails to parse is caught below and also gives -1.
				if (NativeBridge.getNativeString(409).equals(responseDto.getCode())) {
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
		String log = NativeBridge.getNativeString(410) + response;
		Log.d(NativeBridge.getNativeString(411), log);	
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
