/*
 * Launches Android activities, with or without a Bundle and with or without a result code, and
 * runs a token step before opening the AR scanner. startFragileQRActivity reads saved preferences
 * and picks either a first-time token request or a renewal. Both requests run through
 * BaseEncodeAsynchTask behind a progress dialog. On a success code, the reply's data field is
 * decoded with that request's random string, the expiry (and, for a renewal, the new token) is
 * saved, and the returned scan code is handed to startScan. startScan configures
 * ARScanner1Activity through static setters and starts it for a result; preference keys, header
 * and parameter names, log tags, reply codes and dialog texts are built at run time from
 * XOR-chained char arrays.
 */
package com.galtenex.qr.utli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtenex.qr.ARScanner1Activity;
import com.galtenex.qr.HomeActivity;
import com.galtenex.qr.R;
import com.galtenex.scan.dialog.ProgressDialogHelper;
import com.galtenex.scan.task.BaseEncodeAsynchTask;
import com.galtenex.scan.utils.AndroidUtil;
import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.LanguageType;
import com.galtenex.scan.utils.PreferenceHelper;
import com.galtenex.scan.vo.ApiTokenReqDto;
import com.galtenex.scan.vo.RefreshTokenReqDto;
import com.galtenex.scan.vo.ResponseBasicEncodeDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各种启动Activity的方式汇总
 */
public class ActivityUtils {
    /**
     * 无参启动
     * 
     * @param context
     *            上下文
     * @param cls
     */
    public static void startActivity(Context context, Class<?> cls) {
        // Precondition for every overload: context must be an Activity, or the cast throws
        // ClassCastException; an Application context cannot be used here.
        Intent intent = new Intent(context, cls);
        ((Activity)context).startActivity(intent);
    }

    /**
     * 有参启动
     * 
     * @param context
     * @param cls
     * @param bundle
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        // The bundle's extras are copied into the intent before launch, so the started activity
        // reads them from getIntent().getExtras().
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        ((Activity)context).startActivity(intent);
    }

    /**
     * 无参回调启动
     * 
     * @param context
     * @param cls
     * @param requestCode
     */
    public static void startActivity(Context context, Class<?> cls, int requestCode) {
        // Uses startActivityForResult, so the calling Activity gets requestCode back in
        // onActivityResult when the target finishes.
        Intent intent = new Intent(context, cls);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * 有参回调启动
     * 
     * @param context
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        // putExtras returns the same Intent, so this single chained call launches with the bundle
        // attached and a result expected under requestCode.
        Intent intent = new Intent(context, cls);
        ((Activity)context).startActivityForResult(intent.putExtras(bundle), requestCode);
    }

    /**
     * 方法描述：启动用户调用指纹扫码SDK的Activity
     * 
     * @param mContext
     * @param requestCode
     * @param option
     */
    public static void startFragileQRActivity(final Context mContext, final int requestCode,
                                              final int option) {

        // Entry point of the token step: every path from here ends in an asynchronous request, and
        // the scanner itself is only started from that request's success callback.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mContext);

        // 第一次获取token key
        char[] savedKeyChars = new char[8];
        // Assembles a preference key one char at a time: slot 7 is seeded from two constants and
        // each other slot is XOR-ed from an earlier one, so the assignment order matters.
        savedKeyChars[7] = (char) (0xffffec39 ^ 0xffffec57);
        savedKeyChars[2] = (char) (savedKeyChars[7] ^ 7);
        savedKeyChars[5] = (char) (savedKeyChars[7] ^ 5);
        savedKeyChars[3] = (char) (savedKeyChars[5] ^ 0x3f);
        savedKeyChars[6] = (char) (savedKeyChars[2] ^ 0xc);
        savedKeyChars[1] = (char) (savedKeyChars[2] ^ 0x19);
        savedKeyChars[4] = (char) (savedKeyChars[6] ^ 0xa);
        savedKeyChars[0] = (char) (savedKeyChars[7] ^ 0xf);
        // An empty saved value under this key skips the expiry check and goes straight to a fresh
        // token request; intern() does not change the equals result.
        if ("".equals(preferenceHelper.getSavedData(new String(savedKeyChars).intern(), ""))) {
            getApiTokenAsynchTask(mContext, requestCode, option);
            return;
        }
        // Second preference key, built the same chained way, under which an expiry time in
        // milliseconds is read.
        char[] timeKeyChars = new char[10];
        timeKeyChars[1] = (char) (0x6cca ^ 0x6cb2);
        timeKeyChars[0] = (char) (timeKeyChars[1] ^ 0x1d);
        timeKeyChars[9] = (char) (timeKeyChars[1] ^ 0x1d);
        timeKeyChars[2] = (char) (timeKeyChars[1] ^ 8);
        timeKeyChars[7] = (char) (timeKeyChars[1] ^ 0x11);
        timeKeyChars[8] = (char) (timeKeyChars[1] ^ 0x15);
        timeKeyChars[6] = (char) (timeKeyChars[2] ^ 0x24);
        timeKeyChars[3] = (char) (timeKeyChars[1] ^ 0x11);
        timeKeyChars[5] = (char) (timeKeyChars[9] ^ 0);
        timeKeyChars[4] = (char) (timeKeyChars[7] ^ 0x1b);
        // The fallback 0L can never exceed System.currentTimeMillis(), so a missing expiry sends
        // control to the fetch branch.
        long time = preferenceHelper.getSavedData(new String(timeKeyChars).intern(), 0L);
        // 保存的时间大于当前时间时刷新Token，否则重新获取Token
        if (time > System.currentTimeMillis()) {
            // Example: with a saved expiry of now + 60000 ms the token is renewed; with an expiry
            // equal to now (the test is strict) or earlier, a new token is fetched.
            refreshApiTokenAsynchTask(mContext, requestCode, option);
        } else {
            getApiTokenAsynchTask(mContext, requestCode, option);
        }
    }

