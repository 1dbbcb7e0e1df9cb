/*
 * Config error 51001. postRequest throws it for any other IOException, including timeouts.
 */
package com.galtenex.arcode2sdk.error;

import app.plugin.NativeBridge;

public class DeviceConfigException extends ConfigException {
    @Override
    public int getCode() {
        return 51001;
    }

    @Override
    public String getDescription() {
        return NativeBridge.getNativeString(1894);
    }
}
