package com.galtenex.arcode2sdk.log.camera;

import org.opencv.core.Mat;

/**
 * A view that hands camera preview frames, as OpenCV Mats, to its listener.
 */
public interface CameraFrameSource {

    void setCvCameraViewListener(CameraViewListener listener);

    interface CameraViewListener {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        /**
         * Returns the Mat the view shows for this frame.
         */
        Mat onCameraFrame(CameraFrame frame);
    }

    /**
     * One preview frame; both Mats belong to the view and are overwritten by the next frame.
     */
    interface CameraFrame {
        Mat rgba();

        Mat gray();
    }
}
