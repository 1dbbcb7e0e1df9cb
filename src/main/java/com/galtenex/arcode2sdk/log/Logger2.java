package com.galtenex.arcode2sdk.log;

/**
 * All 24 methods are abstract, so a subclass must implement every one.
 */
public abstract class Logger2 {
    /**
     * logDebug, onSessionMismatch and onTimeout each take a single message string.
     */
    public abstract void logDebug(String log);

    /**
     * The config, validation and local errors take an int code as second argument; the other
     * three-argument callbacks take Strings only.
     */
    public abstract void onConfigError(String string, int i, String string2);

    public abstract void onServerError(String string, int i, String string2, String string3, String string4, String string5);

    public abstract void onSdkError(String string, String string2);

    public abstract void onSessionError(String string, String string2, String string3);

    /**
     * Each onResultCode variant takes one more String than the three-String error callbacks.
     */
    public abstract void onResultCode0(String string, String string2, String string3, String string4);

    public abstract void logDetail(String string, String string2, String string3, String string4, String string5);

    public abstract void onSessionMismatch(String log);

    public abstract void onValidationError(String string, int i, String string2);

    public abstract void onStatusError(String string, String string2, String string3);

    public abstract void onResultCode1(String string, String string2, String string3, String string4);

    public abstract void onTimeout(String log);

    public abstract void onLocalError(String string, int i, String string2);

    public abstract void onFlaggedError(String string, String string2, String string3);

    public abstract void onResultCode11(String string, String string2, String string3, String string4);

    public abstract void onMessageError(String string, String string2, String string3);

    public abstract void onResultCode29(String string, String string2, String string3, String string4);

    public abstract void logWarning(String string, String string2, String string3);

    public abstract void onResultCode31(String string, String string2, String string3, String string4);

    public abstract void onReasonError(String string, String string2, String string3);

    public abstract void onResultCode32(String string, String string2, String string3, String string4);

    public abstract void onSessionInfo(String string, String string2, String string3);

    public abstract void onResultCode33(String string, String string2, String string3, String string4);

    public abstract void onResultCode35(String string, String string2, String string3, String string4);
}
