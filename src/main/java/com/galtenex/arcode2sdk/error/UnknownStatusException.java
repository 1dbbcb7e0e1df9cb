/*
 * Local error 54003. verifyResponse throws it for any result code other than 0, 1 or 2.
 */
package com.galtenex.arcode2sdk.error;

import app.plugin.NativeBridge;

public class UnknownStatusException extends LocalException {
    @Override
    public int getCode() {
        return 54003;
    }

    @Override
    public String getDescription() {
        return NativeBridge.getNativeString(1948);
    }
}
