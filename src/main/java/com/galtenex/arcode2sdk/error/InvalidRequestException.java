/*
 * Validation error 53001. verifyResponse throws it for the rejecting type, for result 1 or for an
 * empty payload.
 */
package com.galtenex.arcode2sdk.error;

import app.plugin.NativeBridge;

public class InvalidRequestException extends ValidationException {
    @Override
    public int getCode() {
        return 53001;
    }

    @Override
    public String getDescription() {
        return NativeBridge.getNativeString(2340);
    }
}