    /**
     * 
     * 方法描述：启动二维码扫描Activity
     * 
     * @param mContext
     * @param requestCode
     * @param scanCode
     */
    private static void startScan(Context mContext, final int requestCode, String scanCode) {

        // Builds a 31-char path; index 30 is the seed and the others are XOR-ed from already-set
        // slots, so an entry can only be moved after the slot it reads from.
        char[] pathChars = new char[31];
        pathChars[30] = (char) (0x7386 ^ 0x73e7);
        pathChars[19] = (char) (pathChars[30] ^ 0x18);
        pathChars[17] = (char) (pathChars[30] ^ 0);
        pathChars[10] = (char) (pathChars[19] ^ 0xb);
        pathChars[12] = (char) (pathChars[17] ^ 0);
        pathChars[21] = (char) (pathChars[19] ^ 0x1c);
        pathChars[15] = (char) (pathChars[10] ^ 0x33);
        pathChars[7] = (char) (pathChars[21] ^ 0x4a);
        pathChars[29] = (char) (pathChars[30] ^ 0x15);
        pathChars[24] = (char) (pathChars[12] ^ 4);
        pathChars[28] = (char) (pathChars[12] ^ 0);
        pathChars[14] = (char) (pathChars[21] ^ 4);
        pathChars[1] = (char) (pathChars[28] ^ 0);
        pathChars[4] = (char) (pathChars[19] ^ 0x2a);
        pathChars[8] = (char) (pathChars[30] ^ 0x12);
        pathChars[16] = (char) (pathChars[14] ^ 0xf);
        pathChars[18] = (char) (pathChars[17] ^ 0xd);
        pathChars[22] = (char) (pathChars[14] ^ 0x4e);
        pathChars[20] = (char) (pathChars[22] ^ 0x55);
        pathChars[25] = (char) (pathChars[15] ^ 0x35);
        pathChars[9] = (char) (pathChars[18] ^ 0x1d);
        pathChars[11] = (char) (pathChars[22] ^ 0x6b);
        pathChars[5] = (char) (pathChars[16] ^ 0x1f);
        pathChars[26] = (char) (pathChars[29] ^ 0x20);
        pathChars[27] = (char) (pathChars[20] ^ 0x3e);
        pathChars[3] = (char) (pathChars[15] ^ 0x28);
        pathChars[6] = (char) (pathChars[10] ^ 0);
        pathChars[13] = (char) (pathChars[27] ^ 0x30);
        pathChars[2] = (char) (pathChars[17] ^ 0x11);
        pathChars[23] = (char) (pathChars[15] ^ 0x26);
        pathChars[0] = (char) (pathChars[25] ^ 0x5b);
        // apiBuild turns the path into the full REST address that the scanner is given below.
        String restURL = AndroidUtility.apiBuild(mContext, new String(pathChars).intern());

        char[] urlPrefixChars = new char[4];
        urlPrefixChars[2] = (char) (0xfffffa45 ^ 0xfffffa2c);
        urlPrefixChars[3] = (char) (urlPrefixChars[2] ^ 0x53);
        urlPrefixChars[0] = (char) (urlPrefixChars[3] ^ 0x5b);
        urlPrefixChars[1] = (char) (urlPrefixChars[2] ^ 0x19);
        // The debug log line is a 4-char prefix plus the full address; it is logged only and not
        // sent anywhere.
        String urlMessage = new String(urlPrefixChars).intern() + restURL;
        char[] tagChars = new char[9];
        tagChars[6] = (char) (0xffff99f4 ^ 0xffff9997);
        tagChars[5] = (char) (tagChars[6] ^ 0x30);
        tagChars[4] = (char) (tagChars[5] ^ 0x27);
        tagChars[7] = (char) (tagChars[4] ^ 0x15);
        tagChars[2] = (char) (tagChars[7] ^ 0);
        tagChars[8] = (char) (tagChars[7] ^ 0xf);
        tagChars[3] = (char) (tagChars[8] ^ 0x1c);
        tagChars[0] = (char) (tagChars[5] ^ 0x20);
        tagChars[1] = (char) (tagChars[5] ^ 0x27);
        // The same 9-char tag is reused for both debug lines in this method.
        String logTag = new String(tagChars).intern();
        Log.d(logTag, urlMessage);

        char[] codePrefixChars = new char[6];
        codePrefixChars[1] = (char) (0x15f8 ^ 0x1597);
        codePrefixChars[0] = (char) (codePrefixChars[1] ^ 0x1b);
        codePrefixChars[5] = (char) (codePrefixChars[1] ^ 0x55);
        codePrefixChars[2] = (char) (codePrefixChars[0] ^ 0x1f);
        codePrefixChars[3] = (char) (codePrefixChars[2] ^ 0xe);
        codePrefixChars[4] = (char) (codePrefixChars[2] ^ 5);
        // Logs the scan code received from the token reply, again under a 6-char prefix.
        Log.d(logTag, new String(codePrefixChars).intern() + scanCode);

        // The scanner is configured only through static setters, and the Intent built below
        // carries no extras, so all of these calls must run before the launch.
        ARScanner1Activity.setAccessRealRestURL(restURL);
        Map<String, String> headers = new HashMap<String, String>();

        // The 13-char header name carries scanCode, the value taken from the token or renewal
        // reply.
        char[] codeHeaderChars = new char[13];
        codeHeaderChars[5] = (char) (0xffff8e7d ^ 0xffff8e0f);
        codeHeaderChars[11] = (char) (codeHeaderChars[5] ^ 0x1d);
        codeHeaderChars[10] = (char) (codeHeaderChars[5] ^ 0x1b);
        codeHeaderChars[8] = (char) (codeHeaderChars[10] ^ 8);
        codeHeaderChars[6] = (char) (codeHeaderChars[11] ^ 6);
        codeHeaderChars[4] = (char) (codeHeaderChars[6] ^ 6);
        codeHeaderChars[9] = (char) (codeHeaderChars[11] ^ 0x1b);
        codeHeaderChars[2] = (char) (codeHeaderChars[8] ^ 0x15);
        codeHeaderChars[0] = (char) (codeHeaderChars[9] ^ 0x35);
        codeHeaderChars[7] = (char) (codeHeaderChars[4] ^ 0x15);
        codeHeaderChars[12] = (char) (codeHeaderChars[7] ^ 0x14);
        codeHeaderChars[3] = (char) (codeHeaderChars[5] ^ 0x1a);
        codeHeaderChars[1] = (char) (codeHeaderChars[4] ^ 0x1a);
        headers.put(new String(codeHeaderChars).intern(), scanCode);

        // The language value comes from AndroidUtil.getLanguage at call time, so a locale change
        // shows up on the next scan.
        String language = AndroidUtil.getLanguage(mContext);
        char[] languageHeaderChars = new char[6];
        languageHeaderChars[5] = (char) (0xffff99d6 ^ 0xffff99b3);
        languageHeaderChars[4] = (char) (languageHeaderChars[5] ^ 9);
        languageHeaderChars[1] = (char) (languageHeaderChars[5] ^ 0xa);
        languageHeaderChars[2] = (char) (languageHeaderChars[4] ^ 0xf);
        languageHeaderChars[0] = (char) (languageHeaderChars[1] ^ 3);
        languageHeaderChars[3] = (char) (languageHeaderChars[2] ^ 2);
        headers.put(new String(languageHeaderChars).intern(), language);

        // Both headers are put into a new HashMap on each call and handed over as one map.
        ARScanner1Activity.setAccessRealRestHeaders(headers);

        Map<String, Object> params = new HashMap<String, Object>();

        // A fixed 26-char parameter value, chained from slot 24, that is sent under the 7-char key
        // built next.
        char[] paramValueChars = new char[26];
        paramValueChars[24] = (char) (0x85c ^ 0x82d);
        paramValueChars[14] = (char) (paramValueChars[24] ^ 3);
        paramValueChars[4] = (char) (paramValueChars[24] ^ 0x1f);
        paramValueChars[17] = (char) (paramValueChars[24] ^ 0x10);
        paramValueChars[21] = (char) (paramValueChars[4] ^ 0x18);
        paramValueChars[25] = (char) (paramValueChars[17] ^ 0x13);
        paramValueChars[13] = (char) (paramValueChars[4] ^ 0xf);
        paramValueChars[18] = (char) (paramValueChars[4] ^ 0x17);
        paramValueChars[1] = (char) (paramValueChars[4] ^ 1);
        paramValueChars[3] = (char) (paramValueChars[1] ^ 0x30);
        paramValueChars[20] = (char) (paramValueChars[18] ^ 0x18);
        paramValueChars[5] = (char) (paramValueChars[13] ^ 0);
        paramValueChars[7] = (char) (paramValueChars[21] ^ 0x15);
        paramValueChars[8] = (char) (paramValueChars[14] ^ 0x1d);
        paramValueChars[2] = (char) (paramValueChars[7] ^ 0xe);
        paramValueChars[0] = (char) (paramValueChars[8] ^ 0xc);
        paramValueChars[6] = (char) (paramValueChars[24] ^ 0x13);
        paramValueChars[9] = (char) (paramValueChars[24] ^ 3);
        paramValueChars[15] = (char) (paramValueChars[13] ^ 0xa);
        paramValueChars[11] = (char) (paramValueChars[18] ^ 0x26);
        paramValueChars[10] = (char) (paramValueChars[2] ^ 8);
        paramValueChars[22] = (char) (paramValueChars[15] ^ 0xe);
        paramValueChars[23] = (char) (paramValueChars[20] ^ 0x3e);
        paramValueChars[19] = (char) (paramValueChars[17] ^ 0x13);
        paramValueChars[16] = (char) (paramValueChars[8] ^ 0x18);
        paramValueChars[12] = (char) (paramValueChars[24] ^ 1);
        String paramValue = new String(paramValueChars).intern();
        char[] paramKeyChars = new char[7];
        paramKeyChars[2] = (char) (0xffffd19d ^ 0xffffd1ed);
        paramKeyChars[3] = (char) (paramKeyChars[2] ^ 0x33);
        paramKeyChars[4] = (char) (paramKeyChars[3] ^ 0x2c);
        paramKeyChars[1] = (char) (paramKeyChars[4] ^ 0x1f);
        paramKeyChars[6] = (char) (paramKeyChars[4] ^ 0xa);
        paramKeyChars[5] = (char) (paramKeyChars[3] ^ 0x27);
        paramKeyChars[0] = (char) (paramKeyChars[5] ^ 5);
        params.put(new String(paramKeyChars).intern(), paramValue);

        // The device id from AndroidUtility.getUdid goes into the same params map under a 4-char
        // key.
        String udid = AndroidUtility.getUdid(mContext);
        char[] udidKeyChars = new char[4];
        udidKeyChars[3] = (char) (0x79e9 ^ 0x798d);
        udidKeyChars[1] = (char) (udidKeyChars[3] ^ 0);
        udidKeyChars[2] = (char) (udidKeyChars[3] ^ 0xd);
        udidKeyChars[0] = (char) (udidKeyChars[2] ^ 0x1c);
        params.put(new String(udidKeyChars).intern(), udid);

        // The params map, like the headers, is freshly created on each call before it is passed
        // on.
        ARScanner1Activity.setAccessRealRestParams(params);

        // Flash is switched on, while setFlashControlEnabled(false) is also passed, so flash use
        // is set here and not left to the scanner screen.
        ARScanner1Activity.setFlashEnabled(true);
        ARScanner1Activity.setFlashControlEnabled(false);
        // The list holds exactly one entry, the value of companyCode(); the boolean passed with it
        // is false.
        List<String> list = new ArrayList<String>();
        list.add(companyCode());
        ARScanner1Activity.setCompanyCodeList(false, list);
        // requestCode is passed through unchanged from startFragileQRActivity, so the original
        // caller's onActivityResult receives the scanner's result.
        Intent intent = new Intent(mContext, ARScanner1Activity.class);
        ((Activity)mContext).startActivityForResult(intent, requestCode);

    }

