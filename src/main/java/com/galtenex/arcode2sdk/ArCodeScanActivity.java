/*
 * Runs a camera scan screen and returns the scan outcome to the activity that started it, as a
 * result Intent. Callers set process-wide static fields through the static setters before
 * launching. onCreate reads them once to configure a QrCameraView and a ScanController, then calls
 * the subclass's initEngine. onResume loads OpenCV, and its loader callback starts the camera.
 * Each frame goes first through ScanController.scanFrame and then through the subclass's
 * processFrame. The controller reports an outcome by calling one Logger2 callback, which puts a
 * result code and details into an Intent, sets RESULT_OK and finishes the activity.
 */
package com.galtenex.arcode2sdk;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtenex.arcode2sdk.aralgo.camera.QrCameraView;
import com.galtenex.arcode2sdk.log.Logger2;
import com.galtenex.arcode2sdk.log.ScanController;
import com.galtenex.arcode2sdk.log.camera.CameraFrameSource;
import com.galtenex.arcode2sdk.auth.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;

/**
 * Subclasses supply initEngine and processFrame. Every configuration field below is static, so
 * values set before one launch carry over to every later instance until they are changed.
 */
public abstract class ArCodeScanActivity extends AppCompatActivity implements CameraFrameSource.CameraViewListener {

    /**
     * Flash state shared by all instances. isFlashOn and isFlashEnabled both read it, and
     * setFlashOnState and setFlashEnabled both write it. The light toggle in onCreate also writes
     * it, so a choice made on one screen is what the next screen starts with.
     */
    private static boolean flashOn = false;
    /**
     * Read once in onCreate to decide whether the light toggle view is shown and wired.
     */
    private static boolean flashControlOn = false;
    /**
     * Given to cameraView.setZoom in onCreate. A change made after onCreate only affects later
     * launches.
     */
    private static int initialZoom = 0;

    /**
     * Given to scanner.setRestUrl in onCreate. It stays null until setAccessRealRestURL is called.
     */
    private static String accessRealRestUrl;
    /**
     * These three are given to scanner.initOffline together. They stay null unless
     * enablePartialOffline ran before onCreate.
     */
    private static String offlineHost, offlineSalt, offlineKey;
    /**
     * The map object never changes. setAccessRealRestHeaders only replaces its contents, and
     * onCreate passes this same map to scanner.setHeaders.
     */
    private static final Map<String, String> accessRealRestHeaders = new HashMap<>();
    /**
     * onCreate writes a device entry straight into this map. The entry therefore stays for later
     * launches until setAccessRealRestParams clears it.
     */
    private static final Map<String, Object> accessRealRestParams = new HashMap<>();
    /**
     * Passed to scanner.setHostHeaders in onCreate.
     */
    private static final Map<String, String> extraParams = new HashMap<>();

    // 허용된 업체만 스캔가능
    private static final List<String> companyCodeList = new ArrayList<>();
    /**
     * Sent to scanner.setCompanyCodes together with companyCodeList.
     */
    private static boolean companyCodeFilterOn = false;
    /**
     * When this is null at onCreate, the scanner gets a null Validator.
     */
    private static ServerDataHandler serverDataHandler = null;

    /**
     * Filled by setTest and skipARCodeAuthentication. It is handed to scanner.setExtras only after
     * initEngine has run.
     */
    private static final Map<String, Object> testParams = new HashMap<>();

    /**
     * Assigned in onCreate and null before it. The lifecycle methods use it, and onPause and
     * onDestroy check it for null.
     */
    public QrCameraView cameraView;
    /**
     * Created in onCreate. Every frame in onCameraFrame is sent through it.
     */
    public ScanController scanner;

    /**
     * Lets the Logger2 callbacks format scan data through the given instance's formatResult.
     */
    public static String formatResultFor(ArCodeScanActivity activity, String text) {
        return activity.formatResult(text);
    }

    public static boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setFlashOnState(boolean on) {
        flashOn = on;
        return on;
    }

