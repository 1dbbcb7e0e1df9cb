/*
 * Checked exception carrying a name and a fatal flag, set in the constructor and afterwards only
 * read; no message is passed to Exception.
 */
package com.galtenex.arcode2sdk.error;

public class FlaggedException extends Exception {
    private String name;
    private boolean fatal;

    public FlaggedException(String name, boolean fatal) {
        this.name = name;
        this.fatal = fatal;
    }

    public String getName() {
        return this.name;
    }

    public boolean isFatal() {
        return this.fatal;
    }
}