    /** The company code the scanner accepts results of (the server stand-in answers with it). */
    public static String companyCode() {
        // Returns an 11-char interned string chained from slot 5; every call rebuilds it, so
        // callers can compare it with equals.
        char[] companyCodeChars = new char[11];
        companyCodeChars[5] = (char) (0x16a4 ^ 0x16c5);
        companyCodeChars[8] = (char) (companyCodeChars[5] ^ 0);
        companyCodeChars[2] = (char) (companyCodeChars[5] ^ 0x13);
        companyCodeChars[4] = (char) (companyCodeChars[8] ^ 0x16);
        companyCodeChars[7] = (char) (companyCodeChars[8] ^ 0x13);
        companyCodeChars[3] = (char) (companyCodeChars[2] ^ 0x19);
        companyCodeChars[10] = (char) (companyCodeChars[2] ^ 0x17);
        companyCodeChars[6] = (char) (companyCodeChars[2] ^ 0xb);
        companyCodeChars[9] = (char) (companyCodeChars[7] ^ 4);
        companyCodeChars[0] = (char) (companyCodeChars[5] ^ 0x11);
        companyCodeChars[1] = (char) (companyCodeChars[6] ^ 0x18);
        return new String(companyCodeChars).intern();
    }

    /**
     * 方法描述：第一次获取Token
     */
    private static void getApiTokenAsynchTask(final Context mContext, final int requestCode,
                                              final int option) {

        // Fetches a new token: it builds the request body, shows a dialog, sends the body
        // asynchronously, and continues only inside the callback.
        final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mContext);

