/*
 * Stand-in for OpenCV's Android loader API (org.opencv.android, which no served package provides
 * for the JVM): the desktop build org.openpnp:opencv loads the natives, see OpenCVLoader.
 */
package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context context) {
        mAppContext = context;
    }

    /** Any status other than SUCCESS: OpenCV is unusable, so the activity that asked for it ends. */
    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e("OpenCVLoader", "OpenCV could not be loaded: " + status);
            if (mAppContext instanceof Activity) {
                ((Activity) mAppContext).finish();
            }
        }
    }
}
