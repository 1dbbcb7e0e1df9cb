/*
 * ServerException with code 52001. verifyResponse throws it for an unexpected reply type, passing
 * type as endpoint, message as reason and the result object as details.
 */
package com.galtenex.arcode2sdk.error;

import org.json.JSONObject;

import app.plugin.NativeBridge;

public class ServerErrorException extends ServerException {
    public ServerErrorException(String endpoint, String reason, JSONObject details) {
        super(endpoint, reason, details);
    }

    @Override
    public int getCode() {
        return 52001;
    }

    @Override
    public String getDescription() {
        return NativeBridge.getNativeString(2336);
    }
}