        // The argument is a constant int expression whose overflow wraps; only its low 16 bits
        // reach the chars, through the XOR and (char) cast inside the helper.
        final String getApiTokenInterface = AndroidUtility.apiBuild(mContext,
            new String( xorCharsSixteen((0x69cb0bbd ^ 0x1301e601) - 63)).intern());

        // The body holds two values, app id and app key, both derived through AndroidUtil from one
        // saved preference whose fallback is AndroidUtility.IP.
        ApiTokenReqDto dto = new ApiTokenReqDto();

        // The key expression sums to 532601838; the same key and fallback are read again for the
        // app key, so both values always come from one stored setting.
        dto.setAppId(AndroidUtil.getAPPID(preferenceHelper.getSavedData(
            new String( xorCharsSeven(283519615 + 249082213 + 10)).intern(),
            AndroidUtility.IP)));

        dto.setAppKey(AndroidUtil.getAPPKEY(preferenceHelper.getSavedData(
            new String( xorCharsSeven(283519615 + 249082213 + 10)).intern(),
            AndroidUtility.IP)));

        Map<String, String> paramsMap = new HashMap<String, String>();

        try {
            paramsMap = AndroidUtil.objectToMap(dto);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is a shared instance from getInstance(); every callback branch below calls
        // cancleDialog so it does not stay on screen.
        final ProgressDialogHelper pdHelper = ProgressDialogHelper.getInstance();
        pdHelper.showDialog(mContext,
            new String( xorCharsFourteen(209466717 - -1757321012 + 33)).intern());

        // randomStr is captured as final because the same value must be passed to the task and
        // reused in the callback to decode the reply.
        final String randomStr = AndroidUtility.getN();

        // The DTO is serialised with fastjson; the third argument comes from a zero-length char
        // array, and the other fixed arguments are passed through to the task as they stand.
        BaseEncodeAsynchTask baseEncodeAsynchTask = new BaseEncodeAsynchTask(mContext,
            JSON.toJSONString(dto),
            new String( emptyCharsOne(635898444 - 580385346 - 47)).intern(),
            getApiTokenInterface, randomStr, false, 0, option, LanguageType.en_US);

        // The callback runs once the task finishes: setStr gets the raw reply text, setErr handles
        // a failed request, and doSomething resets a HomeActivity flag.
        baseEncodeAsynchTask.setCallBack(new BaseEncodeAsynchTask.CallBack() {

            @Override
            public void setStr(String str) {

                // A 21-char log tag chained from slot 4, used for the raw reply and, below, for
                // the decoded data.
                char[] tagChars = new char[21];
                tagChars[4] = (char) (0xfffff19a ^ 0xfffff1ea);
                tagChars[5] = (char) (tagChars[4] ^ 0x19);
                tagChars[8] = (char) (tagChars[4] ^ 0x1b);
                tagChars[2] = (char) (tagChars[5] ^ 0x1d);
                tagChars[16] = (char) (tagChars[5] ^ 1);
                tagChars[19] = (char) (tagChars[16] ^ 0x1b);
                tagChars[15] = (char) (tagChars[5] ^ 0xa);
                tagChars[11] = (char) (tagChars[16] ^ 0x29);
                tagChars[18] = (char) (tagChars[16] ^ 9);
                tagChars[13] = (char) (tagChars[4] ^ 9);
                tagChars[1] = (char) (tagChars[18] ^ 4);
                tagChars[20] = (char) (tagChars[4] ^ 0x1b);
                tagChars[0] = (char) (tagChars[15] ^ 4);
                tagChars[10] = (char) (tagChars[15] ^ 0xd);
                tagChars[9] = (char) (tagChars[1] ^ 0);
                tagChars[12] = (char) (tagChars[19] ^ 0);
                tagChars[6] = (char) (tagChars[5] ^ 0x3d);
                tagChars[3] = (char) (tagChars[0] ^ 0x26);
                tagChars[17] = (char) (tagChars[8] ^ 0x3f);
                tagChars[7] = (char) (tagChars[17] ^ 0x3b);
                tagChars[14] = (char) (tagChars[5] ^ 7);
                String logTag = new String(tagChars).intern();
                Log.d(logTag, str);
                // The reply is parsed twice: once into ResponseBasicEncodeDto for code and
                // message, and once as a JSONObject so the encoded data field can be read by name.
                ResponseBasicEncodeDto baseResponseBasicEncodeDto = JSON.parseObject(str,
                    ResponseBasicEncodeDto.class);
                JSONObject dataJsonObject = JSON.parseObject(str);

                String responseCode = baseResponseBasicEncodeDto.getCode();
                // The constant is on the left of equals, so a reply with no code takes the else
                // branch instead of throwing a NullPointerException.
                if (apiTokenCode().equals(responseCode)) {

                    // The 4-char field name of the encoded payload in the reply object.
                    char[] dataKeyChars = new char[4];
                    dataKeyChars[3] = (char) (0xffffa53a ^ 0xffffa55b);
                    dataKeyChars[1] = (char) (dataKeyChars[3] ^ 0);
                    dataKeyChars[2] = (char) (dataKeyChars[1] ^ 0x15);
                    dataKeyChars[0] = (char) (dataKeyChars[1] ^ 5);
                    // The data field is decoded with the randomStr captured above before it can be parsed
                    // as JSON.
                    String data = AndroidUtility.deCodeJson(
                        dataJsonObject.getString(new String(dataKeyChars).intern()),
                        randomStr);
                    // Logs the decoded payload with a 4-char prefix under the same tag.
                    char[] logPrefixChars = new char[4];
                    logPrefixChars[0] = (char) (0x497f ^ 0x4918);
                    logPrefixChars[1] = (char) (logPrefixChars[0] ^ 2);
                    logPrefixChars[3] = (char) (logPrefixChars[1] ^ 0x5f);
                    logPrefixChars[2] = (char) (logPrefixChars[3] ^ 0x4e);
                    Log.d(logTag, new String(logPrefixChars).intern() + data);

                    JSONObject json = JSON.parseObject(data);

                    // One name serves as both the reply field and the preference key, so changing
                    // apiTokenTimeKey moves both together.
                    String timeKey = apiTokenTimeKey();
                    // getLongValue gives 0 when the field is absent; a stored 0 makes the next
                    // startFragileQRActivity call fetch a new token again.
                    preferenceHelper.setDataSave(timeKey, json.getLongValue(timeKey));

                    String code = json.getString(scanCodeKey());

                    // The scan code from the reply becomes a request header in startScan; the
                    // scanner starts before the dialog is dismissed.
                    startScan(mContext, requestCode, code);

                    pdHelper.cancleDialog();

                } else {
                    // Error branch: a 5-char code chosen here shows a fixed string resource; any
                    // other code shows the server's message text.
                    String errorCode = baseResponseBasicEncodeDto.getCode();
                    char[] errorCodeChars = new char[5];
                    errorCodeChars[3] = (char) (0x3cf0 ^ 0x3cc0);
                    errorCodeChars[4] = (char) (errorCodeChars[3] ^ 1);
                    errorCodeChars[2] = (char) (errorCodeChars[3] ^ 0);
                    errorCodeChars[1] = (char) (errorCodeChars[4] ^ 1);
                    errorCodeChars[0] = (char) (errorCodeChars[3] ^ 1);
                    // The built code is compared with equals, so a null errorCode simply falls to
                    // the generic-message branch.
                    if (new String(errorCodeChars).intern().equals(errorCode)) {
                        pdHelper.cancleDialog();
                        AndroidUtility.showToastMessage(mContext, R.string.warranty_number_or_output_code);

                    } else {
                        pdHelper.cancleDialog();
                        AndroidUtility.showToastMessage(mContext, baseResponseBasicEncodeDto.getMessage());
                    }
                }

            }

            // Request failure only dismisses the dialog; no toast is shown and the scanner is not
            // started.
            @Override
            public void setErr() {
                pdHelper.cancleDialog();
            }

            // Sets HomeActivity.boolScan back to false; when this runs relative to setStr and
            // setErr is decided inside BaseEncodeAsynchTask.
            @Override
            public void doSomething() {
                HomeActivity.boolScan = false;
            }
        });

        // execute() starts the task and returns at once, so startFragileQRActivity finishes before
        // any callback runs.
        baseEncodeAsynchTask.execute();
    }

