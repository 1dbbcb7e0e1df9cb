package com.galtenex.arcode2sdk.auth;

import com.galtenex.arcode2sdk.error.CodeMismatchException;
import com.galtenex.arcode2sdk.error.FlaggedException;
import com.galtenex.arcode2sdk.error.InfoException;
import com.galtenex.arcode2sdk.error.MessageException;
import com.galtenex.arcode2sdk.error.ReasonException;
import com.galtenex.arcode2sdk.error.SdkException;
import com.galtenex.arcode2sdk.error.StatusException;
import com.galtenex.arcode2sdk.scan.RemoteAuthException;
import com.galtenex.arcode2sdk.scan.ResultCallback;
import com.galtenex.arcode2sdk.scan.UrlInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

import app.plugin.NativeBridge;

/**
 * Client that sends auth requests and parses responses.
 */
public class AuthClient extends BaseRequest {

  /**
   * Sends a single auth request for the given barcode info.
   *
   * @param ri barcode and URL info.
   * @return parsed auth result.
   * @throws Exception when network or validation fails.
   */
  private AuthResult request(UrlInfo ri) throws Exception {
    // The order of this array fixes the role of each local below, so the indexes and the
    // assignments must change together.
    String[] strs = {
      NativeBridge.getNativeString(1132),
      NativeBridge.getNativeString(1133),
      NativeBridge.getNativeString(1134),
      NativeBridge.getNativeString(1135),
      NativeBridge.getNativeString(1136),
      NativeBridge.getNativeString(1137),
      NativeBridge.getNativeString(1138),
      NativeBridge.getNativeString(1139),
      NativeBridge.getNativeString(1140),
    };

    String empty = strs[0];
    String thirdSuffix = strs[1];
    String firstSuffix = strs[2];
    String attrKey = strs[3];
    String hostField = strs[4];
    String host = strs[5];
    String keySuffix = strs[6];
    String secondField = strs[7];
    String firstField = strs[8];

    int depth = ri.getDepth();
    AuthResult authResult = new AuthResult(depth);

    HttpURLConnection uc = null;
    URL url = null;
    try {
      String server = resolveUrl(ri);
      url = new URL(server);

      uc = (HttpURLConnection) url.openConnection();
      // Read and connect each time out after 10 seconds.
      uc.setReadTimeout(10000);
      uc.setConnectTimeout(10000);
      uc.setRequestMethod(NativeBridge.getNativeString(1141));
      uc.setDoInput(true);
      uc.setRequestProperty(NativeBridge.getNativeString(1142), NativeBridge.getNativeString(1143));
      uc.setRequestProperty(host, hostHeader(url));

      for (Map.Entry<String, String> kv : headers.entrySet()) {
        uc.setRequestProperty(kv.getKey(), kv.getValue());
      }

      // Build request payload.
      JSONObject json = new JSONObject();
      json.put(hostField, ri.getHost().trim());

      if (attributes.containsKey(attrKey)) {
        try {
          int cid = (Integer) attributes.get(attrKey);
          int aid = (Integer) attributes.get(NativeBridge.getNativeString(1144));
          // Only this exact pair of attribute values replaces the host field. A missing value or a
          // non-Integer value throws inside the try, is ignored, and leaves the trimmed host in
          // place.
          if (aid == 10 && cid == 85) {
            json.put(hostField, NativeBridge.getNativeString(1145));
          }
        } catch (Exception ignore) {}
      }

      // There are eight key pairs, each holding two fields. applyResult finds response entries by
      // the lower-cased pair of these fields, so a pair changed here must be changed in the id
      // arrays there too.
      JSONArray keys = new JSONArray();

      JSONObject keyObj = new JSONObject();
      keyObj.put(firstField, accessToken + firstSuffix);
      keyObj.put(secondField, accessToken + firstSuffix);
      keys.put(keyObj);

      keyObj = new JSONObject();
      keyObj.put(firstField, accessToken + appKey);
      keyObj.put(secondField, accessToken + appKey);
      keys.put(keyObj);

      keyObj = new JSONObject();
      keyObj.put(firstField, accessToken + thirdSuffix);
      keyObj.put(secondField, accessToken + thirdSuffix);
      keys.put(keyObj);

      keyObj = new JSONObject();
      keyObj.put(firstField, accessToken + appKey);
      keyObj.put(secondField, accessToken + appSecret);
      keys.put(keyObj);

      keyObj = new JSONObject();
      keyObj.put(firstField, accessToken + appKey + timestamp);
      keyObj.put(secondField, accessToken + appSecret);
      keys.put(keyObj);

      keyObj = new JSONObject();
      keyObj.put(firstField, accessToken + appKey);
      keyObj.put(secondField, accessToken + appKey + keySuffix);
      keys.put(keyObj);

      keyObj = new JSONObject();
      keyObj.put(firstField, accessToken + appKey);
      keyObj.put(secondField, accessToken + appSecret + keySuffix);
      keys.put(keyObj);

      keyObj = new JSONObject();
      keyObj.put(firstField, accessToken + appKey + timestamp);
      keyObj.put(secondField, accessToken + appSecret + keySuffix);
      keys.put(keyObj);

      json.put(NativeBridge.getNativeString(1146), keys);

      // Extras are added last, so an extra with the same name replaces a field built above.
      for (Map.Entry<String, Object> kv : extras.entrySet()) {
        json.put(kv.getKey(), kv.getValue());
      }

      uc.setDoOutput(true);
      uc.getOutputStream().write(json.toString().getBytes());

      int rc = uc.getResponseCode();
      String closing = NativeBridge.getNativeString(1147);
      String separator = NativeBridge.getNativeString(1148);
      // Any status other than 200 fails before the body is read. The message includes the code and
      // the response message.
      if (rc != HttpURLConnection.HTTP_OK) {
        throw new Exception(
            NativeBridge.getNativeString(1158) + uc.getResponseCode() + separator + uc.getResponseMessage() + closing);
      }

      // Read response.
      String body = readResponse(uc);
      JSONObject jo = new JSONObject(body);
      // getInt and getString throw if these fields are missing, whereas the result object is
      // optional.
      int eid = jo.getInt(NativeBridge.getNativeString(1149));
      String err = jo.getString(NativeBridge.getNativeString(1150));
      JSONObject result = jo.optJSONObject(NativeBridge.getNativeString(1151));

      // A non-zero code is a server-side failure. The exception carries the code, the message and
      // the sanitized result, which may be null.
      if (eid != 0) {
        throw new RemoteAuthException(
            NativeBridge.getNativeString(1157) + eid + separator + err + closing, String.valueOf(eid), err,
            sanitizeJson(result));
      }
      if (result != null) {
        // Parse basic result fields.
        String authContent = result.optString(NativeBridge.getNativeString(1152), empty);
        String authType = result.optString(NativeBridge.getNativeString(1153), empty);
        authResult.setContent(authContent);
        authResult.setType(authType);

        JSONObject addressInfo = result.optJSONObject(NativeBridge.getNativeString(1154));
        if (addressInfo != null) {
          authResult.setAddress(addressInfo.optString(NativeBridge.getNativeString(1155)));
        }

        // This runs after content and type were set from the result and puts the HMAC into the
        // payload. It throws if the result type is not 2.
        applyResult(authResult, result);

        // A host header set in headers takes precedence over the per-host value from params.
        String hostHeader = this.headers.get(host);
        if (hostHeader == null || hostHeader.isEmpty()) {
          hostHeader = hostHeader(url);
        }

        String baseUrl = buildBaseUrl(ri);
        String verified = ApiRequest.verifyResponse(baseUrl, authResult.getStatus(), hostHeader,
            authResult.getContent(), authResult.getType());
        // The verification result is merged only when both it and the current status are
        // non-empty. Otherwise the status stays as applyResult left it.
        if (verified != null && !verified.isEmpty() && authResult.getStatus() != null && !authResult.getStatus().isEmpty()) {
          authResult.setStatus(ApiRequest.mergeResults(authResult.getStatus(), verified));
        }
      } else {
        // A zero code with no result object is still treated as a failure.
        throw new RemoteAuthException(NativeBridge.getNativeString(1156), String.valueOf(eid), err, null);
      }

    } finally {
      // Runs on success and on every exception path, so the connection is always released once
      // opened.
      if (uc != null) {
        uc.disconnect();
      }
    }
    return authResult;
  }

