/*
 * Drives one QR scan session frame by frame: scanFrame routes each camera frame to one of five
 * handlers, chosen from the stopped flag, the option map and shared state fields. While no session
 * result exists, frames go to the online handler, which opens a session through the session
 * handler and stores the returned AuthResult. Later frames go to a two-stage read (readTask then
 * rtTask), to a tracking task, or, once waitingForDecode is set, to a focused capture whose result
 * is reported by status code. An offline option bypasses the session and reports a synchronous
 * native read directly. Every terminal outcome sets stopped before calling the listener, and in
 * mode 0 a 15 s timer, re-armed on progress, ends the scan if nothing else does.
 */
package com.galtenex.arcode2sdk.log;

import android.content.Context;

import com.galtenex.arcode2sdk.aralgo.camera.QrCameraView;
import com.galtenex.arcode2sdk.callback.EmptyCallback;
import com.galtenex.arcode2sdk.callback.ScanListener;
import com.galtenex.arcode2sdk.error.CodeMismatchException;
import com.galtenex.arcode2sdk.error.ConfigException;
import com.galtenex.arcode2sdk.error.FlaggedException;
import com.galtenex.arcode2sdk.error.InfoException;
import com.galtenex.arcode2sdk.error.LocalException;
import com.galtenex.arcode2sdk.error.MessageException;
import com.galtenex.arcode2sdk.error.ReasonException;
import com.galtenex.arcode2sdk.error.SdkException;
import com.galtenex.arcode2sdk.error.ServerException;
import com.galtenex.arcode2sdk.error.StatusException;
import com.galtenex.arcode2sdk.error.ValidationException;
import com.galtenex.arcode2sdk.scan.AnalysisCallback;
import com.galtenex.arcode2sdk.scan.BoundsTracker;
import com.galtenex.arcode2sdk.scan.CameraFocusController;
import com.galtenex.arcode2sdk.scan.QrReadTask;
import com.galtenex.arcode2sdk.scan.QrRtTask;
import com.galtenex.arcode2sdk.scan.QrScanTask;
import com.galtenex.arcode2sdk.scan.QrTrackTask;
import com.galtenex.arcode2sdk.scan.RemoteAuthException;
import com.galtenex.arcode2sdk.scan.ResultCallback;
import com.galtenex.arcode2sdk.scan.ScanStatus;
import com.galtenex.arcode2sdk.scan.ScanStatus.ScanPhase;
import com.galtenex.arcode2sdk.scan.UrlInfo;
import com.galtenex.arcode2sdk.auth.AuthClient;
import com.galtenex.arcode2sdk.auth.AuthResult;
import com.galtenex.arcode2sdk.auth.BaseRequest;
import com.galtenex.arcode2sdk.auth.SessionHandler;
import com.galtenex.arcode2sdk.auth.Validator;
import com.galtenex.arcode2sdk.secureqr.SecureQR;
import com.galtenex.arcode2sdk.secureqr.SecureQRParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.opencv.core.Mat;

import app.plugin.NativeBridge;

/**
 * Holds per-scan state shared by the camera thread that calls scanFrame and the threads that
 * deliver analysis, session and timer callbacks. One instance serves one scan: once stopped turns
 * true, scanFrame does nothing but set focus state 9.
 */
public class ScanController {

    /**
     * Receives the params of second-stage status 0 reads and first-stage status 30 reads in the
     * standard path.
     */
    private BoundsTracker boundsTracker;
    private CameraFocusController focusController;
    /**
     * Second stage of the standard path; it is given the first-stage output image as both of its
     * inputs.
     */
    private QrRtTask rtTask;
    /**
     * Used only when the tracking option is set, a session result exists and no capture is
     * pending.
     */
    private QrTrackTask trackTask;

    /**
     * First stage of the standard path; it receives the current focus state and flash flag in a
     * config map.
     */
    private QrReadTask readTask;
    /**
     * Analyses frames in the online path until a session result arrives.
     */
    private QrScanTask scanTask;
    /**
     * Holds the phase, label, message and corner mode that the public getters return; the handlers
     * write them from callback threads.
     */
    private ScanStatus scanStatus;
    /**
     * Created in the constructor, so every setter may be used from construction on; the tracking
     * path casts it to BaseRequest.
     */
    private SessionHandler sessionHandler;
    /**
     * Listener passed to the constructor; each result, error, mismatch and timeout call on it
     * follows a write of true to stopped.
     */
    private Logger2 callback;
    /**
     * Set once by initLogger. Mode 0 means no logger, an armed timeout and terminal callbacks from
     * the second stage; modes 2 and 3 log captures instead of reporting them; mode 1 adds frame
     * and result logging to the standard path.
     */
    private int mode;
    /**
     * Null until the first session result; while non-null, frames leave the online path. Tracking
     * status 21 clears it again.
     */
    private volatile AuthResult currentResult;

    private Context context;
    /**
     * Set by the standard path and cleared when a capture result arrives; while true and a session
     * result exists, frames take the capture path.
     */
    private volatile boolean waitingForDecode;
    /**
     * Null exactly when mode is 0; all diagnostic output goes through it.
     */
    private ScanListener logger;
    /**
     * Once true, it stays true for the life of this controller. Volatile, like the other fields
     * that the analysis, auth and timer threads set and the camera thread reads.
     */
    private volatile boolean stopped;
    /**
     * Created from the first frame that carries a code; later frames compare their title with its
     * host.
     */
    private volatile UrlInfo scanSession;
    /**
     * Only restartTimeout replaces or cancels it.
     */
    private Timer timeoutTimer;
    private int retryCount;
    /**
     * Private copy of the options, read on every frame, so setExtras changes the routing from the
     * next frame on. Values under the option keys are cast to boolean, so they must be Boolean and
     * not null.
     */
    private final Map<String, Object> extras;

