package com.galtenex.arcode2sdk.scan;

/**
 * The auth server answered with a non-zero code or without a result. The message goes to
 * Exception; the code, type and message fields keep the server's answer.
 */
public class RemoteAuthException extends Exception {
    private String errorCode;
    private String errorType;
    private String errorMessage;

    public RemoteAuthException(String message, String errorCode, String errorType, String errorMessage) {
        super(message);
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorType() {
        return this.errorType;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
