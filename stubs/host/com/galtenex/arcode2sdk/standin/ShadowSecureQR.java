/*
 * Stand-in for the native library behind com.galtenex.arcode2sdk.secureqr.SecureQR (which cannot
 * be had): a Robolectric shadow of SecureQR, registered in robolectric.properties with SecureQR's
 * package instrumented, so SecureQR.java keeps its own code and its static initializer loads
 * nothing. It works on the frames it is given: ZXing finds and decodes the QR code in the grey
 * Mat (OpenCV's native address, as SecureQR receives it) and OpenCV measures the code's region.
 * Every answer is the SecureQRParams JSON, under the keys SecureQRParams reads.
 *  - s: 0 when a code is read (its text, error correction level, mask pattern), else 11.
 *  - r: 11 no code, 21 a code other than the one t() was given, 26 too far, 27 too near,
 *    25 too much tilt, 29 too blurred, else 30 (steady); the two flags are not used.
 *  - rt: judges the last steady frame of r: the print's sharpness against the minimum the server
 *    sent through t() (slot 5 of its array; none means no minimum) gives a quality 0-100; 100 is
 *    genuine (0), less is a copy (1). Without a steady frame -1, nothing to judge.
 *  - p: a still: 11 no code, 29 too blurred, 31 too little contrast without flash, else as rt,
 *    against the still's minimum (slot 15, from the key pairs with the suffix) where the server
 *    sent one.
 *  - trk: 0 with the code's corners (x,y four times, joined by ','), 21 another code, 11 none.
 *  - toy: offline, refused whatever the frame (1, the code is not authenticated): a stand-in
 *    checks no licence, so it passes none.
 *  - i resets the engine, t keeps the server's tuning, bmo the device (reported in every
 *    answer), initOffline refuses every licence (it answers why), n names the engine (the
 *    library name is the prefix of its key pairs), v gives this stand-in's version.
 * The label of an answer (the scan data of a result) is the answer's own JSON.
 */
package com.galtenex.arcode2sdk.standin;

import com.galtenex.arcode2sdk.secureqr.SecureQR;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.detector.Detector;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import app.plugin.NativeBridge;

@Implements(SecureQR.class)
public class ShadowSecureQR {

    static final String VERSION = "1.0-standin";
    /** Code width as a share (%) of the frame width: narrower is too far, wider too near. */
    static final double MIN_WIDTH = 15, MAX_WIDTH = 90;
    /** Shorter over longer module axis: below this the code is tilted too much. */
    static final double MIN_AXIS_RATIO = 0.75;
    /** Variance of the Laplacian over the code: below this it is too blurred to judge. */
    static final double MIN_SHARPNESS = 20;
    /** Standard deviation of the grey values over the code: below this a still needs flash. */
    static final double MIN_CONTRAST = 20;
    private static final Map<DecodeHintType, Object> HINTS = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

    private static String sessionId = UUID.randomUUID().toString();
    private static double[] tuning;
    private static String host;
    private static String device;
    private static Found steady;

    /** One code found in a frame, with what was measured of it. */
    static final class Found {
        String text;
        int ecLevel, mask, version, frameWidth, frameHeight;
        double[] corners = new double[8];
        double moduleSize, rotation, axisRatio, sharpness, contrast;
    }

    /** Wraps a Mat that SecureQR's caller owns; it must not free it when collected. */
    private static final class Borrowed extends Mat {
        Borrowed(long address) {
            super(address);
        }

        @Override
        protected void finalize() {
        }
    }