    /** Reply code of a token issued, and the reply field of its expiry (the server stand-in sends them). */
    public static String apiTokenCode() {
        // A one-char interned string, built from a single XOR of two constants.
        char[] successCodeChars = {(char) (0x1dde ^ 0x1dee)};
        return new String(successCodeChars).intern();
    }

    /** Reply field of the scan code that startScan hands the scanner as a header (also in a token renewal). */
    public static String scanCodeKey() {
        // Five chars chained from slot 3; the result names the reply field read for the scan code
        // on a fresh token.
        char[] codeKeyChars = new char[5];
        codeKeyChars[3] = (char) (0xffffc930 ^ 0xffffc955);
        codeKeyChars[2] = (char) (codeKeyChars[3] ^ 0xe);
        codeKeyChars[0] = (char) (codeKeyChars[3] ^ 0x11);
        codeKeyChars[4] = (char) (codeKeyChars[2] ^ 5);
        codeKeyChars[1] = (char) (codeKeyChars[4] ^ 1);
        return new String(codeKeyChars).intern();
    }

    /**
     * Ten chars chained from slot 2; used as both the expiry field in the first-token reply and
     * the preference key it is saved under.
     */
    public static String apiTokenTimeKey() {
        char[] timeKeyChars = new char[10];
        timeKeyChars[2] = (char) (0xffffc12e ^ 0xffffc15e);
        timeKeyChars[9] = (char) (timeKeyChars[2] ^ 0x15);
        timeKeyChars[0] = (char) (timeKeyChars[9] ^ 0);
        timeKeyChars[3] = (char) (timeKeyChars[9] ^ 0xc);
        timeKeyChars[5] = (char) (timeKeyChars[9] ^ 0);
        timeKeyChars[4] = (char) (timeKeyChars[0] ^ 0x17);
        timeKeyChars[7] = (char) (timeKeyChars[0] ^ 0xc);
        timeKeyChars[1] = (char) (timeKeyChars[9] ^ 0x1d);
        timeKeyChars[6] = (char) (timeKeyChars[9] ^ 0x31);
        timeKeyChars[8] = (char) (timeKeyChars[5] ^ 8);
        return new String(timeKeyChars).intern();
    }

    /**
     * 方法描述：刷新Api Token
     */
    private static void refreshApiTokenAsynchTask(final Context mContext, final int requestCode,
                                                  final int option) {

        // Renews an existing token: it sends the saved token string, and on success saves the new
        // expiry and token before starting the scanner.
        final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mContext);

