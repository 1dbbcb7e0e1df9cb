/*
 * Network checks built on an application-wide context and plain Java networking. One check asks
 * the connectivity service whether an active network is connected. One tests an address with
 * InetAddress reachability. One runs an external command against a host cut out of a longer string
 * and reports success by its exit status. Errorcode holds numeric result codes, and the methods
 * share no state.
 */
package com.galtenex.qr.utli;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.galtenex.qr.app.Global;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetWorkUtil {
    public static final String TAG = "NetWorkUtil";

    /**
     * 0 means success, and the values from 1001 to 1010 are failure kinds; no method in this class
     * returns them.
     */
    public interface Errorcode {
        public static final int ERRORCODE_SUCCESS = 0;
        public static final int ERRORCODE_FAIL = 1001;
        public static final int ERRORCODE_SERVER_ERROR = 1002;
        public static final int ERRORCODE_SOME_FIELD_EMPTY = 1003;
        public static final int ERRORCODE_TOKEN_SN_INVALID = 1004;
        public static final int ERRORCODE_TOKEN_OTP_INVALID= 1010;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isWifiConnected() {
        // Needs Global.mContext to be set before the call. The service name passed below is built
        // at runtime, and the result is cast to ConnectivityManager.
        Context mContext = Global.mContext;
        char[] serviceChars = new char[12];
        serviceChars[7] = (char) (0x1780 ^ 0x17e9);
        serviceChars[3] = (char) (serviceChars[7] ^ 7);
        serviceChars[9] = (char) (serviceChars[3] ^ 7);
        serviceChars[4] = (char) (serviceChars[3] ^ 0xb);
        serviceChars[2] = (char) (serviceChars[7] ^ 7);
        serviceChars[6] = (char) (serviceChars[9] ^ 0x1d);
        serviceChars[1] = (char) (serviceChars[4] ^ 0xa);
        serviceChars[8] = (char) (serviceChars[6] ^ 2);
        serviceChars[11] = (char) (serviceChars[9] ^ 0x10);
        serviceChars[5] = (char) (serviceChars[11] ^ 0x1a);
        serviceChars[10] = (char) (serviceChars[7] ^ 0x1d);
        serviceChars[0] = (char) (serviceChars[1] ^ 0xc);
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(new String(serviceChars).intern());
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // True whenever the active network exists and is connected. The network's type is not
        // checked, so any connected network counts.
        return info != null && info.isConnected();
    }

    /**
     * The IP text is parsed as an address (a host name is looked up). An unknown host yields false.
     * The reachability wait is 5000 ms.
     */
    public static boolean testConnectServer(String IP) {
        try {
            if (InetAddress.getByName(IP).isReachable(5000)) {
                return true;
            } else {
                return false;
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after an UnknownHostException or another IOException, both of which are printed.
        return false;
    }

    public static boolean pingServer(String IP) {
        // The status stays -1 when nothing is run or the run throws, so those cases report false.
        int status = -1;
        Process process = null;
        if (IP != null && !"".intern().equals(IP)) {

            char[] endMarkChars = {(char) (0xffff8e0e ^ 0xffff8e34)};
            // Skips the first 7 characters and cuts before the last occurrence of a one-char
            // marker. If the marker is absent, lastIndexOf returns -1 and substring throws.
            // Example: a marker last found at index 20 leaves characters 7 through 19.
            String ip = IP.substring(7, IP.lastIndexOf(new String(endMarkChars).intern()));
            char[] logPrefixChars = new char[6];
            logPrefixChars[0] = (char) (0x4998 ^ 0x49f1);
            logPrefixChars[2] = (char) (logPrefixChars[0] ^ 0x44);
            logPrefixChars[3] = (char) (logPrefixChars[0] ^ 0x44);
            logPrefixChars[4] = (char) (logPrefixChars[0] ^ 0x57);
            logPrefixChars[1] = (char) (logPrefixChars[2] ^ 0x5d);
            logPrefixChars[5] = (char) (logPrefixChars[1] ^ 0x2b);
            char[] logSuffixChars = {(char) (0x1444 ^ 0x1419)};
            // The extracted host is logged between a built prefix and suffix under a built tag,
            // before the empty check runs.
            String message = new String(logPrefixChars).intern() + ip + new String(logSuffixChars).intern();
            char[] logTagChars = new char[11];
            logTagChars[2] = (char) (0x2a70 ^ 0x2a04);
            logTagChars[7] = (char) (logTagChars[2] ^ 0x21);
            logTagChars[9] = (char) (logTagChars[2] ^ 0x1d);
            logTagChars[1] = (char) (logTagChars[9] ^ 0xc);
            logTagChars[0] = (char) (logTagChars[9] ^ 0x27);
            logTagChars[3] = (char) (logTagChars[0] ^ 0x19);
            logTagChars[5] = (char) (logTagChars[0] ^ 0x3c);
            logTagChars[8] = (char) (logTagChars[0] ^ 0x3a);
            logTagChars[6] = (char) (logTagChars[7] ^ 0x3e);
            logTagChars[10] = (char) (logTagChars[9] ^ 5);
            logTagChars[4] = (char) (logTagChars[6] ^ 4);
            Log.d(new String(logTagChars).intern(), message);
            if (!TextUtils.isEmpty(ip)) {
                try {
                    Runtime runtime = Runtime.getRuntime();
                    char[] commandChars = new char[15];
                    commandChars[2] = (char) (0xffffa898 ^ 0xffffa8f6);
                    commandChars[3] = (char) (commandChars[2] ^ 9);
                    commandChars[14] = (char) (commandChars[2] ^ 0x4e);
                    commandChars[0] = (char) (commandChars[14] ^ 0x50);
                    commandChars[11] = (char) (commandChars[3] ^ 0x10);
                    commandChars[1] = (char) (commandChars[3] ^ 0xe);
                    commandChars[5] = (char) (commandChars[1] ^ 0x44);
                    commandChars[7] = (char) (commandChars[0] ^ 0x50);
                    commandChars[9] = (char) (commandChars[1] ^ 0x49);
                    commandChars[10] = (char) (commandChars[5] ^ 0);
                    commandChars[4] = (char) (commandChars[3] ^ 0x47);
                    commandChars[13] = (char) (commandChars[4] ^ 0x12);
                    commandChars[8] = (char) (commandChars[0] ^ 0x42);
                    commandChars[12] = (char) (commandChars[9] ^ 0);
                    commandChars[6] = (char) (commandChars[13] ^ 0x51);
                    // The built command text has the host appended directly and goes through
                    // Runtime.exec, which splits it on whitespace. waitFor then blocks this thread
                    // until the child exits.
                    process = runtime.exec(new String(commandChars).intern() + ip);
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
        // Only an exit status of 0 counts as success.
        return status == 0;
    }

}