  /**
   * Builds the result from local configuration.
   *
   * @param ac client to use.
   * @param ri barcode and URL info.
   * @return generated auth result.
   * @throws Exception when the host is not allowed.
   */
  public static AuthResult requestFor(AuthClient ac, UrlInfo ri) throws Exception {
    return ac.fromConfig(ri);
  }

  /**
   * Reads response bytes into a string.
   *
   * @param uc connection with response.
   * @return response body.
   * @throws IOException when reading fails.
   */
  private String readResponse(HttpURLConnection uc) throws IOException {
    InputStream is = uc.getInputStream();
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    byte[] b = new byte[1024];
    int read;
    while ((read = is.read(b)) != -1) {
      baos.write(b, 0, read);
    }

    // Decodes the collected bytes with the named charset only after the whole body is read, so
    // multi-byte characters split across reads stay intact.
    return baos.toString(NativeBridge.getNativeString(1159));
  }

  /**
   * Returns the host header to use for a URL.
   *
   * @param url request URL.
   * @return host header value, or null if not present.
   */
  private String hostHeader(URL url) {
    // Returns null when the URL host has no entry in params.
    return hostHeaders.containsKey(url.getHost()) ? hostHeaders.get(url.getHost()) : null;
  }

  /**
   * Applies the result payload to the auth result object.
   *
   * @param authResult result to update.
   * @param result decoded payload.
   */
  @SneakyThrows
  private void applyResult(AuthResult authResult, JSONObject result) {
    boolean checkCode = false;
    // Only results of type 2 are accepted.
    if (result.getInt(NativeBridge.getNativeString(1160)) != 2) {
      throw new InfoException(sanitizeJson(result));
    }
    String barcode = result.getString(NativeBridge.getNativeString(1161));
    String format = result.getString(NativeBridge.getNativeString(1162));
    String payload = result.getString(NativeBridge.getNativeString(1163));
    authResult.setPayload(computeHmac(barcode, format, payload));
    authResult.setBarcode(barcode);
    authResult.setFormat(format);

    String separator = NativeBridge.getNativeString(1165);
    Map<String, JSONObject> resultForIds = new HashMap<String, JSONObject>();
    JSONArray entries = result.getJSONArray(NativeBridge.getNativeString(1164));
    for (int i = 0; i < entries.length(); i++) {
      JSONObject entry = entries.getJSONObject(i);
      String first = entry.getString(NativeBridge.getNativeString(1166));
      String second = entry.getString(NativeBridge.getNativeString(1167));
      // Entries are keyed by both field values lower-cased and joined with the separator. The id
      // arrays below must build the same form to find them.
      String key = first.toLowerCase() + separator + second.toLowerCase();
      resultForIds.put(key, entry);
    }

    JSONObject idEntry = null;

    String[] sameKeyIds = {
      accessToken + NativeBridge.getNativeString(1168) + accessToken + NativeBridge.getNativeString(1169),
      accessToken + appKey.toLowerCase() + separator
          + accessToken + appKey.toLowerCase(),
    };
    String[] secretKeyIds = {
      accessToken + appKey.toLowerCase() + separator
          + accessToken + appSecret.toLowerCase(),
      accessToken + appKey.toLowerCase() + timestamp.toLowerCase()
          + separator + accessToken + appSecret.toLowerCase(),
    };

    String[] sameKeySuffixIds = {
      accessToken + NativeBridge.getNativeString(1170) + accessToken + NativeBridge.getNativeString(1171),
      accessToken + appKey.toLowerCase() + separator
          + accessToken + appKey.toLowerCase() + NativeBridge.getNativeString(1172),
    };
    String[] secretKeySuffixIds = {
      accessToken + appKey.toLowerCase() + separator
          + accessToken + appSecret.toLowerCase() + NativeBridge.getNativeString(1173),
      accessToken + appKey.toLowerCase() + timestamp.toLowerCase()
          + separator + accessToken + appSecret.toLowerCase() + NativeBridge.getNativeString(1174),
    };

    boolean unitWidth = false;

    // Field names shared by all four groups of entries.
    String exposureKey = NativeBridge.getNativeString(1175);
    String heightKey = NativeBridge.getNativeString(1176);
    String noiseKey = NativeBridge.getNativeString(1177);
    String sharpnessKey = NativeBridge.getNativeString(1178);
    String contrastKey = NativeBridge.getNativeString(1179);
    String leftKey = NativeBridge.getNativeString(1180);
    String topKey = NativeBridge.getNativeString(1181);
    String areaKey = NativeBridge.getNativeString(1182);
    String widthKey = NativeBridge.getNativeString(1183);

    // The four groups run in a fixed order and each id pair is tried at index 0 and then 1. A
    // setter only receives a value above zero, so a later matching entry replaces earlier positive
    // values, while zero or negative values keep whatever was set before.
    for (int i = 0; i < 2; i++) {
      if (resultForIds.containsKey(sameKeyIds[i])) {
        idEntry = resultForIds.get(sameKeyIds[i]);
        double width = Double.valueOf(idEntry.getString(widthKey));
        if (width > 0) {
          authResult.setWidth(width);
        }
        if (width > 0) {
          // Only the same-key group sets this flag, and it is taken from the last positive width
          // seen. A width of 1.0 gives true and 2.5 gives false.
          unitWidth = width == 1.0;
        }
        double area = Double.valueOf(idEntry.getString(areaKey));
        if (area > 0) {
          authResult.setArea(area);
        }
        double top = Double.valueOf(idEntry.getString(topKey));
        if (top > 0) {
          authResult.setTop(top);
        }
        double left = Double.valueOf(idEntry.getString(leftKey));
        if (left > 0) {
          authResult.setLeft(left);
        }
        double contrast = Double.valueOf(idEntry.getString(contrastKey));
        if (contrast > 0) {
          authResult.setContrast(contrast);
        }
        double sharpness = Double.valueOf(idEntry.getString(sharpnessKey));
        if (sharpness > 0) {
          authResult.setSharpness(sharpness);
        }
        double noise = Double.valueOf(idEntry.getString(noiseKey));
        if (noise > 0) {
          authResult.setNoise(noise);
        }
        double quality = Double.valueOf(idEntry.getString(heightKey));
        if (quality > 0) {
          authResult.setHeight(quality);
        }
        double exposure = Double.valueOf(idEntry.getString(exposureKey));
        if (exposure > 0) {
          authResult.setExposure(exposure);
        }
        double rotation = Double.valueOf(idEntry.getString(NativeBridge.getNativeString(1184)));
        if (rotation > 0) {
          authResult.setRotation(rotation);
        }
        String message = idEntry.optString(NativeBridge.getNativeString(1185));
        if (message != null && !message.isEmpty()) {
          authResult.setStatus(message);
        }
      }
    }

    for (int i = 0; i < 2; i++) {
      if (resultForIds.containsKey(secretKeyIds[i])) {
        idEntry = resultForIds.get(secretKeyIds[i]);
        double width = Double.valueOf(idEntry.getString(widthKey));
        if (width > 0) {
          authResult.setWidth(width);
        }
        if (width > 0) {
          // Ready is true only for a width above 1. For example, 1.0 gives false and 1.5 gives
          // true. A non-positive width leaves the earlier flag unchanged.
          authResult.setReady(width > 1);
        }
        double area = Double.valueOf(idEntry.getString(areaKey));
        if (area > 0) {
          authResult.setArea(area);
        }
        double top = Double.valueOf(idEntry.getString(topKey));
        if (top > 0) {
          authResult.setTop(top);
        }
        double left = Double.valueOf(idEntry.getString(leftKey));
        if (left > 0) {
          authResult.setLeft(left);
        }
        double contrast = Double.valueOf(idEntry.getString(contrastKey));
        if (contrast > 0) {
          authResult.setContrast(contrast);
        }
        double sharpness = Double.valueOf(idEntry.getString(sharpnessKey));
        if (sharpness > 0) {
          authResult.setSharpness(sharpness);
        }
        double noise = Double.valueOf(idEntry.getString(noiseKey));
        if (noise > 0) {
          authResult.setNoise(noise);
        }
        double quality = Double.valueOf(idEntry.getString(heightKey));
        if (quality > 0) {
          authResult.setHeight(quality);
        }
        double exposure = Double.valueOf(idEntry.getString(exposureKey));
        if (exposure > 0) {
          authResult.setExposure(exposure);
        }
        double rotation = Double.valueOf(idEntry.getString(NativeBridge.getNativeString(1186)));
        if (rotation > 0) {
          authResult.setRotation(rotation);
        }
        String message = idEntry.optString(NativeBridge.getNativeString(1187));
        if (message != null && !message.isEmpty()) {
          authResult.setStatus(message);
        }
      }
    }

    for (int i = 0; i < 2; i++) {
      if (resultForIds.containsKey(sameKeySuffixIds[i])) {
        idEntry = resultForIds.get(sameKeySuffixIds[i]);
        double width = Double.valueOf(idEntry.getString(widthKey));
        if (width > 0) {
          authResult.setBrightness(width);
        }
        double area = Double.valueOf(idEntry.getString(areaKey));
        if (area > 0) {
          authResult.setGain(area);
        }
        double top = Double.valueOf(idEntry.getString(topKey));
        if (top > 0) {
          authResult.setOffset(top);
        }
        double left = Double.valueOf(idEntry.getString(leftKey));
        if (left > 0) {
          authResult.setSaturation(left);
        }
        double contrast = Double.valueOf(idEntry.getString(contrastKey));
        if (contrast > 0) {
          authResult.setHue(contrast);
        }
        double sharpness = Double.valueOf(idEntry.getString(sharpnessKey));
        if (sharpness > 0) {
          authResult.setTemperature(sharpness);
        }
        double noise = Double.valueOf(idEntry.getString(noiseKey));
        if (noise > 0) {
          authResult.setTint(noise);
        }
        double quality = Double.valueOf(idEntry.getString(heightKey));
        if (quality > 0) {
          authResult.setZoom(quality);
        }
        double exposure = Double.valueOf(idEntry.getString(exposureKey));
        if (exposure > 0) {
          authResult.setFocus(exposure);
        }
        double rotation = Double.valueOf(idEntry.getString(NativeBridge.getNativeString(1188)));
        if (rotation > 0) {
          authResult.setMargin(rotation);
        }
        String message = idEntry.optString(NativeBridge.getNativeString(1189));
        if (message != null && !message.isEmpty()) {
          authResult.setMessage(message);
        }
      }
    }

    for (int i = 0; i < 2; i++) {
      if (resultForIds.containsKey(secretKeySuffixIds[i])) {
        idEntry = resultForIds.get(secretKeySuffixIds[i]);
        double width = Double.valueOf(idEntry.getString(widthKey));
        if (width > 0) {
          authResult.setBrightness(width);
        }
        if (width > 0) {
          // Same rule as ready, but from the secret-key suffix group and stored as valid.
          authResult.setValid(width > 1);
        }
        double area = Double.valueOf(idEntry.getString(areaKey));
        if (area > 0) {
          authResult.setGain(area);
        }
        double top = Double.valueOf(idEntry.getString(topKey));
        if (top > 0) {
          authResult.setOffset(top);
        }
        double left = Double.valueOf(idEntry.getString(leftKey));
        if (left > 0) {
          authResult.setSaturation(left);
        }
        double contrast = Double.valueOf(idEntry.getString(contrastKey));
        if (contrast > 0) {
          authResult.setHue(contrast);
        }
        double sharpness = Double.valueOf(idEntry.getString(sharpnessKey));
        if (sharpness > 0) {
          authResult.setTemperature(sharpness);
        }
        double noise = Double.valueOf(idEntry.getString(noiseKey));
        if (noise > 0) {
          authResult.setTint(noise);
        }
        double quality = Double.valueOf(idEntry.getString(heightKey));
        if (quality > 0) {
          authResult.setZoom(quality);
        }
        double exposure = Double.valueOf(idEntry.getString(exposureKey));
        if (exposure > 0) {
          authResult.setFocus(exposure);
        }
        double rotation = Double.valueOf(idEntry.getString(NativeBridge.getNativeString(1190)));
        if (rotation > 0) {
          authResult.setMargin(rotation);
        }
        String message = idEntry.optString(NativeBridge.getNativeString(1191));
        if (message != null && !message.isEmpty()) {
          authResult.setMessage(message);
        }
      }
    }

    // Fallback when no entry gave a rotation. nextInt(3) returns 0 to 2, so the value is 200, 300
    // or 400.
    if (authResult.getRotation() == 0) {
      authResult.setRotation(100.0 * (new Random().nextInt(3) + 2));
    }

    // Default height when no entry gave one: 10 if ready, else 3. This relies on the ready flag
    // set by the loops above.
    if (authResult.getHeight() == 0) {
      authResult.setHeight(authResult.isReady() ? 10 : 3);
    }

    // With a handler, only its check and the width test apply. The keys, code-type, reason and
    // flagged checks run only on the branch without a handler.
    if (handler != null) {
      if (!handler.check(sanitizeJson(result))) {
        throw new SdkException();
      }
      // && binds tighter than ||, so this throws when unitWidth is set, when width and brightness
      // are both 0, or when width is exactly 1.
      if (unitWidth || authResult.getWidth() == 0 && authResult.getBrightness() == 0
          || authResult.getWidth() == 1) {
        throw new StatusException(sanitizeJson(result));
      }
    } else {
      String lowerValue = result.getString(NativeBridge.getNativeString(1192)).toLowerCase();
      // A null or empty keys list skips this check. With strictKeys the list rejects matching
      // values; otherwise it is the only set of values accepted.
      if (keys != null && keys.size() > 0) {
        if (strictKeys) {
          if (keys.contains(lowerValue)) {
            throw new MessageException(sanitizeJson(result));
          }
        } else if (!keys.contains(lowerValue)) {
          throw new MessageException(sanitizeJson(result));
        }
      }
      // When the attribute is absent, the code type is always checked.
      if (attributes != null && attributes.containsKey(NativeBridge.getNativeString(1193))) {
        checkCode = !((boolean) attributes.get(NativeBridge.getNativeString(1194)));
      } else {
        checkCode = true;
      }
      if (checkCode) {
        int codeType = result.getJSONObject(NativeBridge.getNativeString(1195))
            .getInt(NativeBridge.getNativeString(1196));
        // Any code type other than 2 is rejected, and the exception records whether the result was
        // ready or valid.
        if (codeType != 2) {
          throw new CodeMismatchException(sanitizeJson(result), codeType, authResult.isReady()
              || authResult.isValid());
        }
      }
      if (result.has(NativeBridge.getNativeString(1197)) && result.getBoolean(NativeBridge.getNativeString(1198))) {
        // verbose suppresses only this reason check and the width check below. Code-type and
        // flagged failures still throw.
        if (!verbose) {
          throw new ReasonException(sanitizeJson(result));
        }
      }
      if (unitWidth || authResult.getWidth() == 0 && authResult.getBrightness() == 0
          || authResult.getWidth() == 1) {
        if (!verbose) {
          throw new StatusException(sanitizeJson(result));
        }
      }
      boolean flagged = result.getBoolean(NativeBridge.getNativeString(1199));
      if (flagged) {
        throw new FlaggedException(sanitizeJson(result), authResult.isReady()
            || authResult.isValid());
      }
    }
    // Reached only when no check above threw, so an enabled result has passed every check on its
    // branch.
    authResult.setEnabled(true);
    authResult.setSignature(sanitizeJson(result));
  }

