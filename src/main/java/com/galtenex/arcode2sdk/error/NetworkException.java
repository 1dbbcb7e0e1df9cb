/*
 * Local error 54001. postRequest throws it for a malformed endpoint URL or a ProtocolException,
 * such as from setRequestMethod.
 */
package com.galtenex.arcode2sdk.error;

import app.plugin.NativeBridge;

public class NetworkException extends LocalException {
    @Override
    public int getCode() {
        return 54001;
    }

    @Override
    public String getDescription() {
        return NativeBridge.getNativeString(1830);
    }
}
