/*
 * Stand-in tables behind app.plugin.NativeBridge and app.plugin.E (the app protector's runtime,
 * which cannot be had). No original text is here and nothing is decoded. An index gives a token,
 * the table's prefix and the index ("nb12", "e655"): stable, and different from every other
 * index's, except where several indices hold one value (same()). Where a caller needs a value of a given kind (a charset, an algorithm, a number that is
 * parsed, a URL scheme or separator...), the entries below give a standard value of that kind,
 * chosen from the caller's role, which the comment names. Where the app holds the same value in
 * its own code, the entry is taken from that code, still hidden.
 */
package app.plugin;

import com.galtenex.qr.HomeActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

final class Table {

    static final Map<Integer, String> NATIVE = new HashMap<>();
    static final Map<Integer, String> E = new HashMap<>();
    /** Static fields that registerNatives/initClass and E.a(Class, n) fill, by index. */
    static final Map<Integer, Map<String, Object>> NATIVE_CLASSES = new HashMap<>();
    static final Map<Integer, Map<String, Object>> E_CLASSES = new HashMap<>();

    static {
        // ---- E, scan.utils.AndroidUtility ----
        // AndroidUtility's statics: the protocol names IPDialog toggles, the URL schemes apiBuild
        // prefixes, and the default server, this machine
        E_CLASSES.put(26, fields("STRHTTP", "http", "STRHTTPS", "https", "HTTP", "http://",
                "HTTPS", "https://", "IP", "127.0.0.1", "PORT", "8080"));
        // RSAEncrypt: the pref of the saved key id and the shipped key's id, its default; the app
        // saves and seeds the key id under HomeActivity's (also SettingsActivity's and the result
        // screens'), so they come from the app's own code
        E.put(655, HomeActivity.keyIdKey());
        E.put(656, HomeActivity.shippedKeyId());
        E.put(657, "/"); // RSAEncrypt: path separator of the key file
        E.put(658, "X.509"); // RSAEncrypt: certificate factory type
        E.put(659, "RSA/ECB/PKCS1Padding"); // RSAEncrypt: cipher over the certificate's key
        E.put(660, "UTF-8"); // RSAEncrypt: charset of the session key
        E.put(664, ":"); // apiBuild: host and port separator
        E.put(687, "android_id"); // getUdid: Settings.Secure name of the device id
        E.put(690, "connectivity"); // isWifiConnected: system service of the network state
        // AndroidUtil.InstallJump: the server scheme, IP and port pref keys are the ones apiBuild
        // reads (661-663), host and port separator, page path separator, intent action
        E.put(445, "e661");
        E.put(444, "e662");
        E.put(442, "e663");
        E.put(443, ":");
        E.put(446, "/");
        E.put(448, "/");
        E.put(449, "/");
        E.put(450, "android.intent.action.VIEW");

        // ---- NativeBridge, scan ----
        // HttpUtil's statics: connect and read timeouts in milliseconds
        NATIVE_CLASSES.put(36, fields("timeoutConnection", 10000, "timeoutSocket", 10000,
                "timeoutConnectionForCheck", 5000, "timeoutSocketForCheck", 5000));
        NATIVE.put(0, "UTF-8"); // HttpUtil: charset of a reply
        NATIVE.put(1, "\n"); // HttpUtil: joins the lines of a reply
        NATIVE.put(46, "UTF-8"); // HttpUtil.getHttpClient: content charset
        NATIVE.put(47, "http"); // getHttpClient: scheme names of the plain and TLS sockets
        NATIVE.put(48, "https");
        NATIVE.put(1993, "TLS"); // SSLSocketFactoryEx: SSLContext protocol
        NATIVE.put(31, "TLS"); // downFileByHttps: SSLContext protocol
        NATIVE.put(23, "/"); // downFileByHttp(s): path separator of the saved file
        NATIVE.put(30, "/");
        NATIVE.put(2, "/"); // downByHttp, downTokenByHttp: the same
        NATIVE.put(34, "/");
        // postToServerByHttpClient, form body "name=value&" of the plain and the encrypted post:
        // name/value separator, charset, end of the field; the encrypted one's GET and DELETE
        // put it after the URL's query mark
        NATIVE.put(57, "=");
        NATIVE.put(58, "UTF-8");
        NATIVE.put(59, "&");
        NATIVE.put(115, "=");
        NATIVE.put(114, "UTF-8");
        NATIVE.put(118, "&");
        NATIVE.put(119, "?");
        NATIVE.put(120, "?");
        // BaseEncodeAsynchTask: the empty reply; the key-id pref and its default it resets, the
        // ones AndroidUtility.RSAEncrypt reads (E 655/656)
        NATIVE.put(266, "");
        NATIVE.put(268, E.get(655));
        NATIVE.put(267, E.get(656));
        NATIVE.put(307, "yyyyMMdd"); // ViolentScanningParameters: date pattern of its day

        // ---- NativeBridge, arcode2sdk ----
        // ArCodeScanActivity.registerNatives sets no field: its statics are the setters' state (null: not set)
        NATIVE_CLASSES.put(50, fields());
        NATIVE.put(207, "auto"); // CameraFocusController: focus mode set before a still's autofocus
        NATIVE.put(208, "auto"); // CameraFocusController: focus mode a still's autofocus needs
        NATIVE.put(356, "auto"); // SensorFocusController: focus mode looked for before autofocus
        NATIVE.put(357, "auto"); // SensorFocusController: focus mode set for autofocus
        NATIVE.put(1375, "continuous-picture"); // SensorFocusController: focus mode after autofocus
        NATIVE.put(358, "sensor"); // SensorFocusController: system service of the accelerometer
        NATIVE.put(1059, "torch"); // QrCameraView: flash mode when the preview starts with flash
        NATIVE.put(1060, "off"); // QrCameraView: flash mode of turnFlashOff
        NATIVE.put(1061, "torch"); // QrCameraView: flash mode of turnFlashOn
        NATIVE.put(1299, "android_id"); // ArCodeScanActivity: Settings.Secure name of the device id
        NATIVE.put(1373, ","); // ARScannerActivity: regex between the corner coordinates
        // ArCodeScanActivity.formatResult reopens the scan data (a JSON object) to add the flash
        // state: marker of a text that has it, the key, true/false, the closing brace
        NATIVE.put(1289, "\"nb1290\":");
        NATIVE.put(1290, ",\"nb1290\":");
        NATIVE.put(1291, "true");
        NATIVE.put(1292, "false");
        NATIVE.put(1293, "}");
        // ScanController: JSON pieces of the scan data it builds (status text; port-only texts)
        NATIVE.put(736, "{\"nb736\":");
        NATIVE.put(737, "}");
        NATIVE.put(2028, "{\"nb2028\":");
        NATIVE.put(2027, "}");
        NATIVE.put(2029, "{");
        NATIVE.put(2030, "\"nb2030\":");
        NATIVE.put(2031, ",\"nb2031\":");
        NATIVE.put(2032, ",\"nb2032\":");
        NATIVE.put(2033, ",\"nb2033\":");
        NATIVE.put(2034, ",\"nb2034\":{");
        NATIVE.put(2035, "\"nb2035\":");
        NATIVE.put(2036, "}");
        NATIVE.put(2037, "}");
        // UrlInfo: code URL prefixes (484 also the scheme of the plain-http host), that host, the
        // redirect host and the host suffixes (hosts on this machine), default scheme, redirect
        // header, URL split regexes, host and port separator
        NATIVE.put(484, "http://");
        NATIVE.put(486, "https://");
        NATIVE.put(485, "localhost");
        NATIVE.put(487, "127.0.0.1");
        NATIVE.put(488, "localhost");
        NATIVE.put(489, ".localdomain");
        NATIVE.put(490, "https://");
        NATIVE.put(491, "https://");
        NATIVE.put(492, "Location");
        NATIVE.put(493, "/");
        NATIVE.put(494, ":");
        NATIVE.put(495, ":");
        // AuthClient: the key suffix of the phone's last key pairs, and the ends of the ids that
        // find their tuning entries, which must build the same form
        same(1138, 1172, 1173, 1174);
        NATIVE.put(535, "POST"); // ApiRequest: method of the verification request
        NATIVE.put(542, "UTF-8"); // ApiRequest: charset of the verification reply
        NATIVE.put(1141, "POST"); // AuthClient: method of the auth request
        NATIVE.put(1159, "UTF-8"); // AuthClient: charset of the auth reply
        NATIVE.put(1123, "UTF-8"); // BaseRequest.computeHmac: charset of the key
        NATIVE.put(1125, "HmacSHA256"); // BaseRequest.computeHmac: default MAC algorithm
        NATIVE.put(1114, ""); // AuthResult: initial status etc., empty (verifyResponse: none)

        // ---- NativeBridge, scan results: ArCodeScanActivity writes each field of a result under
        // a new index per result kind, HomeActivity.onActivityResult reads it under the first ----
        same(852, 854, 858, 865, 868, 872, 877, 883, 885, 889, 893, 898, 900, 904, 908, 913, 917,
                922, 926, 931, 935, 940, 944, 949); // result code
        same(853, 867, 871, 873, 882, 892, 894, 907, 909, 916, 918, 923, 927, 932, 936, 943, 945,
                950); // scan data (the SDK's JSON, extended info)
        same(855, 859, 866, 869, 874, 878, 886, 890, 895, 901, 905, 910, 914, 919, 924, 928, 933,
                937, 941, 946, 951); // the code's text
        same(856, 860, 887, 902); // error number of results 51-54 (detail code)
        same(857, 861, 888, 903, 879); // error text of 51-54, the server's error code of 41
        same(870, 875, 891, 896, 906, 911, 915, 920, 925, 929, 934, 938, 942, 947,
                952); // the server's auth result (customized result)
        same(884, 899); // message of results 21 and 999
    }

    private Table() {
    }

    /** Later indices of the same value as the first: they give the first one's. */
    private static void same(int first, int... later) {
        for (int index : later) {
            NATIVE.put(index, string(NATIVE, "nb", first));
        }
    }

    private static Map<String, Object> fields(Object... namesAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    static String string(Map<Integer, String> table, String prefix, int index) {
        String value = table.get(index);
        return value != null ? value : prefix + index;
    }

    /** Sets each static, non-final field of type: the table's value, else a token for an unset String. */
    static void fill(Class<?> type, Map<String, Object> values, String prefix) {
        if (values != null && values.isEmpty()) {
            return; // an empty entry: the call sets no field
        }
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = values == null ? null : values.get(field.getName());
                if (value == null && field.getType() == String.class && field.get(null) == null) {
                    value = prefix + "." + field.getName();
                }
                if (value == null) {
                    continue;
                }
                field.set(null, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
