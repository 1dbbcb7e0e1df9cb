/*
 * Checks a statement for an enabled section, sends one HTTP request with a header name and value,
 * and turns the JSON reply into a payload string or a coded exception. A separate helper copies
 * one nested array from a second JSON document into the first. verifyResponse calls postRequest,
 * and the two share the static jsonCache, keyed by headerName+headerValue. A result-0 reply stores
 * its result object there. postRequest adds a field from that entry to later bodies for the same
 * key, and a result-2 reply returns the cached payload, so result 2 relies on an earlier result 0
 * for that key.
 */
package com.galtenex.arcode2sdk.auth;

import com.galtenex.arcode2sdk.error.DeviceConfigException;
import com.galtenex.arcode2sdk.error.EmptyResponseException;
import com.galtenex.arcode2sdk.error.HttpStatusException;
import com.galtenex.arcode2sdk.error.InvalidRequestException;
import com.galtenex.arcode2sdk.error.InvalidResponseException;
import com.galtenex.arcode2sdk.error.MalformedResponseException;
import com.galtenex.arcode2sdk.error.NetworkException;
import com.galtenex.arcode2sdk.error.ServerErrorException;
import com.galtenex.arcode2sdk.error.ServerUnavailableException;
import com.galtenex.arcode2sdk.error.UnknownStatusException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.plugin.NativeBridge;

// 1. Request
// 2. Validate
// 3. Response

public class ApiRequest {

    /**
     * Public methods
     */

    public static String mergeResults(String json1, String json2) {

        String arrayKey = NativeBridge.getNativeString(528);
        String objectKey = NativeBridge.getNativeString(529);
        
        // Any JSONException returns json1 unchanged instead of failing. That covers an unparsable
        // input, a missing or non-object nested entry, and a missing or non-array entry in json2.
        try {
            JSONObject jsonObject1 = new JSONObject(json1);
            JSONObject jsonObject2 = new JSONObject(json2);

            // Get the nested object from both objects
            JSONObject nestedObject1 = jsonObject1.getJSONObject(objectKey);
            JSONObject nestedObject2 = jsonObject2.getJSONObject(objectKey);

            // Get the array from the second object
            JSONArray array2 = nestedObject2.getJSONArray(arrayKey);

            // Copy the array from the second object into the first object's nested object
            nestedObject1.put(arrayKey, array2);

            // Put the nested object back into the first object
            jsonObject1.put(objectKey, nestedObject1);

            // Only the array under arrayKey is replaced, and the other fields of json1's nested
            // object stay. For example, if json1's nested object holds arrayKey [1] and x 5, and
            // json2's holds arrayKey [2,3], the result holds arrayKey [2,3] and x 5.
            return jsonObject1.toString();
        } catch (JSONException e) {
            return json1;
        }
    }

    /**
     * Returns null when nothing was sent (missing inputs, no section or the flag is off),
     * otherwise the accepted payload. Every failure after the request is one of the declared
     * exceptions.
     */
    public static String verifyResponse(
        String endpoint,
        String statement,
        String requestHeader,
        String headerName, 
        String headerValue
    ) throws 
        NetworkException,
        EmptyResponseException, 
        UnknownStatusException, 
        ServerUnavailableException, 
        DeviceConfigException,   
        InvalidRequestException, 
        InvalidResponseException,   
        ServerErrorException,
        HttpStatusException,
        MalformedResponseException 
    {
        
        // endpoint and requestHeader are not checked here. An empty header name or value skips the
        // request rather than throwing.
        if (statement == null ||
            statement.isEmpty() ||
            headerName == null ||
            headerName.isEmpty() ||
            headerValue == null ||
            headerValue.isEmpty()) {
            return null;
        }

        JSONObject statementObject;

        try {
            // The statement is the caller's input, yet a non-object statement raises
            // MalformedResponseException.
            statementObject = new JSONObject(statement);
        } catch (JSONException e) {
            throw new MalformedResponseException();
        }

        // If the section is absent or is not an object, the method returns null before any network
        // call.
        JSONObject sectionObject = statementObject.optJSONObject(NativeBridge.getNativeString(543));

        if (sectionObject == null) {
            return null;
        }

        // Only send the request when the flag is set
        boolean enabled = sectionObject.optBoolean(NativeBridge.getNativeString(544), false);
        
        if (!enabled) {
            return null;
        }

        // postRequest already throws for transport failures and for any status other than 200, so
        // from here on only the body text is inspected.
        String responseString = postRequest(endpoint, requestHeader, headerName, headerValue);

        if (responseString == null || responseString.isEmpty()) {
            throw new EmptyResponseException();
        }

        JSONObject responseObject;

        // Unparsable JSON is reported as an empty response, not as malformed.
        try {
            responseObject = new JSONObject(responseString);
        }
        catch (JSONException e) {
            throw new EmptyResponseException();
        }

        JSONObject resultObject;
        String type;
        String message;

        try {
            // type and message are required, but the result object is optional at this point; it
            // is only checked once the type is accepted.
            type = responseObject.getString(NativeBridge.getNativeString(545));
            message = responseObject.getString(NativeBridge.getNativeString(546));
            resultObject = responseObject.optJSONObject(NativeBridge.getNativeString(547));
        }
        catch (JSONException e) {
            throw new EmptyResponseException();
        }

        // One type value rejects the request, and only one other lets processing continue. Any
        // third value becomes a ServerErrorException, and type lands in its endpoint field.
        if (type.equals(NativeBridge.getNativeString(548))) {
            throw new InvalidRequestException();

        } else if (!type.equals(NativeBridge.getNativeString(549))) {
            throw new ServerErrorException(type, message, resultObject);
        }

        if (resultObject == null) {
            throw new EmptyResponseException();
        }

        int result;

        try {
            result = resultObject.getInt(NativeBridge.getNativeString(550));
        }
        catch (JSONException e) {
            throw new EmptyResponseException();
        }

        switch (result) {
            case 0:
                String payload;
                try {
                    // A missing payload counts as an empty response, while an empty string counts
                    // as an invalid request.
                    payload = resultObject.getString(NativeBridge.getNativeString(551));
                }
                catch (JSONException e) {
                    throw new EmptyResponseException();
                }
                
                if (payload == null || payload.isEmpty()) {
                    throw new InvalidRequestException();
                }

                try {
                    // The payload must itself be JSON holding the statement's section key with a
                    // non-empty array. InvalidResponseException is not a JSONException, so it
                    // passes straight out of this try.
                    JSONObject jsonObject = new JSONObject(payload);
                    JSONObject sectionObject2 = jsonObject.getJSONObject(NativeBridge.getNativeString(543));
                    JSONArray paramArray = sectionObject2.getJSONArray(NativeBridge.getNativeString(552));

                    if (paramArray == null || paramArray.length() == 0) {
                        throw new InvalidResponseException();
                    }

                    // Caching happens only after validation, so a rejected payload never replaces
                    // an earlier entry for the same key.
                    String key = headerName + headerValue;
                    jsonCache.put(key, resultObject);

                    return payload;
                }
                catch (JSONException e) {
                    throw new InvalidResponseException();
                }

            case 1:
                throw new InvalidRequestException();

            case 2: // Reuse the result cached for this key
                // The key is built the same way case 0 stored it. This reply's own result payload
                // is ignored.
                String key = headerName + headerValue;
                JSONObject cachedResult = jsonCache.get(key);
                String cachedPayload;
                try {
                    cachedPayload = cachedResult.getString(NativeBridge.getNativeString(551));
                }
                catch (JSONException e) {
                    throw new EmptyResponseException();
                }
                return cachedPayload;

            // Any other code, for example 3 or -1, is unknown.
            default:
                throw new UnknownStatusException();
        }
    }

