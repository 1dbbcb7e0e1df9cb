/*
 * Checked exception holding one value string, returned by getValue.
 */
package com.galtenex.arcode2sdk.error;

public class MessageException extends Exception {
    private String value;

    public MessageException(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
