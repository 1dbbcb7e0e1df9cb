package com.galtenex.arcode2sdk.auth;

/**
 * Single check on the server's sanitized result, where true means the result is accepted.
 */
public interface Validator {
    boolean check(String result);
}
