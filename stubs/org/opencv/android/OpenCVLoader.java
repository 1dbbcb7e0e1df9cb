/*
 * Stand-in for OpenCV's Android loader API (org.opencv.android, which no served package provides
 * for the JVM). It hands on to the loader of the desktop build org.openpnp:opencv, which unpacks
 * and loads the natives for this machine (x86_64 or Arm); there is no OpenCV Manager service.
 */
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {

    /** Loads the bundled natives; true when OpenCV can be used. */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** No manager app to ask: loads the bundled natives and reports the outcome to the callback. */
    public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
        boolean loaded = initDebug();
        callback.onManagerConnected(loaded ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return loaded;
    }
}
