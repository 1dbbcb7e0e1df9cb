/*
 * Base for exceptions that expose a numeric code and a description.
 */
package com.galtenex.arcode2sdk.error;

public abstract class CodedException extends Exception {
    public CodedException() { }
    public abstract int getCode();
    public abstract String getDescription();
}
