/*
 * Base for camera helpers, holding their QrCameraView and a busy flag that subclasses set and
 * clear.
 */
package com.galtenex.arcode2sdk.aralgo.camera;

public abstract class CameraComponent {
    public  QrCameraView view = null;
    public boolean busy = false;

    public CameraComponent(QrCameraView view) {
        this.view = view;
    }

    public boolean isBusy() {
        return busy;
    }
}
