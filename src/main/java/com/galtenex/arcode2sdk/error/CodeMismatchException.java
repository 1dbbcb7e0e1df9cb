package com.galtenex.arcode2sdk.error;

/**
 * The server gave a code type other than the accepted one. Carries the sanitized result as
 * description, the code type as code, and whether the result was ready or valid.
 */
public class CodeMismatchException extends CodedException {
    private String description;
    private int code;
    private boolean flagged;

    public CodeMismatchException(String description, int code, boolean flagged) {
        this.description = description;
        this.code = code;
        this.flagged = flagged;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public boolean isFlagged() {
        return this.flagged;
    }
}
