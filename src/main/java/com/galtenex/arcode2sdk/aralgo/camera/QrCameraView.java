/*
 * Configures the Android camera behind BaseCameraView. Each prepareAndStart picks a picture size,
 * the first zoom step that reaches zoomTarget and, if flashEnabled is set, a flash mode. It then
 * hands those parameters to a new SensorFocusController. applyZoom, turnFlashOn and turnFlashOff
 * change the running camera. setZoom and setFlashEnabled only store values for later calls.
 */
package com.galtenex.arcode2sdk.aralgo.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.galtenex.arcode2sdk.log.view.BaseCameraView;

import java.util.List;

import app.plugin.NativeBridge;

public class QrCameraView extends BaseCameraView {
    /**
     * Read by prepareAndStart, which applies the flash mode only while this is true. turnFlashOn
     * and turnFlashOff change it after they update the camera.
     */
    private boolean flashEnabled = true;
    private FocusModule focusModule = null;

    /**
     * Uses the units of Camera.Parameters.getZoomRatios, which lists ratios times 100, so 100
     * means 1.0x and 250 means 2.5x.
     */
    private int zoomTarget = 100;
    /**
     * zoomIndex and zoomRatio stay -1 until applyZoom first picks a step, so getZoomRatio returns
     * -1 before then.
     */
    private int zoomIndex = -1;
    private double zoomRatio = -1;


    public QrCameraView(Context context, int cameraId) {
        super(context, cameraId);
    }

    public QrCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Picks the first supported zoom ratio at or above the target and applies it again if the camera did not take it.
    public double applyZoom(double zoom) {
        try {
            if (camera == null) return zoomRatio;

            // A zoom of 0 or less keeps the stored target, and 175.9 becomes 175.
            if (zoom > 0) zoomTarget = (int) Math.floor(zoom);

            Camera.Parameters params = camera.getParameters();
            List<Integer> list = params.getZoomRatios();

            // Defaults to the largest step when no ratio reaches the target. For example, with
            // ratios 100, 150, 200 and 300, target 175 picks index 2 (200) and target 400 picks
            // index 3 (300). An empty list throws here after zoomIndex has become -1, and the old
            // ratio is returned.
            int index = zoomIndex = (list.size() - 1);
            zoomRatio = list.get(index);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) >= zoomTarget) {
                    index = zoomIndex = i;
                    zoomRatio = list.get(index);
                    break;
                }
            }
            params.setZoom(index);
            camera.setParameters(params);
            // Blocks the calling thread for 250 ms, or 500 ms if the retry runs, before the zoom
            // is read back.
            Thread.sleep(250);
            Camera.Parameters current = camera.getParameters();
            if (current.getZoom() != index) {
                current.setZoom(index);
                camera.setParameters(current);
                Thread.sleep(250);
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed, so the returned ratio can already be the new choice even
        // when the camera never applied it.
        return zoomRatio;
    }

    public void applyFlashMode(Camera.Parameters params) {
        List<String> flashModes = params.getSupportedFlashModes();
        // Changes only params, and the caller must apply them. The supported list must be
        // non-null, which prepareAndStart checks before calling.
        String flashMode = NativeBridge.getNativeString(1059);
        if (flashModes.contains(flashMode)) params.setFlashMode(flashMode);
    }

    /**
     * Unlike applyZoom, this leaves the zoom unchanged when no ratio reaches the target, and it
     * does not update zoomIndex or zoomRatio.
     */
    public void applyZoomTarget(Camera.Parameters params, int target) {
        List<Integer> list = params.getZoomRatios();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) >= target) {
                params.setZoom(i);
                break;
            }
        }
    }

    @Override
    public boolean prepareAndStart(int targetWidth, int targetHeight) {
        boolean connected = super.prepareAndStart(targetWidth, targetHeight);

        Camera.Parameters params = camera.getParameters();

        setPictureSize(params);

        if (params.isZoomSupported()) applyZoomTarget(params, zoomTarget);

        if (flashEnabled && params.getSupportedFlashModes() != null) applyFlashMode(params);

        // A new controller is created on every call, and its start registers an accelerometer
        // listener; the previous controller's, and at disableView this one's, is unregistered.
        if (focusModule != null) focusModule.stop();
        focusModule = new SensorFocusController(this);
        // The picture size, zoom and flash chosen above reach the camera through this call,
        // because the controller's first focus pass calls setParameters with params.
        focusModule.start(params);

        return connected;
    }

    @Override
    public void disableView() {
        // Unregisters the sensor listener before the base view's teardown. focusModule is kept,
        // and the next prepareAndStart stops it again before replacing it.
        if (focusModule != null) focusModule.stop();
        super.disableView();
    }

    public Camera getCamera() {
        return camera;
    }

    public FocusModule getFocusModule() {
        return focusModule;
    }

    public double getZoomRatio() {
        return zoomRatio;
    }

    /**
     * Sets flashEnabled to false even when the fetched mode is unsupported, in which case the
     * parameters are written back unchanged. Returns false only when there is no camera or no
     * parameters.
     */
    public boolean turnFlashOff() {
        if (camera == null) return false;
        Camera.Parameters params = this.camera.getParameters();
        if (params == null) return false;
        List<String> flashModes = params.getSupportedFlashModes();
        String flashMode = NativeBridge.getNativeString(1060);
        if (flashModes != null && flashModes.contains(flashMode)) params.setFlashMode(flashMode);
        if (this.camera == null) return false;
        this.camera.setParameters(params);
        this.invalidate();

        flashEnabled = false;
        return true;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    /**
     * Requires an open camera, because there is no null check. Returns true if either 1920x1080 or
     * 1280x720 is listed.
     */
    public boolean supportsFullHdPreview() {
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        if (previewSizes == null) return false;
        for (Camera.Size size : previewSizes) {
            if (size.width == 1920 && size.height == 1080) return true;
            if (size.width == 1280 && size.height == 720) return true;
        }
        return false;
    }

    public boolean turnFlashOn() {
        if (camera == null) return false;
        Camera.Parameters params = this.camera.getParameters();
        if (params == null) return false;
        List<String> flashModes = params.getSupportedFlashModes();
        String flashMode = NativeBridge.getNativeString(1061);
        if (flashModes != null && flashModes.contains(flashMode)) params.setFlashMode(flashMode);
        if (this.camera == null) return false;
        this.camera.setParameters(params);
        this.invalidate();

        flashEnabled = true;

        return true;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }


    // Uses whichever end of the supported list has more pixels.
    public void setPictureSize(Camera.Parameters params) {
        // Fewer than two sizes leave the picture size unchanged. For example, a first entry of
        // 4000x3000 (12,000,000 pixels) against a last of 640x480 (307,200) picks the first. Equal
        // counts also pick the first.
        List<Camera.Size> picSizeList = params.getSupportedPictureSizes();
        if (picSizeList != null && picSizeList.size() >= 2) {
            int i = 0;
            int minPixels = picSizeList.get(i).width * picSizeList.get(i).height;
            int maxPixels = picSizeList.get(picSizeList.size() - 1).width * picSizeList.get(picSizeList.size() - 1).height;
            if (maxPixels > minPixels) {
                params.setPictureSize(picSizeList.get(picSizeList.size() - 1).width, picSizeList.get(picSizeList.size() - 1).height);
            } else {
                params.setPictureSize(picSizeList.get(0).width, picSizeList.get(0).height);
            }
        }
    }

    /**
     * Stores the target only. It takes effect at the next prepareAndStart, or at applyZoom called
     * with a zoom of 0 or less.
     */
    public void setZoom(int targetZoom) {
        zoomTarget = (targetZoom);
    }
}