        // Builds the renewal endpoint with apiBuild from a 20-char path returned by
        // xorCharsTwenty.
        final String refreshTokenInterface = AndroidUtility.apiBuild(mContext,
            new String( xorCharsTwenty(2083414942 - 168758005 - 53)).intern());

        RefreshTokenReqDto dto = new RefreshTokenReqDto();
        // The saved token is read under an 8-char key; its fallback comes from a zero-length char
        // array.
        dto.setToken(preferenceHelper.getSavedData(
            new String( xorCharsEight((0xd32a571 ^ 0x1bc7452a) - 82)).intern(),
            new String( emptyCharsTwo(664991377 - -100951514 - 25)).intern()));

        Map<String, String> paramsMap = new HashMap<String, String>();
        try {
            paramsMap = AndroidUtil.objectToMap(dto);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same shared dialog instance is used as in the first-token flow, here with its own
        // 14-char message.
        final ProgressDialogHelper pdHelper = ProgressDialogHelper.getInstance();
        pdHelper.showDialog(mContext,
            new String( xorCharsFourteenAlt(143772060 - 103021827 - 90)).intern());

        // A fresh random string for this request; it is captured for decoding the renewal reply's
        // data field in the callback.
        final String randomStr = AndroidUtility.getN();

        // Same task arguments as the first-token call except the body, the endpoint and the
        // zero-length third argument from another helper.
        BaseEncodeAsynchTask baseEncodeAsynchTask = new BaseEncodeAsynchTask(mContext,
            JSON.toJSONString(dto),
            new String( emptyCharsThree(-60 - 1089700943 ^ 0xe3ddbffc)).intern(),
            refreshTokenInterface, randomStr, false, 0, option, LanguageType.en_US);
        baseEncodeAsynchTask.setCallBack(new BaseEncodeAsynchTask.CallBack() {

            @Override
            public void setStr(String str) {

                // A separate 21-char tag chained from slot 20 for renewal logs.
                char[] tagChars = new char[21];
                tagChars[20] = (char) (0xffffb27d ^ 0xffffb216);
                tagChars[7] = (char) (tagChars[20] ^ 4);
                tagChars[2] = (char) (tagChars[20] ^ 0x1f);
                tagChars[17] = (char) (tagChars[2] ^ 0x20);
                tagChars[6] = (char) (tagChars[7] ^ 0x3b);
                tagChars[5] = (char) (tagChars[17] ^ 0x3d);
                tagChars[11] = (char) (tagChars[7] ^ 0x2e);
                tagChars[16] = (char) (tagChars[2] ^ 0x1c);
                tagChars[13] = (char) (tagChars[6] ^ 0x2d);
                tagChars[0] = (char) (tagChars[11] ^ 0x26);
                tagChars[18] = (char) (tagChars[17] ^ 0x35);
                tagChars[3] = (char) (tagChars[2] ^ 0x35);
                tagChars[19] = (char) (tagChars[20] ^ 0x18);
                tagChars[14] = (char) (tagChars[3] ^ 0x2f);
                tagChars[15] = (char) (tagChars[6] ^ 0x37);
                tagChars[12] = (char) (tagChars[20] ^ 0x18);
                tagChars[4] = (char) (tagChars[11] ^ 0x31);
                tagChars[10] = (char) (tagChars[12] ^ 0x1d);
                tagChars[8] = (char) (tagChars[6] ^ 0x3f);
                tagChars[9] = (char) (tagChars[19] ^ 0x16);
                tagChars[1] = (char) (tagChars[5] ^ 0xc);
                String logTag = new String(tagChars).intern();
                Log.d(logTag, str);

                // As in the first-token flow, the reply is parsed into both the DTO and a raw
                // JSONObject.
                ResponseBasicEncodeDto baseResponseBasicEncodeDto = JSON.parseObject(str,
                    ResponseBasicEncodeDto.class);

                JSONObject dataJsonObject = JSON.parseObject(str);
                String responseCode = baseResponseBasicEncodeDto.getCode();
                // refreshCode() is on the left of equals, so a null code goes to the error branch.
                if (refreshCode().equals(responseCode)) {

                    // Payload field name for the renewal reply, chained from slot 0; it is decoded
                    // with this request's randomStr.
                    char[] dataKeyChars = new char[4];
                    dataKeyChars[0] = (char) (0xffffac95 ^ 0xffffacf1);
                    dataKeyChars[2] = (char) (dataKeyChars[0] ^ 0x10);
                    dataKeyChars[1] = (char) (dataKeyChars[0] ^ 5);
                    dataKeyChars[3] = (char) (dataKeyChars[0] ^ 5);
                    String data = AndroidUtility.deCodeJson(
                        dataJsonObject.getString(new String(dataKeyChars).intern()),
                        randomStr);
                    // 7-char log prefix for the decoded renewal payload.
                    char[] logPrefixChars = new char[7];
                    logPrefixChars[5] = (char) (0xffff8f85 ^ 0xffff8ff6);
                    logPrefixChars[3] = (char) (logPrefixChars[5] ^ 1);
                    logPrefixChars[2] = (char) (logPrefixChars[5] ^ 0x15);
                    logPrefixChars[6] = (char) (logPrefixChars[5] ^ 0x1b);
                    logPrefixChars[1] = (char) (logPrefixChars[3] ^ 0x17);
                    logPrefixChars[0] = (char) (logPrefixChars[1] ^ 0x17);
                    logPrefixChars[4] = (char) (logPrefixChars[5] ^ 0x16);
                    Log.d(logTag, new String(logPrefixChars).intern() + data);
                    // 将解密后的数据转换为json对象
                    JSONObject json = JSON.parseObject(data);

                    // Expiry is read and stored under one name; an absent field stores 0 through
                    // getLongValue, which forces a fresh token next time.
                    String timeKey = refreshTimeKey();
                    preferenceHelper.setDataSave(timeKey, json.getLongValue(timeKey));

                    // The renewed token is saved under refreshTokenKey; an absent field gives
                    // getString's null.
                    String stringKey = refreshTokenKey();
                    preferenceHelper.setDataSave(stringKey, json.getString(stringKey));

                    // Builds the scan-code field name locally rather than calling scanCodeKey.
                    char[] codeKeyChars = new char[5];
                    codeKeyChars[2] = (char) (0xffffb3d0 ^ 0xffffb3bb);
                    codeKeyChars[4] = (char) (codeKeyChars[2] ^ 5);
                    codeKeyChars[3] = (char) (codeKeyChars[4] ^ 0xb);
                    codeKeyChars[0] = (char) (codeKeyChars[2] ^ 0x1f);
                    codeKeyChars[1] = (char) (codeKeyChars[4] ^ 1);
                    String code = json.getString(new String(codeKeyChars).intern());

                    // Starts the scanner with the renewed reply's code and then dismisses the
                    // dialog, in the same order as the first-token flow.
                    startScan(mContext, requestCode, code);

                    pdHelper.cancleDialog();

                } else {
                    // The error code for the fixed string resource is built here separately from
                    // the one in the first-token flow.
                    String errorCode = baseResponseBasicEncodeDto.getCode();
                    char[] errorCodeChars = new char[5];
                    errorCodeChars[4] = (char) (0xffffe8c5 ^ 0xffffe8f4);
                    errorCodeChars[2] = (char) (errorCodeChars[4] ^ 1);
                    errorCodeChars[1] = (char) (errorCodeChars[4] ^ 1);
                    errorCodeChars[3] = (char) (errorCodeChars[4] ^ 1);
                    errorCodeChars[0] = (char) (errorCodeChars[1] ^ 1);
                    // equals against a possibly null errorCode is false, so the server message is
                    // shown instead.
                    if (new String(errorCodeChars).intern().equals(errorCode)) {
                        pdHelper.cancleDialog();
                        AndroidUtility.showToastMessage(mContext, R.string.warranty_number_or_output_code);

                    } else {
                        pdHelper.cancleDialog();
                        AndroidUtility.showToastMessage(mContext, baseResponseBasicEncodeDto.getMessage());
                    }
                }

            }

            // A network or task failure only dismisses the dialog.
            @Override
            public void setErr() {
                pdHelper.cancleDialog();
            }

            // Clears the same HomeActivity static flag as the first-token callback.
            @Override
            public void doSomething() {
                HomeActivity.boolScan = false;
            }
        });

        // Asynchronous; control returns to startFragileQRActivity at once.
        baseEncodeAsynchTask.execute();
    }

