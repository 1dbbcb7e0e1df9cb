/*
 * Downloads remote content into files under FileUtils.SDPATH and sends form-style GET, POST or
 * DELETE requests, returning the response body as a string or null. Header names, separators,
 * charsets, log text and protocol names are all fetched at call time from
 * NativeBridge.getNativeString, so the static initializer's NativeBridge.initClass call must run
 * before any method is used. The postToServerByHttpClient overloads each take a fresh client from
 * getHttpClient, whose TLS layer is SSLSocketFactoryEx, and shut its connection manager down in
 * finally, so no connection outlives one call. Several header values come from PreferenceHelper,
 * read under the header's own name as the key.
 */
package com.galtenex.scan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galtenex.scan.certificate.LibX509TrustManagerOld;
import com.galtenex.scan.net.LibHostNameVerify;
import com.galtenex.scan.vo.ResponseBasicEncodeDto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.cert.CertificateException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import app.plugin.NativeBridge;

/**
 * Holds only static members, so every caller shares the same timeout fields and the same
 * NativeBridge registration; there is no per-instance state to set up.
 */
public class HttpUtil {

    public static final String TAG = null;

    /**
     * 公钥
     */
    public static String PUBLIC_KEY;
    /**
     * 公钥路径
     */
    public static String PUBLIC_KEY_PATH;
    public static String ACCESSREAL;
    public static String ACCESSREAL_1;
    public static String ZIP_NAME;
    /**
     * Connect and socket timeouts in milliseconds that are read only by postToCheckUrl, where they
     * go into HttpConnectionParams for its one-off client.
     */
    private static int timeoutConnectionForCheck;
    private static int timeoutSocketForCheck;
    /**
     * Connect timeout passed to URLConnection.setConnectTimeout by downByHttps, downByHttp,
     * downTokenByHttp and downFileByHttp; per the URLConnection contract a value of 0 means wait
     * indefinitely.
     */
    private static int timeoutConnection;
    private static int timeoutSocket;

    static {
        // Runs once, when the class is loaded, and has to come before any getNativeString call,
        // because every method below builds its header names, log text and protocol names from
        // those lookups.
        NativeBridge.initClass(HttpUtil.class, 36);
    }