    /**
     * Signature of the stored session result, or null while none has arrived or after tracking
     * status 21 cleared it; it becomes the second argument of each result callback.
     */
    private String getResultText() {

        return currentResult == null ? null : currentResult.getSignature();

    }

    /**
     * Takes mode from the state the default callback reports, then drops the logger when that
     * state is 0, so logger is null exactly when mode is 0. Nothing else writes either field, so
     * this holds for the object's life.
     */
    private void initLogger() {

        logger = new EmptyCallback();
        if ((mode = logger.getState()) == 0) {
            logger = null;
        }

    }

    /**
     * Capture path for frames arriving while waitingForDecode is set. It asks the focus controller
     * for a capture, passing whether mode is 0, and handles the analysed image in the callback.
     * Outside modes 2 and 3 a successful read is reported by status and may end the scan; a failed
     * read, or any read in modes 2 and 3, resumes the preview instead.
     */
    private void handleSecureFrame(QrCameraView cameraView, final Mat rgba, final Mat gray) {

        // Marks the focus module before the capture request; the tracking path sets the same state
        // 3.
        cameraView.getFocusModule().setFocusState(3);
        focusController.requestCapture(cameraView, mode == 0, new AnalysisCallback<SecureQRParams>() {

            @Override
            public void onAnalyzed(Mat image, SecureQRParams params) {

                try {

                    String intFormat = NativeBridge.getNativeString(976);
                    String prefix = NativeBridge.getNativeString(977);
                    String dec = NativeBridge.getNativeString(978);
                    // Cleared before any reporting, so the next frame returns to the standard or
                    // tracking path unless a later read sets the flag again.
                    waitingForDecode = false;
                    if (logger != null) {

                        logger.onDuration(params.getTimestamp());
                        // A non-empty error text is logged on its own; otherwise a full
                        // measurement line is built from the params.
                        if (params.getText() != null && !params.getText().isEmpty()) {

                            logger.onError(NativeBridge.getNativeString(979) + params.getText());

                        } else {

                            StringBuffer details = new StringBuffer(NativeBridge.getNativeString(980));
                            String timeFormat = NativeBridge.getNativeString(981);
                            Object[] args = new Object[]{params.getTimestamp()};
                            details.append(String.format(timeFormat, args));
                            String valuePrefix = NativeBridge.getNativeString(982);
                            String valueFormat = NativeBridge.getNativeString(983);
                            args = new Object[]{params.getStatus()};
                            details.append(valuePrefix + String.format(valueFormat, args));
                            details.append(prefix + String.format(intFormat, new Object[]{image.cols()}) + NativeBridge.getNativeString(984) + String.format(intFormat, new Object[]{image.rows()}));
                            // The height ratio is logged as its complement: a ratio of 12.5 is
                            // logged as 87.5.
                            details.append(NativeBridge.getNativeString(985) + String.format(dec, new Object[]{100.0D - params.getHeightRatio()}));
                            details.append(NativeBridge.getNativeString(986) + String.format(dec, new Object[]{params.getRotation()}));
                            details.append(NativeBridge.getNativeString(987) + String.format(dec, new Object[]{params.getBorderWidth()}));
                            // Scale and opacity take priority: margins are logged only when all
                            // three are 0, and neither group is logged when all five values are 0.
                            if (params.getWidthScale() != 0.0D || params.getHeightScale() != 0.0D || params.getOpacity() != 0.0D) {

                                details.append(NativeBridge.getNativeString(990) + String.format(dec, new Object[]{params.getWidthScale()}));
                                details.append(NativeBridge.getNativeString(991) + String.format(dec, new Object[]{params.getHeightScale()}));
                                details.append(NativeBridge.getNativeString(992) + String.format(dec, new Object[]{params.getOpacity()}));

                            } else if (params.getMarginLeft() != 0.0D || params.getMarginTop() != 0.0D) {

                                details.append(NativeBridge.getNativeString(988) + String.format(dec, new Object[]{params.getMarginLeft()}));
                                details.append(NativeBridge.getNativeString(989) + String.format(dec, new Object[]{params.getMarginTop()}));

                            }

                            details.append(prefix + params.getSessionId());
                            logger.onError(details.toString());

                        }

                    }

                    // Modes 2 and 3 never report a capture; they log it and return to the preview,
                    // so the scan goes on.
                    if (mode != 2 && mode != 3) {

                        // A failed read restarts the preview and flash so another capture can
                        // follow; a successful read is reported, which ends the scan for the
                        // listed codes.
                        if (params.getText() != null && !params.getText().isEmpty()) {

                            cameraView.getCamera().startPreview();
                            cameraView.turnFlashOn();

                        } else {

                            reportCapture(params, image);

                        }

                    } else {

                        if (logger != null) {

                            logger.onResult(params, retryCount);
                            logger.onFrame(image);

                        }

                        cameraView.getCamera().startPreview();
                        cameraView.turnFlashOn();

                    }

                } finally {

                    // Released in finally so the native buffer is freed even when a callback
                    // throws.
                    image.release();

                }

            }

        });

    }

    /**
     * Reports a capture or offline result by its status. Only the listed status codes stop the
     * scan; any other code leaves the state as it is.
     */
    private void reportCapture(SecureQRParams params, Mat image) {
        // Example: status 31 sets stopped and calls onResultCode31 with the title, the session
        // signature, the cache path and the label; status 30 matches no case, so the scan
        // continues.
        switch (params.getStatus()) {

            case 0:
                stopped = true;
                callback.onResultCode0(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());
                break;

            case 32:
                stopped = true;
                callback.onResultCode32(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());
                break;

            case 31:
                stopped = true;
                callback.onResultCode31(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());
                break;

            case 33:
                stopped = true;
                callback.onResultCode33(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());
                break;

            case 1:
                stopped = true;
                callback.onResultCode1(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());
                break;

            case 11:
                stopped = true;
                callback.onResultCode11(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());
                break;

            case 29:
                stopped = true;
                callback.onResultCode29(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());
                break;

            case 35:
                stopped = true;
                callback.onResultCode35(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());
                break;

        }
    }