    /** Reply code of a token renewed, and the reply fields of its expiry and of the new token (the server stand-in sends them). */
    public static String refreshCode() {
        // Single-char code built like apiTokenCode but from different constants.
        char[] successCodeChars = {(char) (0x67ba ^ 0x678a)};
        return new String(successCodeChars).intern();
    }

    /**
     * Ten chars chained from slot 8; the same name serves as the expiry field in the renewal reply
     * and as its preference key.
     */
    public static String refreshTimeKey() {
        char[] timeKeyChars = new char[10];
        timeKeyChars[8] = (char) (0xffff89da ^ 0xffff89b7);
        timeKeyChars[7] = (char) (timeKeyChars[8] ^ 4);
        timeKeyChars[2] = (char) (timeKeyChars[7] ^ 0x19);
        timeKeyChars[5] = (char) (timeKeyChars[8] ^ 8);
        timeKeyChars[9] = (char) (timeKeyChars[7] ^ 0xc);
        timeKeyChars[0] = (char) (timeKeyChars[9] ^ 0);
        timeKeyChars[3] = (char) (timeKeyChars[0] ^ 0xc);
        timeKeyChars[6] = (char) (timeKeyChars[9] ^ 0x31);
        timeKeyChars[4] = (char) (timeKeyChars[2] ^ 2);
        timeKeyChars[1] = (char) (timeKeyChars[0] ^ 0x1d);
        return new String(timeKeyChars).intern();
    }

    /**
     * Eight chars chained from slot 3; the same name serves as the token field in the renewal
     * reply and as its preference key.
     */
    public static String refreshTokenKey() {
        char[] stringKeyChars = new char[8];
        stringKeyChars[3] = (char) (0xffffc0d5 ^ 0xffffc081);
        stringKeyChars[0] = (char) (stringKeyChars[3] ^ 0x35);
        stringKeyChars[4] = (char) (stringKeyChars[0] ^ 0xe);
        stringKeyChars[5] = (char) (stringKeyChars[4] ^ 4);
        stringKeyChars[2] = (char) (stringKeyChars[4] ^ 6);
        stringKeyChars[7] = (char) (stringKeyChars[3] ^ 0x3a);
        stringKeyChars[1] = (char) (stringKeyChars[0] ^ 0x11);
        stringKeyChars[6] = (char) (stringKeyChars[7] ^ 0xb);
        return new String(stringKeyChars).intern();
    }

    /**
     * Chained helper: key is XOR-ed only into slot 3, and every other slot derives from it, so a
     * one-bit change in key's low 16 bits flips that bit in all eight chars.
     */
    private static char[] xorCharsEight(final int key) {

        final char[] chars = new char[8];
        // (char) keeps the low 16 bits, so for example 0x12345678 would become 0x5678; the
        // constant's high bits never reach the array.
        chars[3] = (char) (0xffffe05d ^ key);
        chars[1] = (char) (chars[3] ^ 0x24);
        chars[0] = (char) (chars[1] ^ 0x11);
        chars[4] = (char) (chars[1] ^ 0x1f);
        chars[7] = (char) (chars[1] ^ 0x1e);
        chars[5] = (char) (chars[1] ^ 0x1b);
        chars[2] = (char) (chars[7] ^ 7);
        chars[6] = (char) (chars[7] ^ 0xb);
        return chars;
    }

    /**
     * Ignores key and returns a new zero-length array.
     */
    private static char[] emptyCharsOne(final int key) {

        final char[] chars = new char[0];
        return chars;
    }

