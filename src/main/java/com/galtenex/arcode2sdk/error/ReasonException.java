/*
 * Checked exception storing one text string, exposed by getText.
 */
package com.galtenex.arcode2sdk.error;

public class ReasonException extends Exception {
    private String text;

    public ReasonException(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
