/*
 * Validation error 53003. verifyResponse throws it when its statement argument, not the reply, is
 * not a JSON object.
 */
package com.galtenex.arcode2sdk.error;

import app.plugin.NativeBridge;

public class MalformedResponseException extends ValidationException {
    @Override
    public int getCode() {
        return 53003;
    }

    @Override
    public String getDescription() {
        return NativeBridge.getNativeString(2375);
    }
}
