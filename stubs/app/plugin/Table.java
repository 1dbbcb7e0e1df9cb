/*
 * Stand-in tables behind app.plugin.NativeBridge and app.plugin.E (the app protector's runtime,
 * which cannot be had). No original text is here and nothing is decoded. An index gives a token,
 * the table's prefix and the index ("nb12", "e655"): stable, and different from every other
 * index's. Where a caller needs a value of a given kind (a charset, an algorithm, a number that is
 * parsed, a URL scheme or separator...), the entries below give a standard value of that kind,
 * chosen from the caller's role, which the comment names.
 */
package app.plugin;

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
        E.put(657, "/"); // RSAEncrypt: path separator of the key file
        E.put(658, "X.509"); // RSAEncrypt: certificate factory type
        E.put(659, "RSA/ECB/PKCS1Padding"); // RSAEncrypt: cipher over the certificate's key
        E.put(660, "UTF-8"); // RSAEncrypt: charset of the session key
        E.put(664, ":"); // apiBuild: host and port separator

        // ---- NativeBridge, scan ----
        // HttpUtil's statics: connect and read timeouts in milliseconds
        NATIVE_CLASSES.put(36, fields("timeoutConnection", 10000, "timeoutSocket", 10000,
                "timeoutConnectionForCheck", 5000, "timeoutSocketForCheck", 5000));
    }

    private Table() {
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