    /**
     * Standard path, used once a session result exists and neither a capture nor the tracking
     * option applies. The first stage (readTask) sets the scan phase from its status, and its
     * output image feeds a second stage (rtTask) whose status can end the scan in mode 0. In modes
     * 2 and 3, any first-stage status other than 11 sends the next frame to the capture path.
     */
    private void handleStandardFrame(QrCameraView cameraView, final Mat rgba, final Mat gray) {

        // The first stage receives, as strings under two option keys, the focus state and flash
        // flag read before the focus state changes to 2.
        Map<String, String> config = new HashMap<>();
        String focusState = String.valueOf(cameraView.getFocusModule().getFocusState());
        config.put(NativeBridge.getNativeString(2039), focusState);
        String flashEnabled = String.valueOf(cameraView.isFlashEnabled());
        config.put(NativeBridge.getNativeString(2040), flashEnabled);
        // Focus state 2 marks a first-stage read; the online path uses 0 and 1, and the capture
        // and tracking paths use 3.
        cameraView.getFocusModule().setFocusState(2);
        readTask.analyzeAsync(rgba, gray, config, new AnalysisCallback<SecureQRParams>() {

            @Override
            public void onAnalyzed(final Mat mat, SecureQRParams params) {
                try {

                    String intFormat = NativeBridge.getNativeString(954);
                    String prefix = NativeBridge.getNativeString(955);
                    String dec = NativeBridge.getNativeString(956);
                    if (logger != null) {

                        logger.onDuration(params.getTimestamp());
                        if (params.getText() != null && !params.getText().isEmpty()) {

                            logger.onError(NativeBridge.getNativeString(957) + params.getText());

                        } else {

                            StringBuffer result = new StringBuffer(NativeBridge.getNativeString(958));
                            String timeFormat = NativeBridge.getNativeString(959);
                            Object[] args = new Object[]{params.getTimestamp()};
                            result.append(String.format(timeFormat, args));
                            String valuePrefix = NativeBridge.getNativeString(960);
                            String valueFormat = NativeBridge.getNativeString(961);

                            args = new Object[]{params.getStatus()};
                            result.append(valuePrefix + String.format(valueFormat, args));
                            result.append(prefix + String.format(intFormat, new Object[]{mat.cols()}) + NativeBridge.getNativeString(962) + String.format(intFormat, new Object[]{mat.rows()}));
                            result.append(NativeBridge.getNativeString(963) + String.format(dec, new Object[]{100.0D - params.getHeightRatio()}));
                            result.append(NativeBridge.getNativeString(964) + String.format(dec, new Object[]{params.getRotation()}));
                            result.append(NativeBridge.getNativeString(965) + String.format(dec, new Object[]{params.getBorderWidth()}));
                            if (params.getWidthScale() != 0.0D || params.getHeightScale() != 0.0D || params.getOpacity() != 0.0D) {

                                result.append(NativeBridge.getNativeString(968) + String.format(dec, new Object[]{params.getWidthScale()}));
                                result.append(NativeBridge.getNativeString(969) + String.format(dec, new Object[]{params.getHeightScale()}));
                                result.append(NativeBridge.getNativeString(970) + String.format(dec, new Object[]{params.getOpacity()}));

                            } else if (params.getMarginLeft() != 0.0D || params.getMarginTop() != 0.0D) {

                                result.append(NativeBridge.getNativeString(966) + String.format(dec, new Object[]{params.getMarginLeft()}));
                                result.append(NativeBridge.getNativeString(967) + String.format(dec, new Object[]{params.getMarginTop()}));

                            }

                            result.append(prefix + params.getSessionId());
                            logger.onInfo(result.toString());

                        }

                    }

                    // Mode 1 implies a logger, so in that mode the frame and result are always
                    // logged after the text line.
                    if (mode == 1 && logger != null) {

                        logger.onFrame(mat);
                        logger.onResult(params, retryCount);

                    }

                    rtTask.analyzeAsync(mat, mat, null, new AnalysisCallback<SecureQRParams>() {

                        @Override
                        public void onAnalyzed(Mat image, SecureQRParams params) {
                            try {

                                // Status -1 skips the log line entirely, including any error text.
                                if (logger != null && params.getStatus() != -1) {

                                    logger.onProgress(params.getTimestamp());

                                    if (params.getText() != null && !params.getText().isEmpty()) {

                                        logger.onError(NativeBridge.getNativeString(1784) + params.getText());

                                    } else {

                                        StringBuffer details = new StringBuffer(NativeBridge.getNativeString(1785));
                                        Object[] args = new Object[]{params.getTimestamp()};
                                        details.append(String.format(NativeBridge.getNativeString(1786), args));
                                        String valuePrefix = NativeBridge.getNativeString(1787);

                                        args = new Object[]{params.getStatus()};
                                        details.append(valuePrefix + String.format(NativeBridge.getNativeString(1788), args));
                                        String linePrefix = NativeBridge.getNativeString(1789);
                                        args = new Object[]{image.cols()};
                                        String sizeFormat = NativeBridge.getNativeString(1790);
                                        details.append(linePrefix + String.format(sizeFormat, args) + NativeBridge.getNativeString(1791) + String.format(sizeFormat, new Object[]{image.rows()}));
                                        String ratioPrefix = NativeBridge.getNativeString(1792);
                                        String ratioFormat = NativeBridge.getNativeString(1793);
                                        details.append(ratioPrefix + String.format(ratioFormat, new Object[]{100.0D - params.getHeightRatio()}));
                                        details.append(NativeBridge.getNativeString(1794) + String.format(ratioFormat, new Object[]{params.getRotation()}));
                                        details.append(NativeBridge.getNativeString(1795) + String.format(ratioFormat, new Object[]{params.getBorderWidth()}));
                                        if (params.getWidthScale() != 0.0D || params.getHeightScale() != 0.0D || params.getOpacity() != 0.0D) {

                                            details.append(NativeBridge.getNativeString(1798) + String.format(ratioFormat, new Object[]{params.getWidthScale()}));
                                            details.append(NativeBridge.getNativeString(1799) + String.format(ratioFormat, new Object[]{params.getHeightScale()}));
                                            details.append(NativeBridge.getNativeString(1800) + String.format(ratioFormat, new Object[]{params.getOpacity()}));

                                        } else if (params.getMarginLeft() != 0.0D || params.getMarginTop() != 0.0D) {

                                            details.append(NativeBridge.getNativeString(1796) + String.format(ratioFormat, new Object[]{params.getMarginLeft()}));
                                            details.append(NativeBridge.getNativeString(1797) + String.format(ratioFormat, new Object[]{params.getMarginTop()}));

                                        }

                                        details.append(linePrefix + params.getSessionId());
                                        logger.onWarning(details.toString());

                                    }

                                }

                                if (mode == 1 && logger != null) {

                                    logger.onResult(params, retryCount);

                                }

                                // This switch uses the second-stage status; a failed read (error text
                                // set) matches no case. Case 0 always updates bounds tracking.
                                // Terminal callbacks here fire only in mode 0.
                                switch (params.getText() != null ? -1 : params.getStatus()) {

                                    case 0:
                                        boundsTracker.update(params);
                                        if (mode == 0) {

                                            stopped = true;
                                            callback.onResultCode0(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());

                                        }

                                        break;

                                    case 1:
                                        if (mode == 0) {

                                            // The && binds tighter than the ||, so the scan ends
                                            // if quality is from 11 to 30 or the stored result is
                                            // ready. Quality 20 ends it; quality 50 with a result
                                            // that is not ready sets HOLD_STEADY, re-arms the 15 s
                                            // timeout and sends the next frame to the capture
                                            // path.
                                            if (params.getQuality() > 10 && params.getQuality() <= 30 || currentResult.isReady()) {

                                                stopped = true;
                                                callback.onResultCode1(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());

                                            } else {

                                                scanStatus.setPhase(ScanPhase.HOLD_STEADY);
                                                restartTimeout();
                                                waitingForDecode = true;

                                            }

                                        }

                                        break;

                                    case 31:
                                        if (mode == 0) {

                                            stopped = true;
                                            callback.onResultCode31(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());

                                        }

                                        break;

                                    case 32:
                                        if (mode == 0) {

                                            stopped = true;
                                            callback.onResultCode32(params.getTitle(), getResultText(), getCachePath(image), params.getLabel());

                                        }

                                        break;

                                }

                            } finally {
                                // In finally, as in the other stages.
                                image.release();
                            }
                        }

                    });

                    // The first-stage status picks the phase shown to the caller; 21 ends the scan
                    // as a session mismatch, and codes not listed leave the phase unchanged.
                    switch (params.getStatus()) {

                        case 11:
                            scanStatus.setPhase(ScanPhase.SCANNING);
                            break;

                        case 21:
                            stopped = true;
                            callback.onSessionMismatch(NativeBridge.getNativeString(971) + scanSession.getHost() + NativeBridge.getNativeString(972) + params.getTitle() + NativeBridge.getNativeString(973));
                            break;

                        case 29:
                            scanStatus.setPhase(ScanPhase.TOO_BLUR);
                            break;

                        case 30:
                            scanStatus.setPhase(ScanPhase.HOLD_STEADY);
                            // Status 30 also feeds the bounds tracker, as second-stage status 0
                            // does.
                            boundsTracker.update(params);
                            break;

                        case 24:
                            scanStatus.setPhase(ScanPhase.AUTOFOCUSING);
                            break;

                        case 25:
                            scanStatus.setPhase(ScanPhase.TOO_MUCH_TILT);
                            break;

                        case 26:
                            scanStatus.setPhase(ScanPhase.TOO_FAR);
                            break;

                        case 27:
                            scanStatus.setPhase(ScanPhase.TOO_NEAR);
                            break;

                    }

                    // Status 11 keeps modes 2 and 3 on the standard path; any other status sends
                    // their next frame to the capture path.
                    if ((mode == 2 || mode == 3) && params.getStatus() != 11) {

                        waitingForDecode = true;

                    }

                } finally {

                    mat.release();

                }

            }

        });

    }

