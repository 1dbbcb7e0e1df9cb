/*
 * Stand-in for OpenCV's Android loader API (org.opencv.android, which no served package provides
 * for the JVM): the desktop build org.openpnp:opencv loads the natives, see OpenCVLoader.
 */
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
