package com.galtenex.arcode2sdk.auth;

/**
 * Single check on a URI string, where true means the URI is accepted.
 */
public interface Validator {
    boolean check(String uri);
}
