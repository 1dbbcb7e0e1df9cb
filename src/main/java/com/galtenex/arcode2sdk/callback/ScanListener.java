/*
 * Callback contract for a scan: frames, staged results, text at several levels, and scale,
 * progress and duration numbers, plus a state query.
 */
package com.galtenex.arcode2sdk.callback;

import com.galtenex.arcode2sdk.secureqr.SecureQRParams;

import org.opencv.core.Mat;

public interface ScanListener {
    int getState();
    void onFrame(Mat frame);
    void onDetail(String type, String code, String value);
    void onResult(SecureQRParams params, int stage);

    void onMessage(String id, String value);
    void onWarning(String value);
    void onInfo(String value);
    void onError(String value);

    void onScale(double scale);
    void onProgress(long t);
    void onDuration(long t);
}
