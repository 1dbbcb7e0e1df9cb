package com.galtenex.arcode2sdk.aralgo.camera;

import android.hardware.Camera;

/**
 * QrCameraView creates and starts one SensorFocusController per prepareAndStart, and stops it
 * when the camera stops.
 */
public interface FocusModule {

    void start(Camera.Parameters params);
    void stop();
    void triggerFocus();
    void onZoomChanged(int zoom);
    boolean isBusy();
    void setFocusState(int state);
    int getFocusState();
}
