/*
 * Declares abstract callbacks that a subclass implements to receive result and error reports. The
 * class has no fields and no implemented methods. Most callbacks take the host first, and many end
 * with a scanData string.
 */
package com.galtenex.arcode2sdk.log;

public abstract class Logger2 {
    /**
     * onResolutionNotSupported, onSessionMismatch and onTimeout each take a single message string.
     */
    public abstract void onResolutionNotSupported(String scanData);

    /**
     * The config, validation and local errors take an int code as second argument; the other
     * three-argument callbacks take Strings only.
     */
    public abstract void onConfigError(String host, int code, String description);

    /**
     * The only callback with six parameters: an int code, then endpoint, reason and details
     * strings after the description.
     */
    public abstract void onServerError(String host, int code, String description, String endpoint, String reason, String details);

    /**
     * Takes just two strings, host and scanData.
     */
    public abstract void onSdkError(String host, String scanData);

    public abstract void onSessionError(String host, String detail, String scanData);

    /**
     * Each onResultCode variant takes one more String than the three-String error callbacks.
     */
    public abstract void onResultCode0(String host, String signature, String cachePath, String scanData);

    /**
     * Unlike the int-coded errors, this one receives its error code as a String, along with a type
     * and a message.
     */
    public abstract void onConnectionFailed(String host, String errorCode, String errorType, String errorMessage, String scanData);

    public abstract void onSessionMismatch(String message);

    public abstract void onValidationError(String host, int code, String description);

    public abstract void onStatusError(String host, String status, String scanData);

    /**
     * All onResultCode callbacks share one signature and differ only by the number in their name.
     */
    public abstract void onResultCode1(String host, String signature, String cachePath, String scanData);

    public abstract void onTimeout(String host);

    public abstract void onLocalError(String host, int code, String description);

    public abstract void onFlaggedError(String host, String name, String scanData);

    public abstract void onResultCode11(String host, String signature, String cachePath, String scanData);

    public abstract void onMessageError(String host, String value, String scanData);

    public abstract void onResultCode29(String host, String signature, String cachePath, String scanData);

    public abstract void onCodeInactive(String host, String description, String scanData);

    public abstract void onResultCode31(String host, String signature, String cachePath, String scanData);

    public abstract void onReasonError(String host, String text, String scanData);

    public abstract void onResultCode32(String host, String signature, String cachePath, String scanData);

    /**
     * Carries a signature like the onResultCode callbacks, but no cachePath.
     */
    public abstract void onSessionInfo(String host, String signature, String scanData);

    public abstract void onResultCode33(String host, String signature, String cachePath, String scanData);

    public abstract void onResultCode35(String host, String signature, String cachePath, String scanData);
}