    /**
     * Online path, used while no session result exists. Frames without a code keep the SCANNING
     * phase; a frame with a code switches to CONNECTING, creates or checks the session and asks
     * the session handler for a result. Success stores the AuthResult, which moves later frames to
     * the standard or tracking path; any error ends the scan through a listener call chosen by
     * exception type.
     */
    private void handleOnlineFrame(QrCameraView cameraView, Mat rgba, final Mat gray) {

        scanTask.analyzeAsync(rgba, gray, null, new AnalysisCallback<SecureQRParams>() {

            @Override
            public void onAnalyzed(final Mat image, final SecureQRParams params) {
                try {

                    if (logger != null) {
                        logger.onDuration(params.getTimestamp());
                    }

                    // Status 11, or a failed read (error text set), only touches state while no
                    // session exists: it sets the SCANNING phase and focus state 0. Any other
                    // status starts or continues the session request.
                    if (params.getStatus() == 11 || params.getText() != null) {

                        if (scanSession == null) {
                            scanStatus.setPhase(ScanPhase.SCANNING);
                            cameraView.getFocusModule().setFocusState(0);
                            if (logger != null) {
                                logger.onMessage(null, null);
                            }
                        }

                    } else {
                        // Set on each coded frame, even when a session already exists, so the
                        // phase reads CONNECTING until a reply sets SCANNING.
                        scanStatus.setPhase(ScanPhase.CONNECTING);
                        if (logger != null) {
                            logger.onMessage(String.valueOf(params.getErrorCorrection()), params.getTitle());
                        }
                        // Focus state 1 marks a code in view; uncoded frames reset it to 0 while
                        // no session exists.
                        cameraView.getFocusModule().setFocusState(1);

                        // The first frame with a session code creates the UrlInfo. checkHost is
                        // true when the session handler holds no REST URL. Later frames compare
                        // against this stored host.
                        if (scanSession == null) {
                            boolean checkHost = sessionHandler.getRestUrl() == null;
                            scanSession = new UrlInfo(params.getTitle(), params.getErrorCorrection(), params.getMaskPattern(), params.getStatus(), checkHost);

                            // Only mode 0 rejects an invalid session; in the other modes the
                            // request is sent anyway.
                            if (mode == 0) {
                                if (!scanSession.isValid()) {
                                    stopped = true;
                                    callback.onSessionError(params.getTitle(), null, NativeBridge.getNativeString(736) + params.getErrorCorrection() + NativeBridge.getNativeString(737));
                                    // Returning here skips the request; the finally block still
                                    // releases the image.
                                    return;
                                }
                            }
                            // A new session re-arms the timeout, so in mode 0 the 15 s window
                            // restarts when the first code is seen.
                            restartTimeout();

                        } else {
                            if (mode == 0) {
                                if (!(scanSession.getHost().equals(params.getTitle()))) {
                                    stopped = true;
                                    callback.onSessionMismatch(NativeBridge.getNativeString(738) + scanSession.getHost() + NativeBridge.getNativeString(739) + params.getTitle() + NativeBridge.getNativeString(740));
                                }
                            }

                        }

                        // Called for every coded frame that reaches this path, not only the first;
                        // each reply runs one of the two callbacks below.
                        sessionHandler.requestSession(scanSession, new ResultCallback<AuthResult>() {

                            @Override
                            public void onResult(AuthResult authResult) {

                                // The info option reports the session before any other step; on
                                // the first reply currentResult is still null, so the readiness
                                // flag comes from this result's ready or valid state.
                                String infoKey = NativeBridge.getNativeString(2024);
                                if (extras.containsKey(infoKey) && (boolean) extras.get(infoKey)) {
                                    callback.onSessionInfo(scanSession.getHost(), authResult.getSignature(), ScanController.this.buildStatusText(3, -1, authResult.isReady() || authResult.isValid()));
                                }

                                // A nonzero level ends the scan at once with result code 1 and no
                                // cache path; the remaining steps still run and store the result.
                                if (scanSession.getLevel() != 0) {
                                    stopped = true;
                                    callback.onResultCode1(scanSession.getHost(), authResult.getSignature(), null,
                                            ScanController.this.buildStatusText(1, 10, authResult.isReady() || authResult.isValid()));

                                }

                                // If the scan has just ended, the timer's stopped check keeps the
                                // re-armed timeout from calling onTimeout.
                                restartTimeout();
                                if (logger != null) {
                                    logger.onScale(authResult.getRotation());
                                }

                                // Zoom is applied unless the logger reports state 3; in mode 0 the
                                // logger is null, so zoom is always applied.
                                if (logger == null || logger.getState() != 3) {
                                    cameraView.applyZoom(authResult.getRotation());
                                }

                                // Hands the whole session result and the host to the native
                                // library before the status fields are updated.
                                SecureQR.t(authResult.getPayload(), authResult.toArray(), scanSession.getHost(), authResult.getContent(), authResult.getType(), authResult.getStatus(), authResult.getMessage(), authResult.isReady(), authResult.isValid(), authResult.getFormat(), authResult.getBarcode());
                                scanStatus.setPhase(ScanPhase.SCANNING);
                                scanStatus.setCornerMode(false);
                                scanStatus.setLabel(authResult.getAddress());

                                String splitKey = NativeBridge.getNativeString(2025);
                                if (extras.containsKey(splitKey) && (boolean) extras.get(splitKey)) {
                                    // With the split option, the label becomes the second field of
                                    // the address split on a regular-expression separator; an
                                    // address with only one field keeps the full address as the
                                    // label.
                                    String[] parts = authResult.getAddress().split(NativeBridge.getNativeString(2026));
                                    if (parts.length >= 2) {
                                        scanStatus.setLabel(parts[1]);
                                    }
                                }

                                // Stored last, so later frames leave the online path only after
                                // the phase, label and corner mode are set.
                                currentResult = authResult;
                            }

                            @Override
                            public void onError(Exception error) {
                                // stopped is set before the error is dispatched, so no further
                                // frames are analysed whichever branch runs. The first matching
                                // instanceof wins, so a subtype must stay ahead of its supertype
                                // in this chain. Unmatched errors fall through to onConnectionFailed with
                                // the raw message.
                                stopped = true;

                                if (logger != null) {
                                    logger.onError(error.getMessage());
                                }
                                // The prefix and suffix wrap the session port in the status text
                                // of the info, message, reason, remote-auth, SDK and fallback
                                // branches.
                                String suffix = NativeBridge.getNativeString(2027);
                                String prefix = NativeBridge.getNativeString(2028);
                                if (error instanceof InfoException) {
                                    final InfoException infoException = (InfoException) error;
                                    callback.onSessionError(scanSession.getHost(), infoException.getDetail(), prefix + scanSession.getPort() + suffix);
                                } else if (error instanceof StatusException) {
                                    final StatusException statusException = (StatusException) error;
                                    callback.onStatusError(scanSession.getHost(), statusException.getStatus(), ScanController.this.buildStatusText(44, 100, false));
                                } else if (error instanceof FlaggedException) {
                                    final FlaggedException flaggedException = (FlaggedException) error;
                                    callback.onFlaggedError(scanSession.getHost(), flaggedException.getName(), ScanController.this.buildStatusText(43, 103, flaggedException.isFatal()));
                                } else if (error instanceof MessageException) {
                                    final MessageException messageException = (MessageException) error;
                                    callback.onMessageError(scanSession.getHost(), messageException.getValue(), prefix + scanSession.getPort() + suffix);
                                } else if (error instanceof CodeMismatchException) {
                                    final CodeMismatchException mismatch = (CodeMismatchException) error;
                                    String host = scanSession.getHost();
                                    int statusDetail;
                                    // Codes 1 and 3 map to fixed details; any other code is offset
                                    // by 200, so code 5 gives 205 and code 0 gives 200.
                                    switch (mismatch.getCode()) {
                                        case 1:
                                            statusDetail = 102;
                                            break;
                                        case 3:
                                            statusDetail = 101;
                                            break;
                                        default:
                                            statusDetail = mismatch.getCode() + 200;
                                    }

                                    callback.onCodeInactive(host, mismatch.getDescription(), ScanController.this.buildStatusText(46, statusDetail, mismatch.isFlagged()));
                                } else if (error instanceof ReasonException) {
                                    final ReasonException reasonException = (ReasonException) error;
                                    callback.onReasonError(scanSession.getHost(), reasonException.getText(), prefix + scanSession.getPort() + suffix);
                                } else if (error instanceof RemoteAuthException) {
                                    final RemoteAuthException authException = (RemoteAuthException) error;
                                    String host = scanSession.getHost();
                                    String errorCode = authException.getErrorCode();
                                    String errorType = authException.getErrorType();
                                    String errorMessage = authException.getErrorMessage();
                                    String statusText = prefix + scanSession.getPort() + suffix;
                                    callback.onConnectionFailed(host, errorCode, errorType, errorMessage, statusText);
                                } else if (error instanceof SdkException) {
                                    callback.onSdkError(scanSession.getHost(), prefix + scanSession.getPort() + suffix);
                                } else if (error instanceof ConfigException) {
                                    final ConfigException e = (ConfigException) error;
                                    int code = e.getCode();
                                    String description = e.getDescription();
                                    callback.onConfigError(scanSession.getHost(), code, description);
                                } else if (error instanceof ServerException) {
                                    final ServerException e = (ServerException) error;
                                    int code = e.getCode();
                                    String description = e.getDescription();
                                    String endpoint = e.getEndpoint();
                                    String reason = e.getReason();
                                    String details = e.getDetails();
                                    callback.onServerError(scanSession.getHost(), code, description, endpoint, reason, details);
                                } else if (error instanceof ValidationException) {
                                    final ValidationException e = (ValidationException) error;
                                    int code = e.getCode();
                                    String description = e.getDescription();
                                    callback.onValidationError(scanSession.getHost(), code, description);
                                } else if (error instanceof LocalException) {
                                    final LocalException e = (LocalException) error;
                                    int code = e.getCode();
                                    String description = e.getDescription();
                                    callback.onLocalError(scanSession.getHost(), code, description);
                                } else {
                                    callback.onConnectionFailed(scanSession.getHost(), null, null, error.getMessage(), prefix + scanSession.getPort() + suffix);
                                }
                            }
                        });
                    }
                } finally {
                    image.release();
                }
            }

        });

    }

