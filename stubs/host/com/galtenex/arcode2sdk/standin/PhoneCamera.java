/*
 * Stand-in for the phone's camera (test scope; registered in robolectric.properties): Robolectric's
 * camera shadow with a 1280x720 preview and a torch, pointed at a picture (a grey scene, white
 * while none is given). frame() shows the picture to the camera that is previewing as one NV21
 * preview frame, as the device would, first letting an autofocus it was asked for finish; a still
 * (takePicture) is a JPEG of the picture, unless failing says to fail it, as a camera in trouble
 * does. The start command and the tests give the picture.
 */
package com.galtenex.arcode2sdk.standin;

import android.hardware.Camera;

import java.util.Arrays;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    public static final int W = 1280, H = 720;
    private static byte[] scene;
    private static PhoneCamera previewing;
    /** Stills taken so far. */
    public static int stills;
    /** Stills to fail (takePicture throws) before the next is taken. */
    public static int failing;

    @RealObject
    Camera real;
    private boolean sized;

    /** The grey picture (W x H) in front of the camera; null: a white wall. */
    public static void show(byte[] grey) {
        scene = grey;
    }

    /** An image file in front of the camera, scaled to fit the frame, on white. */
    public static void show(String file) {
        OpenCVLoader.initDebug();
        Mat picture = Imgcodecs.imread(file, Imgcodecs.IMREAD_GRAYSCALE);
        if (picture.empty()) {
            throw new IllegalArgumentException("not a picture: " + file);
        }
        double scale = Math.min((double) W / picture.cols(), (double) H / picture.rows());
        Mat fitted = new Mat();
        Imgproc.resize(picture, fitted, new Size(picture.cols() * scale, picture.rows() * scale), 0, 0,
                scale > 1 ? Imgproc.INTER_NEAREST : Imgproc.INTER_AREA);
        Mat frame = new Mat(H, W, CvType.CV_8UC1, new Scalar(255));
        int x = (W - fitted.cols()) / 2, y = (H - fitted.rows()) / 2;
        fitted.copyTo(frame.submat(y, y + fitted.rows(), x, x + fitted.cols()));
        byte[] grey = new byte[W * H];
        frame.get(0, 0, grey);
        scene = grey;
    }

    /** One preview frame of the picture to the camera that previews; false when none does. */
    public static boolean frame() {
        PhoneCamera camera = previewing;
        if (camera == null || !camera.isPreviewing() || camera.isReleased()) {
            return false;
        }
        if (camera.hasRequestedAutoFocus()) {
            camera.invokeAutoFocusCallback(true, camera.real);
        }
        byte[] nv21 = Arrays.copyOf(grey(), W * H * 3 / 2);
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128); // no colour
        camera.invokePreviewCallback(nv21);
        return true;
    }

    private static byte[] grey() {
        if (scene == null) {
            byte[] white = new byte[W * H];
            Arrays.fill(white, (byte) 255);
            return white;
        }
        return scene;
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (!sized) {
            sized = true;
            ShadowCamera.ShadowParameters shadow = Shadow.extract(parameters);
            shadow.addSupportedPreviewSize(W, H);
            shadow.setSupportedFlashModes("off", "torch");
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        previewing = this;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (failing > 0) {
            failing--;
            throw new RuntimeException("takePicture failed");
        }
        Mat grey = new Mat(H, W, CvType.CV_8UC1);
        grey.put(0, 0, grey());
        MatOfByte out = new MatOfByte();
        Imgcodecs.imencode(".jpg", grey, out);
        stills++;
        jpeg.onPictureTaken(out.toArray(), real);
    }
}