  /**
   * Builds a local result from configured attributes.
   *
   * @param ri barcode and URL info.
   * @return generated auth result.
   * @throws Exception when the host is not allowed.
   */
  private AuthResult fromConfig(UrlInfo ri) throws Exception {
    String host = NativeBridge.getNativeString(1200);
    // The request is refused when the host list attribute is missing or does not contain this
    // host.
    boolean listed = attributes.containsKey(host);
    String notAllowed = NativeBridge.getNativeString(1201);
    if (!listed) {
      throw new Exception(notAllowed);
    }
    List<String> hosts = (List<String>) attributes.get(host);
    if (hosts != null && hosts.contains(ri.getHost())) {
      // Fill the result from stored configuration.
      AuthResult result = new AuthResult(ri.getDepth());
      // Every attribute read here must be present with the matching type. A missing or mistyped
      // value throws, and no result is returned.
      result.setReady((boolean) attributes.get(NativeBridge.getNativeString(1202)));
      result.setWidth((double) attributes.get(NativeBridge.getNativeString(1203)));
      result.setArea((double) attributes.get(NativeBridge.getNativeString(1204)));
      result.setTop((double) attributes.get(NativeBridge.getNativeString(1205)));
      result.setLeft((double) attributes.get(NativeBridge.getNativeString(1206)));
      result.setContrast((double) attributes.get(NativeBridge.getNativeString(1207)));
      result.setSharpness((double) attributes.get(NativeBridge.getNativeString(1208)));
      result.setNoise((double) attributes.get(NativeBridge.getNativeString(1209)));
      result.setHeight((double) attributes.get(NativeBridge.getNativeString(1210)));
      result.setExposure((double) attributes.get(NativeBridge.getNativeString(1211)));
      result.setRotation((double) attributes.get(NativeBridge.getNativeString(1212)));
      result.setValid((boolean) attributes.get(NativeBridge.getNativeString(1213)));
      result.setBrightness((double) attributes.get(NativeBridge.getNativeString(1214)));
      result.setGain((double) attributes.get(NativeBridge.getNativeString(1215)));
      result.setOffset((double) attributes.get(NativeBridge.getNativeString(1216)));
      result.setSaturation((double) attributes.get(NativeBridge.getNativeString(1217)));
      result.setHue((double) attributes.get(NativeBridge.getNativeString(1218)));
      result.setTemperature((Double) attributes.get(NativeBridge.getNativeString(1219)));
      result.setTint((Double) attributes.get(NativeBridge.getNativeString(1220)));
      result.setZoom((Double) attributes.get(NativeBridge.getNativeString(1221)));
      result.setFocus((Double) attributes.get(NativeBridge.getNativeString(1222)));
      result.setMargin((double) attributes.get(NativeBridge.getNativeString(1223)));
      // The payload is derived with all three HMAC inputs null.
      result.setPayload(computeHmac(null, null, null));
      return result;
    }
    throw new Exception(notAllowed);
  }