    /**
     * Tracking path, chosen by the tracking option once a session result exists and no capture is
     * pending. It publishes the read's format as the message that getCornerCoordinates returns;
     * status 21 drops the session so that the online path starts over.
     */
    private void handleTrackingFrame(QrCameraView cameraView, final Mat rgba, final Mat gray) {

        // Uses the same focus state as the capture path.
        cameraView.getFocusModule().setFocusState(3);
        trackTask.analyzeAsync(rgba, gray, null, new AnalysisCallback<SecureQRParams>() {

            @Override
            public void onAnalyzed(Mat image, SecureQRParams params) {
                try {

                    String intFormat = NativeBridge.getNativeString(754);
                    String prefix = NativeBridge.getNativeString(755);
                    if (logger != null) {

                        logger.onDuration(params.getTimestamp());
                        if (params.getText() != null && !params.getText().isEmpty()) {
                            logger.onError(NativeBridge.getNativeString(756) + params.getText());
                        } else {

                            StringBuffer details = new StringBuffer(NativeBridge.getNativeString(757));
                            String timeFormat = NativeBridge.getNativeString(758);
                            Object[] args = new Object[]{params.getTimestamp()};
                            details.append(String.format(timeFormat, args));
                            String valuePrefix = NativeBridge.getNativeString(759);
                            String valueFormat = NativeBridge.getNativeString(760);

                            args = new Object[]{params.getStatus()};
                            details.append(valuePrefix + String.format(valueFormat, args));
                            details.append(prefix + String.format(intFormat, new Object[]{image.cols()}) + NativeBridge.getNativeString(761) + String.format(intFormat, new Object[]{image.rows()}));
                            // Logs the format string instead of the geometry fields that the other
                            // paths log.
                            details.append(NativeBridge.getNativeString(762) + params.getFormat());
                            details.append(prefix + params.getSessionId());
                            logger.onInfo(details.toString());

                        }

                    }

                    // The phase is TRACKING for every status; only the message changes per case.
                    // A failed read (error text set) takes the default case.
                    scanStatus.setPhase(ScanPhase.TRACKING);
                    switch (params.getText() != null ? -1 : params.getStatus()) {
                        case 0:
                            // Each successful track re-arms the mode-0 timeout, so the scan times
                            // out only 15 s after the last successful track.
                            restartTimeout();
                            scanStatus.setMessage(params.getFormat());
                            break;

                        // Clears the session, the result and the reporter's last host, so the next
                        // frame restarts the online handshake from scratch.
                        case 21:
                            scanStatus.setMessage(null);
                            scanSession = null;
                            currentResult = null;
                            ((BaseRequest) sessionHandler).lastSuccess = null;
                            SecureQR.i();
                            break;

                        default:
                            scanStatus.setMessage(null);
                            break;

                    }

                } finally {
                    image.release();
                }

            }

        });
    }

