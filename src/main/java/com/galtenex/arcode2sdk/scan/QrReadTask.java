/*
 * Reads a frame by passing the data and img addresses and two flags from the configuration to
 * SecureQR.r; any Throwable, including a missing data frame, comes back as a result whose text is
 * the exception message.
 */
package com.galtenex.arcode2sdk.scan;

import com.galtenex.arcode2sdk.secureqr.SecureQR;
import com.galtenex.arcode2sdk.secureqr.SecureQRParams;

import java.util.Map;

import org.opencv.core.Mat;

import app.plugin.NativeBridge;

public class QrReadTask extends AnalysisTask<SecureQRParams> {

    @Override
    public SecureQRParams analyze(Mat data, Mat img, Map<String, String> config) {
        final String SECOND_OPTION_KEY = NativeBridge.getNativeString(429);
        final String FIRST_OPTION_KEY = NativeBridge.getNativeString(430);

        try {
            if (data == null) {
                throw new Exception(NativeBridge.getNativeString(432));
            }

            final String MATCH_VALUE = NativeBridge.getNativeString(431);

            // Each option is on only when its configuration entry equals the match value.
            boolean firstOption =
                    config.get(FIRST_OPTION_KEY) != null && config.get(FIRST_OPTION_KEY).equals(MATCH_VALUE);

            boolean secondOption =
                    config.get(SECOND_OPTION_KEY) != null && config.get(SECOND_OPTION_KEY).equals(MATCH_VALUE);

            return new SecureQRParams(
                    SecureQR.r(data.getNativeObjAddr(), img.getNativeObjAddr(), firstOption, secondOption)
            );
        } catch (Throwable e) {
            // img is never checked; a null img, or a null config, throws inside the try and ends
            // here too, with that exception's message as text.
            SecureQRParams result = new SecureQRParams();
            result.setText(e.getMessage());
            return result;
        }
    }
}
