/*
 * Checked exception holding one status string, returned by getStatus.
 */
package com.galtenex.arcode2sdk.error;

public class StatusException extends Exception {
    private String status;

    public StatusException(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }
}