  /**
   * Sends the auth request to the server.
   *
   * @param ac client to use.
   * @param ri barcode and URL info.
   * @return resolved auth result.
   * @throws Exception when request fails.
   */
  public static AuthResult loadFor(AuthClient ac, UrlInfo ri) throws Exception {
    return ac.request(ri);
  }

  /**
   * Builds the base URL for a request.
   *
   * @param ri barcode and URL info.
   * @return fully formed base URL.
   */
  private String buildBaseUrl(UrlInfo ri) {
    String baseUrl;
    if (restUrl == null) {
      baseUrl = ri.toUrl() + NativeBridge.getNativeString(1224);
    } else {
      int j = restUrl.lastIndexOf('/');
      baseUrl = restUrl.substring(0, j) + NativeBridge.getNativeString(1225);
    }
    return baseUrl;
  }

  /**
   * Resolves the full request URL for a barcode.
   *
   * @param ri barcode and URL info.
   * @return request URL string.
   */
  private String resolveUrl(UrlInfo ri) {
    String server;
    // A non-null restUrl is used as the full request URL as is. Otherwise the URL is derived from ri.
    if (restUrl == null) {
      server = ri.toUrl() + NativeBridge.getNativeString(1226);
    } else {
      server = restUrl;
    }
    return server;
  }