    /**
     * Ignores key and returns a new zero-length array, used as the fallback for the saved token.
     */
    private static char[] emptyCharsTwo(final int key) {

        final char[] chars = new char[0];
        return chars;
    }

    /**
     * Fourteen chars seeded at slot 3 from key, used as the first-token dialog text; slots reading
     * slot 8 rely on it having been set from slot 3 first.
     */
    private static char[] xorCharsFourteen(final int key) {

        final char[] chars = new char[14];
        chars[3] = (char) (0xffffccd3 ^ key);
        chars[8] = (char) (chars[3] ^ 0);
        chars[1] = (char) (chars[8] ^ 0xd);
        chars[11] = (char) (chars[8] ^ 0x4f);
        chars[4] = (char) (chars[11] ^ 0x5d);
        chars[12] = (char) (chars[8] ^ 0x4f);
        chars[9] = (char) (chars[8] ^ 8);
        chars[6] = (char) (chars[3] ^ 0x41);
        chars[5] = (char) (chars[9] ^ 0xc);
        chars[2] = (char) (chars[12] ^ 0x4b);
        chars[0] = (char) (chars[3] ^ 0x31);
        chars[7] = (char) (chars[6] ^ 0x57);
        chars[13] = (char) (chars[6] ^ 0xe);
        chars[10] = (char) (chars[4] ^ 7);
        return chars;
    }

    /**
     * Sixteen chars seeded at slot 15, used as the first-token endpoint path passed to apiBuild.
     */
    private static char[] xorCharsSixteen(final int key) {

        final char[] chars = new char[16];
        chars[15] = (char) (0xffffed13 ^ key);
        chars[7] = (char) (chars[15] ^ 0x41);
        chars[3] = (char) (chars[15] ^ 7);
        chars[2] = (char) (chars[7] ^ 0x5f);
        chars[12] = (char) (chars[15] ^ 1);
        chars[0] = (char) (chars[2] ^ 0x5f);
        chars[9] = (char) (chars[15] ^ 0xb);
        chars[13] = (char) (chars[9] ^ 0xe);
        chars[5] = (char) (chars[12] ^ 0xa);
        chars[14] = (char) (chars[3] ^ 0xc);
        chars[4] = (char) (chars[7] ^ 0x6b);
        chars[6] = (char) (chars[13] ^ 0x1d);
        chars[10] = (char) (chars[3] ^ 0x1d);
        chars[8] = (char) (chars[9] ^ 2);
        chars[1] = (char) (chars[6] ^ 0x17);
        chars[11] = (char) (chars[8] ^ 0x33);
        return chars;
    }

    /**
     * Ignores key and returns a new zero-length array for the renewal task's third argument.
     */
    private static char[] emptyCharsThree(final int key) {

        final char[] chars = new char[0];
        return chars;
    }

    /**
     * Fourteen chars seeded at slot 9, used as the renewal dialog text.
     */
    private static char[] xorCharsFourteenAlt(final int key) {

        final char[] chars = new char[14];
        chars[9] = (char) (0xffffcc56 ^ key);
        chars[2] = (char) (chars[9] ^ 0xc);
        chars[12] = (char) (chars[9] ^ 0x47);
        chars[5] = (char) (chars[2] ^ 0);
        chars[7] = (char) (chars[9] ^ 0x1e);
        chars[11] = (char) (chars[5] ^ 0x4b);
        chars[8] = (char) (chars[7] ^ 0x16);
        chars[4] = (char) (chars[2] ^ 0x16);
        chars[6] = (char) (chars[4] ^ 0x53);
        chars[0] = (char) (chars[6] ^ 0x70);
        chars[3] = (char) (chars[4] ^ 0x12);
        chars[10] = (char) (chars[7] ^ 3);
        chars[13] = (char) (chars[6] ^ 0xe);
        chars[1] = (char) (chars[4] ^ 0x1f);
        return chars;
    }

    /**
     * Twenty chars seeded at slot 11, used as the renewal endpoint path.
     */
    private static char[] xorCharsTwenty(final int key) {

        final char[] chars = new char[20];
        // The seed constant here is positive with no high bits set; the (char) cast still keeps
        // only the low 16 bits of the XOR with key.
        chars[11] = (char) (0x5806 ^ key);
        chars[2] = (char) (chars[11] ^ 2);
        chars[12] = (char) (chars[2] ^ 0x15);
        chars[18] = (char) (chars[2] ^ 0x15);
        chars[13] = (char) (chars[2] ^ 3);
        chars[6] = (char) (chars[11] ^ 4);
        chars[0] = (char) (chars[12] ^ 0x4a);
        chars[10] = (char) (chars[13] ^ 0x15);
        chars[3] = (char) (chars[10] ^ 0xf);
        chars[8] = (char) (chars[0] ^ 0x5d);
        chars[15] = (char) (chars[10] ^ 0x32);
        chars[4] = (char) (chars[8] ^ 0x36);
        chars[17] = (char) (chars[3] ^ 2);
        chars[14] = (char) (chars[12] ^ 0xd);
        chars[7] = (char) (chars[14] ^ 0x47);
        chars[5] = (char) (chars[10] ^ 3);
        chars[9] = (char) (chars[11] ^ 0x17);
        chars[16] = (char) (chars[15] ^ 0x3b);
        chars[19] = (char) (chars[12] ^ 0xb);
        chars[1] = (char) (chars[16] ^ 0xe);
        return chars;
    }

    /**
     * Seven chars seeded at slot 0; both getAPPID and getAPPKEY read their setting under this key.
     */
    private static char[] xorCharsSeven(final int key) {

        final char[] chars = new char[7];
        // Every later slot is XOR-ed from slot 0 or slot 2, so key alone sets all seven chars.
        chars[0] = (char) (0xffffdb8c ^ key);
        chars[3] = (char) (chars[0] ^ 6);
        chars[2] = (char) (chars[3] ^ 0xa);
        chars[6] = (char) (chars[2] ^ 0x1e);
        chars[5] = (char) (chars[0] ^ 0xb);
        chars[1] = (char) (chars[2] ^ 7);
        chars[4] = (char) (chars[0] ^ 0x3d);
        return chars;
    }
}
