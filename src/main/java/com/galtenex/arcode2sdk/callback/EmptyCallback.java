/*
 * A ScanListener that does nothing: every callback ignores its arguments and getState always
 * reports 0. It can be passed wherever a listener is required but no reaction is wanted.
 */
package com.galtenex.arcode2sdk.callback;

import com.galtenex.arcode2sdk.secureqr.SecureQRParams;

import org.opencv.core.Mat;

public class EmptyCallback implements ScanListener {
    @Override
    public void onFrame(Mat frame) { }

    @Override
    public void onResult(SecureQRParams params, int stage) { }

    @Override
    public void onError(String value) { }

    @Override
    public void onDetail(String type, String code, String value) { }

    @Override
    public void onMessage(String id, String value) { }

    @Override
    public void onProgress(long progress) { }

    @Override
    public void onDuration(long value) { }

    @Override
    public void onScale(double scale) { }

    /**
     * Returns 0 regardless of any calls made before.
     */
    @Override
    public int getState() { return 0; }

    @Override
    public void onWarning(String value) { }

    @Override
    public void onInfo(String value) { }
}
