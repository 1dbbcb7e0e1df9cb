/*
 * Local error 54002. verifyResponse throws it when the reply or a required field is missing or
 * unparsable.
 */
package com.galtenex.arcode2sdk.error;

import app.plugin.NativeBridge;

public class EmptyResponseException extends LocalException {
    @Override
    public int getCode() {
        return 54002;
    }

    @Override
    public String getDescription() {
        return NativeBridge.getNativeString(1897);
    }
}