    /**
     * Downloads uri into FileUtils.SDPATH/path/fileName over HTTPS and returns true only if at
     * least one byte was written. It changes the process-wide default SSL socket factory and
     * hostname verifier of HttpsURLConnection, so every HttpsURLConnection created later in the
     * process, including those opened by downByHttp, inherits these settings. A URI whose
     * connection is not an HttpsURLConnection fails the cast below; the exception is caught and
     * the method returns false.
     */
    public static boolean downByHttps(String uri, String path, String fileName) {
        String separator = NativeBridge.getNativeString(11);
        String LOG_TAG = NativeBridge.getNativeString(12);
        String logEnd = NativeBridge.getNativeString(14);
        Log.d(NativeBridge.getNativeString(15), NativeBridge.getNativeString(13) + fileName
                + logEnd);
        // Appends the first of two accepted suffixes when fileName ends with neither of them; for
        // example a name ending with the string at index 17 stays as it is, while any other name
        // gains the string at index 16.
        if (!fileName.endsWith(NativeBridge.getNativeString(16))
                && !fileName.endsWith(NativeBridge.getNativeString(17))) {
            fileName += NativeBridge.getNativeString(16);
        }
        InputStream in = null;
        FileOutputStream fos = null;
        try {

            URL u = new URL(uri);
            URLConnection con = u.openConnection();
            // The protocol name passed to getInstance comes from NativeBridge. The context is
            // given no key managers, so no client certificate is offered, and
            // LibX509TrustManagerOld is its only trust manager.
            SSLContext sc = SSLContext.getInstance(NativeBridge.getNativeString(18));
            TrustManager[] xtmArray = new TrustManager[]{new LibX509TrustManagerOld()};
            sc.init(null, xtmArray,
                    new SecureRandom());
            // These calls set static defaults that HttpsURLConnection reads when a connection is
            // constructed, so they must come before the openConnection call below for that
            // connection to pick them up.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
            // BROWSER_COMPATIBLE_HOSTNAME_VERIFIER is the Apache verifier that lets a wildcard
            // certificate name such as *.example.com also match deeper names like a.b.example.com.
            HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            con = (HttpsURLConnection) (new URL(uri)).openConnection();
            con.setDoOutput(false);
            con.setDoInput(true);

            // Only the connect phase is bounded here; no read timeout is set, so a stalled
            // transfer waits as long as the platform default allows.
            con.setConnectTimeout(timeoutConnection);
            con.connect();
            in = con.getInputStream();
            con.getContentLength();

            // Makes sure the target path exists through FileUtils; the block after it then deletes
            // whatever sits at the exact file path, a whole directory tree included, so the
            // FileOutputStream below always starts a new, empty file.
            if (!FileUtils.isFileExist(path, fileName)) {
                FileUtils.createSDDir(path);
                FileUtils.createSDFile(path, fileName);
            }
            File file = new File(FileUtils.SDPATH + separator + path
                    + separator + fileName);
            if (file.exists()) {
                if (file.isDirectory()) {
                    FileUtils.deleteDirectory(file);
                } else {
                    FileUtils.forceDelete(file);
                }
            }

            fos = new FileOutputStream(file);
            // Copies in 1024-byte chunks and logs one line per chunk with the chunk length and
            // thread name; a 10 KB body therefore produces about ten log lines.
            byte[] b = new byte[1024];
            int count = 0;
            String threadName = Thread.currentThread().getName();
            Log.d(LOG_TAG, fileName + NativeBridge.getNativeString(19) + threadName + logEnd);
            while (true) {
                int len = in.read(b);
                if (len == -1) {
                    break;
                }
                fos.write(b, 0, len);
                count += len;
                Log.d(LOG_TAG, fileName + NativeBridge.getNativeString(20) + len
                        + NativeBridge.getNativeString(21) + threadName + logEnd);
            }
            Log.d(LOG_TAG, fileName + NativeBridge.getNativeString(22) + threadName + logEnd);
            // A response with an empty body still leaves a zero-length file at the target path but
            // is reported as false, so callers cannot tell it apart from a failed connection.
            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including the early returns above, so both streams are released
            // whether the copy succeeded or not.
            try {
                if (fos != null) fos.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same download steps as downByHttps but through a plain URLConnection with no TLS setup of
     * its own. An https URI still works here, using whatever HttpsURLConnection defaults are
     * installed at the time, including those left by an earlier downByHttps call. Returns true
     * only when at least one byte was written.
     */
    public static boolean downByHttp(String uri, String path, String fileName) {
        String separator = NativeBridge.getNativeString(2);
        String logEnd = NativeBridge.getNativeString(4);
        String LOG_TAG = NativeBridge.getNativeString(5);
        Log.d(LOG_TAG, NativeBridge.getNativeString(3) + fileName
                + logEnd);
        // The same suffix rule as in downByHttps, using the NativeBridge strings at indices 6 and
        // 7: a name that ends with neither gets the first one appended.
        if (!fileName.endsWith(NativeBridge.getNativeString(6))
                && !fileName.endsWith(NativeBridge.getNativeString(7))) {
            fileName += NativeBridge.getNativeString(6);
        }
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(uri);
            Log.d(LOG_TAG, NativeBridge.getNativeString(8) + uri + logEnd);
            URLConnection con = url.openConnection();
            con.setConnectTimeout(timeoutConnection);
            con.connect();
            in = con.getInputStream();
            con.getContentLength();

            if (!FileUtils.isFileExist(path, fileName)) {
                FileUtils.createSDDir(path);
                FileUtils.createSDFile(path, fileName);
            }
            File file = new File(FileUtils.SDPATH + separator + path
                    + separator + fileName);
            // Removes any existing file or directory at the target so the write below starts from
            // an empty file instead of appending to old content.
            if (file.exists()) {
                if (file.isDirectory()) {
                    FileUtils.deleteDirectory(file);
                } else {
                    FileUtils.forceDelete(file);
                }
            }
            fos = new FileOutputStream(file);

            byte[] b = new byte[1024];
            int count = 0;
            Log.d(LOG_TAG, NativeBridge.getNativeString(9));
            while (true) {
                int len = in.read(b);
                if (len == -1) {
                    break;
                }
                fos.write(b, 0, len);
                count += len;
                Log.d(LOG_TAG, NativeBridge.getNativeString(10) + len
                        + logEnd);
            }

            // count is the total number of bytes read; zero means an empty body, which leaves an
            // empty file behind and returns false.
            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) fos.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 按 methodType 以 POST(1) 或 GET(0) 方式提交参数
     */
    @SuppressLint("LongLogTag")
    public static String postToServerByHttpClient(Context context, String requestUrl,
                                                  String userId, HashMap<String, String> objectMap, int methodType,
                                                  LanguageType languageTypeEnum) {

        // Only methodType 1 (POST, body holds the pairs) and 0 (GET, pairs go into the query
        // string) build a request, so callers must pass one of those two values. The result is the
        // body of a 200 response, otherwise null.
        String logTag = NativeBridge.getNativeString(142);
        PreferenceHelper pref = null;
        HttpClient httpClient = null;

        String serverResponse = null;
        try {
            pref = PreferenceHelper.getInstance(context);
            Log.d(logTag, NativeBridge.getNativeString(143) + requestUrl);
            httpClient = getHttpClient(context);
            String languageHeader = NativeBridge.getNativeString(144);
            String savedHeaderDefault = NativeBridge.getNativeString(145);
            String charset = NativeBridge.getNativeString(146);
            String secondHeaderValue = NativeBridge.getNativeString(147);
            String secondHeader = NativeBridge.getNativeString(148);
            String keyValueSeparator = NativeBridge.getNativeString(149);
            String firstHeaderValue = NativeBridge.getNativeString(150);
            String firstHeader = NativeBridge.getNativeString(151);
            String pairSeparator = NativeBridge.getNativeString(152);
            String savedHeader = NativeBridge.getNativeString(153);
            HttpResponse response = null;
            // The POST body starts with the string at index 154, then each map entry adds
            // pairSeparator, the raw key, keyValueSeparator and the value percent-encoded with
            // charset. With UTF-8, the entry {name -> "a b&c"} becomes name + keyValueSeparator +
            // "a+b%26c". Keys are not encoded, and HashMap iteration order decides the order of
            // the pairs.
            if (methodType == 1) {
                HttpPost httpPost = new HttpPost(requestUrl);
                String str = NativeBridge.getNativeString(154);
                for (Map.Entry<String, String> entry : objectMap.entrySet()) {
                    str += pairSeparator + entry.getKey() + keyValueSeparator;
                    str += URLEncoder.encode(entry.getValue(), charset);
                }
                String mend = new String(str);
                // Only the values were percent-encoded; the keys and the separators go into the
                // entity exactly as given.
                StringEntity entity = new StringEntity(mend);
                httpPost.setEntity(entity);
                // addHeader appends a header while setHeader replaces any header of the same name,
                // so secondHeader ends up with a single value. The saved header's value is read
                // from preferences using the header name as the key, with savedHeaderDefault as
                // fallback, and the language header comes from AndroidUtility.getLanguage.
                httpPost.addHeader(firstHeader, firstHeaderValue);
                httpPost.setHeader(secondHeader, secondHeaderValue);
                httpPost.addHeader(savedHeader, pref.getSavedData(savedHeader, savedHeaderDefault));
                httpPost.addHeader(languageHeader, AndroidUtility.getLanguage(context, languageTypeEnum));
                response = httpClient.execute(httpPost);
            } else if (methodType == 0) {
                // For GET the same pair format is appended to requestUrl after the string at index
                // 155, so the pairs end up in the query string and the request has no body.
                String str = requestUrl + NativeBridge.getNativeString(155);
                for (Map.Entry<String, String> entry : objectMap.entrySet()) {
                    str += pairSeparator + entry.getKey() + keyValueSeparator;
                    str += URLEncoder.encode(entry.getValue(), charset);
                }
                String mend = new String(str);
                HttpGet httpGet = new HttpGet(mend);
                httpGet.addHeader(firstHeader, firstHeaderValue);
                httpGet.setHeader(secondHeader, secondHeaderValue);
                httpGet.addHeader(savedHeader, pref.getSavedData(savedHeader, savedHeaderDefault));
                httpGet.addHeader(languageHeader, AndroidUtility.getLanguage(context, languageTypeEnum));
                response = httpClient.execute(httpGet);
            }

            // Any status other than 200 returns null, so callers see the same null for an HTTP
            // error as for a caught exception.
            int nStatusCode = response.getStatusLine().getStatusCode();
            Log.d(logTag, NativeBridge.getNativeString(156) + nStatusCode);
            if (nStatusCode != HttpStatus.SC_OK) {// 404 401 500
                return null;
            }

            // convertStreamToString closes this stream once it has been read, so the entity
            // content is fully consumed before the finally block shuts the client down.
            HttpEntity resEntity = response.getEntity();
            InputStream instreams = resEntity.getContent();
            serverResponse = convertStreamToString(instreams);
            Log.d(NativeBridge.getNativeString(157), NativeBridge.getNativeString(158)
                    + serverResponse + NativeBridge.getNativeString(159));

        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The guard covers a failure before httpClient was assigned. Shutting down the manager
            // after every call is needed because getHttpClient builds a new client and pool on
            // each call.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return serverResponse;
    }

    /**
     * Sends a single field named by userId whose value is requestMsg, percent-encoded, as POST
     * (1), GET (0) or DELETE (2). The token and a second saved header are sent as headers. Returns
     * the body of a 200 response, otherwise null.
     */
    public static String postToServerByHttpClient(Context context, String requestUrl,
                                                  String userId, String requestMsg, String token, int methodType,
                                                  LanguageType languageTypeEnum) {
        String logTag = NativeBridge.getNativeString(83);
        PreferenceHelper pref = null;
        HttpClient httpClient = null;

        String serverResponse = null;
        try {
            pref = PreferenceHelper.getInstance(context);
            httpClient = getHttpClient(context);
            String logSeparator = NativeBridge.getNativeString(84);
            String tokenHeader = NativeBridge.getNativeString(85);
            String languageHeader = NativeBridge.getNativeString(86);
            String savedHeaderDefault = NativeBridge.getNativeString(87);
            String secondHeaderValue = NativeBridge.getNativeString(88);
            String secondHeader = NativeBridge.getNativeString(89);
            String firstHeaderValue = NativeBridge.getNativeString(90);
            String firstHeader = NativeBridge.getNativeString(91);
            String charset = NativeBridge.getNativeString(92);
            String keyValueSeparator = NativeBridge.getNativeString(93);
            String otherSavedHeaderDefault = NativeBridge.getNativeString(94);
            String savedHeader = NativeBridge.getNativeString(95);
            String otherSavedHeader = NativeBridge.getNativeString(96);
            HttpResponse response = null;
            if (methodType == 1) {
                HttpPost httpPost = new HttpPost(requestUrl);
                // Example: userId "payload" and requestMsg "x=1&y=2" give a body of "payload" +
                // keyValueSeparator + "x%3D1%26y%3D2" followed by the string at index 97, with
                // UTF-8 as charset.
                String str = userId + keyValueSeparator + URLEncoder.encode(requestMsg, charset) + NativeBridge.getNativeString(97);

                StringEntity entity = new StringEntity(str);
                httpPost.setEntity(entity);
                httpPost.addHeader(firstHeader, firstHeaderValue);
                httpPost.setHeader(secondHeader, secondHeaderValue);
                httpPost.addHeader(savedHeader, pref.getSavedData(savedHeader, savedHeaderDefault));
                httpPost.addHeader(otherSavedHeader, pref.getSavedData(otherSavedHeader, otherSavedHeaderDefault));
                httpPost.addHeader(languageHeader, AndroidUtility.getLanguage(context, languageTypeEnum));
                httpPost.addHeader(tokenHeader, token);
                // Logs under the header name as tag, writing that header's saved preference value
                // followed by the request URL.
                Log.d(otherSavedHeader, pref.getSavedData(otherSavedHeader, otherSavedHeaderDefault) + logSeparator + requestUrl);

                response = httpClient.execute(httpPost);

            } else if (methodType == 0) {
                // GET and DELETE carry the same single pair in the query string after the strings
                // at indices 98 and 99, with no body; the token still travels only as a header.
                String str = requestUrl + NativeBridge.getNativeString(98) + userId + keyValueSeparator + URLEncoder.encode(requestMsg, charset);

                HttpGet httpGet = new HttpGet(str);
                httpGet.addHeader(firstHeader, firstHeaderValue);
                httpGet.setHeader(secondHeader, secondHeaderValue);
                httpGet.addHeader(savedHeader, pref.getSavedData(savedHeader, savedHeaderDefault));
                httpGet.addHeader(otherSavedHeader, pref.getSavedData(otherSavedHeader, otherSavedHeaderDefault));
                httpGet.addHeader(languageHeader, AndroidUtility.getLanguage(context, languageTypeEnum));
                httpGet.addHeader(tokenHeader, token);
                Log.d(otherSavedHeader, pref.getSavedData(otherSavedHeader, otherSavedHeaderDefault) + logSeparator + requestUrl);
                response = httpClient.execute(httpGet);

            } else if (methodType == 2) {
                String str = requestUrl + NativeBridge.getNativeString(99) + userId + keyValueSeparator + URLEncoder.encode(requestMsg, charset);

                HttpDelete httpDelete = new HttpDelete(str);
                httpDelete.addHeader(firstHeader, firstHeaderValue);
                httpDelete.setHeader(secondHeader, secondHeaderValue);
                httpDelete.addHeader(savedHeader, pref.getSavedData(savedHeader, savedHeaderDefault));
                httpDelete.addHeader(otherSavedHeader, pref.getSavedData(otherSavedHeader, otherSavedHeaderDefault));
                httpDelete.addHeader(languageHeader, AndroidUtility.getLanguage(context, languageTypeEnum));
                httpDelete.addHeader(tokenHeader, token);
                Log.d(otherSavedHeader, pref.getSavedData(otherSavedHeader, otherSavedHeaderDefault) + logSeparator + requestUrl);
                response = httpClient.execute(httpDelete);

            }
            // Reached when methodType is none of 0, 1 or 2, since no request was built; that case
            // returns null without any network traffic.
            if (response == null) {
                return null;
            }
            int nStatusCode = response.getStatusLine().getStatusCode();
            Log.d(logTag, NativeBridge.getNativeString(100) + nStatusCode + NativeBridge.getNativeString(101));
            if (nStatusCode != HttpStatus.SC_OK) {// 404 401 500
                return null;
            }

            HttpEntity resEntity = response.getEntity();
            InputStream instreams = resEntity.getContent();
            serverResponse = convertStreamToString(instreams);
            Log.d(logTag, NativeBridge.getNativeString(102)
                    + serverResponse + NativeBridge.getNativeString(103));

        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return serverResponse;
    }

    /**
     * 连接或读取超时时返回带错误码的 JSON
     */
    public static String postToServerByHttpClient(Context context, String requestUrl,
                                                  String userId, String requestMsg, String token, int methodType, String keyId,
                                                  LanguageType languageTypeEnum) {
        // STR_EMPTY_DATA serves both as the fallback for the saved header and as the data and
        // message of the timeout JSON below.
        String STR_ERROR_CODE = NativeBridge.getNativeString(104);
        String STR_EMPTY_DATA = NativeBridge.getNativeString(105);
        PreferenceHelper pref = null;
        HttpClient httpClient = null;
        String firstHeader;
        String firstHeaderValue;
        String secondHeader;
        String secondHeaderValue;
        String languageHeader;
        String tokenHeader;
        String serverResponse = null;
        try {
            pref = PreferenceHelper.getInstance(context);
            httpClient = getHttpClient(context);
            String logSeparator = NativeBridge.getNativeString(106);
            String keyIdHeaderDefault = NativeBridge.getNativeString(107);
            tokenHeader = NativeBridge.getNativeString(108);
            languageHeader = NativeBridge.getNativeString(109);
            secondHeaderValue = NativeBridge.getNativeString(110);
            secondHeader = NativeBridge.getNativeString(111);
            firstHeaderValue = NativeBridge.getNativeString(112);
            firstHeader = NativeBridge.getNativeString(113);
            String charset = NativeBridge.getNativeString(114);
            String keyValueSeparator = NativeBridge.getNativeString(115);
            String savedHeader = NativeBridge.getNativeString(116);
            String keyIdHeader = NativeBridge.getNativeString(117);

            HttpResponse response = null;
            if (methodType == 1) {
                HttpPost httpPost = new HttpPost(requestUrl);
                String str = userId + keyValueSeparator + URLEncoder.encode(requestMsg, charset) + NativeBridge.getNativeString(118);

                StringEntity entity = new StringEntity(str);
                httpPost.setEntity(entity);
                httpPost.addHeader(firstHeader, firstHeaderValue);
                httpPost.setHeader(secondHeader, secondHeaderValue);
                httpPost.addHeader(savedHeader, pref.getSavedData(savedHeader, STR_EMPTY_DATA));
                httpPost.addHeader(keyIdHeader, keyId);
                httpPost.addHeader(languageHeader, AndroidUtility.getLanguage(context, languageTypeEnum));
                httpPost.addHeader(tokenHeader, token);
                Log.d(keyIdHeader, pref.getSavedData(keyIdHeader, keyIdHeaderDefault) + logSeparator + requestUrl);

                response = httpClient.execute(httpPost);

            } else if (methodType == 0) {
                String str = requestUrl + NativeBridge.getNativeString(119) + userId + keyValueSeparator + URLEncoder.encode(requestMsg, charset);

                HttpGet httpGet = new HttpGet(str);
                httpGet.addHeader(firstHeader, firstHeaderValue);
                httpGet.setHeader(secondHeader, secondHeaderValue);
                httpGet.addHeader(savedHeader, pref.getSavedData(savedHeader, STR_EMPTY_DATA));
                httpGet.addHeader(keyIdHeader, keyId);
                httpGet.addHeader(languageHeader, AndroidUtility.getLanguage(context, languageTypeEnum));
                httpGet.addHeader(tokenHeader, token);
                Log.d(keyIdHeader, pref.getSavedData(keyIdHeader, keyIdHeaderDefault) + logSeparator + requestUrl);
                response = httpClient.execute(httpGet);
            } else if (methodType == 2) {
                String str = requestUrl + NativeBridge.getNativeString(120) + userId + keyValueSeparator + URLEncoder.encode(requestMsg, charset);
                HttpDelete httpDelete = new HttpDelete(str);
                httpDelete.addHeader(firstHeader, firstHeaderValue);
                httpDelete.setHeader(secondHeader, secondHeaderValue);
                httpDelete.addHeader(savedHeader, pref.getSavedData(savedHeader, STR_EMPTY_DATA));
                httpDelete.addHeader(keyIdHeader, keyId);
                httpDelete.addHeader(languageHeader, AndroidUtility.getLanguage(context, languageTypeEnum));
                httpDelete.addHeader(tokenHeader, token);
                Log.d(keyIdHeader, pref.getSavedData(keyIdHeader, keyIdHeaderDefault) + logSeparator + requestUrl);
                response = httpClient.execute(httpDelete);
            }
            // A null response, meaning methodType was not 0, 1 or 2, and a non-200 status both
            // leave serverResponse null.
            if (response != null) {
                int nStatusCode = response.getStatusLine().getStatusCode();
                Log.d(NativeBridge.getNativeString(121), NativeBridge.getNativeString(122) + nStatusCode + NativeBridge.getNativeString(123));
                if (nStatusCode == HttpStatus.SC_OK) {
                    HttpEntity resEntity = response.getEntity();
                    InputStream instreams = resEntity.getContent();
                    serverResponse = convertStreamToString(instreams);

                    Log.d(NativeBridge.getNativeString(124), NativeBridge.getNativeString(125)
                            + serverResponse + NativeBridge.getNativeString(126));
                }
            }
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {

            e.printStackTrace();
            // Serializes the DTO with fastjson, so the caller gets a JSON string carrying
            // STR_ERROR_CODE instead of null. Returning from inside the catch still runs the
            // finally block and shuts the client down.
            ResponseBasicEncodeDto resultDto = new ResponseBasicEncodeDto();
            resultDto.setCode(STR_ERROR_CODE);
            resultDto.setData(STR_EMPTY_DATA);
            resultDto.setMessage(STR_EMPTY_DATA);
            serverResponse = JSONObject.toJSONString(resultDto);
            return serverResponse;
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            ResponseBasicEncodeDto resultDto = new ResponseBasicEncodeDto();
            resultDto.setCode(STR_ERROR_CODE);
            resultDto.setData(STR_EMPTY_DATA);
            resultDto.setMessage(STR_EMPTY_DATA);
            serverResponse = JSONObject.toJSONString(resultDto);
            return serverResponse;
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return serverResponse;
    }

    /**
     * 以 POST 方式提交参数，参数值不做编码
     */
    @SuppressLint("LongLogTag")
    public static String postToServerByHttpClient(Context context, String requestUrl,
                                                  String imei, HashMap<String, String> objectMap) {
        // POST only: the body is bodyStart followed, for each entry, by pairSeparator, key,
        // keyValueSeparator and the raw value. A value that contains pairSeparator or
        // keyValueSeparator cannot be told apart from them in the body. Only one saved header is
        // sent, with no language or token header. Returns the 200 body or null.
        String savedHeader = NativeBridge.getNativeString(127);
        String logTag = NativeBridge.getNativeString(128);
        PreferenceHelper pref = null;
        HttpClient httpClient = null;

        String serverResponse = null;
        try {
            pref = PreferenceHelper.getInstance(context);

            Log.d(logTag, NativeBridge.getNativeString(129) + requestUrl);
            httpClient = getHttpClient(context);
            String bodyStart = NativeBridge.getNativeString(130);
            String pairSeparator = NativeBridge.getNativeString(131);
            String keyValueSeparator = NativeBridge.getNativeString(132);
            String firstHeader = NativeBridge.getNativeString(133);
            String firstHeaderValue = NativeBridge.getNativeString(134);
            String secondHeader = NativeBridge.getNativeString(135);
            String secondHeaderValue = NativeBridge.getNativeString(136);
            String savedHeaderDefault = NativeBridge.getNativeString(137);
            HttpPost httpPost = new HttpPost(requestUrl);
            String str = bodyStart;
            for (Map.Entry<String, String> entry : objectMap.entrySet()) {
                str += pairSeparator;
                str += entry.getKey() + keyValueSeparator;
                str += entry.getValue();
            }
            String mend = new String(str);
            StringEntity entity = new StringEntity(mend);
            httpPost.setEntity(entity);

            httpPost.addHeader(firstHeader, firstHeaderValue);
            httpPost.setHeader(secondHeader, secondHeaderValue);
            httpPost.addHeader(savedHeader, pref.getSavedData(savedHeader, savedHeaderDefault));

            HttpResponse response = httpClient.execute(httpPost);

            int nStatusCode = response.getStatusLine().getStatusCode();
            Log.d(logTag, NativeBridge.getNativeString(138) + nStatusCode);
            // Non-200 returns null right away; the finally block below still shuts the connection
            // manager down.
            if (nStatusCode != HttpStatus.SC_OK) {// 404 401 500
                return null;
            }

            HttpEntity resEntity = response.getEntity();
            InputStream instreams = resEntity.getContent();
            serverResponse = convertStreamToString(instreams);
            Log.d(NativeBridge.getNativeString(139), NativeBridge.getNativeString(140)
                    + serverResponse + NativeBridge.getNativeString(141));
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return serverResponse;
    }

    public static String postToServerByHttpClient(Context context, String requestUrl,
                                                  String userId, String requestMsg, String token) {
        // POST only, with the single userId pair whose value is the percent-encoded requestMsg,
        // plus two saved headers and the token header, and no language header. A non-200 status
        // returns null without logging the code.
        String otherSavedHeaderDefault = NativeBridge.getNativeString(68);
        String savedHeader = NativeBridge.getNativeString(69);
        String otherSavedHeader = NativeBridge.getNativeString(70);
        PreferenceHelper pref = null;
        HttpClient httpClient = null;

        String serverResponse = null;
        try {
            pref = PreferenceHelper.getInstance(context);
            httpClient = getHttpClient(context);

            String keyValueSeparator = NativeBridge.getNativeString(71);
            String charset = NativeBridge.getNativeString(72);
            String fieldEnd = NativeBridge.getNativeString(73);
            String firstHeader = NativeBridge.getNativeString(74);
            String firstHeaderValue = NativeBridge.getNativeString(75);
            String secondHeader = NativeBridge.getNativeString(76);
            String secondHeaderValue = NativeBridge.getNativeString(77);
            String savedHeaderDefault = NativeBridge.getNativeString(78);
            String tokenHeader = NativeBridge.getNativeString(79);
            String logTag = NativeBridge.getNativeString(80);
            String logPrefix = NativeBridge.getNativeString(81);
            String logSuffix = NativeBridge.getNativeString(82);
            HttpPost httpPost = new HttpPost(requestUrl);

            // Example with UTF-8: userId "msg" and requestMsg "a b" give "msg" + keyValueSeparator
            // + "a+b" + fieldEnd.
            String str = userId + keyValueSeparator
                    + URLEncoder.encode(requestMsg, charset) + fieldEnd;

            StringEntity entity = new StringEntity(str);
            httpPost.setEntity(entity);

            httpPost.addHeader(firstHeader, firstHeaderValue);
            httpPost.setHeader(secondHeader, secondHeaderValue);
            httpPost.addHeader(savedHeader, pref.getSavedData(savedHeader, savedHeaderDefault));
            httpPost.addHeader(otherSavedHeader, pref.getSavedData(otherSavedHeader, otherSavedHeaderDefault));
            httpPost.addHeader(tokenHeader, token);
            // Logs the second saved header's preference value, using the header name as the log
            // tag.
            Log.d(otherSavedHeader, pref.getSavedData(otherSavedHeader, otherSavedHeaderDefault));
            HttpResponse response = httpClient.execute(httpPost);

            int nStatusCode = response.getStatusLine().getStatusCode();
            if (nStatusCode == HttpStatus.SC_OK) {// 404 401 500
                HttpEntity resEntity = response.getEntity();
                InputStream instreams = resEntity.getContent();
                serverResponse = convertStreamToString(instreams);
                Log.d(logTag, logPrefix
                        + serverResponse + logSuffix);
            }
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return serverResponse;
    }

    public static String postToServerByHttpClient(Context context, String requestUrl,
                                                  String userId, String requestMsg) {
        // POST only, with the same userId/requestMsg body as the overload above but without a
        // token. It sends three preference-backed headers; the third falls back to
        // savedHeaderDefault, the same default as savedHeader. Returns the 200 body or null.
        String thirdSavedHeader = NativeBridge.getNativeString(53);
        String otherSavedHeader = NativeBridge.getNativeString(54);
        String savedHeaderDefault = NativeBridge.getNativeString(55);
        String savedHeader = NativeBridge.getNativeString(56);
        PreferenceHelper pref = null;
        HttpClient httpClient = null;

        String serverResponse = null;
        try {
            pref = PreferenceHelper.getInstance(context);
            httpClient = getHttpClient(context);

            String keyValueSeparator = NativeBridge.getNativeString(57);
            String charset = NativeBridge.getNativeString(58);
            String fieldEnd = NativeBridge.getNativeString(59);
            String firstHeader = NativeBridge.getNativeString(60);
            String firstHeaderValue = NativeBridge.getNativeString(61);
            String secondHeader = NativeBridge.getNativeString(62);
            String secondHeaderValue = NativeBridge.getNativeString(63);
            String otherSavedHeaderDefault = NativeBridge.getNativeString(64);
            String logTag = NativeBridge.getNativeString(65);
            String logPrefix = NativeBridge.getNativeString(66);
            String logSuffix = NativeBridge.getNativeString(67);
            HttpPost httpPost = new HttpPost(requestUrl);
            String str = userId + keyValueSeparator
                    + URLEncoder.encode(requestMsg, charset) + fieldEnd;

            StringEntity entity = new StringEntity(str);
            httpPost.setEntity(entity);

            httpPost.addHeader(firstHeader, firstHeaderValue);
            httpPost.setHeader(secondHeader, secondHeaderValue);
            httpPost.addHeader(savedHeader, pref.getSavedData(savedHeader, savedHeaderDefault));
            httpPost.addHeader(otherSavedHeader, pref.getSavedData(otherSavedHeader, otherSavedHeaderDefault));
            httpPost.addHeader(thirdSavedHeader, pref.getSavedData(thirdSavedHeader, savedHeaderDefault));

            HttpResponse response = httpClient.execute(httpPost);
            int nStatusCode = response.getStatusLine().getStatusCode();
            if (nStatusCode == HttpStatus.SC_OK) {// 404 401 500
                HttpEntity resEntity = response.getEntity();
                InputStream instreams = resEntity.getContent();
                serverResponse = convertStreamToString(instreams);

                Log.d(logTag, logPrefix
                        + serverResponse + logSuffix);
            }
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return serverResponse;
    }

    /**
     * Decodes the stream with the charset at index 0 through an 8192-char buffer and appends the
     * string at index 1 after every line, the last one included. readLine strips the original
     * terminators, so "a\r\nb" and "a\nb" both become "a" + s + "b" + s, where s is that string.
     * On a read error it returns what was collected so far, and it always closes the stream.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(is, NativeBridge.getNativeString(0)), 8192);
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + NativeBridge.getNativeString(1));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Reads one certificate from a raw resource with the CertificateFactory type at index 45. Any
     * failure, such as a missing resource id or unparsable data, is rethrown unchanged after the
     * stream is closed.
     */
    public static Certificate getCertificate(Context context, int certificateResourceId)
            throws Exception {
        InputStream caInput = null;
        try {
            caInput = context.getResources().openRawResource(certificateResourceId);
            CertificateFactory cf = CertificateFactory.getInstance(NativeBridge.getNativeString(45));
            return cf.generateCertificate(caInput);
        } catch (Exception e) {
            throw (e);
        } finally {
            if (caInput != null) {
                caInput.close();
            }
        }
    }

    /**
     * Builds a new client on each call; synchronized makes concurrent callers build theirs one
     * after another. Every exception is caught inside, so the declared checked exceptions never
     * escape and failure shows up only as a null return.
     */
    public static synchronized HttpClient getHttpClient(Context context)
            throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException, IOException, KeyManagementException,
            UnrecoverableKeyException {

        DefaultHttpClient client = null;
        try {

            PreferenceHelper.getInstance(context);

            //单向请求校验服务端证书
            KeyStore instance = KeyStore.getInstance(KeyStore.getDefaultType());
            instance.load(null, null);
            SSLSocketFactory factory = new SSLSocketFactoryEx(instance);
            // The factory checks host names in createSocket, so this verifier decides whether a
            // certificate's names match the requested host.
            factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            // Expect-continue makes a request with a body send its headers first and wait for the
            // server's interim reply before sending the body.
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, NativeBridge.getNativeString(46));
            HttpProtocolParams.setUseExpectContinue(params, true);
            // Each wait is 10000 ms: up to 10 s to get a connection from the pool, 10 s to
            // connect, and 10 s of silence allowed between reads.
            ConnManagerParams.setTimeout(params, 10000L);
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // Plain sockets are registered on port 80 and the TLS factory on 443, the default
            // ports for the two scheme names taken from NativeBridge; a URL with an explicit port
            // overrides these.
            schemeRegistry.register(new Scheme(NativeBridge.getNativeString(47),
                    PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme(NativeBridge.getNativeString(48), factory, 443));

            // The thread-safe manager lets the client be used from several threads, but each
            // postToServerByHttpClient call shuts it down after its single request.
            ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

            client = new DefaultHttpClient(cm, params);
        } catch (java.security.cert.CertificateException e) {
            e.printStackTrace();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    /**
     * The SSLSocketFactory base class builds its own context in super(keyStore), but both
     * createSocket overrides use sslContext instead. Because field initializers run right after
     * the super call, sslContext already exists when the constructor body initializes it with the
     * custom trust manager. The protocol name comes from the string at index 1993.
     */
    static class SSLSocketFactoryEx extends SSLSocketFactory {
        public SSLContext sslContext = SSLContext.getInstance(NativeBridge.getNativeString(1993));

        public SSLSocketFactoryEx(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, KeyManagementException {
            super(keyStore);
            // Fetched once per factory and captured by the anonymous trust manager below, so every
            // handshake through this factory checks against the same platform trust store.
            final X509TrustManager platformTrustManager = platformTrustManager();
            TrustManager tm = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                    try {
                        // Checks the leaf certificate's validity dates first, then the full chain
                        // against the platform trust store. An empty chain throws
                        // ArrayIndexOutOfBoundsException here, which the catch turns into a
                        // CertificateException like any other failure. The original cause is not
                        // attached.
                        chain[0].checkValidity();
                        platformTrustManager.checkServerTrusted(chain, authType);
                    } catch (Exception e) {
                        throw new java.security.cert.CertificateException(NativeBridge.getNativeString(1454));
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // Returns the platform's accepted issuers, so the CAs reported to peers match
                    // the ones that checkServerTrusted accepts.
                    return platformTrustManager.getAcceptedIssuers();
                }
            };

            // No key managers are given, so no client certificate is presented, and the null
            // SecureRandom lets the provider use its default source.
            sslContext.init(null, new TrustManager[]{tm}, null);
        }

        /**
         * A TrustManagerFactory initialized with a null KeyStore uses the platform's default CA
         * store; the first X509TrustManager found is returned, and a KeyStoreException signals
         * that none exists.
         */
        private static X509TrustManager platformTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager) {
                    return (X509TrustManager) t;
                }
            }
            throw new KeyStoreException();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {

            // Layers TLS over an already connected socket, then verifies host against the
            // resulting session; on a mismatch verify throws an IOException subtype, so the socket
            // is never returned to the caller.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {

            // Returns an unconnected socket from sslContext; the inherited connectSocket, not
            // overridden here, connects it afterwards.
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * Same flow as downByHttp, including the deletion of any existing target and the
     * true-only-if-bytes-written result, but fileName is used exactly as given, with no suffix
     * added.
     */
    public static boolean downTokenByHttp(String uri, String path, String fileName) {
        String separator = NativeBridge.getNativeString(34);
        String logEnd = NativeBridge.getNativeString(35);
        String LOG_TAG = NativeBridge.getNativeString(36);
        Log.d(LOG_TAG, NativeBridge.getNativeString(37));

        InputStream in = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(uri);
            Log.d(LOG_TAG, NativeBridge.getNativeString(38) + uri + logEnd);
            URLConnection con = url.openConnection();
            con.setConnectTimeout(timeoutConnection);
            con.connect();
            in = con.getInputStream();
            con.getContentLength();

            if (!FileUtils.isFileExist(path, fileName)) {
                FileUtils.createSDDir(path);
                FileUtils.createSDFile(path, fileName);
            }
            File file = new File(FileUtils.SDPATH + separator + path
                    + separator + fileName);
            if (file.exists()) {
                if (file.isDirectory()) {
                    FileUtils.deleteDirectory(file);
                } else {
                    FileUtils.forceDelete(file);
                }
            }
            fos = new FileOutputStream(file);

            byte[] b = new byte[1024];
            int count = 0;
            Log.d(LOG_TAG, NativeBridge.getNativeString(39));
            while (true) {
                int len = in.read(b);
                if (len == -1) {
                    break;
                }
                fos.write(b, 0, len);
                count += len;
                Log.d(LOG_TAG, NativeBridge.getNativeString(40) + len
                        + logEnd);
            }

            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) fos.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unlike downByHttps, this sets the SSL factory and LibHostNameVerify on this connection only,
     * leaving process-wide defaults untouched. The response code is logged but not checked, and
     * for an error status getInputStream throws, which makes the result false. Any completed copy,
     * even of an empty body, returns true.
     */
    public static boolean downloadTokenByHttps(String uri, String path, String fileName) {
        String separator = NativeBridge.getNativeString(41);
        HttpsURLConnection con = null;
        InputStream in = null;
        FileOutputStream fos = null;
        boolean isSuccess = true;
        try {
            URL url = new URL(uri);
            SSLContext sc = SSLContext.getInstance(NativeBridge.getNativeString(42));
            TrustManager[] xtmArray = new TrustManager[]{new LibX509TrustManagerOld()};
            sc.init(null, xtmArray,
                    new SecureRandom());
            con = (HttpsURLConnection) url.openConnection();
            con.setSSLSocketFactory(sc.getSocketFactory());
            con.setHostnameVerifier(new LibHostNameVerify());
            con.connect();
            int responsecode = con.getResponseCode();
            Log.d(NativeBridge.getNativeString(43), NativeBridge.getNativeString(44) + responsecode);
            in = con.getInputStream();
            // For a missing target the parent directories and an empty file are created first; an
            // existing target is deleted, and FileOutputStream recreates it empty.
            File file = new File(FileUtils.SDPATH + separator + path
                    + separator + fileName);
            //保存文件
            if (!file.exists()) {
                // 判断父目录是否存在
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    isSuccess = false;
                    // Returning here still runs the finally block, which closes the input stream
                    // and disconnects.
                    return false;
                }
            } else {
                FileUtils.forceDelete(file);
            }

            fos = new FileOutputStream(file);

            // FileUtils.copy moves the whole stream into the file; isSuccess becomes true only if
            // the copy returns without throwing.
            FileUtils.copy(in, fos);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
                if (in != null) in.close();
                if (con != null) con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;

    }

    /**
     * Follows the same steps as downloadTokenByHttps, with its own NativeBridge indices: TLS is
     * set on this connection only, and the result is true when the copy finishes without an
     * exception, empty body included.
     */
    public static boolean downFileByHttps(String uri, String path, String fileName) {
        String separator = NativeBridge.getNativeString(30);
        HttpsURLConnection con = null;
        InputStream in = null;
        FileOutputStream fos = null;
        boolean isSuccess = true;
        try {
            URL url = new URL(uri);
            SSLContext sc = SSLContext.getInstance(NativeBridge.getNativeString(31));
            TrustManager[] xtmArray = new TrustManager[]{new LibX509TrustManagerOld()};
            sc.init(null, xtmArray,
                    new SecureRandom());
            con = (HttpsURLConnection) url.openConnection();
            con.setSSLSocketFactory(sc.getSocketFactory());
            con.setHostnameVerifier(new LibHostNameVerify());
            con.connect();
            int responsecode = con.getResponseCode();
            Log.d(NativeBridge.getNativeString(32), NativeBridge.getNativeString(33) + responsecode);
            in = con.getInputStream();
            File file = new File(FileUtils.SDPATH + separator + path
                    + separator + fileName);
            //保存文件
            if (!file.exists()) {
                // 判断父目录是否存在
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    isSuccess = false;
                    return false;
                }
            } else {
                FileUtils.forceDelete(file);
            }

            fos = new FileOutputStream(file);

            FileUtils.copy(in, fos);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
                if (in != null) in.close();
                if (con != null) con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;

    }

    /**
     * Follows the same steps as downTokenByHttp: plain URLConnection, fileName used unchanged, and
     * true only when at least one byte was written.
     */
    public static boolean downFileByHttp(String uri, String path, String fileName) {
        String separator = NativeBridge.getNativeString(23);
        String logEnd = NativeBridge.getNativeString(24);
        String LOG_TAG = NativeBridge.getNativeString(25);
        Log.d(LOG_TAG, NativeBridge.getNativeString(26));

        InputStream in = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(uri);
            Log.d(LOG_TAG, NativeBridge.getNativeString(27) + uri + logEnd);
            URLConnection con = url.openConnection();
            con.setConnectTimeout(timeoutConnection);
            con.connect();
            in = con.getInputStream();
            con.getContentLength();

            if (!FileUtils.isFileExist(path, fileName)) {
                FileUtils.createSDDir(path);
                FileUtils.createSDFile(path, fileName);
            }
            File file = new File(FileUtils.SDPATH + separator + path
                    + separator + fileName);
            if (file.exists()) {
                if (file.isDirectory()) {
                    FileUtils.deleteDirectory(file);
                } else {
                    FileUtils.forceDelete(file);
                }
            }
            fos = new FileOutputStream(file);

            byte[] b = new byte[1024];
            int count = 0;
            Log.d(LOG_TAG, NativeBridge.getNativeString(28));
            while (true) {
                int len = in.read(b);
                if (len == -1) {
                    break;
                }
                fos.write(b, 0, len);
                count += len;
                Log.d(LOG_TAG, NativeBridge.getNativeString(29) + len
                        + logEnd);
            }

            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) fos.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends an empty POST through its own DefaultHttpClient built with the check timeouts, not
     * through getHttpClient, so https URLs use the library's default scheme registry and SSL
     * factory. Returns true only for status 200, and false for any other status or exception; the
     * result is never null.
     */
    public static Boolean postToCheckUrl(String requestUrl) {

        HttpPost request = new HttpPost(requestUrl);
        Boolean flag = false;
        try {

            String header = NativeBridge.getNativeString(49);
            String headerValue = NativeBridge.getNativeString(50);
            // Only this one header, taken from NativeBridge, is set; no preference-backed headers
            // are sent.
            request.setHeader(header, headerValue);

            HttpParams httpParameters = new BasicHttpParams();

            // Set the default socket timeout (SO_TIMEOUT)
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocketForCheck);
            // Set the timeout in milliseconds until a connection is
            // established.
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnectionForCheck);

            HttpClient client = new DefaultHttpClient(httpParameters);

            HttpResponse response = client.execute(request);

            int nStatusCode = response.getStatusLine()
                    .getStatusCode();
            Log.d(NativeBridge.getNativeString(51), NativeBridge.getNativeString(52) + nStatusCode);
            if (nStatusCode == HttpStatus.SC_OK) {// 404 401 500
                flag = true;
            }
            // Releases the client's connections once the status has been read.
            client.getConnectionManager().shutdown();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }
}
