/*
 * Checked exception holding one detail string, returned by getDetail.
 */
package com.galtenex.arcode2sdk.error;

public class InfoException extends Exception {
    private String detail;

    public InfoException(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
    }
}