    /**
     * Called once from onCreate after every scanner setter except setExtras. The test extras are
     * applied afterwards, so they can override what the engine set.
     */
    public abstract void initEngine();

    /**
     * Returns text unchanged when it already contains the marker string from NativeBridge.
     * Otherwise it drops the last character and appends three pieces. Example: a 10-character text
     * keeps its first 9 characters, then gets the fixed middle piece, then one of two
     * flash-dependent pieces, then the closing piece.
     */
    private String formatResult(String text) {
        if (text != null && text.contains(app.plugin.NativeBridge.getNativeString(1289))) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(text.substring(0, text.length() - 1));
        sb.append(app.plugin.NativeBridge.getNativeString(1290));
        // The flash piece reflects the flash state when formatting happens, not when the frame was
        // scanned.
        sb.append(isFlashOn() ? app.plugin.NativeBridge.getNativeString(1291) : app.plugin.NativeBridge.getNativeString(1292));
        sb.append(app.plugin.NativeBridge.getNativeString(1293));
        return sb.toString();
    }

    /**
     * Receives the same RGBA Mat that scanFrame has just used, and onCameraFrame then returns that
     * Mat.
     */
    public abstract void processFrame(Mat mat);

    @Override
    public void onCameraViewStopped() {
        // Gives the focus module the fixed state 9 whenever the camera view stops.
        cameraView.getFocusModule().setFocusState(9);
    }

