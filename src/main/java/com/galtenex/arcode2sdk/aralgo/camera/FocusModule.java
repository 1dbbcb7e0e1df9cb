package com.galtenex.arcode2sdk.aralgo.camera;

import android.hardware.Camera;

/**
 * QrCameraView creates and starts one SensorFocusController per prepareAndStart.
 */
public interface FocusModule {

    void start(Camera.Parameters params);
    void triggerFocus();
    void onZoomChanged(int zoom);
    boolean isBusy();
    void setFocusState(int state);
    int getFocusState();
}
