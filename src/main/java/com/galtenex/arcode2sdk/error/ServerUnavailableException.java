/*
 * Local error 54004. postRequest throws it when the response charset name is unsupported.
 */
package com.galtenex.arcode2sdk.error;

import app.plugin.NativeBridge;

public class ServerUnavailableException extends LocalException {
    @Override
    public int getCode() {
        return 54004;
    }

    @Override
    public String getDescription() {
        return NativeBridge.getNativeString(1893);
    }
}
