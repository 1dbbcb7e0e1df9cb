/*
 * Posts a map of parameters in the background. The outcome is decided in onPostExecute from
 * response, isJson and exception, not from the returned value, which is always -1. setStr receives
 * the raw reply when it is non-empty and parsed as a ResBasicDto, and throwError receives a bridge
 * message or the caught exception's message otherwise. An offline preference or isOfflineCode
 * returns before any request is made.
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

public class BaseNewTask extends
AsyncTask<Void, Void, Integer> {
    
    /**
     * Set only when the request or the parse throws.
     */
    public Exception exception = null;
    /**
     * Becomes true only after the reply parses as a ResBasicDto.
     */
    public boolean isJson = false;
    public Context mContext;
    public HashMap<String,String> map;
    public String response = NativeBridge.getNativeString(1670);
    public String decodeStr = response;
    public ResBasicDto responseDto = null;
    public Activity activity;
    public CallBack callBack;
    public String parameter;
    public String api;
    public boolean isLogin;
    public PreferenceHelper preferenceHelper;
    public boolean isOfflineCode;
    public boolean isShowMsg = true;
    
    public BaseNewTask(Context mContext, HashMap<String,String> map,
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
        void throwError(String str);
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
        preferenceHelper.getSavedData(NativeBridge.getNativeString(1671), false);
        // When the preference is missing, the device counts as online.
        boolean isOnline = preferenceHelper.getSavedData(NativeBridge.getNativeString(1672), true);
        if (!isOnline || isOfflineCode) {
            /* 断网 */
            return -1;
        }
        // Stays -1 on every path, and onPostExecute does not read it.
        Integer result = -1;
        try {
            Log.d(NativeBridge.getNativeString(1673), NativeBridge.getNativeString(1674) + map.toString());
            response = HttpUtil.postToServerByHttpClient(activity, api, parameter, map);
            if (response != null && !NativeBridge.getNativeString(1675).equals(response.trim())) {
                responseDto = JSON.parseObject(response, ResBasicDto.class);
                // Set after the parse, so a reply that fails to parse leaves isJson false and
                // records the exception instead.
                isJson = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        }
        return result;
    }
    
    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
        String log = NativeBridge.getNativeString(1676) + response;
        Log.d(NativeBridge.getNativeString(1677), log);
        String empty = NativeBridge.getNativeString(1678);
        if (response == null) { // HttpUtil gives no reply for a failed request
            response = empty;
        }
        // The order matters. A non-empty reply that parsed goes to setStr. Without a callback
        // nothing is reported. An empty reply goes to the first error.
        if (null != callBack && !empty.equals(response.trim()) && isJson) {
            callBack.setStr(response);
        } else if (callBack == null) {
            // no listener to report the error to
        } else if (empty.equals(response.trim())) {
            // A null reply was replaced with the empty marker above, so it is reported here.
            callBack.throwError(NativeBridge.getNativeString(1680));
        } else if (isJson) {
            callBack.throwError(NativeBridge.getNativeString(1681));
        } else {
            // Reports the message of the exception recorded in doInBackground.
            callBack.throwError(exception.getMessage());
        }
        
    }
    
}