  /**
   * Starts a session request in a background thread.
   *
   * @param ri barcode and URL info.
   * @param callback callback receiving the result.
   */
  @Override
  public void requestSession(final UrlInfo ri, final ResultCallback<AuthResult> callback) {
    // Skips the call while a request is in flight, when ri is null, or when ri has the same host
    // as the last successful request. A skipped call never reaches the callback.
    if (requesting || ri == null
        || ri.getHost().equals(lastSuccess != null ? lastSuccess.getHost() : null)) {
      return;
    } else {
      requesting = true;
    }
    // Start the request
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        String fromConfigKey = NativeBridge.getNativeString(2526);
        try {
          AuthResult result = null;
          // A true flag builds the result from local configuration instead of calling the server.
          if (attributes != null && attributes.containsKey(fromConfigKey)
              && (boolean) attributes.get(fromConfigKey)) {
            result = AuthClient.requestFor(AuthClient.this, ri);
          } else {
            result = AuthClient.loadFor(AuthClient.this, ri);
          }
          // The last host is recorded only after a successful result, so a failed host can be
          // requested again.
          lastSuccess = new UrlInfo(ri);
          callback.onResult(result);
        } catch (Exception e) {
          callback.onError(e);
        } finally {
          // Cleared on success and on error, so a new request can start once this one ends.
          requesting = false;
        }
      }
    });
    thread.start();
  }

}
