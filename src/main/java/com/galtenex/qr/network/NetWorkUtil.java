/*
 * Groups static network checks that share no state, so each method can be called alone and in any
 * order. One reports whether an active network is connected. One resolves a host and probes it
 * with a five-second timeout. One pulls a host out of a URL, runs an external command with it and
 * treats exit code 0 as success. The last splits a URL-like string into segments, rebuilds an
 * address from chosen pieces plus a fixed tail, logs both, and returns what HttpUtil reports after
 * posting that address.
 */
package com.galtenex.qr.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.galtenex.scan.utils.HttpUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetWorkUtil {
    /**
     * Public tag constant; the methods below log under tags built from character arrays instead.
     */
    public static final String TAG = "NetWorkUtil";

    /**
     * Returns true only when the system reports an active network and that network is connected; a
     * null NetworkInfo, meaning no active network, gives false. The service name passed to
     * getSystemService is assembled in the array below, and the result is cast to
     * ConnectivityManager.
     */
    public static boolean isWifiConnected(Context context) {
        // String constants in this class are assembled from XOR-encoded characters
        char[] serviceChars = new char[12];
        // Each element after the first is derived from one set earlier, so these statements must
        // keep this order; moving one up would XOR against a char that is still zero.
        serviceChars[1] = (char) (0xaae ^ 0xac1);
        serviceChars[7] = (char) (serviceChars[1] ^ 6);
        serviceChars[10] = (char) (serviceChars[1] ^ 0x1b);
        serviceChars[0] = (char) (serviceChars[7] ^ 0xa);
        serviceChars[9] = (char) (serviceChars[7] ^ 0);
        serviceChars[8] = (char) (serviceChars[0] ^ 0x15);
        serviceChars[2] = (char) (serviceChars[7] ^ 7);
        serviceChars[11] = (char) (serviceChars[9] ^ 0x10);
        serviceChars[6] = (char) (serviceChars[9] ^ 0x1d);
        serviceChars[3] = (char) (serviceChars[10] ^ 0x1a);
        serviceChars[4] = (char) (serviceChars[3] ^ 0xb);
        serviceChars[5] = (char) (serviceChars[9] ^ 0xa);
        // intern() returns the pooled instance of the assembled name, so equal names share one
        // String object.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(new String(serviceChars).intern());
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * Resolves ip, which may be a literal address or a host name, then asks whether it answers
     * within 5000 ms. A failed lookup or an I/O error is printed and leaves status false, so
     * callers cannot tell an unknown host from an unreachable one.
     */
    public static boolean testConnectServer(String ip) {
        boolean status = false;

        InetAddress address;
        try {
            address = InetAddress.getByName(ip);
            // isReachable blocks for up to the full timeout, so the calling thread waits that long
            // when the host is silent.
            status = address.isReachable(5000);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return status;

    }
    /**
     * status starts at -1 and is only replaced by the child's exit code. A null or empty url, a
     * host that fails the argument check, or either caught exception therefore all end in false.
     */
    public static boolean pingServer(String url) {
        int status = -1;
        if (url != null && !(new String(new char[0])).intern().equals(url)) {

            //请求的地址信息
            char[] delimiterChars = {(char) (0xffffb109 ^ 0xffffb133)};
            // The host runs from index 7 up to the last occurrence of the one-char delimiter, so
            // the first seven characters are skipped as a prefix. With the delimiter at index 20,
            // the host is characters 7 to 19. A delimiter at index 7 gives an empty host, which
            // the isEmpty check turns into false. A missing delimiter, or one before index 7,
            // makes substring throw, and nothing here catches that.
            String testHost = url.substring(
                    7,
                    url.lastIndexOf(new String(delimiterChars).intern()));

            char[] prefixChars = new char[6];
            prefixChars[4] = (char) (0xffffaf95 ^ 0xffffafab);
            prefixChars[0] = (char) (prefixChars[4] ^ 0x57);
            prefixChars[3] = (char) (prefixChars[4] ^ 0x13);
            prefixChars[5] = (char) (prefixChars[3] ^ 0x76);
            prefixChars[2] = (char) (prefixChars[0] ^ 0x44);
            prefixChars[1] = (char) (prefixChars[0] ^ 0x19);
            String prefix = new String(prefixChars).intern();
            char[] suffixChars = {(char) (0xfffff624 ^ 0xfffff679)};
            // Wraps the extracted host in a fixed prefix and suffix so it is logged at debug level
            // before any command runs.
            String message = prefix + testHost + new String(suffixChars).intern();
            char[] tagChars = new char[11];
            tagChars[5] = (char) (0x65a0 ^ 0x65d2);
            tagChars[10] = (char) (tagChars[5] ^ 0x1e);
            tagChars[7] = (char) (tagChars[10] ^ 0x39);
            tagChars[1] = (char) (tagChars[7] ^ 0x30);
            tagChars[2] = (char) (tagChars[5] ^ 6);
            tagChars[8] = (char) (tagChars[1] ^ 0x11);
            tagChars[4] = (char) (tagChars[10] ^ 3);
            tagChars[6] = (char) (tagChars[8] ^ 0x1f);
            tagChars[3] = (char) (tagChars[4] ^ 0x38);
            tagChars[0] = (char) (tagChars[8] ^ 0x3a);
            tagChars[9] = (char) (tagChars[2] ^ 0x1d);
            Log.d(new String(tagChars).intern(), message);

            Process process = null;

            // Runtime.exec(String) splits its command on whitespace, so the host must be one
            // token. The check keeps a host from adding arguments or being read as an option.
            if (!TextUtils.isEmpty(testHost) && isSingleHostArgument(testHost)) {
                try {
                    char[] commandChars = new char[15];
                    commandChars[11] = (char) (0xffffd443 ^ 0xffffd434);
                    commandChars[13] = (char) (commandChars[11] ^ 0x45);
                    commandChars[4] = (char) (commandChars[11] ^ 0x57);
                    commandChars[10] = (char) (commandChars[13] ^ 0x1f);
                    commandChars[1] = (char) (commandChars[10] ^ 0x44);
                    commandChars[2] = (char) (commandChars[11] ^ 0x19);
                    commandChars[3] = (char) (commandChars[1] ^ 0xe);
                    commandChars[14] = (char) (commandChars[11] ^ 0x57);
                    commandChars[9] = (char) (commandChars[4] ^ 0);
                    commandChars[5] = (char) (commandChars[3] ^ 0x4a);
                    commandChars[8] = (char) (commandChars[14] ^ 0x12);
                    commandChars[7] = (char) (commandChars[3] ^ 0x47);
                    commandChars[0] = (char) (commandChars[3] ^ 0x17);
                    commandChars[12] = (char) (commandChars[1] ^ 0x49);
                    commandChars[6] = (char) (commandChars[3] ^ 4);
                    // exec starts a child process. waitFor then blocks until the child exits and
                    // returns its exit code, which becomes status.
                    process = Runtime.getRuntime()
                            .exec(new String(commandChars).intern() + testHost);
                    status = process.waitFor();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Ends the child if it still runs and closes its streams.
                    if (process != null) {
                        process.destroy();
                    }
                }
            }


        }

        // Exit code 0 is the only success value; any nonzero code or the untouched -1 gives false.
        return status == 0;


    }

    private static boolean isSingleHostArgument(String host) {
        if (host.startsWith("-")) {
            return false;
        }
        for (int i = 0; i < host.length(); i++) {
            if (Character.isWhitespace(host.charAt(i)) || Character.isISOControl(host.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits checkUrl on a two-character pattern, which String.split treats as a regular
     * expression. It rebuilds an address from segments 0, 2 and 3 and returns
     * HttpUtil.postToCheckUrl's answer for it unchanged. A null checkUrl throws at the split.
     */
    public static Boolean splitUrl(String checkUrl) {
        char[] splitChars = new char[2];
        splitChars[1] = (char) (0x2a28 ^ 0x2a07);
        splitChars[0] = (char) (splitChars[1] ^ 0x73);
        String[] strs = checkUrl.split(new String(splitChars).intern());
        // Holds the rebuilt address. It is read twice, once for the log and once for the post, and
        // both reads give the same text.
        StringBuffer sb = new StringBuffer();

        // These stay null when checkUrl yields too few segments, and both StringBuffer.append and
        // string concatenation then write the text null. With only two segments, the key, value
        // and fourth part all remain null.
        String firstPart = null;
        String thirdPartKey = null;
        String thirdPartValue = null;
        String fourthPart = null;

        // pairMark decides whether segment 2 holds a key and value, and it is also written between
        // them in the rebuilt address.
        char[] pairMarkChars = {(char) (0x45d8 ^ 0x45e2)};
        String pairMark = new String(pairMarkChars).intern();
        char[] separatorChars = new char[2];
        separatorChars[1] = (char) (0x789a ^ 0x78a0);
        separatorChars[0] = (char) (separatorChars[1] ^ 0x66);
        String separator = new String(separatorChars).intern();

        // Only the first, third and fourth segments are used; the second is skipped
        for (int j = 0; j < strs.length; j++) {
            if (j == 0) {
                // Keeps only the text before the first separator match in segment 0, or the whole
                // segment when there is no match.
                firstPart = strs[j].split(separator)[0];
            } else if (j == 2) {
                if (strs[j].contains(pairMark)) {
                    // Segment 2 is split on separator, not on pairMark. The key is the piece
                    // before the first separator match and the value is the next piece. With no
                    // separator match the array has one element, and reading index 1 throws
                    // ArrayIndexOutOfBoundsException.
                    String[] keyvalueStrs = strs[j].split(separator);
                    thirdPartKey = keyvalueStrs[0];
                    thirdPartValue = keyvalueStrs[1];
                }
            } else if (j == 3) {
                fourthPart = strs[j];
                // Breaking here ignores every segment after the fourth.
                break;
            }
        }

        // Join strings and a 28-char tail for the rebuilt address. Each array is filled in
        // dependency order like the others.
        char[] firstJoinChars = new char[3];
        firstJoinChars[0] = (char) (0x1912 ^ 0x1928);
        firstJoinChars[1] = (char) (firstJoinChars[0] ^ 0x15);
        firstJoinChars[2] = (char) (firstJoinChars[1] ^ 0);
        String firstJoin = new String(firstJoinChars).intern();
        char[] valueJoinChars = {(char) (0xffffd63c ^ 0xffffd613)};
        String valueJoin = new String(valueJoinChars).intern();
        char[] tailChars = new char[28];
        tailChars[11] = (char) (0xffffb0ed ^ 0xffffb086);
        tailChars[16] = (char) (tailChars[11] ^ 4);
        tailChars[4] = (char) (tailChars[16] ^ 0xa);
        tailChars[20] = (char) (tailChars[11] ^ 0xf);
        tailChars[7] = (char) (tailChars[11] ^ 8);
        tailChars[6] = (char) (tailChars[11] ^ 0x44);
        tailChars[24] = (char) (tailChars[7] ^ 0xf);
        tailChars[22] = (char) (tailChars[4] ^ 0x12);
        tailChars[21] = (char) (tailChars[16] ^ 0);
        tailChars[9] = (char) (tailChars[20] ^ 1);
        tailChars[25] = (char) (tailChars[7] ^ 0xc);
        tailChars[3] = (char) (tailChars[16] ^ 4);
        tailChars[10] = (char) (tailChars[6] ^ 0x4c);
        tailChars[14] = (char) (tailChars[11] ^ 4);
        tailChars[23] = (char) (tailChars[11] ^ 5);
        tailChars[8] = (char) (tailChars[21] ^ 7);
        tailChars[5] = (char) (tailChars[22] ^ 0x19);
        tailChars[0] = (char) (tailChars[6] ^ 0);
        tailChars[12] = (char) (tailChars[9] ^ 0x4b);
        tailChars[13] = (char) (tailChars[24] ^ 8);
        tailChars[19] = (char) (tailChars[20] ^ 0x59);
        tailChars[26] = (char) (tailChars[14] ^ 0xe);
        tailChars[27] = (char) (tailChars[5] ^ 0xa);
        tailChars[1] = (char) (tailChars[27] ^ 0x10);
        tailChars[18] = (char) (tailChars[0] ^ 0x5b);
        tailChars[15] = (char) (tailChars[12] ^ 0x11);
        tailChars[17] = (char) (tailChars[9] ^ 0x15);
        tailChars[2] = (char) (tailChars[0] ^ 0x40);

        // The address is firstPart, firstJoin, key, pairMark, value, valueJoin, fourthPart and the
        // tail, in that order.
        sb.append(firstPart).append(firstJoin).append(thirdPartKey).append(pairMark).append(thirdPartValue)
                .append(valueJoin).append(fourthPart).append(new String(tailChars).intern());

        // Labels for the debug line below: one before each extracted part and one before the
        // rebuilt address.
        char[] firstLabelChars = new char[8];
        firstLabelChars[3] = (char) (0x73df ^ 0x73af);
        firstLabelChars[0] = (char) (firstLabelChars[3] ^ 0x18);
        firstLabelChars[6] = (char) (firstLabelChars[3] ^ 0x4e);
        firstLabelChars[4] = (char) (firstLabelChars[0] ^ 0x45);
        firstLabelChars[1] = (char) (firstLabelChars[0] ^ 0x1c);
        firstLabelChars[5] = (char) (firstLabelChars[4] ^ 0);
        firstLabelChars[2] = (char) (firstLabelChars[1] ^ 0);
        firstLabelChars[7] = (char) (firstLabelChars[1] ^ 0x2f);
        String firstLabel = new String(firstLabelChars).intern();
        char[] keyLabelChars = new char[8];
        keyLabelChars[0] = (char) (0x1f25 ^ 0x1f78);
        keyLabelChars[5] = (char) (keyLabelChars[0] ^ 0x70);
        keyLabelChars[7] = (char) (keyLabelChars[5] ^ 0x76);
        keyLabelChars[1] = (char) (keyLabelChars[5] ^ 0x16);
        keyLabelChars[3] = (char) (keyLabelChars[7] ^ 0x2b);
        keyLabelChars[6] = (char) (keyLabelChars[7] ^ 0x65);
        keyLabelChars[2] = (char) (keyLabelChars[5] ^ 0x44);
        keyLabelChars[4] = (char) (keyLabelChars[3] ^ 0x5d);
        String keyLabel = new String(keyLabelChars).intern();
        char[] valueLabelChars = new char[10];
        valueLabelChars[6] = (char) (0x1f51 ^ 0x1f7c);
        valueLabelChars[0] = (char) (valueLabelChars[6] ^ 0x70);
        valueLabelChars[3] = (char) (valueLabelChars[6] ^ 0x42);
        valueLabelChars[7] = (char) (valueLabelChars[3] ^ 0x42);
        valueLabelChars[8] = (char) (valueLabelChars[3] ^ 0x51);
        valueLabelChars[9] = (char) (valueLabelChars[7] ^ 0x76);
        valueLabelChars[4] = (char) (valueLabelChars[3] ^ 0x1d);
        valueLabelChars[5] = (char) (valueLabelChars[0] ^ 0x29);
        valueLabelChars[1] = (char) (valueLabelChars[9] ^ 0x60);
        valueLabelChars[2] = (char) (valueLabelChars[5] ^ 4);
        String valueLabel = new String(valueLabelChars).intern();
        char[] fourthLabelChars = new char[12];
        fourthLabelChars[5] = (char) (0x5285 ^ 0x52f3);
        fourthLabelChars[11] = (char) (fourthLabelChars[5] ^ 0x2d);
        fourthLabelChars[4] = (char) (fourthLabelChars[11] ^ 0x29);
        fourthLabelChars[1] = (char) (fourthLabelChars[4] ^ 0x49);
        fourthLabelChars[2] = (char) (fourthLabelChars[5] ^ 5);
        fourthLabelChars[6] = (char) (fourthLabelChars[5] ^ 0x13);
        fourthLabelChars[3] = (char) (fourthLabelChars[5] ^ 0x13);
        fourthLabelChars[9] = (char) (fourthLabelChars[4] ^ 0x5f);
        fourthLabelChars[8] = (char) (fourthLabelChars[2] ^ 0x5e);
        fourthLabelChars[7] = (char) (fourthLabelChars[9] ^ 0x5f);
        fourthLabelChars[0] = (char) (fourthLabelChars[9] ^ 0x70);
        fourthLabelChars[10] = (char) (fourthLabelChars[8] ^ 0x13);
        String fourthLabel = new String(fourthLabelChars).intern();
        char[] urlLabelChars = new char[9];
        urlLabelChars[6] = (char) (0xffffc8ee ^ 0xffffc8c3);
        urlLabelChars[1] = (char) (urlLabelChars[6] ^ 0x16);
        urlLabelChars[8] = (char) (urlLabelChars[6] ^ 0x76);
        urlLabelChars[5] = (char) (urlLabelChars[1] ^ 0x16);
        urlLabelChars[3] = (char) (urlLabelChars[6] ^ 0x7f);
        urlLabelChars[4] = (char) (urlLabelChars[3] ^ 0x1e);
        urlLabelChars[0] = (char) (urlLabelChars[6] ^ 0x70);
        urlLabelChars[7] = (char) (urlLabelChars[8] ^ 0x65);
        urlLabelChars[2] = (char) (urlLabelChars[0] ^ 8);
        String urlLabel = new String(urlLabelChars).intern();
        char[] lineEndChars = {(char) (0xffffc71c ^ 0xffffc741)};
        String lineEnd = new String(lineEndChars).intern();
        char[] logTagChars = new char[11];
        logTagChars[1] = (char) (0xffff8376 ^ 0xffff8313);
        logTagChars[9] = (char) (logTagChars[1] ^ 0xc);
        logTagChars[8] = (char) (logTagChars[1] ^ 0x11);
        logTagChars[3] = (char) (logTagChars[1] ^ 0x32);
        logTagChars[10] = (char) (logTagChars[1] ^ 9);
        logTagChars[7] = (char) (logTagChars[9] ^ 0x3c);
        logTagChars[0] = (char) (logTagChars[9] ^ 0x27);
        logTagChars[4] = (char) (logTagChars[0] ^ 0x21);
        logTagChars[6] = (char) (logTagChars[3] ^ 0x3c);
        logTagChars[5] = (char) (logTagChars[3] ^ 0x25);
        logTagChars[2] = (char) (logTagChars[9] ^ 0x1d);
        String logTag = new String(logTagChars).intern();

        // Logs every extracted part and the full address before the request is made, so a failed
        // check can be matched to the inputs that produced it.
        Log.d(logTag,
                        firstLabel +
                        firstPart +
                        keyLabel +
                        thirdPartKey +
                        valueLabel +
                        thirdPartValue +
                        fourthLabel +
                        fourthPart +
                        urlLabel +
                        sb.toString() +
                        lineEnd
        );

        // The method's result is whatever HttpUtil returns for the rebuilt address; it is only
        // logged before being returned.
        Boolean checkResult = HttpUtil.postToCheckUrl(sb.toString());

        char[] resultLabelChars = new char[15];
        resultLabelChars[1] = (char) (0xffffcaad ^ 0xffffcadf);
        resultLabelChars[13] = (char) (resultLabelChars[1] ^ 0x4c);
        resultLabelChars[3] = (char) (resultLabelChars[13] ^ 0x6c);
        resultLabelChars[4] = (char) (resultLabelChars[3] ^ 0x37);
        resultLabelChars[14] = (char) (resultLabelChars[13] ^ 0x65);
        resultLabelChars[11] = (char) (resultLabelChars[1] ^ 0x5f);
        resultLabelChars[12] = (char) (resultLabelChars[4] ^ 0x48);
        resultLabelChars[5] = (char) (resultLabelChars[3] ^ 0x21);
        resultLabelChars[7] = (char) (resultLabelChars[1] ^ 0x1d);
        resultLabelChars[9] = (char) (resultLabelChars[4] ^ 0x16);
        resultLabelChars[8] = (char) (resultLabelChars[14] ^ 0x35);
        resultLabelChars[6] = (char) (resultLabelChars[13] ^ 0x4e);
        resultLabelChars[2] = (char) (resultLabelChars[7] ^ 3);
        resultLabelChars[10] = (char) (resultLabelChars[13] ^ 0x5b);
        resultLabelChars[0] = (char) (resultLabelChars[7] ^ 0x3a);
        // Logs the result under its own label, reusing the tag and line end of the first log line.
        Log.d(logTag,
                        new String(resultLabelChars).intern() + checkResult + lineEnd
        );
        return checkResult;


    }

    /**
     * Interface fields are implicitly public, static and final, so these codes are plain int
     * constants reachable by name. 0 is success and the others are distinct failure values. They
     * are not consecutive (1010 follows 1004), so a range check would miss codes.
     */
    public interface Errorcode {
        public final static int ERRORCODE_SUCCESS = 0;
        public final static int ERRORCODE_FAIL = 1001;
        public final static int ERRORCODE_SERVER_ERROR = 1002;
        public final static int ERRORCODE_TOKEN_SN_INVALID = 1004; //token的序列号无效
        public final static int ERRORCODE_SOME_FIELD_EMPTY = 1003;
        public final static int ERRORCODE_TOKEN_OTP_INVALID = 1010; //动态密码验证失败
    }
}
