/*
 * Calls SecureQR.rt once a non-null data frame is given, and turns any Throwable into a result
 * carrying the exception message as text.
 */
package com.galtenex.arcode2sdk.scan;

import com.galtenex.arcode2sdk.secureqr.SecureQR;
import com.galtenex.arcode2sdk.secureqr.SecureQRParams;

import java.util.Map;

import org.opencv.core.Mat;

import app.plugin.NativeBridge;

public class QrRtTask extends AnalysisTask<SecureQRParams> {

    @Override
    public SecureQRParams analyze(Mat data, Mat img, Map<String, String> config) {
        try {
            if (data == null) {
                throw new Exception(NativeBridge.getNativeString(191));
            }
            // Neither data nor img reaches the native call; data is only checked for null.
            return new SecureQRParams(SecureQR.rt());
        } catch (Throwable e) {
            SecureQRParams result = new SecureQRParams();
            result.setText(e.getMessage());
            return result;
        }
    }
}