    /**
     * Private methods
     */
    
    private static String postRequest(String endpoint, String requestHeader, String headerName, String headerValue) throws NetworkException, ServerUnavailableException, DeviceConfigException, HttpStatusException {
    // The same text later serves as both endpoint and reason of HttpStatusException.
    String errorText = NativeBridge.getNativeString(530);

    String body = NativeBridge.getNativeString(531) + headerName + NativeBridge.getNativeString(532) + headerValue;

    // If an earlier result 0 cached an entry for this key, one of its string fields is appended to
    // the body. If that field is absent the exception is swallowed and the body is sent without
    // it.
    if (jsonCache.containsKey(headerName+headerValue)) {
        JSONObject cacheObj = jsonCache.get(headerName+headerValue);
        
        try {
            String payload = cacheObj.getString(NativeBridge.getNativeString(533));
            body = body + NativeBridge.getNativeString(534) + payload;
        }
        catch (JSONException e) { }
    }

    HttpURLConnection urlConnection = null;

    try {
        // The length header gets the UTF-8 byte count, so a two-byte character adds 2.
        byte[] outputInBytes = body.getBytes(StandardCharsets.UTF_8);
        int postDataLength = outputInBytes.length;

        URL url = new URL(endpoint);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(10000 /* milliseconds */);
        urlConnection.setConnectTimeout(10000 /* milliseconds */);
        // Redirects are not followed, so a 3xx reply reaches the status check and fails it.
        urlConnection.setInstanceFollowRedirects(false);
        urlConnection.setUseCaches(false);
        urlConnection.setDoInput(true);
        urlConnection.setRequestMethod(NativeBridge.getNativeString(535));

        urlConnection.setRequestProperty(NativeBridge.getNativeString(536), NativeBridge.getNativeString(537));
        urlConnection.setRequestProperty(NativeBridge.getNativeString(538), NativeBridge.getNativeString(539));
        urlConnection.setRequestProperty(NativeBridge.getNativeString(540), Integer.toString(postDataLength));

        urlConnection.setRequestProperty(NativeBridge.getNativeString(541), requestHeader);
        urlConnection.setDoOutput(true);

        urlConnection.getOutputStream().write(outputInBytes);

        // Only exactly 200 passes. HttpStatusException is not an IOException, so it skips the
        // catches below.
        int code = urlConnection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new HttpStatusException(errorText, errorText, null);
        }

        InputStream inputStream = urlConnection.getInputStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            result.write(buffer, 0, length);
        }

        // An unsupported charset name raises UnsupportedEncodingException, which becomes
        // ServerUnavailableException.
        return result.toString(NativeBridge.getNativeString(542));
    } catch (ProtocolException | MalformedURLException e) {
        // These IOException subclasses must be caught before the general IOException. That branch
        // turns everything else, including a timeout after 10 seconds, into DeviceConfigException.
        throw new NetworkException();
    } catch (UnsupportedEncodingException e) {
        throw new ServerUnavailableException();
    } catch (IOException e) {
        throw new DeviceConfigException();
    } finally {
        // Runs on success and on every exception. The null check covers a failure before
        // openConnection returned.
        if (urlConnection != null)
            urlConnection.disconnect();
    }
}

    /**
     * Local storage
     */
    
    private static Map<String, JSONObject> jsonCache = new HashMap<>();
}
