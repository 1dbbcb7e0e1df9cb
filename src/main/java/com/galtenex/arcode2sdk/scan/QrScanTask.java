package com.galtenex.arcode2sdk.scan;

import com.galtenex.arcode2sdk.secureqr.SecureQR;
import com.galtenex.arcode2sdk.secureqr.SecureQRParams;

import java.util.Map;

import org.opencv.core.Mat;

import app.plugin.NativeBridge;

public class QrScanTask extends AnalysisTask<SecureQRParams> {
    @Override
    public SecureQRParams analyze(Mat data, Mat img, Map<String, String> configuration) {
        try {
            // Only img is checked here. A null data throws at data.getNativeObjAddr() and is caught too, with
            // that exception's message as text.
            if (img == null) {
                throw new Exception(NativeBridge.getNativeString(275));
            }
            return new SecureQRParams(SecureQR.s(data.getNativeObjAddr(), img.getNativeObjAddr()));
        } catch (Throwable e) {
            SecureQRParams temp = new SecureQRParams();
            temp.setText(e.getMessage());
            return temp;
        }
    }
}