    /**
     * Offline path, chosen when the offline option is set. The read runs synchronously in native
     * code on the native addresses of both Mats, and its JSON result becomes the params.
     */
    private void handleOfflineFrame(QrCameraView cameraView, Mat rgba, Mat gray) {
        SecureQRParams result;
        try {
            result = new SecureQRParams(SecureQR.toy(rgba.getNativeObjAddr(), gray.getNativeObjAddr()));
        } catch (JSONException e) {
            // Malformed JSON becomes params carrying the exception message as error text, which
            // the check below treats as a failed read.
            result = new SecureQRParams();
            result.setText(e.getMessage());
        }
        // A frame without a code (11) or a failed read keeps scanning; any other status is
        // reported as a capture result is.
        if (result.getText() == null && result.getStatus() != 11) {
            // Reports with the grey frame as the image; the listed status codes end the scan.
            reportCapture(result, gray);
        }
    }

    /**
     * Status text for listener calls: fixed parts around the code, the detail, a readiness flag,
     * the stored result's info when present, and the session port (printed as null when there is
     * no session). Example: buildStatusText(23, 100, false) before any session contains 23, 100,
     * false and a null port.
     */
    private String buildStatusText(Integer code, Integer detail, boolean detectionState) {

        StringBuffer statusBuilder = new StringBuffer();
        statusBuilder.append(NativeBridge.getNativeString(2029));
        statusBuilder.append(NativeBridge.getNativeString(2030) + code);
        statusBuilder.append(NativeBridge.getNativeString(2031) + detail);

        // A stored result overrides detectionState, which applies only while currentResult is
        // null.
        if (currentResult != null) {
            statusBuilder.append(NativeBridge.getNativeString(2032) + (currentResult.isReady() || currentResult.isValid()));
        } else {
            statusBuilder.append(NativeBridge.getNativeString(2032) + String.valueOf(detectionState));
        }

        if (currentResult != null) {
            statusBuilder.append(NativeBridge.getNativeString(2033) + currentResult.getInfo());
        }
        statusBuilder.append(NativeBridge.getNativeString(2034));
        statusBuilder.append(NativeBridge.getNativeString(2035) + (scanSession == null ? null : scanSession.getPort()) + NativeBridge.getNativeString(2036));
        statusBuilder.append(NativeBridge.getNativeString(2037));
        return statusBuilder.toString();

    }