    @Resetter
    public static void reset() {
        i();
        device = null;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void i() {
        sessionId = UUID.randomUUID().toString();
        tuning = null;
        host = null;
        steady = null;
    }

    @Implementation
    protected static String n() {
        return NativeBridge.getNativeString(1252);
    }

    @Implementation
    protected static String v() {
        return VERSION;
    }

    @Implementation
    protected static void bmo(String brand, String model, String sdk) {
        device = brand + " " + model + " " + sdk;
    }

    @Implementation
    protected static String initOffline(String filesDir, String id, String key, String data) {
        return "no offline licence is accepted: this stand-in checks none";
    }

    @Implementation
    protected static void t(byte[] payload, double[] values, String code, String content, String type, String status,
                            String message, boolean ready, boolean valid, String format, String barcode) {
        tuning = values;
        host = code;
    }

    @Implementation
    protected static String s(long rgba, long gray) {
        long started = System.currentTimeMillis();
        Found f = find(gray);
        return params(f == null ? 11 : 0, 0, started, f);
    }

    @Implementation
    protected static String r(long rgba, long gray, boolean first, boolean second) {
        long started = System.currentTimeMillis();
        Found f = find(gray);
        steady = null;
        int status;
        if (f == null) {
            status = 11;
        } else if (host != null && !host.equals(f.text)) {
            status = 21;
        } else if (widthRatio(f) < MIN_WIDTH) {
            status = 26;
        } else if (widthRatio(f) > MAX_WIDTH) {
            status = 27;
        } else if (f.axisRatio < MIN_AXIS_RATIO) {
            status = 25;
        } else if (f.sharpness < MIN_SHARPNESS) {
            status = 29;
        } else {
            status = 30;
            steady = f;
        }
        return params(status, 0, started, f);
    }

    @Implementation
    protected static String rt() {
        long started = System.currentTimeMillis();
        Found f = steady;
        steady = null;
        if (f == null) return params(-1, 0, started, null);
        int quality = quality(f, minimum());
        return params(quality == 100 ? 0 : 1, quality, started, f);
    }

    @Implementation
    protected static String p(long gray, boolean flash) {
        return still(gray, flash, tuning != null && tuning.length > 15 && tuning[15] > 0 ? tuning[15] : minimum());
    }

    @Implementation
    protected static String toy(long rgba, long gray) {
        return params(1, 0, System.currentTimeMillis(), null);
    }

    @Implementation
    protected static String trk(long rgba, long gray) {
        long started = System.currentTimeMillis();
        Found f = find(gray);
        int status = f == null ? 11 : host != null && !host.equals(f.text) ? 21 : 0;
        return params(status, 0, started, f);
    }

    private static String still(long gray, boolean flash, double minimum) {
        long started = System.currentTimeMillis();
        Found f = find(gray);
        if (f == null) return params(11, 0, started, null);
        if (f.sharpness < MIN_SHARPNESS) return params(29, 0, started, f);
        if (!flash && f.contrast < MIN_CONTRAST) return params(31, 0, started, f);
        int quality = quality(f, minimum);
        return params(quality == 100 ? 0 : 1, quality, started, f);
    }

    private static double minimum() {
        return tuning != null && tuning.length > 5 ? tuning[5] : 0;
    }

    /** Sharpness as a share (%) of the minimum, at most 100; 100 when there is no minimum. */
    private static int quality(Found f, double minimum) {
        return minimum > 0 ? (int) Math.min(100, 100 * f.sharpness / minimum) : 100;
    }

    private static double widthRatio(Found f) {
        return 100 * (max(f.corners, 0) - min(f.corners, 0)) / f.frameWidth;
    }

    /** Finds and reads the QR code in a grey (or RGBA) Mat; null when there is none. */
    static Found find(long address) {
        Mat frame = new Borrowed(address);
        Mat gray = frame;
        if (frame.channels() != 1) {
            gray = new Mat();
            Imgproc.cvtColor(frame, gray, frame.channels() == 4 ? Imgproc.COLOR_RGBA2GRAY : Imgproc.COLOR_BGR2GRAY);
        }
        int w = gray.cols(), h = gray.rows();
        byte[] pixels = new byte[w * h];
        gray.get(0, 0, pixels);
        Found f = new Found();
        try {
            BitMatrix black = new HybridBinarizer(new PlanarYUVLuminanceSource(pixels, w, h, 0, 0, w, h, false)).getBlackMatrix();
            DetectorResult detected = new Detector(black).detect(HINTS);
            BitMatrix modules = detected.getBits();
            // Read before decoding: the decoder unmasks the module matrix in place.
            f.mask = maskPattern(modules);
            DecoderResult decoded = new Decoder().decode(modules, HINTS);
            f.text = decoded.getText();
            f.ecLevel = "LMQH".indexOf(decoded.getECLevel());
            f.version = (modules.getWidth() - 17) / 4;
            measure(f, detected.getPoints(), modules.getWidth(), gray);
        } catch (Exception e) {
            return null;
        }
        return f;
    }

    /** Corners, module size, rotation, axis ratio, sharpness and contrast of the code. */
    private static void measure(Found f, ResultPoint[] points, int dimension, Mat gray) {
        // points: the centres of the bottom-left, top-left and top-right finder patterns, which
        // lie 3.5 modules inside the code's edges.
        ResultPoint bl = points[0], tl = points[1], tr = points[2];
        double ux = (tr.getX() - tl.getX()) / (dimension - 7), uy = (tr.getY() - tl.getY()) / (dimension - 7);
        double vx = (bl.getX() - tl.getX()) / (dimension - 7), vy = (bl.getY() - tl.getY()) / (dimension - 7);
        double ox = tl.getX() - 3.5 * (ux + vx), oy = tl.getY() - 3.5 * (uy + vy);
        double[] c = {ox, oy, ox + dimension * ux, oy + dimension * uy,
                ox + dimension * (ux + vx), oy + dimension * (uy + vy), ox + dimension * vx, oy + dimension * vy};
        f.corners = c;
        f.frameWidth = gray.cols();
        f.frameHeight = gray.rows();
        double u = Math.hypot(ux, uy), v = Math.hypot(vx, vy);
        f.moduleSize = (u + v) / 2;
        f.axisRatio = Math.min(u, v) / Math.max(u, v);
        f.rotation = Math.toDegrees(Math.atan2(uy, ux));

        int x0 = (int) Math.max(0, min(c, 0)), y0 = (int) Math.max(0, min(c, 1));
        int x1 = (int) Math.min(gray.cols(), max(c, 0)), y1 = (int) Math.min(gray.rows(), max(c, 1));
        Mat region = gray.submat(new Rect(x0, y0, Math.max(1, x1 - x0), Math.max(1, y1 - y0)));
        Mat laplacian = new Mat();
        MatOfDouble mean = new MatOfDouble(), deviation = new MatOfDouble();
        Imgproc.Laplacian(region, laplacian, CvType.CV_64F);
        Core.meanStdDev(laplacian, mean, deviation);
        f.sharpness = Math.pow(deviation.toArray()[0], 2);
        Core.meanStdDev(region, mean, deviation);
        f.contrast = deviation.toArray()[0];
        laplacian.release();
    }

    /** The format information next to the top-left finder pattern, matched to the nearest valid word. */
    private static int maskPattern(BitMatrix modules) {
        int read = 0;
        for (int i = 0; i < 6; i++) read = (read << 1) | (modules.get(i, 8) ? 1 : 0);
        read = (read << 1) | (modules.get(7, 8) ? 1 : 0);
        read = (read << 1) | (modules.get(8, 8) ? 1 : 0);
        read = (read << 1) | (modules.get(8, 7) ? 1 : 0);
        for (int j = 5; j >= 0; j--) read = (read << 1) | (modules.get(8, j) ? 1 : 0);
        int best = 0, bestDistance = 16;
        for (int data = 0; data < 32; data++) {
            // 5 data bits, the BCH(15,5) remainder of generator 0x537, then the fixed mask 0x5412.
            int word = data << 10;
            for (int bit = 14; bit >= 10; bit--) {
                if ((word >> bit & 1) != 0) word ^= 0x537 << (bit - 10);
            }
            int distance = Integer.bitCount((((data << 10) | word) ^ 0x5412) ^ read);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = data;
            }
        }
        return best & 7;
    }

