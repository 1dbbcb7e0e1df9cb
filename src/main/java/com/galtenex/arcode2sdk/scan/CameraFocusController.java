/*
 * Takes a still picture from the QrCameraView's camera, optionally after autofocus, decodes it and
 * hands the image and a SecureQRParams to the callback. requestCapture is the entry point: it
 * refuses while a capture is in flight or the view's focus module is busy, then captures at once
 * or starts a timer that keeps retrying focus. The focusing flag is shared by the timer and camera
 * callbacks and marks one capture in flight, from the request until the picture callback has run
 * or a step fails.
 */
package com.galtenex.arcode2sdk.scan;

import android.hardware.Camera;

import com.galtenex.arcode2sdk.aralgo.camera.QrCameraView;
import com.galtenex.arcode2sdk.secureqr.SecureQR;
import com.galtenex.arcode2sdk.secureqr.SecureQRParams;

import java.util.Timer;
import java.util.TimerTask;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;

import app.plugin.NativeBridge;

public class CameraFocusController {
    /**
     * Volatile because it is cleared from the timer thread and the camera callbacks and read in
     * requestCapture.
     */
    private volatile boolean focusing = false;

    private void captureStill(final QrCameraView view,
                              final AnalysisCallback<SecureQRParams> callback) {
        try {
            view.getCamera().takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Flag 0 makes OpenCV decode the JPEG bytes as a single-channel grayscale Mat.
                    Mat jpeg = Imgcodecs.imdecode(new MatOfByte(data), 0);

                    SecureQRParams result;

                    try {
                        result = new SecureQRParams(SecureQR.p(jpeg.getNativeObjAddr(), view.isFlashEnabled()));
                    } catch (Exception e) {
                        // On a native failure the callback still runs, with an empty result whose
                        // text is the exception message.
                        result = new SecureQRParams();
                        result.setText(e.getMessage());
                    }

                    callback.onAnalyzed(jpeg, result);
                    // Cleared only after the callback returns, so a requestCapture made from
                    // inside the callback is ignored.
                    focusing = false;
                }
            });
        } catch (Exception e) {
            // A camera that fails the still takes none; the next request asks again.
            focusing = false;
        }
    }

    private void captureAfterFocus(final QrCameraView view, final Timer timer,
                                   final AnalysisCallback<SecureQRParams> callback) {
        try {
            Camera.Parameters params = view.getCamera().getParameters();
            String focusMode = NativeBridge.getNativeString(207);
            // The focus mode is set again on every timer retry, before autoFocus is called.
            params.setFocusMode(focusMode);
            view.getCamera().setParameters(params);

            view.getCamera().autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // The first autofocus callback stops the retries and captures whether or not
                    // focus succeeded.
                    timer.cancel();
                    captureStill(view, callback);
                }
            });
        } catch (Exception e) {
            // A camera that fails to focus stops the retries; the next request asks again.
            timer.cancel();
            focusing = false;
        }
    }

    public void requestCapture(final QrCameraView view, final boolean autoFocus,
                               final AnalysisCallback<SecureQRParams> callback) {
        if (focusing || view == null || view.getFocusModule().isBusy()) {
            return;
        }

        focusing = true;

        String requiredFocusMode = NativeBridge.getNativeString(208);

        // Retries focusing every 2 seconds until the first autofocus callback cancels the timer.
        if (autoFocus && view.getCamera().getParameters().getSupportedFocusModes().contains(requiredFocusMode)) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    captureAfterFocus(view, timer, callback);
                }
            }, 0, 2000);
        } else {
            // Without autofocus, or when the camera does not list the required mode, the still is
            // taken at once.
            captureStill(view, callback);
        }
    }
}
