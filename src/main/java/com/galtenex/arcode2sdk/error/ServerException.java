/*
 * Base for coded exceptions carrying endpoint, reason and a details string. The details are built
 * once in the constructor from a JSON result object, and subclasses supply only the code and
 * description.
 */
package com.galtenex.arcode2sdk.error;

import org.json.JSONObject;

import app.plugin.NativeBridge;

public abstract class ServerException extends CodedException {
    private String endpoint;
    private String reason;
    private String details;

    public ServerException(String endpoint, String reason, JSONObject result) {
        this.endpoint = endpoint;
        this.reason = reason;
        this.details = formatDetails(result);
    }

    private String formatDetails(JSONObject result) {
        // A null result, as every HttpStatusException from postRequest passes, gives a fixed
        // native string instead.
        if (result == null) {
            return NativeBridge.getNativeString(1819);
        }

        // This removes a field from the caller's own object, so the JSONObject passed in is
        // changed.
        result.remove(NativeBridge.getNativeString(1820));
        String resultString = result.toString();
        String regex = NativeBridge.getNativeString(1821);
        String interim = NativeBridge.getNativeString(1822);

        // replaceAll reads the first string as a regular expression; in the replacement, $ and
        // backslash are special.
        return resultString.replaceAll(regex, interim);
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public String getDetails() {
        return this.details;
    }

    public String getReason() {
        return this.reason;
    }
}
