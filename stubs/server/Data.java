/*
 * The small data of the back-end stand-in (see BackEnd): registered apps and the API tokens issued
 * to them, the devices, the public keys, the released app version and the scan reports received.
 * The server's replies are computed from it, and its registered codes answer the scanner's auth
 * requests.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.plugin.E;

public class Data {

    /** Registered apps: app id to the app key it registered with at its first token request. */
    public final Map<String, String> apps = new ConcurrentHashMap<>();
    /** Issued API tokens: token to app id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The scan code issued with each token, which the scanner sends back as a header: token to code. */
    public final Map<String, String> scanCodes = new ConcurrentHashMap<>();
    /** How long an issued token is good for, in ms (its expiry goes with it). */
    public static final long TOKEN_LIFE = 3600000;

    /** Key id of the certificate the app ships with (raw 0x7f0c0001); sent before any other. */
    public final String shippedKeyId = E.a(656);
    /** Key id and file name of the certificate the server publishes now (server_key_2.pem's). */
    public volatile String keyId = "2";
    public volatile String keyFile = "key-2.pem";
    /** Key ids the server no longer reads: a request under one gets an empty reply. */
    public final Set<String> retiredKeyIds = ConcurrentHashMap.newKeySet();

    /** Newest released version (the app's versionCode), null while none; whether it is mandatory. */
    public volatile Integer version;
    public volatile boolean mandatory;

    /** Devices that checked the public key: device id to what they sent, with their language. */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();

    /**
     * Registered codes, by their text: "genuine", "fake" (a copy), "disabled", "other" (another
     * company's), "still" (a genuine print judged only on a still).
     */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Auth results awaiting the scanner's verification: the content sent with each, to its code's kind. */
    public final Map<String, String> verifications = new ConcurrentHashMap<>();
    /** Whether scan reports are answered with the reply that sets the app's key id back to the shipped key's. */
    public volatile boolean resetKey;

    /** Scan reports received, as sent. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    public boolean knowsKey(String id) {
        return shippedKeyId.equals(id) || keyId.equals(id);
    }

    /** A new token for the app, registering it on first sight; null when the app key differs. */
    public String issueToken(String appId, String appKey) {
        if (appId == null || appKey == null || !appKey.equals(apps.computeIfAbsent(appId, id -> appKey))) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, appId);
        scanCodes.put(token, UUID.randomUUID().toString().substring(0, 8));
        return token;
    }

    /** A new token in place of an issued one; null when the token was never issued or is used up. */
    public String refresh(String token) {
        String appId = token == null ? null : tokens.remove(token);
        return appId == null ? null : issueToken(appId, apps.get(appId));
    }
}
