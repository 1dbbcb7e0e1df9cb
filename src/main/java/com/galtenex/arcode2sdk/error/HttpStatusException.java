/*
 * ServerException with code 52003. postRequest throws it for any status other than 200, with one
 * text as both endpoint and reason and null details.
 */
package com.galtenex.arcode2sdk.error;

import org.json.JSONObject;

import app.plugin.NativeBridge;

public class HttpStatusException extends ServerException {
    public HttpStatusException(String endpoint, String reason, JSONObject details) {
        super(endpoint, reason, details);
    }

    @Override
    public int getCode() {
        return 52003;
    }

    @Override
    public String getDescription() {
        return NativeBridge.getNativeString(2335);
    }
}
