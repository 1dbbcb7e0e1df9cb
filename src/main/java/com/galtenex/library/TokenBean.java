/*
 * Holds eleven token settings, all as strings, with plain getters and setters that do no checks.
 * Both constructors first set every field to an empty string, except time drift and interval,
 * which get short values built by XOR of integer constants. The eleven-argument constructor then
 * replaces all of them with its arguments.
 */
package com.galtenex.library;

public class TokenBean
{
    private String tokenSN;
    private String tokenType;
    private String counter;
    private String serverTime;
    private String timeDrift;
    private String timeInterval;
    private String OCRATokenSuite;
    private String OCRATokenSN;
    private String OCRATokenSeed;
    private String TOTPTokenSeed;
    private String OTPLength;
    
    public TokenBean() {
        // One interned empty string is shared by the nine fields that default to empty.
        final String empty = new String(new char[0]).intern();
        this.tokenSN = empty;
        this.tokenType = empty;
        this.counter = empty;
        this.serverTime = empty;
        // The drift default is a single char produced by one XOR.
        this.timeDrift = new String(new char[] { (char)(0x38ea ^ 0x38da) }).intern();
        // Two chars for the interval: slot 1 is slot 0 XOR 3.
        final char[] value = new char[2];
        value[0] = (char)(0x7cd6 ^ 0x7ce5);
        value[1] = (char)(value[0] ^ 0x3);
        this.timeInterval = new String(value).intern();
        this.OCRATokenSuite = empty;
        this.OCRATokenSN = empty;
        this.OCRATokenSeed = empty;
        this.TOTPTokenSeed = empty;
        this.OTPLength = empty;
    }
    
    /**
     * Parameter order differs from field order: the TOTP seed comes second and the type third. The
     * defaults set first are all replaced below, so a null argument leaves its field null rather
     * than empty.
     */
    public TokenBean(final String tokenSN, final String totpTokenSeed, final String tokenType, final String otpLength, final String counter, final String serverTime, final String timeDrift, final String timeInterval, final String ocraTokenSuite, final String ocraTokenSN, final String ocraTokenSeed) {
        // The argument to emptyChars is only an integer expression; emptyChars ignores it and
        // always returns a zero-length array.
        final String empty = new String(emptyChars((0x3f3be778 ^ 0x147b54a7) - 26)).intern();
        this.tokenSN = empty;
        this.tokenType = empty;
        this.counter = empty;
        this.serverTime = empty;
        // Both sums stay inside int range. The helpers XOR them with a fixed mask, and the char
        // cast keeps the low 16 bits.
        this.timeDrift = new String(timeDriftChars(493191695 - -436473351 + 30)).intern();
        this.timeInterval = new String(timeIntervalChars(1461713096 - -152169187 - 126)).intern();
        this.OCRATokenSuite = empty;
        this.OCRATokenSN = empty;
        this.OCRATokenSeed = empty;
        this.TOTPTokenSeed = empty;
        this.OTPLength = empty;
        // Arguments are stored as given, without trimming or null checks.
        this.tokenSN = tokenSN;
        this.tokenType = tokenType;
        this.counter = counter;
        this.serverTime = serverTime;
        this.timeDrift = timeDrift;
        this.timeInterval = timeInterval;
        this.OCRATokenSuite = ocraTokenSuite;
        this.OCRATokenSN = ocraTokenSN;
        this.OCRATokenSeed = ocraTokenSeed;
        this.TOTPTokenSeed = totpTokenSeed;
        this.OTPLength = otpLength;
    }
    
    public String getTokenSN() {
        return this.tokenSN;
    }
    
    public void setTokenSN(final String tokenSN) {
        this.tokenSN = tokenSN;
    }
    
    public String getTokenType() {
        return this.tokenType;
    }
    
    public void setTokenType(final String tokenType) {
        this.tokenType = tokenType;
    }
    
    public String getCounter() {
        return this.counter;
    }
    
    public void setCounter(final String counter) {
        this.counter = counter;
    }
    
    public String getServerTime() {
        return this.serverTime;
    }
    
    public void setServerTime(final String serverTime) {
        this.serverTime = serverTime;
    }
    
    public String getTimeDrift() {
        return this.timeDrift;
    }
    
    public void setTimeDrift(final String timeDrift) {
        this.timeDrift = timeDrift;
    }
    
    public String getTimeInterval() {
        return this.timeInterval;
    }
    
    public void setTimeInterval(final String timeInterval) {
        this.timeInterval = timeInterval;
    }
    
    public String getOCRATokenSuite() {
        return this.OCRATokenSuite;
    }
    
    public void setOCRATokenSuite(final String ocraTokenSuite) {
        this.OCRATokenSuite = ocraTokenSuite;
    }
    
    public String getOCRATokenSN() {
        return this.OCRATokenSN;
    }
    
    public void setOCRATokenSN(final String ocraTokenSN) {
        this.OCRATokenSN = ocraTokenSN;
    }
    
    public String getOCRATokenSeed() {
        return this.OCRATokenSeed;
    }
    
    public void setOCRATokenSeed(final String ocraTokenSeed) {
        this.OCRATokenSeed = ocraTokenSeed;
    }
    
    public String getTOTPTokenSeed() {
        return this.TOTPTokenSeed;
    }
    
    public void setTOTPTokenSeed(final String totpTokenSeed) {
        this.TOTPTokenSeed = totpTokenSeed;
    }
    
    public String getOTPLength() {
        return this.OTPLength;
    }
    
    public void setOTPLength(final String otpLength) {
        this.OTPLength = otpLength;
    }
    
    /**
     * Returns one char: the low 16 bits of n XOR the mask.
     */
    private static char[] timeDriftChars(final int n) {
        return new char[] { (char)(n ^ 0xFFFF9004) };
    }
    
    /**
     * Slot 1 is built from n first because slot 0 is derived from it, so the two slots differ by
     * XOR 3, the same relation as in the no-argument constructor.
     */
    private static char[] timeIntervalChars(final int n) {
        final char[] value = new char[2];
        value[1] = (char)(n ^ 0xFFFFE31D);
        value[0] = (char)(value[1] ^ 0x3);
        return value;
    }
    
    /**
     * n has no effect on the result.
     */
    private static char[] emptyChars(final int n) {
        return new char[0];
    }
}
