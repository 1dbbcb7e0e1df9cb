package com.galtenex.arcode2sdk;

/**
 * Its boolean result is returned as the Validator check result.
 */
public interface ServerDataHandler {
    boolean handleServerData(String serverData);
}
