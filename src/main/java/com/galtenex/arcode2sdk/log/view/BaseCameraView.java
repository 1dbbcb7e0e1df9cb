package com.galtenex.arcode2sdk.log.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galtenex.arcode2sdk.log.camera.CameraFrameSource;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Runs an android.hardware.Camera preview and turns each NV21 preview frame into an RGBA and a
 * grey Mat for the listener; the Mat the listener returns is drawn on this surface. The preview
 * goes to an off-screen texture, so frames flow before the surface exists.
 */
public class BaseCameraView extends SurfaceView implements CameraFrameSource, CameraFrameSource.CameraFrame, Camera.PreviewCallback {

    private static final String TAG = "BaseCameraView";

    protected Camera camera;

    /**
     * -1 opens the first back-facing camera.
     */
    private final int cameraId;
    private CameraViewListener listener;
    private boolean enabled = false;
    private boolean debug = false;
    private int frameWidth;
    private int frameHeight;
    private SurfaceTexture texture;
    private Mat yuv;
    private Mat rgba;
    private Mat gray;
    private Bitmap bitmap;
    private byte[] pixels;

    public BaseCameraView(Context context, int cameraId) {
        super(context);
        this.cameraId = cameraId;
    }

    public BaseCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cameraId = -1;
    }

    @Override
    public void setCvCameraViewListener(CameraViewListener listener) {
        this.listener = listener;
    }

    /**
     * Logs the size of every frame delivered.
     */
    public void enableDebugMode() {
        debug = true;
    }

    /**
     * Opens the camera and starts its preview at up to full HD. Without a camera nothing starts.
     */
    public void initCamera() {
        if (camera != null) return;
        try {
            camera = cameraId < 0 ? Camera.open() : Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera " + cameraId + " cannot be opened", e);
        }
        if (camera != null) prepareAndStart(1920, 1080);
    }

    /**
     * Chooses the largest preview size within the target (else the camera's default), NV21
     * frames, and starts the preview with this view as the frame callback.
     */
    public boolean prepareAndStart(int targetWidth, int targetHeight) {
        Camera.Parameters params = camera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            if (size.width <= targetWidth && size.height <= targetHeight
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        if (best != null) params.setPreviewSize(best.width, best.height);
        params.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(params);

        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        yuv = new Mat(frameHeight * 3 / 2, frameWidth, CvType.CV_8UC1);
        gray = yuv.submat(0, frameHeight, 0, frameWidth);
        rgba = new Mat();
        try {
            texture = new SurfaceTexture(10);
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            Log.e(TAG, "no preview texture", e);
            return false;
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
        return true;
    }

    /**
     * Lets preview frames through to the listener, which first hears the frame size.
     */
    public void enableView() {
        if (camera == null || enabled) return;
        enabled = true;
        if (listener != null) listener.onCameraViewStarted(frameWidth, frameHeight);
    }

    /**
     * Stops and releases the camera; the listener hears of it only if the view was enabled.
     */
    public void disableView() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (enabled) {
            enabled = false;
            if (listener != null) listener.onCameraViewStopped();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // A buffer shorter than one NV21 frame of the chosen size is dropped.
        if (!enabled || listener == null || data == null || data.length < yuv.total()) return;
        yuv.put(0, 0, data);
        Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21, 4);
        if (debug) Log.d(TAG, "frame " + frameWidth + "x" + frameHeight);
        Mat shown = listener.onCameraFrame(this);
        if (shown != null) draw(shown);
    }

    @Override
    public Mat rgba() {
        return rgba;
    }

    @Override
    public Mat gray() {
        return gray;
    }

    /**
     * Scales an RGBA Mat onto the surface; skipped while the surface cannot be drawn on.
     */
    private void draw(Mat shown) {
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) return;
        if (bitmap == null || bitmap.getWidth() != shown.cols() || bitmap.getHeight() != shown.rows()) {
            bitmap = Bitmap.createBitmap(shown.cols(), shown.rows(), Bitmap.Config.ARGB_8888);
            pixels = new byte[(int) shown.total() * 4];
        }
        shown.get(0, 0, pixels);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        holder.unlockCanvasAndPost(canvas);
    }
}
