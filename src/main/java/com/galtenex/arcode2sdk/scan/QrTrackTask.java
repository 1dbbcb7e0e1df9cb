/*
 * Passes the data and img frames' native addresses to SecureQR.trk; a null data frame, or any
 * Throwable, yields a result with the exception message as text.
 */
package com.galtenex.arcode2sdk.scan;

import com.galtenex.arcode2sdk.secureqr.SecureQR;
import com.galtenex.arcode2sdk.secureqr.SecureQRParams;

import java.util.Map;

import org.opencv.core.Mat;

import app.plugin.NativeBridge;

public class QrTrackTask extends AnalysisTask<SecureQRParams> {

    @Override
    public SecureQRParams analyze(Mat data, Mat img, Map<String, String> config) {
        try {
            if (data == null) {
                throw new Exception(NativeBridge.getNativeString(483));
            }
            // Only data is checked; a null img throws at its getNativeObjAddr and is caught the
            // same way.
            return new SecureQRParams(SecureQR.trk(data.getNativeObjAddr(), img.getNativeObjAddr()));
        } catch (Throwable e) {
            SecureQRParams result = new SecureQRParams();
            result.setText(e.getMessage());
            return result;
        }
    }
}