    /**
     * Runs from onResume, either directly or after an asynchronous OpenCV load. On SUCCESS it
     * initialises the camera and only then enables the view. Any other status goes to
     * BaseLoaderCallback's default handling.
     */
    private BaseLoaderCallback cvLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    cameraView.initCamera();
                    cameraView.enableView();

                }
                break;
                default: {
                    super.onManagerConnected(status);
                }
                break;
            }

        }
    };

    /**
     * The Validator built in onCreate calls this on every check instead of capturing the handler.
     * A handler replaced after onCreate is therefore the one that gets used.
     */
    public static ServerDataHandler getServerDataHandler() {
        return serverDataHandler;
    }

    /**
     * Stores the values only; nothing is checked here. They reach the scanner at the next
     * onCreate.
     */
    public static void enablePartialOffline(final String host, final String salt, final String key) {
        offlineHost = host;
        offlineSalt = salt;
        offlineKey = key;
    }

    public static int getInitialZoom() {
        return initialZoom;
    }

    public static boolean isFlashControlEnabled() {
        return flashControlOn;
    }

    /**
     * Reads the same field as isFlashOn.
     */
    public static boolean isFlashEnabled() {
        return flashOn;
    }

    /**
     * Copies the given entries into the shared map, replacing all previous headers. Later changes
     * to the caller's map are not seen.
     */
    public static void setAccessRealRestHeaders(final Map<String, String> accessRealRestHeaders) {
        ArCodeScanActivity.accessRealRestHeaders.clear();
        ArCodeScanActivity.accessRealRestHeaders.putAll(accessRealRestHeaders);
    }

    /**
     * Clearing also removes any device entry an earlier onCreate added, so the next onCreate fills
     * it in again.
     */
    public static void setAccessRealRestParams(final Map<String, Object> accessRealRestParams) {
        ArCodeScanActivity.accessRealRestParams.clear();
        ArCodeScanActivity.accessRealRestParams.putAll(accessRealRestParams);
    }

    public static void setAccessRealRestURL(final String accessRealRestUrl) {
        ArCodeScanActivity.accessRealRestUrl = accessRealRestUrl;
    }

    /**
     * Decides at the next onCreate whether a Validator is installed at all.
     */
    public static void setAccessRealServerDataHandler(ServerDataHandler serverDataHandler) {
        ArCodeScanActivity.serverDataHandler = serverDataHandler;
    }

    /**
     * The list is always cleared, even when null is passed, and every code is stored lowercased.
     * Example: ("ABC", "Xy") is stored as ("abc", "xy").
     */
    public static void setCompanyCodeList(boolean on, List<String> list) {
        companyCodeFilterOn = on;
        companyCodeList.clear();
        if (list != null) {
            for (String code : list) {
                companyCodeList.add(code.toLowerCase());
            }
        }
    }

    public static void setFlashControlEnabled(final boolean enabled) {
        flashControlOn = enabled;
    }

    public static void setFlashEnabled(final boolean enabled) {
        flashOn = enabled;
    }

    /**
     * Applied through cameraView.setZoom in the next onCreate.
     */
    public static void setInitialZoom(final int zoom) {
        initialZoom = zoom;
    }

    /**
     * Replaces all test parameters, and null simply clears them. Calling it after
     * skipARCodeAuthentication therefore wipes that entry.
     */
    public static void setTest(Map<String, Object> params) {
        testParams.clear();
        if (params != null) testParams.putAll(params);
    }

    public static void skipARCodeAuthentication(Boolean skip) {
        // Adds or overwrites a single entry in testParams, and any Boolean, null included, is
        // stored. Call it after setTest, which clears the map.
        testParams.put(app.plugin.NativeBridge.getNativeString(1294), skip);
    }

    @Override
    public Mat onCameraFrame(final CameraFrameSource.CameraFrame frame) {
        // scanFrame receives both the RGBA and the gray images before processFrame runs, so the
        // subclass sees the frame after the scanner has handled it.
        final Mat rgba = frame.rgba();
        scanner.scanFrame(cameraView, rgba, frame.gray());
        processFrame(rgba);
        // The returned Mat is handed back to the CameraFrameSource that called this listener.
        return rgba;
    }

    @Override
    public void onCameraViewStarted(final int width, final int height) {
        // Called with -1.0 every time the camera view starts.
        cameraView.applyZoom(-1.0);
    }

    @Override
    public void onCreate(final Bundle bundle) {

        Log.i(app.plugin.NativeBridge.getNativeString(1296), app.plugin.NativeBridge.getNativeString(1297));
        super.onCreate(bundle);

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.view_qrcamera);

        cameraView = findViewById(R.id.view_qrcamera);
        cameraView.setVisibility(View.VISIBLE);
        cameraView.setCvCameraViewListener(this);
        // Flash and zoom are applied from the static settings here, before onResume starts the
        // camera.
        cameraView.setFlashEnabled(isFlashOn());
        cameraView.setZoom(getInitialZoom());

        if (isFlashControlEnabled()) {
            final ImageView lightView = findViewById(R.id.iv_light);
            // The icon starts out matching the stored flash state.
            lightView.setImageResource(isFlashOn() ? R.drawable.scan_light_icon_active : R.drawable.scan_light_icon_default);
            lightView.setVisibility(View.VISIBLE);
            lightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Flips the stored state first and then asks the camera. If the hardware call
                    // fails, the state is put back and the icon is left alone. Example: with flash
                    // off, the state becomes true, turnFlashOn returns false, and the state
                    // returns to false.
                    setFlashOnState(!isFlashOn());
                    if (isFlashOn()) {
                        if (!cameraView.turnFlashOn()) {
                            setFlashOnState(false);
                            return;
                        }
                        lightView.setImageResource(R.drawable.scan_light_icon_active);
                    } else {
                        if (!cameraView.turnFlashOff()) {
                            setFlashOnState(true);
                            return;
                        }
                        lightView.setImageResource(R.drawable.scan_light_icon_default);
                    }
                }
            });
        }

        // Each callback builds a new Intent whose first extra is one of the AR_RESULT codes below.
        // It always reports RESULT_OK and then finishes, so only onFinish reports RESULT_CANCELED.
        scanner = new ScanController(this, cameraView, new Logger2() {
            @Override
            public void onResolutionNotSupported(String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(852), AR_RESULT_RESOLUTION_NOT_SUPPORTED);
                // Scan data passes through formatResultFor before it is put in the result, and the
                // same is done in every callback that carries scan data.
                result.putExtra(app.plugin.NativeBridge.getNativeString(853), formatResultFor(ArCodeScanActivity.this, scanData));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onLocalError(String first, int status, String second) {
                Intent result = new Intent();
                // This callback and onConfigError and onValidationError each carry an int status
                // between their two strings.
                result.putExtra(app.plugin.NativeBridge.getNativeString(854), AR_RESULT_OPERATIONAL_ERROR);
                result.putExtra(app.plugin.NativeBridge.getNativeString(855), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(856), status);
                result.putExtra(app.plugin.NativeBridge.getNativeString(857), second);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onServerError(String first, int status, String second, String third, String fourth, String fifth) {
                Intent result = new Intent();
                // This callback carries the most details: five strings around one int status.
                result.putExtra(app.plugin.NativeBridge.getNativeString(858), AR_RESULT_SERVER_ERROR);
                result.putExtra(app.plugin.NativeBridge.getNativeString(859), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(860), status);
                result.putExtra(app.plugin.NativeBridge.getNativeString(861), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(862), third);
                result.putExtra(app.plugin.NativeBridge.getNativeString(863), fourth);
                result.putExtra(app.plugin.NativeBridge.getNativeString(864), fifth);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onSdkError(String first, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(865), AR_RESULT_AR_SERVER_DATA_HANDLER_RETURNS_FALSE);
                result.putExtra(app.plugin.NativeBridge.getNativeString(866), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(867), formatResultFor(ArCodeScanActivity.this, scanData));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onCodeInactive(String first, String second, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(868), AR_RESULT_AR_CODE_INACTIVE);
                result.putExtra(app.plugin.NativeBridge.getNativeString(869), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(870), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(871), formatResultFor(ArCodeScanActivity.this, scanData));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onResultCode0(String first, String second, String third, String scanData) {
                Intent result = new Intent();
                // Callbacks with a number in their name put the code of the same value, so here it
                // is AR_RESULT_REAL, which is 0.
                result.putExtra(app.plugin.NativeBridge.getNativeString(872), AR_RESULT_REAL);
                result.putExtra(app.plugin.NativeBridge.getNativeString(873), formatResultFor(ArCodeScanActivity.this, scanData));
                result.putExtra(app.plugin.NativeBridge.getNativeString(874), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(875), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(876), third);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onConnectionFailed(String first, String second, String third, String fourth, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(877), AR_RESULT_CONNECTION_FAILED);
                result.putExtra(app.plugin.NativeBridge.getNativeString(878), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(879), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(880), third);
                result.putExtra(app.plugin.NativeBridge.getNativeString(881), fourth);
                result.putExtra(app.plugin.NativeBridge.getNativeString(882), formatResultFor(ArCodeScanActivity.this, scanData));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onSessionMismatch(String message) {
                Intent result = new Intent();
                // Only a message goes with this code, and no scan data.
                result.putExtra(app.plugin.NativeBridge.getNativeString(883), AR_RESULT_TEXT_CHANGED);
                result.putExtra(app.plugin.NativeBridge.getNativeString(884), message);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onConfigError(String first, int status, String second) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(885), AR_RESULT_NETWORK_ERROR);
                result.putExtra(app.plugin.NativeBridge.getNativeString(886), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(887), status);
                result.putExtra(app.plugin.NativeBridge.getNativeString(888), second);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onMessageError(String first, String second, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(889), AR_RESULT_COMPANY_NOT_ALLOWED);
                result.putExtra(app.plugin.NativeBridge.getNativeString(890), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(891), second);
                // Here the scan data extra is added after setResult, whereas the other callbacks
                // add every extra first.
                setResult(RESULT_OK, result);
                result.putExtra(app.plugin.NativeBridge.getNativeString(892), formatResultFor(ArCodeScanActivity.this, scanData));
                finish();
            }

            @Override
            public void onResultCode32(String first, String second, String third, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(893), AR_RESULT_RETRY_ENGINE_ON__RETRY);
                result.putExtra(app.plugin.NativeBridge.getNativeString(894), formatResultFor(ArCodeScanActivity.this, scanData));
                result.putExtra(app.plugin.NativeBridge.getNativeString(895), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(896), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(897), third);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onTimeout(String message) {
                Intent result = new Intent();
                // Like onSessionMismatch, this carries only a message.
                result.putExtra(app.plugin.NativeBridge.getNativeString(898), AR_RESULT_TIMEOUT);
                result.putExtra(app.plugin.NativeBridge.getNativeString(899), message);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onValidationError(String first, int status, String second) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(900), AR_RESULT_DEV_ERROR);
                result.putExtra(app.plugin.NativeBridge.getNativeString(901), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(902), status);
                result.putExtra(app.plugin.NativeBridge.getNativeString(903), second);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onFlaggedError(String first, String second, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(904), AR_RESULT_CONFUSION);
                result.putExtra(app.plugin.NativeBridge.getNativeString(905), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(906), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(907), formatResultFor(ArCodeScanActivity.this, scanData));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onResultCode31(String first, String second, String third, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(908), AR_RESULT_RETRY_ENGINE_ON__TURN_ON_FLASH);
                result.putExtra(app.plugin.NativeBridge.getNativeString(909), formatResultFor(ArCodeScanActivity.this, scanData));
                result.putExtra(app.plugin.NativeBridge.getNativeString(910), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(911), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(912), third);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onReasonError(String first, String second, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(913), AR_RESULT_HIDDEN_CODE_USED);
                result.putExtra(app.plugin.NativeBridge.getNativeString(914), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(915), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(916), formatResultFor(ArCodeScanActivity.this, scanData));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onResultCode33(String first, String second, String third, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(917), AR_RESULT_RETRY_ENGINE_ON__USE_CERTIFIED_PHONE);
                result.putExtra(app.plugin.NativeBridge.getNativeString(918), formatResultFor(ArCodeScanActivity.this, scanData));
                result.putExtra(app.plugin.NativeBridge.getNativeString(919), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(920), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(921), third);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onSessionError(String first, String second, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(922), AR_RESULT_INVALID_AR_CODE);
                result.putExtra(app.plugin.NativeBridge.getNativeString(923), formatResultFor(ArCodeScanActivity.this, scanData));
                result.putExtra(app.plugin.NativeBridge.getNativeString(924), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(925), second);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onResultCode1(String first, String second, String third, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(926), AR_RESULT_UNABLE_TO_AUTHENTICATE);
                result.putExtra(app.plugin.NativeBridge.getNativeString(927), formatResultFor(ArCodeScanActivity.this, scanData));
                result.putExtra(app.plugin.NativeBridge.getNativeString(928), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(929), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(930), third);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onSessionInfo(String first, String second, String scanData) {
                Intent result = new Intent();
                // Returns code 3 together with the formatted scan data and two strings.
                result.putExtra(app.plugin.NativeBridge.getNativeString(931), AR_RESULT_SKIP_ARCODE_AUTHENTICATION);
                result.putExtra(app.plugin.NativeBridge.getNativeString(932), formatResultFor(ArCodeScanActivity.this, scanData));
                result.putExtra(app.plugin.NativeBridge.getNativeString(933), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(934), second);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onResultCode11(String first, String second, String third, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(935), AR_RESULT_UNABLE_TO_AUTHENTICATE_AR_CODE_NOT_DETECTED);
                result.putExtra(app.plugin.NativeBridge.getNativeString(936), formatResultFor(ArCodeScanActivity.this, scanData));
                result.putExtra(app.plugin.NativeBridge.getNativeString(937), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(938), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(939), third);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onStatusError(String first, String second, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(940), AR_RESULT_TUNING_NOT_SET);
                result.putExtra(app.plugin.NativeBridge.getNativeString(941), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(942), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(943), formatResultFor(ArCodeScanActivity.this, scanData));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onResultCode29(String first, String second, String third, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(944), AR_RESULT_UNABLE_TO_AUTHENTICATE_AR_CODE_TOO_BLUR);
                result.putExtra(app.plugin.NativeBridge.getNativeString(945), formatResultFor(ArCodeScanActivity.this, scanData));
                result.putExtra(app.plugin.NativeBridge.getNativeString(946), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(947), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(948), third);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onResultCode35(String first, String second, String third, String scanData) {
                Intent result = new Intent();
                result.putExtra(app.plugin.NativeBridge.getNativeString(949), AR_RESULT_UNABLE_TO_AUTHENTICATE_CURVE_MARKER_NOT_DETECTED);
                result.putExtra(app.plugin.NativeBridge.getNativeString(950), formatResultFor(ArCodeScanActivity.this, scanData));
                result.putExtra(app.plugin.NativeBridge.getNativeString(951), first);
                result.putExtra(app.plugin.NativeBridge.getNativeString(952), second);
                result.putExtra(app.plugin.NativeBridge.getNativeString(953), third);
                setResult(RESULT_OK, result);
                finish();
            }


        });

        // The SDK level is sent as its decimal string, for example "33".
        scanner.sendDeviceInfo(Build.BRAND, Build.MODEL, String.valueOf(Build.VERSION.SDK_INT));

        // This is an alias of the static map, not a copy, so the put below changes the shared
        // params.
        final Map<String, Object> params = accessRealRestParams;
        final String deviceKey = app.plugin.NativeBridge.getNativeString(1298);
        // Fills the device entry only when the caller has not supplied one. The value comes from
        // Settings.Secure under a name taken from NativeBridge.
        if (!params.containsKey(deviceKey)) {
            params.put(deviceKey, Settings.Secure.getString(this.getContentResolver(), app.plugin.NativeBridge.getNativeString(1299)));
        }

        // Every value set on the scanner here comes from the static fields, read at this moment.
        scanner.setRestUrl(accessRealRestUrl);
        scanner.initOffline(offlineHost, offlineSalt, offlineKey);
        scanner.setHeaders(accessRealRestHeaders);
        scanner.setBody(params);
        scanner.setHostHeaders(extraParams);
        scanner.setCompanyCodes(companyCodeFilterOn, companyCodeList);
        // With no handler registered the scanner receives null. Otherwise the check result is
        // whatever handleServerData returns.
        scanner.setValidator(serverDataHandler == null ? null : new Validator() {
            @Override
            public boolean check(final String result) {
                return getServerDataHandler().handleServerData(result);
            }
        });

        // The subclass engine starts after the REST, offline, header, body, company and validator
        // settings are in place.
        initEngine();

        scanner.setExtras(testParams);

        // Only mode 0 resizes the camera view. Any other mode keeps the layout from the XML.
        if (scanner.getMode() == 0) {
            final FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) cameraView.getLayoutParams());
            Point size = new Point();
            Display display = getWindowManager().getDefaultDisplay();
            if (display != null) {
                display.getSize(size);
                int sW = size.x, sH = size.y;
                // Resizing happens only for a known, portrait-shaped screen. Zero sizes or
                // landscape leave the layout alone.
                if (sW != 0 && sH != 0 && sH > sW) {
                    // 16:9 비율을 유지하면서 화면을 채움
                    if (sH * 9 > sW * 16) {
                        // Screen taller than 16:9, for example 1080x2400: 2400*9 = 21600 > 1080*16
                        // = 17280, so width = 2400*9/16 = 1350 and height = 2400. The view is
                        // wider than the screen and is centred.
                        layoutParams.width = sH * 9 / 16;
                        layoutParams.height = sH;

                    } else {
                        // Otherwise, for example 1080x1800 (16200 is not greater than 17280):
                        // width = 1080 and height = 1080*16/9 = 1920, rounded down by integer
                        // division.
                        layoutParams.width = sW;
                        layoutParams.height = sW * 16 / 9;
                    }
                    // Centering makes the overflow on either side come out equal.
                    layoutParams.gravity = Gravity.CENTER;
                    cameraView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            // Stops the camera view here as in onPause. The null check covers an activity
            // destroyed before cameraView was assigned.
            cameraView.disableView();
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It ends the screen with RESULT_CANCELED and
     * no data.
     */
    public void onFinish(final View v) {
        this.setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (cameraView != null) {
            // Stopping the view here means onResume must start it again, which it does through the
            // OpenCV loader callback.
            cameraView.disableView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tries a static OpenCV load first. If that fails it loads asynchronously, with a version
        // string from NativeBridge, and the callback runs later. If it succeeds, the callback is
        // invoked at once with SUCCESS, so the camera starts again on every resume.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync(app.plugin.NativeBridge.getNativeString(1300), this, cvLoaderCallback);
        } else {
            cvLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    public static String version() {
        // A prefix from NativeBridge followed by ScanController's SDK info string.
        return app.plugin.NativeBridge.getNativeString(1295) + ScanController.getSdkInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch asks for autofocus, and returning true consumes the event. A camera that
        // could not be opened has no focus module to ask.
        super.onTouchEvent(event);
        if (cameraView.getFocusModule() != null) cameraView.getFocusModule().triggerFocus();
        return true;
    }

    static {
        // Runs when the class is initialised, before any instance or static method of this class
        // is used.
        app.plugin.NativeBridge.registerNatives(ArCodeScanActivity.class, 50);
    }

    /**
     * Each is the result code one Logger2 callback in onCreate puts in the result (HomeActivity
     * reads the same codes under its own names); ERROR is -1, HomeActivity's unexpected error.
     */
    public static final int AR_RESULT_CONFUSION = 43;

    public static final int AR_RESULT_SERVER_ERROR = 52;
    public static final int AR_RESULT_REAL = 0;
    public static final int AR_RESULT_DEV_ERROR = 53;
    public static final int AR_RESULT_ERROR = -1;
    public static final int AR_RESULT_AR_CODE_INACTIVE = 46;
    public static final int AR_RESULT_CONNECTION_FAILED = 41;
    public static final int AR_RESULT_NETWORK_ERROR = 51;

    public static final int AR_RESULT_INVALID_AR_CODE = 42;
    public static final int AR_RESULT_COMPANY_NOT_ALLOWED = 45;
    public static final int AR_RESULT_TEXT_CHANGED = 21;
    public static final int AR_RESULT_OPERATIONAL_ERROR = 54;
    /**
     * The largest code value here, reported by onTimeout.
     */
    public static final int AR_RESULT_TIMEOUT = 999;
    public static final int AR_RESULT_SKIP_ARCODE_AUTHENTICATION = 3;
    public static final int AR_RESULT_AR_SERVER_DATA_HANDLER_RETURNS_FALSE = 47;
    public static final int AR_RESULT_HIDDEN_CODE_USED = 48;
    public static final int AR_RESULT_UNABLE_TO_AUTHENTICATE_CURVE_MARKER_NOT_DETECTED = 35;
    public static final int AR_RESULT_UNABLE_TO_AUTHENTICATE_AR_CODE_NOT_DETECTED = 11;
    public static final int AR_RESULT_UNABLE_TO_AUTHENTICATE_AR_CODE_TOO_BLUR = 29;
    public static final int AR_RESULT_TUNING_NOT_SET = 44;
    public static final int AR_RESULT_UNABLE_TO_AUTHENTICATE = 1;
    public static final int AR_RESULT_RETRY_ENGINE_ON__USE_CERTIFIED_PHONE = 33;
    public static final int AR_RESULT_RETRY_ENGINE_ON__RETRY = 32;
    public static final int AR_RESULT_RETRY_ENGINE_ON__TURN_ON_FLASH = 31;
    /**
     * Reported by onResolutionNotSupported, together with the formatted scan data.
     */
    public static final int AR_RESULT_RESOLUTION_NOT_SUPPORTED = 23;
}