    private static double min(double[] c, int axis) {
        return Math.min(Math.min(c[axis], c[axis + 2]), Math.min(c[axis + 4], c[axis + 6]));
    }

    private static double max(double[] c, int axis) {
        return Math.max(Math.max(c[axis], c[axis + 2]), Math.max(c[axis + 4], c[axis + 6]));
    }

    /** The SecureQRParams JSON: every key it reads; what was not measured is 0 or empty. */
    private static String params(int status, int quality, long started, Found f) {
        try {
            JSONObject json = new JSONObject();
            double[] doubles = new double[26];
            String corners = "";
            if (f != null) {
                corners = Math.round(f.corners[0]) + "," + Math.round(f.corners[1]) + "," + Math.round(f.corners[2]) + ","
                        + Math.round(f.corners[3]) + "," + Math.round(f.corners[4]) + "," + Math.round(f.corners[5]) + ","
                        + Math.round(f.corners[6]) + "," + Math.round(f.corners[7]);
                doubles[2225 - 2225] = f.sharpness;
                doubles[2226 - 2225] = f.rotation;
                doubles[2227 - 2225] = widthRatio(f);
                doubles[2228 - 2225] = 100 * (max(f.corners, 1) - min(f.corners, 1)) / f.frameHeight;
                doubles[2229 - 2225] = f.contrast;
                doubles[2230 - 2225] = f.moduleSize;
                doubles[2231 - 2225] = 100 * min(f.corners, 0) / f.frameWidth;
                doubles[2232 - 2225] = 100 * min(f.corners, 1) / f.frameHeight;
            } else {
                doubles[2227 - 2225] = 50;
                doubles[2228 - 2225] = 50;
                doubles[2230 - 2225] = -1;
            }
            json.put(key(2216), status);
            json.put(key(2217), quality);
            json.put(key(2218), System.currentTimeMillis() - started);
            json.put(key(2219), f == null ? 0 : f.version);
            json.put(key(2220), sessionId);
            json.put(key(2221), f == null ? "" : f.text);
            json.put(key(2222), f == null ? 0 : f.ecLevel);
            json.put(key(2223), f == null ? 0 : f.mask);
            json.put(key(2224), corners);
            for (int k = 2225; k <= 2249; k++) {
                boolean text = k == 2237 || k == 2240 || k == 2241 || k >= 2246;
                json.put(key(k), text ? (k == 2237 && device != null ? device : "") : doubles[k - 2225]);
            }
            json.put(key(2250), json.toString());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String key(int index) {
        return NativeBridge.getNativeString(index);
    }
}
