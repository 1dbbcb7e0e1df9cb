/*
 * Binds Java to a native library. The static block loads the library when the class is first
 * initialized, and every other member is a native method whose body lives in that library.
 */
package com.galtenex.arcode2sdk.secureqr;

import app.plugin.NativeBridge;

public class SecureQR
{
    static {
        // The library name comes from NativeBridge at run time. System.loadLibrary throws
        // UnsatisfiedLinkError if no matching library is found; the class then fails to
        // initialize, and none of its methods can be called.
        System.loadLibrary(NativeBridge.getNativeString(1252));
    }
    
    public static native void bmo(final String brand, final String model, final String sdkLevel);
    
    public static native void i();
    
    public static native String initOffline(final String p0, final String p1, final String p2, final String p3);
    
    public static native String n();
    
    public static native String p(final long gray, final boolean flashOn);
    
    public static native String r(final long rgba, final long gray, final boolean firstOption, final boolean secondOption);
    
    public static native String rt();
    
    public static native String s(final long rgba, final long gray);
    
    public static native void t(final byte[] payload, final double[] values, final String host, final String content, final String type, final String status, final String message, final boolean ready, final boolean valid, final String format, final String barcode);
    
    public static native String toy(final long rgba, final long gray);
    
    public static native String trk(final long rgba, final long gray);
    
    public static native String v();
}
