/*
 * Abstract base for request handlers that keeps request settings (credentials, token, URL, header
 * and body maps, key list, attributes, validator) in public fields. The SessionHandler setters
 * fill those fields for subclasses to read later. It also offers two helpers: sanitizeJson returns
 * a trimmed copy of a JSON object as text, and computeHmac signs a string.
 */
package com.galtenex.arcode2sdk.auth;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import app.plugin.NativeBridge;
import com.galtenex.arcode2sdk.scan.UrlInfo;

/**
 * Abstract Request Class
 */
public abstract class BaseRequest implements SessionHandler {

    /**
     * appKey, appSecret and timestamp are always written together by setCredentials.
     */
    public String appKey;
    public String appSecret;
    public String timestamp;
    public String accessToken;
    public boolean verbose = false;
    public boolean requesting = false;
    public String restUrl = null;
    /**
     * The collection fields are final; setters replace their contents rather than the object, so a
     * reference taken earlier still sees later updates.
     */
    public final Map<String, String> headers = new HashMap<>();
    public final Map<String, Object> extras = new HashMap<>();
    public final Map<String, String> hostHeaders = new HashMap<>();
    public boolean strictKeys = false;
    public final List<String> keys = new ArrayList<>();
    public Validator handler = null;
    public UrlInfo lastSuccess = null;
    public final Map<String, Object> attributes = new HashMap<>();

    @Override
    public String getRestUrl() {
        return this.restUrl;
    }


    /**
     * Returns a copy of the JSON without four fixed keys, with a fixed pattern replaced in its text.
     */
    public String sanitizeJson(JSONObject json) throws JSONException {
        if (json == null) return null;
        // Rebuilding from toString gives a separate object, so the removals below leave the
        // caller's JSON unchanged.
        JSONObject sanitized = new JSONObject(json.toString());
        sanitized.remove(NativeBridge.getNativeString(1117));
        sanitized.remove(NativeBridge.getNativeString(1118));
        sanitized.remove(NativeBridge.getNativeString(1119));
        sanitized.remove(NativeBridge.getNativeString(1120));
        String result = sanitized.toString();
        // replaceAll reads its first argument as a regular expression, not literal text.
        return result.replaceAll(NativeBridge.getNativeString(1121), NativeBridge.getNativeString(1122));
    }

    @Override
    public void setValidator(Validator validator) {
        this.handler = validator;
    }

    @Override
    public void setRestUrl(String restUrl) {
        this.restUrl = restUrl;
    }

    @Override
    public void setCredentials(String keys, String value, String timestamp) {
        this.appKey = keys;
        this.appSecret = value;
        this.timestamp = timestamp;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        // Clearing before putAll makes the map hold exactly the given entries, so keys from an
        // earlier call do not linger.
        this.headers.clear();
        this.headers.putAll(headers);
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    @Override
    public void setKeys(boolean strict, List<String> keys) {
        // The flag and list are set together; the old list contents are discarded first.
        this.strictKeys = strict;
        this.keys.clear();
        this.keys.addAll(keys);
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void setAttributes(Map<String, Object> attributes) {
        this.attributes.clear();
        // A null argument leaves attributes empty instead of failing.
        if (attributes != null) this.attributes.putAll(attributes);
    }

    public byte[] computeHmac(String data, String key, String algo) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        String encoding = NativeBridge.getNativeString(1123);
        // A null or blank key or algorithm is replaced by a fixed string from NativeBridge, so the
        // Mac is always built with a non-empty key and name.
        if (key == null || key.trim().isEmpty()) key = NativeBridge.getNativeString(1124);
        String defaultAlgorithm = NativeBridge.getNativeString(1125);
        if (algo == null || algo.trim().isEmpty()) algo = defaultAlgorithm;
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(encoding), algo);
        // The same algorithm name serves both the key spec and Mac.getInstance; an unknown name
        // raises NoSuchAlgorithmException here.
        Mac mac = Mac.getInstance(algo);
        mac.init(keySpec);
        byte[] hmac;
        data = (data == null || data.trim().isEmpty()) ? NativeBridge.getNativeString(1126) : data;
        // The key uses the named encoding but the data uses the platform default charset.
        hmac = mac.doFinal(data.getBytes());
        return hmac;
    }

    @Override
    public void setHostHeaders(Map<String, String> hostHeaders) {
        this.hostHeaders.clear();
        this.hostHeaders.putAll(hostHeaders);
    }

    @Override
    public void setBody(Map<String, Object> body) {
        this.extras.clear();
        // The body map is copied into extras, replacing any earlier body.
        this.extras.putAll(body);
    }
}
