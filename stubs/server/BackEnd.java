/*
 * Stand-in for the app's back-end server, which cannot be had: one HTTP server on 127.0.0.1 (the
 * JDK's com.sun.net.httpserver). It reads each request the way the app sends it and computes the
 * reply from the request and its small data (Data), in the form the app decodes:
 * - the encrypted API (scan.task.BaseEncodeAsynchTask through HttpUtil): one form field holding the
 *   JSON, AES-encrypted (the app's AESCipher) with a session key that comes RSA-wrapped with the
 *   certificate in a header, the key id in another (the app's shipped certificate, or the one the
 *   server publishes and the app downloads). The reply holds a status under the app's
 *   error field, then code, message and the data AES-encrypted with the same session key;
 * - the plain API-token post (qr.task.GetApiTokenAsynchTask) and the public-key file download;
 * - the scanner's auth request (arcode2sdk AuthClient): plain JSON with the code's text and the
 *   phone's key pairs; the reply judges the code by the server's registered codes (Data.codes),
 *   and the scanner's verification request that follows it.
 * Header and field names and the status codes come from the app.plugin stand-in, as the app's do;
 * the reply codes and fields the app builds inline come from the app's own methods that build them.
 * The app's request paths are hidden text, so requests are told apart by what they carry.
 *
 *   mvn -q compile exec:java -Dexec.mainClass=server.BackEnd -Dexec.args="--port 8080 [--version N [--mandatory]]
 *       [--reset-key] [--genuine TEXT] [--fake TEXT] [--disabled TEXT] [--other TEXT] [--still TEXT]"
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galtenex.qr.HomeActivity;
import com.galtenex.qr.model.content.ApiTokenResponseDto;
import com.galtenex.qr.model.content.PKDto;
import com.galtenex.qr.utli.ActivityUtils;
import com.galtenex.scan.utils.AESCipher;
import com.galtenex.scan.vo.ResponseBasicEncodeDto;
import com.galtenex.vccard.algorithm.Base64;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import app.plugin.E;
import app.plugin.NativeBridge;

public class BackEnd {

    /** A part of the server: its reply to a request of its kind, null for any other request. */
    public interface Endpoint {
        Reply answer(Request request) throws Exception;
    }

    public static class Request {
        public final String method;
        /** Path and query, as sent. */
        public final String uri;
        public final String query;
        public final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String body) {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            uri = exchange.getRequestURI().toString();
            query = exchange.getRequestURI().getRawQuery();
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    public static class Reply {
        public final int status;
        public final byte[] body;

        public Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public static Reply text(String text) {
            return new Reply(200, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Status under the app's error field when the request was read and answered. */
    public static final String OK = "ok";
    /** Codes of the replies the app does not compare: done; the app key does not match. */
    public static final String CODE_OK = "ok";
    public static final String CODE_DENIED = "denied";

    public final Data data = new Data();
    /** The parts that answer, asked in turn; the scanner's requests add theirs. */
    public final List<Endpoint> endpoints = new ArrayList<>();
    /** What each request was, in order. */
    public final List<String> handled = Collections.synchronizedList(new ArrayList<>());
    public boolean verbose;

    /** Key id of each encrypted request, in order ("shipped" for the shipped key's). */
    public final List<String> keyIds = Collections.synchronizedList(new ArrayList<>());

    /** The key of the app's shipped certificate, and the published one (server_key_2.pem, with its certificate). */
    private final PrivateKey shippedKey;
    private final PrivateKey publishedKey;
    private final byte[] certificate;
    private HttpServer http;

    public BackEnd() throws Exception {
        shippedKey = privateKey("server_key.pem");
        publishedKey = privateKey("server_key_2.pem");
        String pem = new String(Files.readAllBytes(new File("stubs/server/server_key_2.pem").toPath()), StandardCharsets.US_ASCII);
        certificate = pem.substring(pem.indexOf("-----BEGIN CERTIFICATE")).getBytes(StandardCharsets.US_ASCII);
        endpoints.add(this::keyFile);
        endpoints.add(this::encrypted);
        endpoints.add(this::verification);
        endpoints.add(this::auth);
        endpoints.add(this::plainToken);
    }

    /** Starts a server on 127.0.0.1 and the port (0: any free one). */
    public static BackEnd start(int port) throws Exception {
        BackEnd server = new BackEnd();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    private static PrivateKey privateKey(String file) throws Exception {
        String pem = new String(Files.readAllBytes(new File("stubs/server/" + file).toPath()), StandardCharsets.US_ASCII);
        pem = pem.substring(0, pem.indexOf("-----END PRIVATE KEY")).replaceAll("-----[A-Z ]+-----|\\s", "");
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(pem)));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            Request request = new Request(exchange, body.toString(StandardCharsets.UTF_8));
            Reply reply = null;
            for (Endpoint endpoint : endpoints) {
                if ((reply = endpoint.answer(request)) != null) {
                    break;
                }
            }
            if (reply == null) {
                reply = new Reply(404, new byte[0]);
                log("unknown " + request.method + " request");
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private void log(String what) {
        handled.add(what);
        if (verbose) {
            System.out.println("[server] " + what);
        }
    }

    private static String nb(int index) {
        return NativeBridge.getNativeString(index);
    }

    /** The value of the first field of a form, as HttpUtil writes it. */
    private static String field(String form, String separator, String end, String charset) throws Exception {
        String first = end.isEmpty() || !form.contains(end) ? form : form.substring(0, form.indexOf(end));
        return URLDecoder.decode(first.substring(first.indexOf(separator) + separator.length()), charset);
    }

    /** GET of the published public-key file. */
    private Reply keyFile(Request request) {
        if (!"GET".equals(request.method) || !request.uri.endsWith(data.keyFile)) {
            return null;
        }
        log("key-file");
        return new Reply(200, certificate);
    }

    /** The plain API-token post: the JSON in a form field, the reply an ApiTokenResponseDto. */
    private Reply plainToken(Request request) throws Exception {
        if (!"POST".equals(request.method) || request.header(nb(108)) != null) {
            return null;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(field(request.body, nb(57), nb(59), nb(58)));
        } catch (Exception e) {
            json = null;
        }
        if (json == null || !json.containsKey("appId")) {
            return null;
        }
        log("api-token");
        return Reply.text(JSON.toJSONString(token(json.getString("appId"), json.getString("appkey"))));
    }

    private ApiTokenResponseDto token(String appId, String appKey) {
        ApiTokenResponseDto dto = new ApiTokenResponseDto();
        dto.setApiToken(data.issueToken(appId, appKey));
        dto.setErrCode(dto.getApiToken() == null ? 1 : 0);
        return dto;
    }

    /** The encrypted API; the request is told by the fields of its JSON. */
    private Reply encrypted(Request request) throws Exception {
        String wrappedKey = request.header(nb(108));
        if (wrappedKey == null) {
            return null;
        }
        String keyId = request.header(nb(117));
        keyIds.add(data.shippedKeyId.equals(keyId) ? "shipped" : keyId);
        if (verbose) {
            System.out.println("[server] key id " + keyIds.get(keyIds.size() - 1));
        }
        if (data.retiredKeyIds.contains(keyId)) {
            log("request under a retired key id");
            return Reply.text("");
        }
        if (!data.knowsKey(keyId)) {
            log("request under an unknown key id");
            return status(nb(270));
        }
        String sessionKey;
        JSONObject json;
        try {
            Cipher cipher = Cipher.getInstance(E.a(659));
            cipher.init(Cipher.DECRYPT_MODE, data.keyId.equals(keyId) ? publishedKey : shippedKey);
            sessionKey = new String(cipher.doFinal(Base64.decode(wrappedKey)), E.a(660));
            String form = "POST".equals(request.method) ? request.body : request.query;
            json = JSON.parseObject(AESCipher.aesDecryptString(field(form, nb(115), nb(118), nb(114)), sessionKey));
        } catch (Exception e) {
            json = null;
            sessionKey = null;
        }
        if (json == null) {
            log("unreadable request");
            return status(nb(263));
        }
        if (json.containsKey("longUrl")) {
            data.reports.add(json);
            log("scan-report" + (data.resetKey ? ": key reset" : ""));
            if (data.resetKey) {
                return reply(sessionKey, HomeActivity.keyResetCode(), "Use the shipped key", null);
            }
            return reply(sessionKey, CODE_OK, "Report received", null);
        }
        if (json.containsKey("versionNum")) {
            return updateCheck(json, sessionKey);
        }
        if (json.containsKey("model")) {
            log("key-check");
            json.put("language", request.header(nb(109)));
            data.devices.put(String.valueOf(json.getString("udid")), json);
            PKDto pk = new PKDto();
            pk.setId(data.keyId);
            pk.setPublicFile(data.keyFile);
            return reply(sessionKey, CODE_OK, "Current public key", pk);
        }
        if (json.containsKey("appId")) {
            log("api-token");
            JSONObject dto = (JSONObject) JSON.toJSON(token(json.getString("appId"), json.getString("appKey")));
            if (dto.get("apiToken") == null) {
                return reply(sessionKey, CODE_DENIED, "Unknown app key", null);
            }
            dto.put(ActivityUtils.apiTokenTimeKey(), System.currentTimeMillis() + Data.TOKEN_LIFE);
            dto.put(ActivityUtils.scanCodeKey(), data.scanCodes.get(dto.getString("apiToken")));
            return reply(sessionKey, ActivityUtils.apiTokenCode(), "API token issued", dto);
        }
        if (json.containsKey("token")) {
            log("token-refresh");
            String token = data.refresh(json.getString("token"));
            if (token == null) {
                return status(nb(262));
            }
            JSONObject dto = new JSONObject();
            dto.put("apiToken", token);
            dto.put(ActivityUtils.refreshTokenKey(), token);
            dto.put(ActivityUtils.refreshTimeKey(), System.currentTimeMillis() + Data.TOKEN_LIFE);
            dto.put(ActivityUtils.scanCodeKey(), data.scanCodes.get(token));
            return reply(sessionKey, ActivityUtils.refreshCode(), "API token renewed", dto);
        }
        log("unknown encrypted request");
        return status(nb(264));
    }

    /** The app's version against the released one: current, or the release and its texts. */
    private Reply updateCheck(JSONObject json, String sessionKey) {
        Integer released = data.version;
        boolean newer = released != null && released > json.getIntValue("versionNum");
        log("update-check: " + (!newer ? "current" : data.mandatory ? "mandatory update" : "optional update"));
        if (!newer) {
            return reply(sessionKey, CODE_OK, "This version is current", null);
        }
        String locale = json.getString("locale");
        JSONObject release = new JSONObject();
        release.put("versionNum", released);
        release.put(HomeActivity.updateFlagKey(), data.mandatory ? 1 : 0);
        release.put(HomeActivity.updateTitleKey(), Collections.singletonMap(locale, "Version " + released));
        release.put(HomeActivity.updateContentKey(), Collections.singletonMap(locale, data.mandatory
                ? "This version is required." : "A new version is available."));
        return reply(sessionKey, HomeActivity.updateCode(), "Version " + released + " is released", release);
    }

    /**
     * The scanner's auth request. A registered code gets a result of type 2 with, for each key
     * pair the phone sent, its tuning: width 2 (the print is judged) and the minimum sharpness of
     * a genuine print, which a copy's falls far short of; for a print judged only on a still,
     * width 0.5 (not judged from the preview), a minimum out of the preview's reach and a
     * genuine print's for the still (the pairs with the key suffix); a statement that asks for
     * the verification of the content and type sent with it; the company, the app's for all but
     * an other company's code; the code type, 2 unless disabled (then with its expiry notice); not
     * flagged. An unknown code gets a result of another type. The log notes an auth request that
     * does not carry the scan code issued with a token.
     */
    private Reply auth(Request request) {
        JSONObject json;
        try {
            json = JSON.parseObject(request.body);
        } catch (RuntimeException e) {
            json = null;
        }
        if (!"POST".equals(request.method) || json == null || !json.containsKey(nb(1146))) {
            return null;
        }
        String kind = data.codes.get(String.valueOf(json.getString(nb(1136))));
        boolean scanCode = request.exchange.getRequestHeaders().values().stream()
                .anyMatch(values -> values.stream().anyMatch(data.scanCodes::containsValue));
        log("auth: " + (kind != null ? kind : "unknown code") + (scanCode ? "" : " (no scan code)"));
        JSONObject result = new JSONObject();
        result.put(nb(1160), kind != null ? 2 : 0);
        if (kind != null) {
            boolean still = kind.equals("still");
            String content = UUID.randomUUID().toString();
            data.verifications.put(content, kind);
            result.put(nb(1152), content);
            result.put(nb(1153), kind);
            JSONObject statement = new JSONObject();
            statement.put(nb(543), Collections.singletonMap(nb(544), true));
            statement.put(nb(529), new JSONObject());
            result.put(nb(1161), json.getString(nb(1136)));
            result.put(nb(1162), "");
            result.put(nb(1163), "");
            JSONArray entries = new JSONArray();
            for (Object sent : json.getJSONArray(nb(1146))) {
                JSONObject entry = new JSONObject();
                entry.put(nb(1166), ((JSONObject) sent).get(nb(1140)));
                entry.put(nb(1167), ((JSONObject) sent).get(nb(1139)));
                for (int k = 1175; k <= 1190; k++) {
                    if (k < 1185 || k % 2 == 0) {
                        entry.put(nb(k), "0"); // the numbers and each group's rotation (1186, 1188, 1190)
                    }
                }
                boolean forStill = ((JSONObject) sent).getString(nb(1139)).endsWith(nb(1138));
                entry.put(nb(1183), still ? "0.5" : "2");
                entry.put(nb(1178), kind.equals("fake") || still && !forStill ? "1e9" : still ? "1" : "0");
                entry.put(nb(1185), statement.toJSONString());
                entries.add(entry);
            }
            result.put(nb(1164), entries);
            result.put(nb(1192), kind.equals("other") ? "another company" : ActivityUtils.companyCode());
            JSONObject type = new JSONObject();
            type.put(nb(1196), kind.equals("disabled") ? 3 : 2);
            result.put(nb(1195), type);
            if (kind.equals("disabled")) {
                result.put(HomeActivity.expiredInfoKey(), Collections.singletonMap(HomeActivity.alertTypeKey(), 1));
            }
            result.put(nb(1199), false);
        }
        JSONObject reply = new JSONObject();
        reply.put(nb(1149), 0);
        reply.put(nb(1150), "");
        reply.put(nb(1151), result);
        return Reply.text(reply.toJSONString());
    }

    /**
     * The scanner's verification of an auth result: the content and type that result sent. Known,
     * the reply accepts it with the code's parameters; else it rejects the request.
     */
    private Reply verification(Request request) {
        if (!"POST".equals(request.method) || !request.body.startsWith(nb(531)) || !request.body.contains(nb(532))) {
            return null;
        }
        String[] sent = request.body.substring(nb(531).length()).split(Pattern.quote(nb(532)), 2);
        String kind = data.verifications.get(sent[0]);
        JSONObject reply = new JSONObject();
        if (kind == null || !sent[1].startsWith(kind)) {
            log("verification: unknown auth result");
            reply.put(nb(545), nb(548));
            reply.put(nb(546), "Unknown auth result");
            return Reply.text(reply.toJSONString());
        }
        log("verification: " + kind);
        JSONObject payload = new JSONObject();
        payload.put(nb(543), Collections.singletonMap(nb(552), Collections.singletonList(kind)));
        payload.put(nb(529), Collections.singletonMap(nb(528), Collections.singletonList(kind)));
        JSONObject result = new JSONObject();
        result.put(nb(550), 0);
        result.put(nb(551), payload.toJSONString());
        reply.put(nb(545), nb(549));
        reply.put(nb(546), "Verified");
        reply.put(nb(547), result);
        return Reply.text(reply.toJSONString());
    }

    private Reply reply(String sessionKey, String code, String message, Object content) {
        ResponseBasicEncodeDto dto = new ResponseBasicEncodeDto();
        dto.setCode(code);
        dto.setMessage(message);
        dto.setData(AESCipher.aesEncryptString(content == null ? "{}" : JSON.toJSONString(content), sessionKey));
        JSONObject reply = (JSONObject) JSON.toJSON(dto);
        reply.put(nb(269), OK);
        return Reply.text(reply.toJSONString());
    }

    private Reply status(String status) {
        JSONObject reply = new JSONObject();
        reply.put(nb(269), status);
        return Reply.text(reply.toJSONString());
    }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        Integer version = null;
        boolean mandatory = false, resetKey = false;
        Map<String, String> codes = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[++i]);
            } else if (args[i].equals("--version")) {
                version = Integer.valueOf(args[++i]);
            } else if (args[i].equals("--mandatory")) {
                mandatory = true;
            } else if (args[i].equals("--reset-key")) {
                resetKey = true;
            } else if (args[i].matches("--(genuine|fake|disabled|other|still)")) {
                codes.put(args[i + 1], args[i++].substring(2));
            } else {
                throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        BackEnd server = start(port);
        server.data.version = version;
        server.data.mandatory = mandatory;
        server.data.resetKey = resetKey;
        server.data.codes.putAll(codes);
        server.verbose = true;
        System.out.println("back-end stand-in on http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
