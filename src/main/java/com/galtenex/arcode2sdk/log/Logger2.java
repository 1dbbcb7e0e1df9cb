package com.galtenex.arcode2sdk.log;

/**
 * All 24 methods are abstract, so a subclass must implement every one.
 */
public abstract class Logger2 {
    /**
     * logD1, logD2 and logD3 each take a single message string.
     */
    public abstract void logD1(String log);

    /**
     * Alert, Count and Event each have an int second-argument overload and an all-String one; an
     * int literal and its string form reach different methods.
     */
    public abstract void logAlert(String string, int i, String string2);

    public abstract void logRecord(String string, int i, String string2, String string3, String string4, String string5);

    public abstract void logMessage(String string, String string2);

    public abstract void logAlert(String string, String string2, String string3);

    /**
     * Each Indexed variant takes one more String than the matching plain three-String form.
     */
    public abstract void logIndexedAlert(String string, String string2, String string3, String string4);

    public abstract void logRecord(String string, String string2, String string3, String string4, String string5);

    public abstract void logD2(String log);

    public abstract void logCount(String string, int i, String string2);

    public abstract void logCount(String string, String string2, String string3);

    public abstract void logIndexedCount(String string, String string2, String string3, String string4);

    public abstract void logD3(String log);

    public abstract void logEvent(String string, int i, String string2);

    public abstract void logEvent(String string, String string2, String string3);

    public abstract void logIndexedEvent(String string, String string2, String string3, String string4);

    public abstract void logMessage(String string, String string2, String string3);

    public abstract void logIndexedMessage(String string, String string2, String string3, String string4);

    public abstract void logWarning(String string, String string2, String string3);

    public abstract void logIndexedWarning(String string, String string2, String string3, String string4);

    public abstract void logError(String string, String string2, String string3);

    public abstract void logIndexedError(String string, String string2, String string3, String string4);

    public abstract void logInfo(String string, String string2, String string3);

    public abstract void logIndexedInfo(String string, String string2, String string3, String string4);

    public abstract void logIndexedRecord(String string, String string2, String string3, String string4);
}
