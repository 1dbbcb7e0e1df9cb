/*
 * Validation error 53002. verifyResponse throws it when a result-0 payload fails to parse or its
 * array is missing or empty.
 */
package com.galtenex.arcode2sdk.error;

import app.plugin.NativeBridge;

public class InvalidResponseException extends ValidationException {
    @Override
    public int getCode() {
        return 53002;
    }

    @Override
    public String getDescription() {
        return NativeBridge.getNativeString(2341);
    }
}
