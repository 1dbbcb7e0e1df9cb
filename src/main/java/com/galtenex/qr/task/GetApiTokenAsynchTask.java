/*
 * Fetches an API token from the configured server on a background thread and saves it in
 * preferences on the main thread. doInBackground first checks a stored boolean that can skip the
 * request entirely. It then builds an ApiTokenRequestDto, serialises it with fastjson, posts it
 * through HttpUtil and reduces the outcome to a result code. The parsed reply is kept in
 * responseDto for onPostExecute, which saves the token only when that code is 0. Strings such as
 * log tags, preference keys, credentials and path parts are built at run time from XOR chains.
 */
package com.galtenex.qr.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galtenex.qr.model.content.ApiTokenRequestDto;
import com.galtenex.qr.model.content.ApiTokenResponseDto;
import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.HttpUtil;
import com.galtenex.scan.utils.LanguageType;
import com.galtenex.scan.utils.PreferenceHelper;

public class GetApiTokenAsynchTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Assigned only in doInBackground after the reply parses and its errCode has been read. So
     * whenever onPostExecute sees 0, this field is set and non-null.
     */
    public ApiTokenResponseDto responseDto;
    public Context mContext;
    /**
     * Created only by the Context constructor. doInBackground uses it before its try block, so a
     * task built with the no-argument constructor throws on the worker thread instead of returning
     * a code.
     */
    public PreferenceHelper preferenceHelper;
    /**
     * Holds the raw server reply after the post; postToServerByHttpClient may leave it null, which
     * is handled below.
     */
    private String response = new String("".getBytes()).intern();

    public GetApiTokenAsynchTask() {
    }

    /**
     * The context is kept for the language lookup, apiBuild and the HTTP call, and is also the one
     * PreferenceHelper is obtained with.
     */
    public GetApiTokenAsynchTask(Context context) {
        this.mContext = context;
        preferenceHelper = PreferenceHelper.getInstance(mContext);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Integer doInBackground(Void... params) {

        // The tag is assembled at run time: one seed char comes from XORing two constants, and
        // every other slot is XORed from a slot already filled. The statements must keep this
        // order, since a slot read before it is written would still be zero. Every char array
        // below follows the same pattern.
        char[] tagChars = new char[21];
        tagChars[15] = (char) (0x6b4b ^ 0x6b28);
        tagChars[3] = (char) (tagChars[15] ^ 0x22);
        tagChars[10] = (char) (tagChars[15] ^ 0xd);
        tagChars[5] = (char) (tagChars[3] ^ 0x28);
        tagChars[7] = (char) (tagChars[3] ^ 0x2e);
        tagChars[18] = (char) (tagChars[3] ^ 0x20);
        tagChars[11] = (char) (tagChars[10] ^ 0x2f);
        tagChars[2] = (char) (tagChars[11] ^ 0x35);
        tagChars[13] = (char) (tagChars[7] ^ 0x16);
        tagChars[14] = (char) (tagChars[3] ^ 0x2f);
        tagChars[0] = (char) (tagChars[7] ^ 0x28);
        tagChars[1] = (char) (tagChars[11] ^ 0x24);
        tagChars[20] = (char) (tagChars[1] ^ 0xe);
        tagChars[9] = (char) (tagChars[14] ^ 0xb);
        tagChars[12] = (char) (tagChars[9] ^ 0x16);
        tagChars[6] = (char) (tagChars[0] ^ 0x13);
        tagChars[4] = (char) (tagChars[9] ^ 0x15);
        tagChars[8] = (char) (tagChars[5] ^ 2);
        tagChars[16] = (char) (tagChars[6] ^ 0x3c);
        tagChars[17] = (char) (tagChars[9] ^ 0x31);
        tagChars[19] = (char) (tagChars[4] ^ 3);
        String tag = new String(tagChars).intern();

        // Key of a boolean preference read with default false just below.
        char[] flagKeyChars = new char[5];
        flagKeyChars[4] = (char) (0xffffbdbb ^ 0xffffbddc);
        flagKeyChars[1] = (char) (flagKeyChars[4] ^ 2);
        flagKeyChars[3] = (char) (flagKeyChars[1] ^ 0x10);
        flagKeyChars[0] = (char) (flagKeyChars[1] ^ 1);
        flagKeyChars[2] = (char) (flagKeyChars[3] ^ 0x17);
        preferenceHelper.getSavedData(new String(flagKeyChars).intern(), false);

        // Key of the gate for the whole request. If the stored value is false, the method returns
        // -1 at once without touching the network. If the key was never saved, the default true
        // lets the request go ahead.
        char[] checkedKeyChars = new char[4];
        checkedKeyChars[1] = (char) (0xffff978c ^ 0xffff97ed);
        checkedKeyChars[3] = (char) (checkedKeyChars[1] ^ 0xa);
        checkedKeyChars[2] = (char) (checkedKeyChars[1] ^ 0x12);
        checkedKeyChars[0] = (char) (checkedKeyChars[3] ^ 0x1f);
        boolean isChecked = preferenceHelper.getSavedData(new String(checkedKeyChars).intern(), true);
        if (!isChecked)
            return -1;
        // Stays -1 if anything in the try block throws, so the caller sees the same code for an
        // exception as for a disabled gate.
        int responseCode = -1;
        try {

            // The locale goes into the request body; LanguageType.en_US is passed to getLanguage
            // together with the context.
            String locale = AndroidUtility.getLanguage(mContext, LanguageType.en_US);

            ApiTokenRequestDto apiTokenRequestDto = new ApiTokenRequestDto();
            apiTokenRequestDto.setLocale(locale);
            // The 16-char app id and the 32-char app key are filled slot by slot in the same XOR
            // style, then set on the DTO before it is serialised.
            char[] appIdChars = new char[16];
            appIdChars[3] = (char) (0xffffe59f ^ 0xffffe5fd);
            appIdChars[10] = (char) (appIdChars[3] ^ 0x56);
            appIdChars[9] = (char) (appIdChars[10] ^ 0x50);
            appIdChars[4] = (char) (appIdChars[9] ^ 0x53);
            appIdChars[1] = (char) (appIdChars[4] ^ 3);
            appIdChars[0] = (char) (appIdChars[9] ^ 1);
            appIdChars[14] = (char) (appIdChars[9] ^ 0x5d);
            appIdChars[12] = (char) (appIdChars[10] ^ 2);
            appIdChars[13] = (char) (appIdChars[10] ^ 3);
            appIdChars[5] = (char) (appIdChars[14] ^ 9);
            appIdChars[8] = (char) (appIdChars[0] ^ 0x51);
            appIdChars[11] = (char) (appIdChars[3] ^ 0x50);
            appIdChars[7] = (char) (appIdChars[10] ^ 1);
            appIdChars[2] = (char) (appIdChars[4] ^ 4);
            appIdChars[15] = (char) (appIdChars[12] ^ 6);
            appIdChars[6] = (char) (appIdChars[8] ^ 0xd);
            apiTokenRequestDto.setAppId(new String(appIdChars).intern());
            char[] appKeyChars = new char[32];
            appKeyChars[30] = (char) (0x26cd ^ 0x26a8);
            appKeyChars[12] = (char) (appKeyChars[30] ^ 0);
            appKeyChars[18] = (char) (appKeyChars[30] ^ 0x5d);
            appKeyChars[19] = (char) (appKeyChars[30] ^ 3);
            appKeyChars[23] = (char) (appKeyChars[30] ^ 3);
            appKeyChars[26] = (char) (appKeyChars[19] ^ 0x55);
            appKeyChars[4] = (char) (appKeyChars[12] ^ 6);
            appKeyChars[7] = (char) (appKeyChars[26] ^ 0x52);
            appKeyChars[20] = (char) (appKeyChars[23] ^ 0x55);
            appKeyChars[2] = (char) (appKeyChars[26] ^ 0x57);
            appKeyChars[22] = (char) (appKeyChars[7] ^ 0x50);
            appKeyChars[13] = (char) (appKeyChars[26] ^ 4);
            appKeyChars[5] = (char) (appKeyChars[2] ^ 1);
            appKeyChars[31] = (char) (appKeyChars[18] ^ 8);
            appKeyChars[10] = (char) (appKeyChars[18] ^ 0xb);
            appKeyChars[15] = (char) (appKeyChars[13] ^ 0x51);
            appKeyChars[8] = (char) (appKeyChars[15] ^ 4);
            appKeyChars[17] = (char) (appKeyChars[31] ^ 1);
            appKeyChars[27] = (char) (appKeyChars[26] ^ 3);
            appKeyChars[1] = (char) (appKeyChars[20] ^ 3);
            appKeyChars[29] = (char) (appKeyChars[23] ^ 0x52);
            appKeyChars[21] = (char) (appKeyChars[1] ^ 0);
            appKeyChars[11] = (char) (appKeyChars[4] ^ 0x5b);
            appKeyChars[25] = (char) (appKeyChars[1] ^ 3);
            appKeyChars[16] = (char) (appKeyChars[4] ^ 0x56);
            appKeyChars[24] = (char) (appKeyChars[18] ^ 0xc);
            appKeyChars[6] = (char) (appKeyChars[19] ^ 3);
            appKeyChars[28] = (char) (appKeyChars[8] ^ 0x53);
            appKeyChars[0] = (char) (appKeyChars[21] ^ 1);
            appKeyChars[9] = (char) (appKeyChars[7] ^ 0x59);
            appKeyChars[3] = (char) (appKeyChars[25] ^ 3);
            appKeyChars[14] = (char) (appKeyChars[13] ^ 0);
            apiTokenRequestDto.setAppkey(new String(appKeyChars).intern());


            // The JSON is captured here, so every field must be set on the DTO before this call;
            // later setter calls would not reach the posted body.
            String jsonParam = JSON.toJSONString(apiTokenRequestDto);
            // 14-char value passed to postToServerByHttpClient as its own argument, separate from
            // the full address in httpUrl.
            char[] urlChars = new char[14];
            urlChars[11] = (char) (0xffffee19 ^ 0xffffee72);
            urlChars[6] = (char) (urlChars[11] ^ 0x2a);
            urlChars[12] = (char) (urlChars[6] ^ 0x24);
            urlChars[4] = (char) (urlChars[6] ^ 0x32);
            urlChars[5] = (char) (urlChars[6] ^ 0x32);
            urlChars[10] = (char) (urlChars[12] ^ 0xa);
            urlChars[7] = (char) (urlChars[11] ^ 0x1b);
            urlChars[3] = (char) (urlChars[10] ^ 0xa);
            urlChars[8] = (char) (urlChars[4] ^ 0x1a);
            urlChars[1] = (char) (urlChars[4] ^ 0x10);
            urlChars[2] = (char) (urlChars[7] ^ 0x13);
            urlChars[9] = (char) (urlChars[7] ^ 0x24);
            urlChars[0] = (char) (urlChars[2] ^ 2);
            urlChars[13] = (char) (urlChars[8] ^ 7);
            String url = new String(urlChars).intern();

            // 43-char path part handed to apiBuild; changing any slot here changes the address the
            // request is posted to.
            char[] prefixChars = new char[43];
            prefixChars[25] = (char) (0x3fa ^ 0x391);
            prefixChars[30] = (char) (prefixChars[25] ^ 8);
            prefixChars[35] = (char) (prefixChars[30] ^ 0x22);
            prefixChars[28] = (char) (prefixChars[25] ^ 0x44);
            prefixChars[39] = (char) (prefixChars[25] ^ 4);
            prefixChars[7] = (char) (prefixChars[28] ^ 0x4d);
            prefixChars[24] = (char) (prefixChars[25] ^ 4);
            prefixChars[16] = (char) (prefixChars[7] ^ 0xb);
            prefixChars[14] = (char) (prefixChars[39] ^ 0x1d);
            prefixChars[17] = (char) (prefixChars[14] ^ 0x11);
            prefixChars[41] = (char) (prefixChars[35] ^ 0x24);
            prefixChars[8] = (char) (prefixChars[35] ^ 0x6e);
            prefixChars[20] = (char) (prefixChars[24] ^ 0xe);
            prefixChars[10] = (char) (prefixChars[30] ^ 6);
            prefixChars[33] = (char) (prefixChars[39] ^ 0x1c);
            prefixChars[36] = (char) (prefixChars[28] ^ 0x5f);
            prefixChars[15] = (char) (prefixChars[14] ^ 4);
            prefixChars[23] = (char) (prefixChars[10] ^ 0x31);
            prefixChars[27] = (char) (prefixChars[10] ^ 0xb);
            prefixChars[21] = (char) (prefixChars[41] ^ 0x15);
            prefixChars[13] = (char) (prefixChars[7] ^ 7);
            prefixChars[34] = (char) (prefixChars[20] ^ 0x12);
            prefixChars[12] = (char) (prefixChars[20] ^ 0x12);
            prefixChars[18] = (char) (prefixChars[8] ^ 0x4a);
            prefixChars[1] = (char) (prefixChars[7] ^ 3);
            prefixChars[2] = (char) (prefixChars[41] ^ 0x15);
            prefixChars[0] = (char) (prefixChars[17] ^ 0x4c);
            prefixChars[26] = (char) (prefixChars[27] ^ 0xb);
            prefixChars[40] = (char) (prefixChars[13] ^ 0xe);
            prefixChars[5] = (char) (prefixChars[36] ^ 7);
            prefixChars[3] = (char) (prefixChars[33] ^ 0x1a);
            prefixChars[9] = (char) (prefixChars[17] ^ 0x14);
            prefixChars[37] = (char) (prefixChars[5] ^ 0x1e);
            prefixChars[42] = (char) (prefixChars[20] ^ 0xf);
            prefixChars[19] = (char) (prefixChars[5] ^ 0x58);
            prefixChars[32] = (char) (prefixChars[9] ^ 0x12);
            prefixChars[31] = (char) (prefixChars[18] ^ 6);
            prefixChars[11] = (char) (prefixChars[3] ^ 0xb);
            prefixChars[29] = (char) (prefixChars[26] ^ 4);
            prefixChars[6] = (char) (prefixChars[13] ^ 0);
            prefixChars[38] = (char) (prefixChars[32] ^ 0x31);
            prefixChars[22] = (char) (prefixChars[0] ^ 0x46);
            prefixChars[4] = (char) (prefixChars[8] ^ 2);
            String prefix = new String(prefixChars).intern();

            // The address is protocol + host + separator + port + prefix, the form apiBuild gives
            // from the server setting that the server dialog saves, so it is taken from there.
            String httpUrl = AndroidUtility.apiBuild(mContext, prefix);
            // Text placed in front of the full address in the debug log, so the address actually
            // used can be checked in logcat.
            char[] urlLogChars = new char[27];
            urlLogChars[5] = (char) (0xffff9484 ^ 0xffff94ed);
            urlLogChars[3] = (char) (urlLogChars[5] ^ 0x28);
            urlLogChars[11] = (char) (urlLogChars[5] ^ 0x28);
            urlLogChars[18] = (char) (urlLogChars[3] ^ 0x20);
            urlLogChars[20] = (char) (urlLogChars[3] ^ 0x2a);
            urlLogChars[2] = (char) (urlLogChars[18] ^ 0x15);
            urlLogChars[16] = (char) (urlLogChars[3] ^ 0x29);
            urlLogChars[26] = (char) (urlLogChars[11] ^ 0x7b);
            urlLogChars[24] = (char) (urlLogChars[26] ^ 0x56);
            urlLogChars[6] = (char) (urlLogChars[2] ^ 0x20);
            urlLogChars[19] = (char) (urlLogChars[6] ^ 0x27);
            urlLogChars[9] = (char) (urlLogChars[20] ^ 0xe);
            urlLogChars[1] = (char) (urlLogChars[20] ^ 0xe);
            urlLogChars[12] = (char) (urlLogChars[20] ^ 0x18);
            urlLogChars[21] = (char) (urlLogChars[12] ^ 0x53);
            urlLogChars[17] = (char) (urlLogChars[16] ^ 0x3c);
            urlLogChars[14] = (char) (urlLogChars[24] ^ 2);
            urlLogChars[8] = (char) (urlLogChars[5] ^ 2);
            urlLogChars[10] = (char) (urlLogChars[16] ^ 6);
            urlLogChars[15] = (char) (urlLogChars[1] ^ 6);
            urlLogChars[25] = (char) (urlLogChars[8] ^ 0x18);
            urlLogChars[7] = (char) (urlLogChars[20] ^ 4);
            urlLogChars[23] = (char) (urlLogChars[14] ^ 0x1c);
            urlLogChars[13] = (char) (urlLogChars[16] ^ 0x11);
            urlLogChars[0] = (char) (urlLogChars[26] ^ 0x7d);
            urlLogChars[4] = (char) (urlLogChars[16] ^ 0x18);
            urlLogChars[22] = (char) (urlLogChars[7] ^ 0x1a);
            Log.d(tag, new String(urlLogChars).intern() + httpUrl);
            // Blocking network call, allowed here because doInBackground runs on a worker thread.
            // Its reply, possibly null, goes into the response field, and any exception skips
            // straight to the catch.
            response = HttpUtil.postToServerByHttpClient(mContext, httpUrl, url, jsonParam);


            // Text for the reply-length log line. A null reply logs -1, while an empty or blank
            // reply logs its real length, so the two can be told apart.
            char[] responseLogChars = new char[31];
            responseLogChars[19] = (char) (0x226e ^ 0x221d);
            responseLogChars[2] = (char) (responseLogChars[19] ^ 7);
            responseLogChars[1] = (char) (responseLogChars[2] ^ 0x11);
            responseLogChars[22] = (char) (responseLogChars[2] ^ 6);
            responseLogChars[21] = (char) (responseLogChars[19] ^ 0x53);
            responseLogChars[3] = (char) (responseLogChars[1] ^ 0x24);
            responseLogChars[25] = (char) (responseLogChars[22] ^ 2);
            responseLogChars[0] = (char) (responseLogChars[19] ^ 0x34);
            responseLogChars[27] = (char) (responseLogChars[2] ^ 0x1a);
            responseLogChars[10] = (char) (responseLogChars[19] ^ 0x1d);
            responseLogChars[26] = (char) (responseLogChars[2] ^ 0x1b);
            responseLogChars[16] = (char) (responseLogChars[21] ^ 0x48);
            responseLogChars[5] = (char) (responseLogChars[3] ^ 0x28);
            responseLogChars[12] = (char) (responseLogChars[25] ^ 3);
            responseLogChars[24] = (char) (responseLogChars[12] ^ 0);
            responseLogChars[6] = (char) (responseLogChars[27] ^ 0x3a);
            responseLogChars[20] = (char) (responseLogChars[2] ^ 0x1f);
            responseLogChars[30] = (char) (responseLogChars[0] ^ 0x7d);
            responseLogChars[14] = (char) (responseLogChars[1] ^ 0xb);
            responseLogChars[18] = (char) (responseLogChars[25] ^ 0x11);
            responseLogChars[28] = (char) (responseLogChars[20] ^ 0x18);
            responseLogChars[13] = (char) (responseLogChars[24] ^ 0xa);
            responseLogChars[4] = (char) (responseLogChars[19] ^ 3);
            responseLogChars[7] = (char) (responseLogChars[26] ^ 0);
            responseLogChars[15] = (char) (responseLogChars[3] ^ 0x22);
            responseLogChars[8] = (char) (responseLogChars[24] ^ 0x18);
            responseLogChars[29] = (char) (responseLogChars[30] ^ 0x5f);
            responseLogChars[17] = (char) (responseLogChars[20] ^ 0x3f);
            responseLogChars[11] = (char) (responseLogChars[10] ^ 0x2f);
            responseLogChars[9] = (char) (responseLogChars[25] ^ 0x15);
            responseLogChars[23] = (char) (responseLogChars[12] ^ 0x16);
            // the response carries the api token, so only its length is logged
            Log.d(tag, new String(responseLogChars).intern() + (response == null ? -1 : response.length()));
            // Turns the reply into a code. Null, or a reply that trims to the comparison string,
            // gives 2 without parsing. Otherwise the reply is parsed: errCode 0 gives 0, and any
            // other errCode, for example 3, gives 1.
            if (response != null && !new String("".getBytes()).intern().equals(response.trim())) {
                // If parsing throws, or getErrCode on the result throws, control goes to the catch
                // and the method returns -1 rather than 1 or 2.
                responseDto = JSON.parseObject(response, ApiTokenResponseDto.class);
                if (responseDto.getErrCode() == 0) {
                    responseCode = 0;
                } else {
                    responseCode = 1;
                }
            } else {
                responseCode = 2;
            }


        } catch (Exception e) {

            e.printStackTrace();
        }
        return responseCode;
    }

    @Override
    public void onPostExecute(Integer result) {
        // Runs on the main thread after doInBackground. Codes 1, 2 and -1 leave whatever token was
        // stored before untouched.
        super.onPostExecute(result);
        if (result == 0) {
            String apiToken = responseDto.getApiToken();
            // Preference key under which the token from responseDto is saved, built with the same
            // XOR chain style as the other keys.
            char[] tokenKeyChars = new char[8];
            tokenKeyChars[0] = (char) (0xffffe3f5 ^ 0xffffe394);
            tokenKeyChars[6] = (char) (tokenKeyChars[0] ^ 4);
            tokenKeyChars[3] = (char) (tokenKeyChars[0] ^ 0x35);
            tokenKeyChars[7] = (char) (tokenKeyChars[3] ^ 0x3a);
            tokenKeyChars[4] = (char) (tokenKeyChars[0] ^ 0xe);
            tokenKeyChars[5] = (char) (tokenKeyChars[0] ^ 0xa);
            tokenKeyChars[1] = (char) (tokenKeyChars[0] ^ 0x11);
            tokenKeyChars[2] = (char) (tokenKeyChars[3] ^ 0x3d);
            preferenceHelper.setDataSave(new String(tokenKeyChars).intern(), apiToken);
        }
    }


}