    private String getCachePath(Mat frame) {

        // Resolves a fixed file name inside the app's internal files directory.
        return new File(context.getFilesDir(), NativeBridge.getNativeString(2038)).getAbsolutePath();

    }

    /**
     * Cancels any pending timer and, in mode 0 only, arms a new 15 s one. Callers are the
     * constructor, a new session, each session reply, a mode-0 HOLD_STEADY read and each tracking
     * status 0.
     */
    private void restartTimeout() {

        // Timer.cancel also ends the old timer's thread, so each call that arms a timeout starts a
        // fresh Timer.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        // Only mode 0 arms a timeout. Each call first cancels the previous timer, so the deadline
        // is 15000 ms (15 s) after the most recent call, not after the first. onTimeout runs on
        // the Timer's own thread, not the caller's, and only while no other result ended the scan.
        if (mode == 0) {
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A scan that already ended keeps its result.
                    if (stopped) return;
                    stopped = true;
                    callback.onTimeout(scanSession == null ? null : scanSession.getHost());
                }
            }, 15000);
        }

    }

    /**
     * 생성자
     */
    public ScanController(Context ctx, QrCameraView cameraView, Logger2 listener) {
        // Builds every task and tracker and clears the shared state, then runs initLogger so mode
        // is known before the session handler is chosen. The first timeout is armed last, so in
        // mode 0 the scan ends after 15 s unless progress re-arms it.
        this.context = ctx;

        SecureQR.i();

        this.stopped = false;

        this.callback = listener;

        this.scanTask = new QrScanTask();

        this.readTask = new QrReadTask();

        this.rtTask = new QrRtTask();
        this.trackTask = new QrTrackTask();

        this.focusController = new CameraFocusController();

        this.scanStatus = new ScanStatus();
        this.boundsTracker = new BoundsTracker();

        this.currentResult = null;
        this.scanSession = null;
        this.timeoutTimer = null;
        this.waitingForDecode = false;
        this.extras = new HashMap<>();

        this.retryCount = 0;

        initLogger();

        // Any nonzero mode uses a verbose client and puts the camera view into debug mode.
        if (mode > 0) {

            AuthClient cli = new AuthClient();
            cli.setVerbose(true);
            this.sessionHandler = cli;

            cameraView.enableDebugMode();

        } else {

            this.sessionHandler = new AuthClient();

        }

        // The access token comes from the native library, after SecureQR.i() above has run.
        this.sessionHandler.setAccessToken(SecureQR.n());

        restartTimeout();

    }

    /**
     * 결과보고 콜백
     */
    public void setValidator(Validator resultChecker) {
        this.sessionHandler.setValidator(resultChecker);
    }

    /**
     * 세션 처리기에 REST URL 설정
     */
    public void setRestUrl(String restUrl) {
        this.sessionHandler.setRestUrl(restUrl);
    }

    /**
     * 오프라인 SDK 초기화를 진행
     */
    public void initOffline(String licenseId, String licenseKey, String licenseData) {
        SecureQR.initOffline(context.getFilesDir().getAbsolutePath(), licenseId, licenseKey, licenseData);
    }

    /**
     * 세션 처리기에 헤더 값 설정
     */
    public void setHeaders(Map<String, String> headers) {
        this.sessionHandler.setHeaders(headers);
    }

    /**
     * 세션 처리기에 허용 여부와 업체 코드 목록 설정
     */
    public void setCompanyCodes(boolean strict, List<String> codes) {
        this.sessionHandler.setKeys(strict, codes);
    }

    /**
     * 세션 처리기에 호스트별 헤더 값 설정
     */
    public void setHostHeaders(Map<String, String> hostHeaders) {
        this.sessionHandler.setHostHeaders(hostHeaders);
    }

    /**
     * 세션 처리기에 본문 값 설정
     */
    public void setBody(Map<String, Object> body) {
        this.sessionHandler.setBody(body);
    }

    /**
     * 옵션 값을 저장하고 세션 처리기에도 전달
     */
    public void setExtras(Map<String, Object> extras) {

        // Clearing first means a null argument removes all options, and the entries are copied, so
        // later changes to the caller's map are not seen by the routing.
        this.extras.clear();

        if (extras != null) {
            this.extras.putAll(extras);
        }

        // The session handler receives the caller's map itself, which may be null.
        this.sessionHandler.setAttributes(extras);

    }

    /**
     * 스캐너의 모드를 반환함
     */
    public int getMode() {
        return mode;
    }

    /**
     * 기기 정보를 세션 처리기, 로거, SecureQR에 전달
     */
    public void sendDeviceInfo(String brand, String model, String sdkLevel) {

        // The same three values go to the session handler, to the logger when one exists, and to
        // the native library.
        sessionHandler.setCredentials(brand, model, sdkLevel);
        if (logger != null) {
            logger.onDetail(brand, model, sdkLevel);
        }
        SecureQR.bmo(brand, model, sdkLevel);

    }

    /**
     * 스캐너 장치 ID를 반환함
     */
    public String getThirdPartyId() {
        // The label is the session result's address, or its second field when the split option is
        // set.
        return scanStatus.getLabel();
    }

    /**
     * 스캐너의 동작 단계를 반환함
     */
    public int getState() {
        // Written by the handlers on callback threads, so consecutive calls can return different
        // phases.
        return scanStatus.getPhase();
    }

    /**
     * 스캔 과정에 대한 상태 정보 반환
     */
    public String getCornerCoordinates() {
        // Returns the format from the last tracking status 0, or null after any other tracking
        // status.
        return scanStatus.getMessage();
    }

    /**
     * SDK 정보 문자열 반환
     */
    public static String getSdkInfo() {

        StringBuffer infoBuilder = new StringBuffer();
        infoBuilder.append(NativeBridge.getNativeString(2041));
        infoBuilder.append(NativeBridge.getNativeString(2042));
        infoBuilder.append(NativeBridge.getNativeString(2043));
        infoBuilder.append(SecureQR.v());
        return infoBuilder.toString();

    }

    /**
     * 현재 스캔중인 대기 상태를 반환한다.
     */
    public boolean isCornerMode() {
        // Each session reply sets corner mode to false.
        return scanStatus.isCornerMode();
    }

    /**
     * 카메라로 수신한 프레임에 대해 QR 코드를 분석히기 위해 사용
     */
    public void scanFrame(QrCameraView cameraView, Mat rgba, Mat gray) {

        // A stopped scan analyses nothing more; focus state 9 is set on every later frame instead.
        if (stopped) {
            cameraView.getFocusModule().setFocusState(9);
            return;
        }

        //카메라 환경 체크
        if (!cameraView.supportsFullHdPreview()) {
            // Reported on every frame while the preview lacks full HD, and the frame is still
            // analysed afterwards.
            callback.onResolutionNotSupported(buildStatusText(23, 100, false));
        }

        Map<String, Object> extras = this.extras;
        String offlineKey = NativeBridge.getNativeString(2044);

        // Order matters: the offline option wins; otherwise a missing session result forces the
        // online path, a pending capture comes next, and only then does the tracking option choose
        // between tracking and standard. Example: tracking set, a result stored and
        // waitingForDecode true gives the capture path.
        if (extras.containsKey(offlineKey) && (boolean) extras.get(offlineKey)) {
            this.handleOfflineFrame(cameraView, rgba, gray);
        } else if (currentResult == null) {
            this.handleOnlineFrame(cameraView, rgba, gray);
        } else if (waitingForDecode) {
            this.handleSecureFrame(cameraView, rgba, gray);
        } else {

            String trackingKey = NativeBridge.getNativeString(2045);
            if (extras.containsKey(trackingKey) && (boolean) extras.get(trackingKey)) {
                this.handleTrackingFrame(cameraView, rgba, gray);
            } else {
                this.handleStandardFrame(cameraView, rgba, gray);
            }

        }

    }

}
