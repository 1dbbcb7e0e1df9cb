package com.galtenex.arcode2sdk.secureqr;

import app.plugin.NativeBridge;

/**
 * Static bridge whose methods are all implemented in the native library loaded below.
 */
public class SecureQR
{
    static {
        // The library must be loaded before any native method runs. A failed load throws during
        // class initialization, so no method here can be used afterwards.
        System.loadLibrary(NativeBridge.getNativeString(1252));
    }
    
    public static native void bmo(final String s, final String s2, final String s3);
    
    public static native void i();
    
    public static native String initOffline(final String p0, final String p1, final String p2, final String p3);
    
    public static native String n();
    
    public static native String p(final long p0, final boolean p1);
    
    public static native String r(final long p0, final long p1, final boolean p2, final boolean p3);
    
    public static native String rt();
    
    public static native String s(final long p0, final long p1);
    
    public static native void t(final byte[] p0, final double[] p1, final String p2, final String p3, final String p4, final String p5, final String p6, final boolean p7, final boolean p8, final String p9, final String p10);
    
    public static native String toy(final long p0, final long p1);
    
    public static native String trk(final long p0, final long p1);
    
    public static native String v();
}
