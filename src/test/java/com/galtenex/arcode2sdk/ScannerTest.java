/*
 * Robolectric tests drive ARScanner1Activity with frames that PhoneCamera serves from a grey
 * picture drawn here. A local HttpServer answers the auth and verification requests. The static
 * fields are shared between the server thread and the tests. answer records the auth request, and
 * authReply builds the reply from tweak, eid, sharpness and verify. setUp starts the server and
 * sets the scanner statics, reset restores the per-scan answer, and tearDown destroys any live
 * activity and stops the server. scanWith chains reset, an arrange step and a scan, so several
 * outcomes can be checked in one test.
 */
package com.galtenex.arcode2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenex.arcode2sdk.scan.AnalysisCallback;
import com.galtenex.arcode2sdk.scan.QrScanTask;
import com.galtenex.arcode2sdk.scan.UrlInfo;
import com.galtenex.arcode2sdk.secureqr.SecureQR;
import com.galtenex.arcode2sdk.secureqr.SecureQRParams;
import com.galtenex.arcode2sdk.standin.PhoneCamera;
import com.galtenex.qr.ARScanner1Activity;
import com.galtenex.qr.utli.JsInteration;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

import app.plugin.NativeBridge;

/**
 * Scanner SDK: ARScanner1Activity configured as the app configures it, the camera
 * shown a QR code drawn here, and a test HTTP server answering the auth and verification requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * picture draws the code at columns 440 to 839 and rows 160 to 559, so these sizes must be at
     * least 840 by 560.
     */
    static final int W = PhoneCamera.W, H = PhoneCamera.H;
    /**
     * The text in the drawn QR code. The auth request must carry it back, and UrlInfo tests use
     * its host.
     */
    static final String CODE = "https://shop.localdomain/c/0001";
    /**
     * Static because answer is a static method reference registered on the server.
     */
    static HttpServer server;
    /**
     * path stays null until an auth request arrives, so a null path shows no request was made.
     * verify takes null, close, 500, invalid or empty.
     */
    static String url, path, verify, sharpness; // verify: how the verification request is answered
    static JSONObject body, tweak; // last auth request; changes to the genuine code's auth result
    static Headers headers;
    /**
     * The reply's top-level value. Non-zero ends the scan with 41.
     */
    static int eid;
    /**
     * tearDown destroys this if it is non-null, so tests that destroy it themselves set it to
     * null.
     */
    ActivityController<ARScanner1Activity> controller;

    interface Step {
        void run() throws Exception;
    }

    /**
     * Request and reply keys are taken from NativeBridge by index rather than written out here.
     */
    static String NB(int n) {
        return NativeBridge.getNativeString(n);
    }

    /** A white picture with the QR code of text in the middle, 400 px wide; null text: no code. */
    static byte[] picture(String text) throws Exception {
        // One byte per pixel, all 255, so with null text the frame holds no code at all.
        byte[] grey = new byte[W * H];
        Arrays.fill(grey, (byte) 255);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    if (m.get(x, y)) grey[(160 + y) * W + 440 + x] = 0;
                }
            }
        }
        return grey;
    }

    /** The test server: auth requests get a genuine code's result (changed by tweak and eid), verification requests per verify. */
    static void answer(HttpExchange ex) throws IOException {
        // The request body is read up front, before either branch.
        String in = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), out = "";
        int status = 200;
        try {
            // The verification branch. With verify null or "empty", status stays 200 and out stays
            // "", which gives a reply with no body.
            if (ex.getRequestURI().getPath().endsWith(NB(1225))) {
                if ("close".equals(verify)) {
                    // Closes without sending a status line, so the client sees a dropped
                    // connection.
                    ex.close();
                    return;
                }
                if ("500".equals(verify)) status = 500;
                if ("invalid".equals(verify)) out = new JSONObject().put(NB(545), NB(548)).put(NB(546), "no").toString();
            } else {
                // Only auth requests are recorded, so path, headers and body describe the last
                // auth call.
                path = ex.getRequestURI().getPath();
                headers = ex.getRequestHeaders();
                body = new JSONObject(in);
                out = authReply();
            }
        } catch (JSONException e) {
            // A body that is not JSON, or a missing key in authReply, gives 400.
            status = 400;
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        // For HttpServer, -1 means no body, while 0 would mean a chunked body.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** One tuning entry for the phone's key pair of the request (width 2, the minimum sharpness), code type 2, company acme. */
    static String authReply() throws JSONException {
        // Copies two fields of the request's second key pair (index 1) into the tuning entry, so
        // the reply matches this phone.
        JSONObject pair = body.getJSONArray(NB(1146)).getJSONObject(1), entry = new JSONObject();
        entry.put(NB(1166), pair.get(NB(1140))).put(NB(1167), pair.get(NB(1139)));
        // Sets ten fields to "0", then overwrites two of them: one with "2" and one with the
        // sharpness under test.
        for (int k = 1175; k <= 1184; k++) entry.put(NB(k), "0");
        entry.put(NB(1183), "2").put(NB(1178), sharpness);
        // Present only when a test chooses a verification answer. Its value is a JSON string, not
        // a nested object.
        if (verify != null) entry.put(NB(1185), new JSONObject().put(NB(543), new JSONObject().put(NB(544), true)).toString());
        JSONObject result = new JSONObject().put(NB(1160), 2).put(NB(1161), "").put(NB(1162), "").put(NB(1163), "")
                .put(NB(1164), new JSONArray().put(entry)).put(NB(1192), "acme").put(NB(1199), false)
                .put(NB(1195), new JSONObject().put(NB(1196), 2)).put(NB(1152), "c1").put(NB(1153), "t1")
                .put(NB(1154), new JSONObject().put(NB(1155), "Acme #7"));
        // Any key in tweak replaces the default. For example, putting 1 under the key holding 2
        // turns a genuine result into 42.
        for (Iterator<String> keys = tweak.keys(); keys.hasNext(); ) {
            String key = keys.next();
            result.put(key, tweak.get(key));
        }
        return new JSONObject().put(NB(1149), eid).put(NB(1150), "").put(NB(1151), result).toString();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port, and url is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ScannerTest::answer);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/auth";
        path = null;
        sharpness = "0";
        // Counters are reset only here, so they add up across the scans of one test.
        PhoneCamera.stills = PhoneCamera.failing = 0;
        ShadowBuild.setModel("Pixel 8"); // not Robolectric's brand, so the phone's key pairs differ
        // as qr/utli/ActivityUtils.startScan configures the scanner
        ArCodeScanActivity.setAccessRealRestHeaders(Collections.singletonMap("X-Scan-Code", "sc-42"));
        ArCodeScanActivity.setAccessRealRestParams(Collections.<String, Object>singletonMap("app", "qr"));
        ArCodeScanActivity.setFlashEnabled(true);
        ArCodeScanActivity.setFlashControlEnabled(false);
        ArCodeScanActivity.setCompanyCodeList(false, Collections.singletonList("ACME"));
        // Sets the per-scan answer last, after the fixed configuration.
        reset();
    }

    static void reset() {
        // Called by scanWith before each arrange step, so no earlier case's URL, handler, tweak,
        // eid or verify leaks into the next.
        ArCodeScanActivity.setAccessRealRestURL(url);
        ArCodeScanActivity.setAccessRealServerDataHandler(null);
        tweak = new JSONObject();
        eid = 0;
        verify = null;
    }

    @After
    public void tearDown() {
        // Pausing, stopping and destroying releases the camera and sensor listeners before the
        // server goes.
        if (controller != null) controller.pause().stop().destroy();
        server.stop(0);
        // what the app's startScan does not set again
        ArCodeScanActivity.setTest(null);
        ArCodeScanActivity.enablePartialOffline(null, null, null);
    }

    ARScanner1Activity start() {
        // setup takes the activity through create, start and resume, so the camera is open when
        // this returns.
        controller = Robolectric.buildActivity(ARScanner1Activity.class).setup();
        return controller.get();
    }

    /** Shows the picture to the camera frame by frame until done holds; false after ms. */
    boolean feed(BooleanSupplier done, long ms) throws Exception {
        // Every 20 ms, pushes one frame and then runs pending main-thread work, checking done only
        // after both.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            PhoneCamera.frame();
            // Runs posted main-looper tasks, so UI changes and the finish can happen before done
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** Scans the QR code of CODE until the screen finishes. */
    ARScanner1Activity scan() throws Exception {
        PhoneCamera.show(picture(CODE));
        ARScanner1Activity a = start();
        // Fails the test if the screen has not finished within 10 s.
        assertTrue(feed(a::isFinishing, 10000));
        return a;
    }

    /** The result code: the smallest int extra (codes 51-54 also carry their 5xxxx error). */
    static int code(Activity a) {
        // Every result checked here must be RESULT_OK. The code itself lives in the extras.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bundle extras = shadowOf(a).getResultIntent().getExtras();
        int code = Integer.MAX_VALUE;
        // Takes the smallest Integer extra. Extras of 52 and a 5xxxx error therefore give 52.
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof Integer) code = Math.min(code, extras.getInt(key));
        }
        return code;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // the static setters, and a scan to a genuine result: read, auth, stages r and rt
    @Test
    public void settersConfigureTheNextScan() throws Exception {
        ARScanner1Activity a = scan();
        // The URL, header and parameter come from setUp's static setters.
        assertEquals("/api/auth", path);
        assertEquals("sc-42", headers.getFirst("X-Scan-Code"));
        assertEquals(CODE, body.getString(NB(1136)));
        assertEquals("qr", body.getString("app"));
        // setFlashEnabled(true) turns the torch on at start.
        assertEquals("torch", a.cameraView.getCamera().getParameters().getFlashMode());
        // setFlashControlEnabled(false) hides the torch button.
        assertEquals(View.GONE, a.findViewById(R.id.iv_light).getVisibility());
        // The genuine answer from authReply gives 0.
        assertEquals(0, code(a));
        assertTrue(ArCodeScanActivity.version().endsWith(SecureQR.v()));
        assertEquals(ArCodeScanActivity.version(), JsInteration.VERSIONAXBNUM);
        Thread.sleep(15500); // the 15 s timeout, armed before the result, ends nothing more
        // After the wait, the result is unchanged.
        assertEquals(0, code(a));
    }

    // torch button, tap to focus, close
    @Test
    public void torchFocusAndClose() throws Exception {
        // The reverse of setUp: torch off at start, button shown.
        ArCodeScanActivity.setFlashEnabled(false);
        ArCodeScanActivity.setFlashControlEnabled(true);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Without an accelerometer, no sensor listener would be registered to count later.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ARScanner1Activity a = start();
        Camera camera = a.cameraView.getCamera();
        ImageView light = a.findViewById(R.id.iv_light);
        assertEquals(View.VISIBLE, light.getVisibility());
        // Each click flips the torch, so the second click turns it off again.
        light.performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());
        // The button's icon follows the torch state.
        assertEquals(R.drawable.scan_light_icon_active, shadowOf(light.getDrawable()).getCreatedFromResId());
        light.performClick();
        assertEquals("off", camera.getParameters().getFlashMode());
        assertFalse(ArCodeScanActivity.isFlashOn());

        shadowOf(camera).invokeAutoFocusCallback(true, camera); // the focus asked for at start is done
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        // A tap on the preview asks the camera to focus again.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        controller.pause().resume(); // the accelerometer refocuses the camera of the moment only
        // Exactly one listener after pause and resume, so resuming does not add a second one.
        assertEquals(1, shadowOf(sensors).getListeners().size());

        ArrayList<View> close = new ArrayList<>();
        // The close control is found by its text, not by an id.
        a.getWindow().getDecorView().findViewsWithText(close, a.getString(R.string.scan_close), View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertTrue(a.isFinishing());
        // Closing by hand gives RESULT_CANCELED, not a code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // Destroyed here so the listener count can be checked. controller is set to null so
        // tearDown does not destroy it twice.
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    // no code in the frame, then the 15 s timeout
    @Test
    public void noCodeScansUntilTheTimeout() throws Exception {
        // A white frame with no code.
        PhoneCamera.show(picture(null));
        long started = System.currentTimeMillis();
        ARScanner1Activity a = start();
        // After 1 s the screen is still scanning and showing the scanning text.
        assertFalse(feed(a::isFinishing, 1000));
        assertEquals(a.getString(R.string.SCANNING), text(a, R.id.scanning_state));
        assertTrue(feed(a::isFinishing, 20000));
        // Finishing at or after 15 s from start shows that it was the timeout that ended it.
        assertTrue(System.currentTimeMillis() - started >= 15000);
        // The timeout constant is 999.
        assertEquals(999, code(a));
        assertEquals(ArCodeScanActivity.AR_RESULT_TIMEOUT, code(a));
        // No code was read, so no auth request was sent.
        assertNull(path);
    }

    /** Scans the code with the server answering as arrange sets it; the result code. */
    int scanWith(Step arrange) throws Exception {
        reset();
        arrange.run();
        ARScanner1Activity a = scan();
        // Each case gets its own activity. Destroying it here lets the next scanWith start fresh.
        controller.pause().stop().destroy();
        controller = null;
        return code(a);
    }

    // ScanController's dispatch of each failure of the auth and verification requests
    @Test
    public void eachFailureEndsWithItsCode() throws Exception {
        // Each case changes one thing in the otherwise genuine answer. The trailing comment names
        // the exception expected behind the code.
        assertEquals(42, scanWith(() -> tweak.put(NB(1160), 1))); // InfoException
        assertEquals(44, scanWith(() -> tweak.put(NB(1164), new JSONArray()))); // StatusException
        assertEquals(43, scanWith(() -> tweak.put(NB(1199), true))); // FlaggedException
        assertEquals(45, scanWith(() -> tweak.put(NB(1192), "other"))); // MessageException
        assertEquals(46, scanWith(() -> tweak.put(NB(1195), new JSONObject().put(NB(1196), 3)))); // CodeMismatchException
        assertEquals(48, scanWith(() -> tweak.put(NB(1197), true).put(NB(1198), true))); // ReasonException
        // A non-zero top-level value from the server gives 41.
        assertEquals(41, scanWith(() -> eid = 7)); // RemoteAuthException
        // A data handler that rejects the server data gives 47.
        assertEquals(47, scanWith(() -> ArCodeScanActivity.setAccessRealServerDataHandler(data -> false))); // SdkException
        // These four cases vary only the verification reply: dropped connection, status 500,
        // invalid JSON and empty body.
        assertEquals(51, scanWith(() -> verify = "close")); // DeviceConfigException
        assertEquals(52, scanWith(() -> verify = "500")); // HttpStatusException
        assertEquals(53, scanWith(() -> verify = "invalid")); // InvalidRequestException
        assertEquals(54, scanWith(() -> verify = "empty")); // EmptyResponseException
        assertEquals(41, scanWith(() -> { // server down
            // The socket closes at the end of the try, leaving a port with nothing listening. The
            // refused connection gives 41, as a server error code does.
            try (ServerSocket closed = new ServerSocket(0)) {
                ArCodeScanActivity.setAccessRealRestURL("http://127.0.0.1:" + closed.getLocalPort() + "/api/auth");
            }
        }));
    }

    // a copy (sharpness far below the server's minimum) is judged on a still, SecureQR.p
    @Test
    public void fakeCodeIsJudgedOnAStill() throws Exception {
        // A minimum sharpness no frame can reach, so the scan is decided on a still picture.
        sharpness = "1e9";
        ARScanner1Activity a = scan();
        assertEquals(1, code(a));
        assertEquals(1, PhoneCamera.stills);
        // done is true at once, so this runs one frame and one looper pass for the screen to
        // settle.
        feed(() -> true, 1000);
        assertEquals(a.getString(R.string.HOLD_STEADY), text(a, R.id.scanning_state));
        assertEquals(View.VISIBLE, a.findViewById(R.id.scanning_box_80_green).getVisibility());

        // Ends the first screen. scan() then stores the second one in controller.
        controller.pause().stop().destroy();
        // The camera fails the next still once. stills is reset only in setUp, so the count
        // carries over from the first scan.
        PhoneCamera.failing = 1; // a still the camera fails to take is asked for again
        assertEquals(1, code(scan()));
        // Two stills across both scans.
        assertEquals(2, PhoneCamera.stills);
    }

    // an analysis reads the frame as analyzeAsync was given it, though the camera writes the next
    // frame into the same Mat at once (a slow copy shows when it is made)
    @Test
    public void analysisReadsTheFrameAsGiven() throws Exception {
        // Loads OpenCV's native code, which the Mat below needs.
        OpenCVLoader.initDebug();
        // clone sleeps 200 ms. If the copy were made on the worker thread, the overwrite below
        // would come first and the code would not be read.
        Mat gray = new Mat(H, W, CvType.CV_8UC1) {
            @Override
            public Mat clone() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.clone();
            }
        };
        gray.put(0, 0, picture(CODE));
        SecureQRParams[] read = new SecureQRParams[1];
        CountDownLatch done = new CountDownLatch(1);
        // An empty RGBA Mat and a null third argument; only the grey frame holds the code.
        new QrScanTask().analyzeAsync(new Mat(), gray, null, new AnalysisCallback<SecureQRParams>() {
            @Override
            public void onAnalyzed(Mat data, SecureQRParams result) {
                read[0] = result;
                done.countDown();
            }
        });
        // Overwrites the frame with a blank picture right after the call returns, as the camera
        // would with the next frame.
        gray.put(0, 0, picture(null));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Passes only if the frame was copied before analyzeAsync returned.
        assertEquals(CODE, read[0].getTitle());
    }

    // tracking, SecureQR.trk; the overlay labels the code
    @Test
    public void trackingLabelsTheCode() throws Exception {
        // A test flag, given by its NativeBridge key, turns tracking on.
        ArCodeScanActivity.setTest(Collections.<String, Object>singletonMap(NB(2045), true));
        PhoneCamera.show(picture(CODE));
        ARScanner1Activity a = start();
        // Waits for the scanner to reach the state this test expects.
        assertTrue(feed(() -> a.scanner.getState() == 10, 10000));
        feed(() -> true, 1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView_3rdPartyId).getVisibility());
        // The label comes from the nested object that authReply puts in the result.
        assertEquals("Acme #7", text(a, R.id.textView_3rdPartyId));
        // Tracking keeps the screen open rather than ending the scan.
        assertFalse(a.isFinishing());
    }

    // offline init, then SecureQR.toy: no licence is valid here, so the scan is refused
    @Test
    public void offlineScanIsRefused() throws Exception {
        // Offline setup; tearDown clears it again.
        ArCodeScanActivity.enablePartialOffline("licence-1", "key", "data");
        ArCodeScanActivity.setTest(Collections.<String, Object>singletonMap(NB(2044), true));
        // The refused scan gives 1, and no auth request is sent.
        assertEquals(1, code(scan()));
        assertNull(path);
    }

    // code URL validity, base URL, redirect
    @Test
    public void codeUrlCheckAndRedirect() throws Exception {
        // Localhost is accepted. toUrl keeps only the scheme and host, with the scheme's port, so
        // 8080 becomes 80.
        UrlInfo local = new UrlInfo("http://localhost:8080/c/1", 0, 0, 0, true);
        assertTrue(local.isValid());
        assertEquals("http://localhost:80", local.toUrl());
        assertEquals("https://shop.localdomain:443", new UrlInfo(CODE, 0, 0, 0, true).toUrl());
        // A host other than localhost, or a scheme other than http or https, is rejected.
        assertFalse(new UrlInfo("https://example.org/c/1", 0, 0, 0, true).isValid());
        assertFalse(new UrlInfo("ftp://localhost/c/1", 0, 0, 0, true).isValid());
        // Answers 302 with a location header pointing at CODE, so the checked host is the redirect
        // target's.
        server.createContext("/r", ex -> {
            ex.getResponseHeaders().add(NB(492), CODE);
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        UrlInfo moved = new UrlInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/r/1", 0, 0, 0, true);
        assertTrue(moved.isValid());
        assertEquals("https://shop.localdomain:443", moved.toUrl());
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // A redirect to itself is rejected rather than followed forever.
        server.createContext("/loop", ex -> { // a redirect to itself
            ex.getResponseHeaders().add(NB(492), base + "/loop");
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        assertFalse(new UrlInfo(base + "/loop", 0, 0, 0, true).isValid());
        // A 302 without a location header is rejected.
        server.createContext("/nowhere", ex -> { // no location
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        assertFalse(new UrlInfo(base + "/nowhere", 0, 0, 0, true).isValid());
        // A raw socket server sends a 302 with a 5-byte body. closed is true only if the client
        // shuts the connection within 3 s; a timeout counts as not closed.
        try (ServerSocket redirect = new ServerSocket(0)) { // its connection is closed once read
            boolean[] closed = {false};
            Thread host = new Thread(() -> {
                try (Socket s = redirect.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    s.getOutputStream().write(("HTTP/1.1 302 Found\r\n" + NB(492) + ": " + CODE
                            + "\r\nContent-Length: 5\r\n\r\nmoved").getBytes(StandardCharsets.US_ASCII));
                    s.setSoTimeout(3000);
                    closed[0] = s.getInputStream().read() == -1;
                } catch (IOException e) {
                    closed[0] = false;
                }
            });
            host.start();
            assertTrue(new UrlInfo("http://127.0.0.1:" + redirect.getLocalPort() + "/r/2", 0, 0, 0, true).isValid());
            host.join();
            // The redirect check closed its connection after reading the reply.
            assertTrue(closed[0]);
        }

        ArCodeScanActivity.setAccessRealRestURL(null); // the SDK default: the code's own domain, checked
        // A code on a host that is not accepted.
        PhoneCamera.show(picture("https://example.org/c/1"));
        ARScanner1Activity a = start();
        assertTrue(feed(a::isFinishing, 10000));
        // It ends with 42 without any auth request.
        assertEquals(42, code(a));
        assertNull(path);
    }
}
