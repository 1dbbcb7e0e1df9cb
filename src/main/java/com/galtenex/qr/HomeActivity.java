/*
 * Runs the home screen of a scanning app. onCreate stores the server address, port and scheme in
 * static fields and preferences, starts an API token request, reads the location once and, over
 * Wi-Fi, checks the server's public-key id and, once per process, the app version. A scan tap
 * passes a re-entry guard, a permission check and a Wi-Fi check, then runs an update check; its
 * reply either offers an update or starts the scanner with request code 1. onActivityResult turns
 * the scanner's error code into a result screen, a dialog and, for several codes, a report sent by
 * queryTask. The static boolScan guard, the static gpsStatic value and the inherited
 * preferenceHelper are the state these steps share, and most strings are rebuilt at run time from
 * XOR chains over seed constants.
 */
package com.galtenex.qr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtenex.qr.app.Global;
import com.galtenex.qr.model.content.APPReqDto;
import com.galtenex.qr.model.content.DeviceInfo;
import com.galtenex.qr.model.content.DownloadTokenReqDto;
import com.galtenex.qr.model.content.PKDto;
import com.galtenex.qr.model.content.QueryUaidRequestDto;
import com.galtenex.scan.vo.ResponseBasicEncodeDto;
import com.galtenex.qr.network.NetWorkUtil;
import com.galtenex.qr.task.DownloadAsynchTask;
import com.galtenex.qr.task.GetApiTokenAsynchTask;
import com.galtenex.qr.utli.ActivityUtils;
import com.galtenex.scan.app.MyApplication;
import com.galtenex.scan.dialog.ProgressDialogHelper;
import com.galtenex.scan.task.BaseEncodeAsynchTask;
import com.galtenex.scan.utils.AndroidUtil;
import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.CommonDialog;
import com.galtenex.scan.utils.FileUtils;
import com.galtenex.scan.utils.HttpUtil;
import com.galtenex.scan.utils.LanguageType;
import com.galtenex.scan.utils.LocationUtils;

import app.plugin.NativeBridge;

import java.text.SimpleDateFormat;

/**
 * Home activity. Its public static helpers (getLanguage, checkUaid, getUaid, the key and code
 * getters, the version getters) need only a Context or a String, so other classes can call them
 * without an instance. The instance methods all depend on mContext, which onCreate sets.
 */
public class HomeActivity extends BaseActivity {

    public static String TAG = HomeActivity.class.getSimpleName();
    public static final boolean isLocal = false;
    /**
     * Progress-dialog singleton fetched in onCreate; updateByScanTask shows it before the
     * update-check request, and that task's doSomething callback cancels it.
     */
    private ProgressDialogHelper pdHelper;
    /**
     * Static, so it outlives this activity. Once getDefaultPKAsynchTask has written the shipped
     * key id, the flag stays true for the rest of the process, and a recreated activity does not
     * write the id again.
     */
    public static boolean isRequestRSAKey;
    /**
     * Re-entry guard for the scan button, static so every instance sees it. onScan sets it before
     * starting work. It is cleared on every failure path there, in both update-check callbacks,
     * and in onNewIntent, onRestart, onResume and onActivityResult, so a stuck value lasts at most
     * until the screen is shown again.
     */
    public static boolean boolScan;
    /**
     * Date format that the constructor builds from a pattern assembled one character at a time.
     */
    private SimpleDateFormat sdf;
    /**
     * The real.
     */
    public static final int REAL = 0;
    /**
     * The fake.
     */
    public static final int FAKE = 1;
    /**
     * The unexpected error.
     */
    public static final int UNEXPECTED_ERROR = -1;
    /**
     * The ar code not detected.
     */
    public static final int AR_CODE_NOT_DETECTED = 11;
    /**
     * The text changed.
     */
    public static final int TEXT_CHANGED = 21;
    /**
     * The resolution not supported.
     */
    public static final int RESOLUTION_NOT_SUPPORTED = 23;

    /**
     * The too blur.
     */
    public static final int TOO_BLUR = 29;
    /**
     * The ar result retry engine on turn on flash.
     */
    public static final int AR_RESULT_RETRY_ENGINE_ON__TURN_ON_FLASH = 31;
    /**
     * The re try.
     */
    public static final int RE_TRY = 32;

    /**
     * Handled in onActivityResult by always reporting with result type 2, without the saved-marker
     * test other codes use, and by showing the flash hint image dialog.
     */
    public static final int RE_TRY_BY_NON_CERTIFIED = 33;

    /**
     * Codes 51 to 54 have no case of their own in the outer switch of onActivityResult, so they
     * reach its default branch. There, 51 shows a fixed message, and 52 to 54 show a composed text
     * holding the detail code and the stacktrace extra.
     */
    public static final int authentication51=51;

    public static final int authentication54=54;

    public static final int authentication53=53;

    public static final int authentication52=52;

    /**
     * Unlike 51 to 54, code 48 has its own case in the outer switch and shows msg_code_48 without
     * sending a report.
     */
    public static final int authentication48=48;

    /**
     * The timeout.
     */
    public static final int TIMEOUT = 999;

    /**
     * Treated like FAKE: a type 2 report is sent when the saved marker differs, then the failure
     * screen opens with the uaid and the extended info.
     */
    public static final int CONFUSION = 43;

    /**
     * Its dialog depends on the stacktrace extra. One of two fixed values gives msg_code_41, any
     * other non-empty value gives msg_code_41_other, and a missing or empty value gives the
     * no-network message.
     */
    public static final int CONNECTION_ISSUE = 41;

    /**
     * Shows the same msg_code_41 text as WRONG_PRODUCT and sends no report.
     */
    public static final int INVALID_AR_CODE = 42;

    /**
     * Sends a type 2 report when the saved marker differs, then reuses the
     * RESOLUTION_NOT_SUPPORTED message msg_code_23.
     */
    public static final int UNSUPPORTED_PHONE = 44;
    /**
     * Handled like INVALID_AR_CODE: msg_code_41 with no report.
     */
    public static final int WRONG_PRODUCT = 45;
    /**
     * The only case that uses the parsed customizedResult extra, which can replace the failure
     * screen with one of two dialogs.
     */
    public static final int AR_CODE_DISABLED_OR_INACTIVE = 46;



    /**
     * Set to this at the start of onCreate. Dialogs, tasks and intents are all built on it, so
     * none of the instance methods below may run before onCreate.
     */
    Context mContext;

    /**
     * Holds the most recent dialog shown by the showStr helpers. Each show overwrites it, and the
     * OK button of the custom-layout dialogs dismisses whatever it holds at click time, then sets
     * it to null.
     */
    public AlertDialog dialog = null;

    public String provider;

    public static String locations;

    /**
     * Last known position: longitude, a separator and latitude. GetLocation writes it and
     * queryTask sends it as the gps field; it stays empty when no location was found.
     */
    public static String gpsStatic ="";

    public String scanFormat = "";

    /**
     * Builds the pattern for sdf one character at a time. The first assignment fixes index 13 from
     * a pair of constants, and each later index is an earlier one XORed with a small constant. The
     * statements therefore depend on their order and cannot be rearranged.
     */
    public HomeActivity() {
        char[] patternChars = new char[17];
        patternChars[13] = (char) (0x6dbd ^ 0x6dd0);
        patternChars[9] = (char) (patternChars[13] ^ 5);
        patternChars[8] = (char) (patternChars[13] ^ 0x4d);
        patternChars[5] = (char) (patternChars[8] ^ 0xd);
        patternChars[12] = (char) (patternChars[5] ^ 0x40);
        patternChars[4] = (char) (patternChars[5] ^ 0x60);
        patternChars[7] = (char) (patternChars[4] ^ 0x29);
        patternChars[2] = (char) (patternChars[8] ^ 0xd);
        patternChars[10] = (char) (patternChars[2] ^ 0x45);
        patternChars[3] = (char) (patternChars[12] ^ 0x20);
        patternChars[16] = (char) (patternChars[9] ^ 0x1b);
        patternChars[15] = (char) (patternChars[9] ^ 0x1b);
        patternChars[1] = (char) (patternChars[10] ^ 0x11);
        patternChars[6] = (char) (patternChars[8] ^ 0x44);
        patternChars[11] = (char) (patternChars[6] ^ 0x5e);
        patternChars[14] = (char) (patternChars[8] ^ 0x1a);
        patternChars[0] = (char) (patternChars[8] ^ 0x59);
        // intern() returns the pooled copy, so every construction of this activity shares one
        // pattern string instance.
        sdf = new SimpleDateFormat(new String(patternChars).intern());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Base-class setup comes first; preferenceHelper, used a few lines below, is an inherited
        // field.
        super.onCreate(savedInstanceState);
        // Must come before anything below, since the token task, initTask and the dialogs all work
        // through mContext.
        mContext = this;
        // Subtraction binds tighter than XOR, so the seed is (58 - 1550289950) ^ 0xd8df02ae.
        // serverIpChars casts each XOR result to char, so only the seed's low 16 bits shape the
        // address stored in the static AndroidUtility.IP, which onVersion and onDevice append to
        // their URLs.
        AndroidUtility.IP = new String(serverIpChars(58 - 1550289950 ^ 0xd8df02ae)).intern();
        // The port has three characters: index 2 comes from a constant pair and the other two
        // follow from it. The result goes to the static AndroidUtility.PORT.
        char[] portChars = new char[3];
        portChars[2] = (char) (0xffffe30e ^ 0xffffe33d);
        portChars[0] = (char) (portChars[2] ^ 7);
        portChars[1] = (char) (portChars[0] ^ 0);
        AndroidUtility.PORT = new String(portChars).intern();
        char[] schemeKeyChars = new char[10];
        schemeKeyChars[7] = (char) (0x6169 ^ 0x611d);
        schemeKeyChars[1] = (char) (schemeKeyChars[7] ^ 0);
        schemeKeyChars[8] = (char) (schemeKeyChars[1] ^ 4);
        schemeKeyChars[2] = (char) (schemeKeyChars[1] ^ 0);
        schemeKeyChars[3] = (char) (schemeKeyChars[8] ^ 0);
        schemeKeyChars[4] = (char) (schemeKeyChars[2] ^ 0x2b);
        schemeKeyChars[6] = (char) (schemeKeyChars[1] ^ 0);
        schemeKeyChars[0] = (char) (schemeKeyChars[2] ^ 0x1c);
        schemeKeyChars[9] = (char) (schemeKeyChars[4] ^ 0x2c);
        schemeKeyChars[5] = (char) (schemeKeyChars[3] ^ 0x18);
        // Stores AndroidUtility.HTTPS under the ten-character key built just above, overwriting
        // any earlier value on every launch.
        preferenceHelper.setDataSave(new String(schemeKeyChars).intern(), AndroidUtility.HTTPS);
        // Must follow the assignment of AndroidUtility.PORT above, because the value saved at the
        // end of this block is read from that static field.
        char[] portKeyChars = new char[9];
        portKeyChars[8] = (char) (0xffffe992 ^ 0xffffe9e6);
        portKeyChars[0] = (char) (portKeyChars[8] ^ 0x16);
        portKeyChars[4] = (char) (portKeyChars[0] ^ 0x3d);
        portKeyChars[2] = (char) (portKeyChars[4] ^ 0x31);
        portKeyChars[7] = (char) (portKeyChars[2] ^ 0x1c);
        portKeyChars[5] = (char) (portKeyChars[4] ^ 0x2f);
        portKeyChars[6] = (char) (portKeyChars[2] ^ 1);
        portKeyChars[3] = (char) (portKeyChars[0] ^ 6);
        portKeyChars[1] = (char) (portKeyChars[5] ^ 0x19);
        preferenceHelper.setDataSave(new String(portKeyChars).intern(), AndroidUtility.PORT);
        // Points FileUtils.SDPATH at the app's internal files directory, which needs no storage
        // permission.
        FileUtils.SDPATH = this.getFilesDir().getAbsolutePath();

        // Registers the activity with the application's activity manager, the same manager that
        // onKeyDown and the mandatory update dialog call AppExit on.
        MyApplication.getAppManager().addActivity(this);

        setContentView(R.layout.activity_home);
        char[] v2KeyChars = new char[6];
        v2KeyChars[5] = (char) (0x46c1 ^ 0x46b3);
        v2KeyChars[4] = (char) (v2KeyChars[5] ^ 0x17);
        v2KeyChars[3] = (char) (v2KeyChars[5] ^ 4);
        v2KeyChars[1] = (char) (v2KeyChars[5] ^ 0x17);
        v2KeyChars[0] = (char) (v2KeyChars[1] ^ 0x16);
        v2KeyChars[2] = (char) (v2KeyChars[5] ^ 0);
        // Saves AndroidUtility.v2 under a six-character key built by the same XOR-chain method.
        preferenceHelper.setDataSave(new String(v2KeyChars).intern(), AndroidUtility.v2);

        pdHelper = ProgressDialogHelper.getInstance();
        // The token request runs in the background and is not awaited; initTask below starts its
        // own requests right away.
        new GetApiTokenAsynchTask(mContext).execute();

        // initTask does nothing without Wi-Fi. GetLocation runs only here, so gpsStatic keeps this
        // one reading until another instance of the activity is created.
        initTask();
        GetLocation();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Returning to the screen through a new intent re-enables the scan button.
        super.onNewIntent(intent);
        boolScan = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A restart of the activity also re-enables the scan button.
        boolScan = false;
    }

    @Override
    public void onResume() {

        super.onResume();
        // onResume runs after every return from the scanner or another screen, so this reset also
        // covers paths where no callback cleared the guard.
        boolScan = false;
        // Builds a 21-character log prefix. Index 18 comes from a constant pair, many other
        // indices are copies of it (XOR with 0), and the rest are small offsets from indices set
        // earlier.
        char[] messageChars = new char[21];
        messageChars[18] = (char) (0x75a2 ^ 0x7582);
        messageChars[15] = (char) (messageChars[18] ^ 0);
        messageChars[10] = (char) (messageChars[15] ^ 0);
        messageChars[20] = (char) (messageChars[10] ^ 0);
        messageChars[17] = (char) (messageChars[20] ^ 0);
        messageChars[7] = (char) (messageChars[15] ^ 0x73);
        messageChars[13] = (char) (messageChars[18] ^ 0);
        messageChars[16] = (char) (messageChars[20] ^ 0);
        messageChars[14] = (char) (messageChars[16] ^ 0);
        messageChars[12] = (char) (messageChars[13] ^ 0);
        messageChars[11] = (char) (messageChars[18] ^ 0);
        messageChars[19] = (char) (messageChars[17] ^ 0);
        messageChars[1] = (char) (messageChars[11] ^ 0x73);
        messageChars[3] = (char) (messageChars[1] ^ 0x16);
        messageChars[5] = (char) (messageChars[14] ^ 0x70);
        messageChars[2] = (char) (messageChars[13] ^ 0x77);
        messageChars[4] = (char) (messageChars[11] ^ 0x62);
        messageChars[0] = (char) (messageChars[12] ^ 0x69);
        messageChars[9] = (char) (messageChars[4] ^ 0x78);
        messageChars[8] = (char) (messageChars[11] ^ 0x74);
        messageChars[6] = (char) (messageChars[17] ^ 0x6f);
        String message = new String(messageChars).intern();
        char[] tagChars = new char[9];
        tagChars[7] = (char) (0x12 ^ 0x41);
        tagChars[8] = (char) (tagChars[7] ^ 7);
        tagChars[6] = (char) (tagChars[7] ^ 0x1c);
        tagChars[2] = (char) (tagChars[8] ^ 3);
        tagChars[5] = (char) (tagChars[2] ^ 7);
        tagChars[3] = (char) (tagChars[8] ^ 0x11);
        tagChars[1] = (char) (tagChars[8] ^ 7);
        tagChars[0] = (char) (tagChars[5] ^ 0x19);
        tagChars[4] = (char) (tagChars[7] ^ 0x11);
        String tag = new String(tagChars).intern();
        // The tag string also serves as the preference key. The log line shows the prefix followed
        // by the value saved under that key, or by nothing when no value is saved.
        Log.d(tag, message + preferenceHelper.getSavedData(tag, ""));
    }

    public void onScan(View v) {

        // The check and set of boolScan drop extra taps while an earlier tap is still being
        // handled; every path that ends the attempt clears the flag again.
        if (!boolScan) {
            boolScan = true;
            // The permission name comes from scanPermissionChars with a computed seed. Without the
            // grant, the tap ends with a toast and the guard is released.
            if (ActivityCompat.checkSelfPermission(this, new String(scanPermissionChars((0x1a837b7f ^ 0x46a4deb1) - 14)).intern()) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.scan_permission_missing, Toast.LENGTH_LONG).show();
                boolScan = false;
                return;
            }

            // Only Wi-Fi counts as a connection here, so a phone on mobile data gets the
            // no-network toast and no request is made.
            if (NetWorkUtil.isWifiConnected(mContext)) {
                updateByScanTask();
            } else {
                AndroidUtility.showToastMessage(mContext, R.string.no_network);
                boolScan = false;
            }
        }

    }

    public void onRecord(View v) {

    }

    public void onSettings(View v) {
        Intent intent = new Intent(mContext, SettingsActivity.class);
        // Request code 1 is also the code onActivityResult treats as a scanner result when
        // RESULT_OK comes back.
        startActivityForResult(intent, 1);
    }

    public void onVersion(View v) {
        // Opens the about page in AboutWebviewActivity. The URL is the saved scheme
        // (AndroidUtility.HTTPS by default), AndroidUtility.IP, a one-character separator,
        // AndroidUtility.PORT and one of two 23-character page paths.
        char[] schemeKeyChars = new char[10];
        schemeKeyChars[1] = (char) (0xffffa07e ^ 0xffffa00a);
        schemeKeyChars[2] = (char) (schemeKeyChars[1] ^ 0);
        schemeKeyChars[3] = (char) (schemeKeyChars[1] ^ 4);
        schemeKeyChars[7] = (char) (schemeKeyChars[2] ^ 0);
        schemeKeyChars[0] = (char) (schemeKeyChars[7] ^ 0x1c);
        schemeKeyChars[5] = (char) (schemeKeyChars[7] ^ 0x1c);
        schemeKeyChars[8] = (char) (schemeKeyChars[1] ^ 4);
        schemeKeyChars[9] = (char) (schemeKeyChars[2] ^ 7);
        schemeKeyChars[6] = (char) (schemeKeyChars[2] ^ 0);
        schemeKeyChars[4] = (char) (schemeKeyChars[9] ^ 0x2c);
        String url = preferenceHelper.getSavedData(new String(schemeKeyChars).intern(), AndroidUtility.HTTPS);
        Intent intent = new Intent(mContext, AboutWebviewActivity.class);
        String language = getLanguage(mContext);
        char[] regionChars = new char[5];
        regionChars[0] = (char) (0xffff8afa ^ 0xffff8a80);
        regionChars[2] = (char) (regionChars[0] ^ 0x25);
        regionChars[4] = (char) (regionChars[2] ^ 0x11);
        regionChars[3] = (char) (regionChars[2] ^ 0x1c);
        regionChars[1] = (char) (regionChars[3] ^ 0x2b);
        // getLanguage returns the same five-character string whatever the locale, so this contains
        // test gives the same answer on every device and the same branch is always taken.
        boolean contains = language.contains(new String(regionChars).intern());
        char[] separatorChars = {(char) (0x69ea ^ 0x69d0)};
        String separator = new String(separatorChars).intern();
        // The two branches differ only in the page path they append after the port.
        if (contains) {
            char[] pageChars = new char[23];
            pageChars[1] = (char) (0xffffb47a ^ 0xffffb40a);
            pageChars[3] = (char) (pageChars[1] ^ 2);
            pageChars[2] = (char) (pageChars[3] ^ 0x1d);
            pageChars[12] = (char) (pageChars[2] ^ 6);
            pageChars[22] = (char) (pageChars[2] ^ 3);
            pageChars[10] = (char) (pageChars[2] ^ 0x1d);
            pageChars[17] = (char) (pageChars[1] ^ 0x1e);
            pageChars[14] = (char) (pageChars[12] ^ 7);
            pageChars[16] = (char) (pageChars[2] ^ 0xc);
            pageChars[0] = (char) (pageChars[22] ^ 0x43);
            pageChars[4] = (char) (pageChars[22] ^ 0x18);
            pageChars[18] = (char) (pageChars[16] ^ 0x4d);
            pageChars[7] = (char) (pageChars[2] ^ 0x40);
            pageChars[19] = (char) (pageChars[7] ^ 0x47);
            pageChars[13] = (char) (pageChars[22] ^ 3);
            pageChars[8] = (char) (pageChars[14] ^ 0x38);
            pageChars[21] = (char) (pageChars[7] ^ 0x42);
            pageChars[6] = (char) (pageChars[16] ^ 0xf);
            pageChars[9] = (char) (pageChars[18] ^ 0x4b);
            pageChars[15] = (char) (pageChars[10] ^ 0x5f);
            pageChars[20] = (char) (pageChars[21] ^ 0x19);
            pageChars[11] = (char) (pageChars[15] ^ 0x5e);
            pageChars[5] = (char) (pageChars[13] ^ 0xe);
            url = url + AndroidUtility.IP + separator + AndroidUtility.PORT + new String(pageChars).intern();
        } else {
            char[] pageChars = new char[23];
            pageChars[20] = (char) (0xfffff165 ^ 0xfffff111);
            pageChars[8] = (char) (pageChars[20] ^ 0x22);
            pageChars[19] = (char) (pageChars[8] ^ 0x3e);
            pageChars[22] = (char) (pageChars[20] ^ 0x18);
            pageChars[17] = (char) (pageChars[22] ^ 2);
            pageChars[6] = (char) (pageChars[17] ^ 2);
            pageChars[12] = (char) (pageChars[22] ^ 5);
            pageChars[2] = (char) (pageChars[17] ^ 1);
            pageChars[3] = (char) (pageChars[20] ^ 6);
            pageChars[18] = (char) (pageChars[6] ^ 0x42);
            pageChars[7] = (char) (pageChars[6] ^ 0x43);
            pageChars[11] = (char) (pageChars[17] ^ 0x1d);
            pageChars[13] = (char) (pageChars[19] ^ 7);
            pageChars[5] = (char) (pageChars[18] ^ 0x4f);
            pageChars[14] = (char) (pageChars[5] ^ 0xf);
            pageChars[21] = (char) (pageChars[22] ^ 1);
            pageChars[10] = (char) (pageChars[6] ^ 0x1e);
            pageChars[4] = (char) (pageChars[22] ^ 0x18);
            pageChars[0] = (char) (pageChars[21] ^ 0x42);
            pageChars[1] = (char) (pageChars[5] ^ 0x11);
            pageChars[16] = (char) (pageChars[21] ^ 8);
            pageChars[9] = (char) (pageChars[13] ^ 0xa);
            pageChars[15] = (char) (pageChars[14] ^ 0x43);
            url = url + AndroidUtility.IP + separator + AndroidUtility.PORT + new String(pageChars).intern();
        }
        char[] urlKeyChars = new char[3];
        urlKeyChars[2] = (char) (0xffffc7f2 ^ 0xffffc79e);
        urlKeyChars[0] = (char) (urlKeyChars[2] ^ 0x19);
        urlKeyChars[1] = (char) (urlKeyChars[0] ^ 7);
        // The URL goes in under a three-character extra key, which the receiving activity has to
        // read with the same key.
        intent.putExtra(new String(urlKeyChars).intern(), url);
        char[] textKeyChars = new char[5];
        textKeyChars[0] = (char) (0x47c7 ^ 0x47b3);
        textKeyChars[4] = (char) (textKeyChars[0] ^ 0x11);
        textKeyChars[3] = (char) (textKeyChars[0] ^ 0x18);
        textKeyChars[2] = (char) (textKeyChars[3] ^ 0x18);
        textKeyChars[1] = (char) (textKeyChars[2] ^ 0x1d);
        // A second extra, under a five-character key, is set to an empty string.
        intent.putExtra(new String(textKeyChars).intern(), "");
        startActivity(intent);

    }

    public void onDevice(View v) {
        // Opens a device page in WebViewActivity. The URL is the saved scheme, IP, separator and
        // port, then a 54-character path, the getLanguage value and a ten-character page name; the
        // title extra carries the device_title resource text.
        char[] schemeKeyChars = new char[10];
        schemeKeyChars[9] = (char) (0x7b75 ^ 0x7b06);
        schemeKeyChars[6] = (char) (schemeKeyChars[9] ^ 7);
        schemeKeyChars[3] = (char) (schemeKeyChars[9] ^ 3);
        schemeKeyChars[7] = (char) (schemeKeyChars[6] ^ 0);
        schemeKeyChars[4] = (char) (schemeKeyChars[3] ^ 0x2f);
        schemeKeyChars[1] = (char) (schemeKeyChars[4] ^ 0x2b);
        schemeKeyChars[0] = (char) (schemeKeyChars[3] ^ 0x18);
        schemeKeyChars[5] = (char) (schemeKeyChars[9] ^ 0x1b);
        schemeKeyChars[2] = (char) (schemeKeyChars[6] ^ 0);
        schemeKeyChars[8] = (char) (schemeKeyChars[2] ^ 4);
        String url = preferenceHelper.getSavedData(new String(schemeKeyChars).intern(), AndroidUtility.HTTPS);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        char[] separatorChars = {(char) (0xffff889d ^ 0xffff88a7)};
        String separator = new String(separatorChars).intern();
        // The path array is filled in a fixed order: index 48 comes from a constant pair, and
        // every other index is derived from one assigned before it.
        char[] pathChars = new char[54];
        pathChars[48] = (char) (0xffff9666 ^ 0xffff9609);
        pathChars[5] = (char) (pathChars[48] ^ 0x1f);
        pathChars[51] = (char) (pathChars[5] ^ 0x1c);
        pathChars[33] = (char) (pathChars[51] ^ 9);
        pathChars[15] = (char) (pathChars[48] ^ 0x1c);
        pathChars[8] = (char) (pathChars[48] ^ 0x50);
        pathChars[23] = (char) (pathChars[33] ^ 6);
        pathChars[38] = (char) (pathChars[15] ^ 0x18);
        pathChars[29] = (char) (pathChars[5] ^ 9);
        pathChars[47] = (char) (pathChars[23] ^ 0xf);
        pathChars[21] = (char) (pathChars[5] ^ 0x15);
        pathChars[22] = (char) (pathChars[38] ^ 0x4d);
        pathChars[1] = (char) (pathChars[38] ^ 0x1c);
        pathChars[45] = (char) (pathChars[5] ^ 0x15);
        pathChars[25] = (char) (pathChars[1] ^ 0x1a);
        pathChars[49] = (char) (pathChars[15] ^ 0x10);
        pathChars[3] = (char) (pathChars[23] ^ 1);
        pathChars[39] = (char) (pathChars[1] ^ 0);
        pathChars[44] = (char) (pathChars[3] ^ 0x14);
        pathChars[30] = (char) (pathChars[51] ^ 0x2f);
        pathChars[31] = (char) (pathChars[49] ^ 0xc);
        pathChars[32] = (char) (pathChars[48] ^ 0xb);
        pathChars[42] = (char) (pathChars[3] ^ 0x10);
        pathChars[11] = (char) (pathChars[49] ^ 2);
        pathChars[43] = (char) (pathChars[45] ^ 4);
        pathChars[27] = (char) (pathChars[51] ^ 0xd);
        pathChars[9] = (char) (pathChars[1] ^ 0x1f);
        pathChars[18] = (char) (pathChars[48] ^ 0x1b);
        pathChars[37] = (char) (pathChars[51] ^ 0x1e);
        pathChars[35] = (char) (pathChars[29] ^ 9);
        pathChars[16] = (char) (pathChars[31] ^ 0x1c);
        pathChars[53] = (char) (pathChars[44] ^ 0x4b);
        pathChars[52] = (char) (pathChars[25] ^ 8);
        pathChars[4] = (char) (pathChars[35] ^ 0x11);
        pathChars[6] = (char) (pathChars[8] ^ 0x4f);
        pathChars[24] = (char) (pathChars[15] ^ 0x1c);
        pathChars[17] = (char) (pathChars[11] ^ 0x5c);
        pathChars[26] = (char) (pathChars[47] ^ 0x1c);
        pathChars[0] = (char) (pathChars[52] ^ 0x4a);
        pathChars[12] = (char) (pathChars[1] ^ 0x13);
        pathChars[14] = (char) (pathChars[31] ^ 0xa);
        pathChars[19] = (char) (pathChars[9] ^ 0x1a);
        pathChars[41] = (char) (pathChars[26] ^ 9);
        pathChars[40] = (char) (pathChars[9] ^ 9);
        pathChars[10] = (char) (pathChars[11] ^ 4);
        pathChars[2] = (char) (pathChars[39] ^ 0x12);
        pathChars[13] = (char) (pathChars[11] ^ 0xd);
        pathChars[46] = (char) (pathChars[41] ^ 0x5f);
        pathChars[34] = (char) (pathChars[38] ^ 0x56);
        pathChars[7] = (char) (pathChars[4] ^ 0x4e);
        pathChars[20] = (char) (pathChars[15] ^ 6);
        pathChars[28] = (char) (pathChars[14] ^ 0xb);
        pathChars[50] = (char) (pathChars[34] ^ 0x5c);
        pathChars[36] = (char) (pathChars[3] ^ 3);
        String path = new String(pathChars).intern();
        String language = getLanguage(mContext);
        char[] pageChars = new char[10];
        pageChars[5] = (char) (0xffffcad9 ^ 0xffffcab6);
        pageChars[3] = (char) (pageChars[5] ^ 0x1f);
        pageChars[2] = (char) (pageChars[3] ^ 5);
        pageChars[6] = (char) (pageChars[5] ^ 0x1d);
        pageChars[8] = (char) (pageChars[5] ^ 0xa);
        pageChars[0] = (char) (pageChars[8] ^ 0x46);
        pageChars[4] = (char) (pageChars[6] ^ 2);
        pageChars[1] = (char) (pageChars[0] ^ 0x50);
        pageChars[9] = (char) (pageChars[1] ^ 0x17);
        pageChars[7] = (char) (pageChars[0] ^ 0x57);
        // Because getLanguage returns a fixed value, this URL is the same on every device for a
        // given scheme, address and port.
        url = url + AndroidUtility.IP + separator + AndroidUtility.PORT + path + language + new String(pageChars).intern();
        char[] urlKeyChars = new char[3];
        urlKeyChars[2] = (char) (0xffffc1dd ^ 0xffffc1b1);
        urlKeyChars[0] = (char) (urlKeyChars[2] ^ 0x19);
        urlKeyChars[1] = (char) (urlKeyChars[0] ^ 7);
        intent.putExtra(new String(urlKeyChars).intern(), url);
        String title = getResources().getString(R.string.device_title);
        char[] titleKeyChars = new char[5];
        titleKeyChars[1] = (char) (0x1a53 ^ 0x1a3a);
        titleKeyChars[2] = (char) (titleKeyChars[1] ^ 0x1d);
        titleKeyChars[3] = (char) (titleKeyChars[1] ^ 5);
        titleKeyChars[0] = (char) (titleKeyChars[2] ^ 0);
        titleKeyChars[4] = (char) (titleKeyChars[3] ^ 9);
        // The title goes in under a five-character key built separately from the URL key.
        intent.putExtra(new String(titleKeyChars).intern(), title);
        startActivity(intent);

    }

    //初始化,访问网络
    public void initTask() {
        // Without Wi-Fi neither request is made and Global.IS_FISRT stays set, so the update check
        // is still pending for the next initTask call made with Wi-Fi.
        if (NetWorkUtil.isWifiConnected(this)) {
            getDefaultPKAsynchTask();
            // Global.IS_FISRT is cleared right after the first update check starts, so an activity
            // recreated later in the same process does not check again.
            if (Global.IS_FISRT) {
                updateTask();
                Global.IS_FISRT = false;
            }
        }

    }

    private void getDefaultPKAsynchTask() {

        // The first call in a process writes shippedKeyId() under keyIdKey(), replacing any id
        // saved earlier. The static flag keeps later calls in the same process from doing it
        // again.
        if (!isRequestRSAKey) {
            String key = keyIdKey();
            preferenceHelper.setDataSave(key, shippedKeyId());
            isRequestRSAKey = true;
        }

        // Asks the server which public key it uses; the 22-character endpoint path is built here
        // and apiBuild turns it into the full URL.
        char[] pathChars = new char[22];
        pathChars[14] = (char) (0x5ed6 ^ 0x5ea2);
        pathChars[12] = (char) (pathChars[14] ^ 0x13);
        pathChars[18] = (char) (pathChars[14] ^ 0x15);
        pathChars[8] = (char) (pathChars[14] ^ 6);
        pathChars[20] = (char) (pathChars[18] ^ 0xd);
        pathChars[7] = (char) (pathChars[12] ^ 0x48);
        pathChars[4] = (char) (pathChars[18] ^ 0x32);
        pathChars[6] = (char) (pathChars[14] ^ 7);
        pathChars[5] = (char) (pathChars[7] ^ 0x56);
        pathChars[21] = (char) (pathChars[5] ^ 0xd);
        pathChars[15] = (char) (pathChars[5] ^ 0x3d);
        pathChars[11] = (char) (pathChars[12] ^ 0x48);
        pathChars[17] = (char) (pathChars[7] ^ 0x49);
        pathChars[0] = (char) (pathChars[5] ^ 0x56);
        pathChars[10] = (char) (pathChars[21] ^ 0x15);
        pathChars[19] = (char) (pathChars[18] ^ 0x14);
        pathChars[9] = (char) (pathChars[0] ^ 0x5c);
        pathChars[2] = (char) (pathChars[8] ^ 2);
        pathChars[13] = (char) (pathChars[7] ^ 0x4a);
        pathChars[3] = (char) (pathChars[8] ^ 0x1b);
        pathChars[1] = (char) (pathChars[13] ^ 4);
        pathChars[16] = (char) (pathChars[19] ^ 0x10);
        String url = AndroidUtility.apiBuild(mContext, new String(pathChars).intern());
        DownloadTokenReqDto downloadTokenReqDto = new DownloadTokenReqDto();
        // The request body identifies the device: its UDID, model, an eight-character prefix
        // followed by the Android release, and the manufacturer.
        downloadTokenReqDto.setUdid(AndroidUtility.getUdid(mContext));
        downloadTokenReqDto.setModel(android.os.Build.MODEL);
        char[] versionPrefixChars = new char[8];
        versionPrefixChars[7] = (char) (0xffffbecc ^ 0xffffbeec);
        versionPrefixChars[0] = (char) (versionPrefixChars[7] ^ 0x61);
        versionPrefixChars[3] = (char) (versionPrefixChars[0] ^ 0x33);
        versionPrefixChars[6] = (char) (versionPrefixChars[3] ^ 0x16);
        versionPrefixChars[4] = (char) (versionPrefixChars[3] ^ 0x1d);
        versionPrefixChars[2] = (char) (versionPrefixChars[6] ^ 0);
        versionPrefixChars[1] = (char) (versionPrefixChars[7] ^ 0x4e);
        versionPrefixChars[5] = (char) (versionPrefixChars[3] ^ 0x1b);
        downloadTokenReqDto.setVersion(new String(versionPrefixChars).intern() + android.os.Build.VERSION.RELEASE);
        //品牌
        downloadTokenReqDto.setBrand(android.os.Build.MANUFACTURER);
        try {
            AndroidUtility.objectToMap(downloadTokenReqDto);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A fresh random value per request. It is passed to the task and captured as final so that
        // setStr can decode the reply with the same value.
        final String randomStr = AndroidUtility.getN();

        // The reply handling below expects a JSON object whose four-character data field was
        // encoded for this randomStr.
        BaseEncodeAsynchTask downloadTasks = new BaseEncodeAsynchTask(
                mContext, JSON.toJSONString(downloadTokenReqDto), "", url, randomStr, false,
                R.raw.default_cert, LanguageType.en_US);
        downloadTasks.setCallBack(new BaseEncodeAsynchTask.CallBack() {

            // Failures are ignored: the saved key id stays as it is, and nothing retries until the
            // next initTask.
            @Override
            public void setErr() {

            }

            @Override
            public void setStr(String str) {
                // Builds a 22-character log tag, then logs the raw reply and, after decoding, the
                // decoded reply.
                char[] tagChars = new char[22];
                tagChars[15] = (char) (0xffffb701 ^ 0xffffb76f);
                tagChars[5] = (char) (tagChars[15] ^ 8);
                tagChars[3] = (char) (tagChars[15] ^ 0x2a);
                tagChars[7] = (char) (tagChars[5] ^ 0x13);
                tagChars[2] = (char) (tagChars[3] ^ 0x30);
                tagChars[19] = (char) (tagChars[5] ^ 7);
                tagChars[10] = (char) (tagChars[3] ^ 0x14);
                tagChars[9] = (char) (tagChars[5] ^ 0x12);
                tagChars[8] = (char) (tagChars[9] ^ 0x18);
                tagChars[0] = (char) (tagChars[8] ^ 0xb);
                tagChars[20] = (char) (tagChars[3] ^ 0x37);
                tagChars[11] = (char) (tagChars[0] ^ 0x2c);
                tagChars[1] = (char) (tagChars[20] ^ 0x16);
                tagChars[21] = (char) (tagChars[19] ^ 0xa);
                tagChars[12] = (char) (tagChars[1] ^ 0x24);
                tagChars[18] = (char) (tagChars[1] ^ 0x31);
                tagChars[16] = (char) (tagChars[9] ^ 0x17);
                tagChars[17] = (char) (tagChars[18] ^ 0x3c);
                tagChars[6] = (char) (tagChars[20] ^ 0x12);
                tagChars[14] = (char) (tagChars[15] ^ 0x17);
                tagChars[4] = (char) (tagChars[21] ^ 0xe);
                tagChars[13] = (char) (tagChars[0] ^ 0x14);
                String tag = new String(tagChars).intern();
                Log.d(tag, str);

                try {
                    JSONObject jsonObject = JSON.parseObject(str);
                    char[] dataKeyChars = new char[4];
                    dataKeyChars[0] = (char) (0x637b ^ 0x631f);
                    dataKeyChars[1] = (char) (dataKeyChars[0] ^ 5);
                    dataKeyChars[3] = (char) (dataKeyChars[0] ^ 5);
                    dataKeyChars[2] = (char) (dataKeyChars[1] ^ 0x15);
                    // The data field is decoded with the randomStr this request was built with,
                    // then mapped onto PKDto.
                    str = AndroidUtility.deCodeJson(jsonObject.getString(new String(dataKeyChars).intern()), randomStr);
                    Log.d(tag, str);
                    PKDto pkDto = JSON.parseObject(str, PKDto.class);
                    if (pkDto != null) {
                        // A download starts only when the reply's id is not empty and differs from
                        // the value saved under the eight-character key built below; the
                        // one-character default applies when nothing is saved there.
                        if (!"".equals(pkDto.getId())) {
                            char[] idKeyChars = new char[8];
                            idKeyChars[6] = (char) (0x479c ^ 0x47d5);
                            idKeyChars[4] = (char) (idKeyChars[6] ^ 0x2c);
                            idKeyChars[7] = (char) (idKeyChars[4] ^ 1);
                            idKeyChars[1] = (char) (idKeyChars[6] ^ 0x3c);
                            idKeyChars[2] = (char) (idKeyChars[1] ^ 0x17);
                            idKeyChars[0] = (char) (idKeyChars[2] ^ 0x12);
                            idKeyChars[5] = (char) (idKeyChars[1] ^ 0xc);
                            idKeyChars[3] = (char) (idKeyChars[1] ^ 0x3e);
                            String idKey = new String(idKeyChars).intern();
                            char[] defaultIdChars = {(char) (0xffff957f ^ 0xffff954f)};
                            String id = preferenceHelper.getSavedData(idKey, new String(defaultIdChars).intern());
                            if (!id.equals(pkDto.getId())) {
                                downloadPKAsynchTask(pkDto.getPublicFile(), pkDto.getId());
                            }
                        }
                    }
                } catch (Exception e1) {
                    // Any parse or decode failure is printed and dropped, and the saved id stays
                    // unchanged.
                    e1.printStackTrace();
                }

            }

            @Override
            public void doSomething() {

            }
        });
        downloadTasks.execute();
    }

    private void downloadPKAsynchTask(String url, final String id) {
        // Fetches the key file named by the server's publicFile value. The URL is the API base
        // plus a 19-character path, with the server-given name appended, all passed through
        // apiBuild.
        char[] pathChars = new char[19];
        pathChars[8] = (char) (0xffffe11b ^ 0xffffe17e);
        pathChars[1] = (char) (pathChars[8] ^ 4);
        pathChars[11] = (char) (pathChars[8] ^ 0);
        pathChars[18] = (char) (pathChars[11] ^ 0x58);
        pathChars[6] = (char) (pathChars[11] ^ 0xc);
        pathChars[4] = (char) (pathChars[1] ^ 0x4e);
        pathChars[12] = (char) (pathChars[11] ^ 0x11);
        pathChars[13] = (char) (pathChars[8] ^ 0x5a);
        pathChars[9] = (char) (pathChars[13] ^ 0x10);
        pathChars[17] = (char) (pathChars[12] ^ 0x11);
        pathChars[0] = (char) (pathChars[12] ^ 0x5b);
        pathChars[15] = (char) (pathChars[9] ^ 0x4e);
        pathChars[2] = (char) (pathChars[15] ^ 0x11);
        pathChars[14] = (char) (pathChars[6] ^ 7);
        pathChars[16] = (char) (pathChars[6] ^ 4);
        pathChars[5] = (char) (pathChars[2] ^ 0x16);
        pathChars[7] = (char) (pathChars[13] ^ 0x53);
        pathChars[10] = (char) (pathChars[6] ^ 0xe);
        pathChars[3] = (char) (pathChars[1] ^ 8);
        url = AndroidUtility.apiBuild(mContext, new String(pathChars).intern() + url);
        // The task gets the URL and the two HttpUtil values, PUBLIC_KEY_PATH and PUBLIC_KEY, as
        // its target.
        DownloadAsynchTask downloadAsynchTask = new DownloadAsynchTask(url,
                HttpUtil.PUBLIC_KEY_PATH, HttpUtil.PUBLIC_KEY);
        downloadAsynchTask.setCallBack(new DownloadAsynchTask.CallBack() {

            @Override
            public void setStr(boolean isSuc) {
                // The id is saved under an eight-character key only when the task reports success;
                // a failed download saves nothing.
                if (isSuc) {
                    char[] idKeyChars = new char[8];
                    idKeyChars[1] = (char) (0x6afb ^ 0x6a8e);
                    idKeyChars[0] = (char) (idKeyChars[1] ^ 5);
                    idKeyChars[7] = (char) (idKeyChars[1] ^ 0x11);
                    idKeyChars[5] = (char) (idKeyChars[1] ^ 0xc);
                    idKeyChars[6] = (char) (idKeyChars[7] ^ 0x2d);
                    idKeyChars[4] = (char) (idKeyChars[7] ^ 1);
                    idKeyChars[2] = (char) (idKeyChars[7] ^ 6);
                    idKeyChars[3] = (char) (idKeyChars[5] ^ 0x32);
                    preferenceHelper.setDataSave(new String(idKeyChars).intern(), id);
                }
            }

        });
        downloadAsynchTask.execute();
    }

    /**
     * Builds a prefix, the device country and a one-character suffix only for the debug log, then
     * returns a fixed five-character string. Every caller gets the same locale value whatever the
     * device settings.
     */
    public static String getLanguage(Context context) {
        // Configuration.locale is the primary locale. getCountry returns an empty string when the
        // locale has no region, which only shortens the logged text.
        String country = context.getResources().getConfiguration().locale.getCountry();
        char[] prefixChars = new char[8];
        prefixChars[2] = (char) (0xffffdb74 ^ 0xffffdb17);
        prefixChars[6] = (char) (prefixChars[2] ^ 0x59);
        prefixChars[3] = (char) (prefixChars[6] ^ 0x5b);
        prefixChars[1] = (char) (prefixChars[3] ^ 0xe);
        prefixChars[5] = (char) (prefixChars[2] ^ 6);
        prefixChars[4] = (char) (prefixChars[5] ^ 9);
        prefixChars[0] = (char) (prefixChars[2] ^ 0xf);
        prefixChars[7] = (char) (prefixChars[5] ^ 0x3e);
        char[] suffixChars = {(char) (0xffffc725 ^ 0xffffc778)};
        String language = new String(prefixChars).intern() + country + new String(suffixChars).intern();
        char[] tagChars = new char[6];
        tagChars[1] = (char) (0x2151 ^ 0x213e);
        tagChars[4] = (char) (tagChars[1] ^ 3);
        tagChars[0] = (char) (tagChars[1] ^ 3);
        tagChars[2] = (char) (tagChars[1] ^ 0xc);
        tagChars[5] = (char) (tagChars[0] ^ 9);
        tagChars[3] = (char) (tagChars[2] ^ 2);
        Log.d(new String(tagChars).intern(), language);
        char[] localeChars = new char[5];
        localeChars[0] = (char) (0x6cc9 ^ 0x6cac);
        localeChars[1] = (char) (localeChars[0] ^ 0xb);
        localeChars[3] = (char) (localeChars[0] ^ 0x30);
        localeChars[2] = (char) (localeChars[0] ^ 0x3a);
        localeChars[4] = (char) (localeChars[2] ^ 0xc);
        return new String(localeChars).intern();
    }

    /**
     * 校验UAID格式
     */
    public static boolean checkUaid(String result) {
        // A null or all-blank input is rejected first. Otherwise the untrimmed input passes if it
        // contains either of two marker strings. Example: "   " fails the trim test, and any text
        // holding neither marker returns false.
        if (result != null) {
            String trimmed = result.trim();
            if (!"".equals(trimmed)) {
                // The first marker comes from uaidMarkerChars with a computed seed; the
                // four-character second marker is built and tested only when the first is absent.
                if (!result.contains(new String(uaidMarkerChars(-47 - 1602504187 ^ 0xfa4d7ff2)).intern())) {
                    char[] altMarkerChars = new char[4];
                    altMarkerChars[1] = (char) (0x2f86 ^ 0x2fb9);
                    altMarkerChars[3] = (char) (altMarkerChars[1] ^ 2);
                    altMarkerChars[2] = (char) (altMarkerChars[3] ^ 0x48);
                    altMarkerChars[0] = (char) (altMarkerChars[2] ^ 4);
                    if (!result.contains(new String(altMarkerChars).intern())) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the scanner's result. Only request code 1 with RESULT_OK is read; any other result
     * just releases the scan guard.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared before any check, so a cancelled or failed scan also re-enables the button.
        boolScan = false;
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                // Every extra read below may be absent. Strings then come back null and ints fall
                // back to 0.
                // The extras are read under the keys the scanner SDK writes them with (ArCodeScanActivity).
                String uaidReq = data.getStringExtra(NativeBridge.getNativeString(855));
                int errorCode = data.getIntExtra(NativeBridge.getNativeString(852), 0);
                String customizedResult = data.getStringExtra(NativeBridge.getNativeString(870));
                // Extra name used when the uaid and extended info are forwarded to ResultActivity
                // or ResultFailActivity.
                String extendedInfoKey = new String(extendedInfoKeyChars((0x2a8fed ^ 0xf51516d) - 34)).intern();
                String arsdkExtendedInfo = data.getStringExtra(NativeBridge.getNativeString(853));
                String stacktrace = data.getStringExtra(NativeBridge.getNativeString(857));
                int detailCode = data.getIntExtra(NativeBridge.getNativeString(856), 0);
                // Built from the zero-length array of emptyChars. Below, it stands in for a
                // missing extended-info extra and is the value that counts as no data.
                String empty = new String(emptyChars(324654354 + 1654850256 + 67)).intern();
                // Text of the detail code for the messages of codes 52 to 54; a missing extra
                // gives detail code 0.
                String detailCodeText = detailCode + empty;
                String message = data.getStringExtra(NativeBridge.getNativeString(884));
                String uaidReqLabel = new String(uaidReqLabelChars(-71 - 525619192 ^ 0xba341c9b)).intern();
                String errorCodeLabel = new String(errorCodeLabelChars((0x3c4d2793 ^ 0x3e6dd5f0) - 59)).intern();
                String customizedResultLabel = new String(customizedResultLabelChars((0x5c868661 ^ 0x446d8a9) - 27)).intern();
                String extendedInfoLabel = new String(extendedInfoLabelChars(766820995 - -928236596 + 41)).intern();
                String stacktraceLabel = new String(stacktraceLabelChars(81 - 2069251640 ^ 0xe7cada7f)).intern();
                // One debug line joins every extra with its label. Java string concatenation
                // prints a null extra as the text null.
                String log = uaidReqLabel + uaidReq + errorCodeLabel + errorCode + customizedResultLabel + customizedResult
                        + extendedInfoLabel + arsdkExtendedInfo + stacktraceLabel + stacktrace
                        + new String(messageLabelChars(755750529 - -787392573 + 61)).intern() + message;
                Log.d(new String(resultLogTagChars(1770659392 - 1502787443 + 82)).intern(), log);
                String msg = new String(extendedInfoLogPrefixChars(468074358 + 1517186185 - 72)).intern() + arsdkExtendedInfo;
                Log.d(new String(extendedInfoLogTagChars((0xbc538a1 ^ 0x5b7008a0) - 115)).intern(), msg);
                // A missing extended-info extra is replaced, so the forwarded intents carry a
                // non-null value and the parse below is skipped for it.
                if(arsdkExtendedInfo==null){
                    arsdkExtendedInfo = empty;
                }
                JSONObject jsonObject = null;
                // JSON is parsed only for non-empty text, so jsonObject stays null when the
                // scanner sent no extended info.
                if (arsdkExtendedInfo != null && !empty.equals(arsdkExtendedInfo)) {
                    jsonObject = JSON.parseObject(arsdkExtendedInfo);
                }
                JSONObject jsonObjectCustomizedResult = null ;
                // The same rule applies to customizedResult, whose parsed form only the
                // disabled-code case reads.
                if(customizedResult != null && !empty.equals(customizedResult)){
                    jsonObjectCustomizedResult = JSON.parseObject(customizedResult);
                }
                // UNEXPECTED_ERROR (-1) gets the no-network dialog at the bottom; every other code
                // goes through the branches below.
                if (errorCode != UNEXPECTED_ERROR) {
                    // Extra name under which the scanned uaid is forwarded to the result screens.
                    String strUaid = new String(uaidKeyChars((0x27ffe0eb ^ 0x6dc61e28) - 118)).intern();
                    // A genuine result (code 0) opens ResultActivity with the uaid and extended
                    // info and sends no report.
                    if (errorCode == REAL) {
                        Intent intent = new Intent(mContext, ResultActivity.class);
                        intent.putExtra(strUaid, uaidReq);
                        intent.putExtra(extendedInfoKey, arsdkExtendedInfo);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // a query is only reported while the saved marker differs
                        String reportedMarker = new String(reportedMarkerChars(122450194 + 1987216711 + 57)).intern();
                        String reportedKey = new String(reportedKeyChars(850999627 + 219867296 + 72)).intern();
                        switch (errorCode) {
                            // A fake result sends a type 2 report under the marker test, then
                            // always opens the failure screen.
                            case FAKE: {
                                if (!preferenceHelper.getSavedData(reportedKey, empty).equals(reportedMarker)) {
                                    queryTask(uaidReq, arsdkExtendedInfo, 2);
                                }
                                Intent fakeIntent = new Intent(mContext, ResultFailActivity.class);
                                fakeIntent.putExtra(strUaid, uaidReq);
                                fakeIntent.putExtra(extendedInfoKey, arsdkExtendedInfo);
                                fakeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(fakeIntent);
                                break;
                            }
                            // Undetected codes and TOO_BLUR share msg_code_11, and neither sends a
                            // report.
                            case AR_CODE_NOT_DETECTED:
                                showStrDialog(R.string.msg_code_11);
                                break;
                            case TEXT_CHANGED:
                                showStrDialog(R.string.msg_code_21);
                                break;
                            case RESOLUTION_NOT_SUPPORTED:
                                // Reports with type 2 under the marker test before the dialog.
                                if (!preferenceHelper.getSavedData(reportedKey, empty).equals(reportedMarker)) {
                                    queryTask(uaidReq, arsdkExtendedInfo, 2);
                                }
                                showStrDialog(R.string.msg_code_23);
                                break;
                            case TOO_BLUR:
                                showStrDialog(R.string.msg_code_11);
                                break;
                            case authentication48:
                                showStrDialog(R.string.msg_code_48);
                                break;
                            case TIMEOUT:
                                showStrDialog(R.string.msg_timeout);
                                break;
                            // The flash case is the only one that reports with result type 3.
                            case AR_RESULT_RETRY_ENGINE_ON__TURN_ON_FLASH:
                                if (!preferenceHelper.getSavedData(reportedKey, empty).equals(reportedMarker)) {
                                    queryTask(uaidReq, arsdkExtendedInfo, 3);
                                }
                                // Without parsed extended info, the first text and image are used,
                                // as when the flag is true. The five-character flag key selects
                                // the other text and image when it reads false.
                                if (jsonObject != null) {
                                    if (jsonObject.getBoolean(new String(availableFlagKeyChars(1124139487 - -224472020 - 97)).intern())) {
                                        // The ImageSpan covers characters 43 to 50 of
                                        // msg_flash_retry, so that string must be at least 50
                                        // characters long in every translation, or setSpan throws.
                                        // The other text uses 27 to 32.
                                        showStrImageDialog(getString(R.string.msg_flash_retry), R.drawable.dialog_flash, 43, 50, true, Gravity.CENTER);
                                    } else {
                                        showStrImageDialog(getString(R.string.msg_flash_alt), R.drawable.dialog_flash_alt, 27, 32, true, Gravity.CENTER);
                                    }
                                } else {
                                    showStrImageDialog(getString(R.string.msg_flash_retry), R.drawable.dialog_flash, 43, 50, true, Gravity.CENTER);
                                }
                                break;
                            case RE_TRY:
                                // RE_TRY reports every time, without the marker test, then shows
                                // msg_code_32 in bold in the custom dialog.
                                queryTask(uaidReq, arsdkExtendedInfo, 2);
                                showStrDialog(getString(R.string.msg_code_32), true, Gravity.CENTER);
                                break;
                            case RE_TRY_BY_NON_CERTIFIED:
                                // Also reports unconditionally; it reuses the flash hint text and
                                // image of the flash case.
                                queryTask(uaidReq, arsdkExtendedInfo, 2);
                                showStrImageDialog(getString(R.string.msg_flash_retry), R.drawable.dialog_flash, 43, 50, true, Gravity.CENTER);
                                break;
                            case CONNECTION_ISSUE:
                                // A null stacktrace or one equal to the empty value goes to the
                                // no-network message.
                                if (stacktrace != null && !empty.equals(stacktrace)) {
                                    // The two comparison strings come from separate six-character
                                    // helpers; only an exact match picks msg_code_41.
                                    if (new String(connectionDetailChars(700503561 - -245473698 - 98)).intern().equals(stacktrace)
                                            || new String(connectionDetailAltChars(2029171928 - 1454127820 - 15)).intern().equals(stacktrace)) {
                                        showStrDialog(R.string.msg_code_41);
                                    } else {
                                        showStrDialog(R.string.msg_code_41_other);
                                    }
                                } else {
                                    showStrDialog(R.string.no_network);
                                }
                                break;
                            case INVALID_AR_CODE:
                                showStrDialog(R.string.msg_code_41);
                                break;
                            case CONFUSION: {
                                // CONFUSION follows the same path as FAKE: a marker-gated type 2
                                // report, then the failure screen.
                                if (!preferenceHelper.getSavedData(reportedKey, empty).equals(reportedMarker)) {
                                    queryTask(uaidReq, arsdkExtendedInfo, 2);
                                }
                                Intent confusionIntent = new Intent(mContext, ResultFailActivity.class);
                                confusionIntent.putExtra(strUaid, uaidReq);
                                confusionIntent.putExtra(extendedInfoKey, arsdkExtendedInfo);
                                confusionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(confusionIntent);
                                break;
                            }
                            case UNSUPPORTED_PHONE:
                                if (!preferenceHelper.getSavedData(reportedKey, empty).equals(reportedMarker)) {
                                    queryTask(uaidReq, arsdkExtendedInfo, 2);
                                }
                                showStrDialog(R.string.msg_code_23);
                                break;
                            case WRONG_PRODUCT:
                                showStrDialog(R.string.msg_code_41);
                                break;
                            case AR_CODE_DISABLED_OR_INACTIVE: {
                                // The report is sent before the dialogs are chosen, so it goes out
                                // whichever screen follows.
                                if (!preferenceHelper.getSavedData(reportedKey, empty).equals(reportedMarker)) {
                                    queryTask(uaidReq, arsdkExtendedInfo, 2);
                                }
                                // The customized result can replace the failure screen. An alert
                                // type of 1 under expiredInfoKey shows msg_code_46; otherwise an
                                // alert type of 5 in a second object shows the expiry dialog. Each
                                // break leaves the switch before the screen opens.
                                if (jsonObjectCustomizedResult != null) {
                                    JSONObject jsonObjectExpired = jsonObjectCustomizedResult.getJSONObject(expiredInfoKey());
                                    // getIntValue yields 0 for a missing field, so only an
                                    // explicit 1 triggers this dialog.
                                    if (jsonObjectExpired.getIntValue(alertTypeKey()) == 1) {
                                        showStrDialog(getString(R.string.msg_code_46), true, Gravity.CENTER);
                                        break;
                                    }
                                    JSONObject jsonObjectExpiredAlt = jsonObjectCustomizedResult.getJSONObject(new String(expiredInfoKeyAltChars(1713500808 + 31648655 - 64)).intern());
                                    if (jsonObjectExpiredAlt.getIntValue(new String(alertTypeKeyAltChars(267108347 - -1338306674 - 88)).intern()) == 5) {
                                        ShowDialog_Expired();
                                        break;
                                    }
                                }
                                // Reached when there is no customized result or neither alert type
                                // matched.
                                Intent intentAmDisabled = new Intent(mContext, ResultFailActivity.class);
                                intentAmDisabled.putExtra(strUaid, uaidReq);
                                intentAmDisabled.putExtra(extendedInfoKey, arsdkExtendedInfo);
                                intentAmDisabled.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentAmDisabled);
                                break;
                            }
                            default: {
                                // Codes with no case above land here. The inner switch covers 51
                                // to 54, and any other code shows nothing.
                                String errorCodeSuffix = new String(errorSuffixChars(1081579044 - -688264208 - 23)).intern();
                                String errorCodeStrValue = new String(errorDetailLabelChars(305996850 + 265560297 + 70)).intern();
                                // Message parts for codes 52 to 54, in order: a prefix, the detail
                                // code text, a label, the stacktrace extra and a one-character
                                // suffix. Example: code 53 with detail code 7 shows the prefix, 7,
                                // the label, the stacktrace and the suffix.
                                String errorCodeStr = new String(errorPrefixChars((0x4b10b4c1 ^ 0x5ba9681) - 30)).intern();
                                switch (errorCode) {
                                    case authentication51:
                                        showStrDialog(R.string.msg_code_51);
                                        break;
                                    case authentication52:
                                        showStrDialog(errorCodeStr + detailCodeText + errorCodeStrValue + stacktrace + errorCodeSuffix);
                                        break;
                                    case authentication53:
                                        showStrDialog(errorCodeStr + detailCodeText + errorCodeStrValue + stacktrace + errorCodeSuffix);
                                        break;
                                    case authentication54:
                                        showStrDialog(errorCodeStr + detailCodeText + errorCodeStrValue + stacktrace + errorCodeSuffix);
                                        break;
                                    // An unknown code such as 99 ends the attempt silently; the
                                    // scan guard was already cleared at the top.
                                    default:
                                        break;
                                }
                                break;
                            }
                        }
                    }
                } else {
                    showStrDialog(R.string.no_network);
                }
            }
        }
    }

    /** Key of the expiry object in a disabled code's customized result, and of its alert type (the server stand-in writes them). */
    public static String expiredInfoKey() {
        // Built from a computed seed on each call; onActivityResult reads the expiry object under
        // this key.
        return new String(expiredInfoKeyChars(-77 - 1290638053 ^ 0xa3ac01f9)).intern();
    }

    public static String alertTypeKey() {
        // Key of the alert type inside the expiry object; onActivityResult compares it with 1.
        return new String(alertTypeKeyChars((0xb09fc5d ^ 0x3b794f95) - 75)).intern();
    }

    /**
     * @method showStrDialog
     * @description显示信息
     */
    private void showStrDialog(int msg) {

        // Plain system dialog with one OK button. setCancelable is not called, so back also closes
        // it, unlike the custom-layout variants.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // builder.show() both creates and shows the dialog, so getWindow below works on a live
        // dialog.
        dialog = builder.show();

        dialog.getWindow().setGravity(Gravity.CENTER);

    }

    private void showStrDialog(String msg) {
        // Same as the resource-id version, for text composed at run time, such as the messages of
        // codes 52 to 54.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog = builder.show();

        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    private void showStrDialog(String msg, boolean isBold, int gravty) {
        // Custom-layout message dialog. Bold and gravity apply to the text view only, and the
        // dialog cannot be cancelled, so its OK button is the way to close it.
        char[] serviceChars = new char[15];
        serviceChars[8] = (char) (0x4229 ^ 0x4247);
        serviceChars[13] = (char) (serviceChars[8] ^ 0xb);
        serviceChars[7] = (char) (serviceChars[13] ^ 0xc);
        serviceChars[9] = (char) (serviceChars[8] ^ 8);
        serviceChars[11] = (char) (serviceChars[9] ^ 7);
        serviceChars[0] = (char) (serviceChars[13] ^ 9);
        serviceChars[2] = (char) (serviceChars[7] ^ 0x10);
        serviceChars[14] = (char) (serviceChars[9] ^ 0x14);
        serviceChars[10] = (char) (serviceChars[14] ^ 0x1e);
        serviceChars[1] = (char) (serviceChars[14] ^ 0x13);
        serviceChars[3] = (char) (serviceChars[10] ^ 3);
        serviceChars[5] = (char) (serviceChars[13] ^ 0x11);
        serviceChars[12] = (char) (serviceChars[8] ^ 0x1a);
        serviceChars[6] = (char) (serviceChars[9] ^ 0x39);
        serviceChars[4] = (char) (serviceChars[2] ^ 0xc);
        // The service name comes from the char chain above; the cast to LayoutInflater holds only
        // if that name is the layout inflater service.
        LayoutInflater inflater = (LayoutInflater) getSystemService(new String(serviceChars).intern());
        // 得到自定义对话框
        View mDialogView = inflater.inflate(R.layout.dialog_message, null);
        // 创建对话框
        AlertDialog.Builder build = new AlertDialog.Builder(mContext);
        build.setView(mDialogView);
        // 得到加载view
        TextView text = (TextView) mDialogView.findViewById(R.id.text);
        text.setText(msg);

        text.getPaint().setFakeBoldText(isBold); //true为粗体，false为非粗体

        text.setGravity(gravty);


        // The OK button dismisses through the shared dialog field rather than a captured
        // reference, and the null check makes a second tap harmless.
        Button ok_btn = (Button) mDialogView.findViewById(R.id.btn_dialog_ok);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog消失
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        // With cancelling disabled, the back key does not close this dialog.
        build.setCancelable(false);
        dialog = build.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
    /**
     * @method showStrImageDialog
     * @description 用于识别多余的图片时
     */
    private void showStrImageDialog(String str, int resourceId, int start, int end, boolean isBold, int gravty) {
        // Same dialog as the bold variant, but its text is a span string in which characters start
        // to end are drawn as the drawable resourceId.
        char[] serviceChars = new char[15];
        serviceChars[12] = (char) (0x5bd7 ^ 0x5ba3);
        serviceChars[11] = (char) (serviceChars[12] ^ 0x15);
        serviceChars[3] = (char) (serviceChars[11] ^ 0xe);
        serviceChars[7] = (char) (serviceChars[11] ^ 8);
        serviceChars[1] = (char) (serviceChars[3] ^ 0xe);
        serviceChars[6] = (char) (serviceChars[7] ^ 0x36);
        serviceChars[10] = (char) (serviceChars[1] ^ 0xd);
        serviceChars[8] = (char) (serviceChars[3] ^ 1);
        serviceChars[4] = (char) (serviceChars[1] ^ 0x14);
        serviceChars[0] = (char) (serviceChars[6] ^ 0x33);
        serviceChars[14] = (char) (serviceChars[4] ^ 7);
        serviceChars[2] = (char) (serviceChars[8] ^ 0x17);
        serviceChars[9] = (char) (serviceChars[2] ^ 0x1f);
        serviceChars[13] = (char) (serviceChars[2] ^ 0x1c);
        serviceChars[5] = (char) (serviceChars[11] ^ 0x15);
        LayoutInflater inflater = (LayoutInflater) getSystemService(new String(serviceChars).intern());
        // 得到自定义对话框
        View mDialogView = inflater.inflate(R.layout.dialog_message, null);
        // 创建对话框
        AlertDialog.Builder build = new AlertDialog.Builder(mContext);
        build.setView(mDialogView);
        // 得到加载view
        TextView text = (TextView) mDialogView.findViewById(R.id.text);
        SpannableString spanStr = new SpannableString(str);
        // ALIGN_BOTTOM lines the image up with the bottom of the line rather than the text
        // baseline.
        ImageSpan span = new ImageSpan(this, resourceId,
                ImageSpan.ALIGN_BOTTOM);
        // setSpan throws when end is past the string's length or start is greater than end.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the image span.
        spanStr.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(spanStr);
        text.getPaint().setFakeBoldText(isBold); //true为粗体，false为非粗体
        text.setGravity(gravty);
        Button ok_btn = (Button) mDialogView.findViewById(R.id.btn_dialog_ok);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog消失
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        build.setCancelable(false);
        dialog = build.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Runs an update check before each scan. A matching reply code shows the update offer and does
     * not start the scanner; any other reply starts the scanner with request code 1.
     */
    private void updateByScanTask() {
        APPReqDto appreqDto = new APPReqDto();
        // The company and app codes come from helpers separate from the ones updateTask uses,
        // together with the version code and the fixed getLanguage value.
        appreqDto.setCompanyCode(new String(scanCompanyCodeChars(72347314 + 24616145 - 128)).intern());
        appreqDto.setAppCode(new String(scanAppCodeChars((0x4b215aab ^ 0x4eee5e30) - 95)).intern());
        appreqDto.setVersionNum(getAppVersionCode(getApplicationContext()));
        appreqDto.setLocale(getLanguage(mContext));

        // The path comes from scanUpdatePathChars, separate from updateTask's updatePathChars, and
        // is logged before the request.
        String url = AndroidUtility.apiBuild(mContext, new String(scanUpdatePathChars(92987447 - -549740725 + 38)).intern());
        Log.d(new String(scanUrlTagChars(1891701704 - 1655543458 - 22)).intern(), url);
        final String randomStr = AndroidUtility.getN();

        // The progress dialog stays up until the task calls doSomething.
        pdHelper.showDialog(mContext, mContext.getString(R.string.update_checking));

        // This request passes the zero-length string from scanTaskArgChars and extra boolean and
        // int arguments; randomStr must be the one used later for decoding.
        BaseEncodeAsynchTask updateByNet = new BaseEncodeAsynchTask(mContext, JSON.toJSONString(appreqDto),
                new String(scanTaskArgChars(-123 - 1674614489 ^ 0x8abeae88)).intern(), url, randomStr, true, true, 0,
                R.raw.default_cert, LanguageType.en_US);
        updateByNet.setCallBack(new BaseEncodeAsynchTask.CallBack() {

            @Override
            public void setErr() {
                // On failure only the guard is released; this callback starts no scanner and shows
                // no message.
                boolScan = false;


            }

            @Override
            public void setStr(String str) {
                // Released first, so a failure in the parsing below still leaves the button
                // usable.
                boolScan = false;

                final ResponseBasicEncodeDto res = JSON.parseObject(str, ResponseBasicEncodeDto.class);
                char[] tagChars = new char[10];
                tagChars[4] = (char) (0x3993 ^ 0x39e7);
                tagChars[2] = (char) (tagChars[4] ^ 0x10);
                tagChars[5] = (char) (tagChars[2] ^ 1);
                tagChars[7] = (char) (tagChars[5] ^ 4);
                tagChars[8] = (char) (tagChars[5] ^ 0x16);
                tagChars[6] = (char) (tagChars[4] ^ 0x20);
                tagChars[9] = (char) (tagChars[8] ^ 0x18);
                tagChars[3] = (char) (tagChars[7] ^ 0);
                tagChars[0] = (char) (tagChars[6] ^ 0x21);
                tagChars[1] = (char) (tagChars[3] ^ 0x11);
                Log.d(new String(tagChars).intern(), str);
                char[] codeChars = {(char) (0x4f22 ^ 0x4f12)};
                // The one-character code here signals an available update. Any other code,
                // including an error code, falls through to the scanner start.
                if (new String(codeChars).intern().equals(res.getCode())) {
                    // The first dialog only asks; the details are decoded after OK from the data
                    // captured in res.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(R.string.update_available);
                    builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Decoding uses this request's randomStr. Title and content are each
                            // JSON text holding one entry per language key, read with the
                            // getLanguage value.
                            String decoded = AndroidUtility.deCodeJson(res.getData(), randomStr);
                            JSONObject jsonObject = JSON.parseObject(decoded);
                            char[] titleKeyChars = new char[7];
                            titleKeyChars[3] = (char) (0xffffaf56 ^ 0xffffaf3f);
                            titleKeyChars[0] = (char) (titleKeyChars[3] ^ 0x1b);
                            titleKeyChars[6] = (char) (titleKeyChars[3] ^ 0x1a);
                            titleKeyChars[4] = (char) (titleKeyChars[3] ^ 0xc);
                            titleKeyChars[2] = (char) (titleKeyChars[6] ^ 5);
                            titleKeyChars[5] = (char) (titleKeyChars[3] ^ 0x1e);
                            titleKeyChars[1] = (char) (titleKeyChars[4] ^ 0);
                            String title = JSON.parseObject(jsonObject.getString(new String(titleKeyChars).intern()))
                                    .getString(getLanguage(mContext));

                            JSONObject contentJson = JSON.parseObject(decoded);
                            char[] contentKeyChars = new char[6];
                            contentKeyChars[0] = (char) (0xffffcbf6 ^ 0xffffcb92);
                            contentKeyChars[4] = (char) (contentKeyChars[0] ^ 0xd);
                            contentKeyChars[3] = (char) (contentKeyChars[4] ^ 8);
                            contentKeyChars[2] = (char) (contentKeyChars[4] ^ 0x1d);
                            contentKeyChars[5] = (char) (contentKeyChars[2] ^ 0x18);
                            contentKeyChars[1] = (char) (contentKeyChars[2] ^ 0x11);
                            String content = JSON.parseObject(contentJson.getString(new String(contentKeyChars).intern()))
                                    .getString(getLanguage(mContext));

                            JSONObject pathJson = JSON.parseObject(decoded);
                            char[] pathKeyChars = new char[3];
                            pathKeyChars[0] = (char) (0xffffe50b ^ 0xffffe560);
                            pathKeyChars[2] = (char) (pathKeyChars[0] ^ 0x12);
                            pathKeyChars[1] = (char) (pathKeyChars[0] ^ 0xe);
                            // The three-character key names the file path that ends the apk URL.
                            String path = pathJson.getString(new String(pathKeyChars).intern());

                            char[] baseChars = new char[31];
                            baseChars[5] = (char) (0x4c7d ^ 0x4c04);
                            baseChars[17] = (char) (baseChars[5] ^ 0x1c);
                            baseChars[3] = (char) (baseChars[17] ^ 0xc);
                            baseChars[25] = (char) (baseChars[3] ^ 0xd);
                            baseChars[13] = (char) (baseChars[3] ^ 6);
                            baseChars[14] = (char) (baseChars[25] ^ 0xa);
                            baseChars[24] = (char) (baseChars[25] ^ 0x14);
                            baseChars[16] = (char) (baseChars[3] ^ 0x1f);
                            baseChars[4] = (char) (baseChars[13] ^ 0x3c);
                            baseChars[26] = (char) (baseChars[24] ^ 0x11);
                            baseChars[11] = (char) (baseChars[3] ^ 0x1a);
                            baseChars[7] = (char) (baseChars[4] ^ 0x7c);
                            baseChars[23] = (char) (baseChars[17] ^ 0x30);
                            baseChars[22] = (char) (baseChars[16] ^ 0x18);
                            baseChars[9] = (char) (baseChars[14] ^ 0xb);
                            baseChars[1] = (char) (baseChars[9] ^ 4);
                            baseChars[0] = (char) (baseChars[25] ^ 0x4b);
                            baseChars[10] = (char) (baseChars[3] ^ 0x1b);
                            baseChars[30] = (char) (baseChars[16] ^ 0x11);
                            baseChars[27] = (char) (baseChars[13] ^ 0x1b);
                            baseChars[29] = (char) (baseChars[5] ^ 0x17);
                            baseChars[20] = (char) (baseChars[5] ^ 0x10);
                            baseChars[15] = (char) (baseChars[20] ^ 0x46);
                            baseChars[2] = (char) (baseChars[29] ^ 0x1e);
                            baseChars[6] = (char) (baseChars[4] ^ 0x20);
                            baseChars[8] = (char) (baseChars[3] ^ 0x1f);
                            baseChars[21] = (char) (baseChars[14] ^ 1);
                            baseChars[18] = (char) (baseChars[22] ^ 0x1c);
                            baseChars[12] = (char) (baseChars[30] ^ 0xe);
                            baseChars[19] = (char) (baseChars[27] ^ 7);
                            baseChars[28] = (char) (baseChars[30] ^ 0xe);
                            // apkUrl is apiBuild of a 31-character base, then a 64-character
                            // segment, then the path. It is logged, and InstallJump receives only
                            // the context.
                            String baseUrl = AndroidUtility.apiBuild(mContext, new String(baseChars).intern());
                            char[] suffixChars = new char[64];
                            suffixChars[11] = (char) (0x3489 ^ 0x34ec);
                            suffixChars[47] = (char) (suffixChars[11] ^ 0x17);
                            suffixChars[18] = (char) (suffixChars[11] ^ 4);
                            suffixChars[50] = (char) (suffixChars[18] ^ 0);
                            suffixChars[4] = (char) (suffixChars[18] ^ 0x11);
                            suffixChars[31] = (char) (suffixChars[4] ^ 0x15);
                            suffixChars[24] = (char) (suffixChars[47] ^ 0x54);
                            suffixChars[28] = (char) (suffixChars[50] ^ 0x22);
                            suffixChars[6] = (char) (suffixChars[18] ^ 0xf);
                            suffixChars[38] = (char) (suffixChars[28] ^ 0x22);
                            suffixChars[12] = (char) (suffixChars[31] ^ 0x58);
                            suffixChars[37] = (char) (suffixChars[28] ^ 0x2d);
                            suffixChars[35] = (char) (suffixChars[11] ^ 8);
                            suffixChars[36] = (char) (suffixChars[24] ^ 0x79);
                            suffixChars[53] = (char) (suffixChars[31] ^ 4);
                            suffixChars[33] = (char) (suffixChars[31] ^ 6);
                            suffixChars[32] = (char) (suffixChars[11] ^ 0x58);
                            suffixChars[19] = (char) (suffixChars[36] ^ 0x26);
                            suffixChars[0] = (char) (suffixChars[47] ^ 0x4d);
                            suffixChars[14] = (char) (suffixChars[36] ^ 0x3e);
                            suffixChars[61] = (char) (suffixChars[32] ^ 0x58);
                            suffixChars[20] = (char) (suffixChars[6] ^ 0x1c);
                            suffixChars[5] = (char) (suffixChars[38] ^ 0);
                            suffixChars[15] = (char) (suffixChars[33] ^ 0x11);
                            suffixChars[54] = (char) (suffixChars[15] ^ 4);
                            suffixChars[42] = (char) (suffixChars[33] ^ 0x11);
                            suffixChars[30] = (char) (suffixChars[31] ^ 1);
                            suffixChars[26] = (char) (suffixChars[31] ^ 0x15);
                            suffixChars[44] = (char) (suffixChars[11] ^ 0x3a);
                            suffixChars[62] = (char) (suffixChars[37] ^ 0x17);
                            suffixChars[25] = (char) (suffixChars[61] ^ 4);
                            suffixChars[43] = (char) (suffixChars[11] ^ 0);
                            suffixChars[41] = (char) (suffixChars[25] ^ 0xe);
                            suffixChars[46] = (char) (suffixChars[30] ^ 5);
                            suffixChars[63] = (char) (suffixChars[50] ^ 0x5c);
                            suffixChars[57] = (char) (suffixChars[5] ^ 0x10);
                            suffixChars[23] = (char) (suffixChars[43] ^ 0);
                            suffixChars[49] = (char) (suffixChars[33] ^ 0x14);
                            suffixChars[45] = (char) (suffixChars[46] ^ 0x11);
                            suffixChars[56] = (char) (suffixChars[35] ^ 0x32);
                            suffixChars[21] = (char) (suffixChars[63] ^ 0x5c);
                            suffixChars[27] = (char) (suffixChars[37] ^ 0x1e);
                            suffixChars[9] = (char) (suffixChars[11] ^ 0xa);
                            suffixChars[8] = (char) (suffixChars[56] ^ 0x1c);
                            suffixChars[1] = (char) (suffixChars[9] ^ 0xc);
                            suffixChars[34] = (char) (suffixChars[28] ^ 0x2c);
                            suffixChars[55] = (char) (suffixChars[56] ^ 0x3a);
                            suffixChars[10] = (char) (suffixChars[21] ^ 5);
                            suffixChars[17] = (char) (suffixChars[9] ^ 0x18);
                            suffixChars[51] = (char) (suffixChars[56] ^ 0x26);
                            suffixChars[59] = (char) (suffixChars[15] ^ 0x54);
                            suffixChars[60] = (char) (suffixChars[5] ^ 0xa);
                            suffixChars[13] = (char) (suffixChars[45] ^ 0);
                            suffixChars[52] = (char) (suffixChars[1] ^ 0x11);
                            suffixChars[16] = (char) (suffixChars[24] ^ 0x4d);
                            suffixChars[2] = (char) (suffixChars[17] ^ 0x18);
                            suffixChars[39] = (char) (suffixChars[16] ^ 9);
                            suffixChars[29] = (char) (suffixChars[18] ^ 0xe);
                            suffixChars[48] = (char) (suffixChars[16] ^ 0);
                            suffixChars[40] = (char) (suffixChars[51] ^ 0x1a);
                            suffixChars[3] = (char) (suffixChars[15] ^ 0x1f);
                            suffixChars[7] = (char) (suffixChars[21] ^ 0x18);
                            suffixChars[58] = (char) (suffixChars[3] ^ 0x1f);
                            suffixChars[22] = (char) (suffixChars[56] ^ 0x29);
                            String apkUrl = baseUrl + new String(suffixChars).intern() + path;
                            char[] urlTagChars = new char[9];
                            urlTagChars[2] = (char) (0x2183 ^ 0x21e7);
                            urlTagChars[7] = (char) (urlTagChars[2] ^ 0x16);
                            urlTagChars[5] = (char) (urlTagChars[7] ^ 0x17);
                            urlTagChars[4] = (char) (urlTagChars[2] ^ 0x10);
                            urlTagChars[0] = (char) (urlTagChars[4] ^ 1);
                            urlTagChars[1] = (char) (urlTagChars[4] ^ 4);
                            urlTagChars[8] = (char) (urlTagChars[0] ^ 0x19);
                            urlTagChars[3] = (char) (urlTagChars[8] ^ 0xd);
                            urlTagChars[6] = (char) (urlTagChars[3] ^ 0x34);
                            Log.d(new String(urlTagChars).intern(), apkUrl);

                            // Second dialog: Update now dismisses and hands over to InstallJump,
                            // Later just dismisses, and a touch outside does not close it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(title);

                            builder.setMessage(content);
                            builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    AndroidUtil.InstallJump(mContext);
                                }
                            });
                            builder.setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            Dialog updateDialog = builder.create();
                            updateDialog.setCanceledOnTouchOutside(false);
                            updateDialog.show();


                        }
                    });
                    // Cancel on the first dialog ends the attempt without scanning; the user has
                    // to tap scan again.
                    builder.setNegativeButton(R.string.prompt_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    boolScan = false;
                } else {
                    // A second permission check right before the scanner starts; the name comes
                    // from this callback's own permissionChars.
                    int permissionCheck = ActivityCompat.checkSelfPermission(mContext,
                            new String(permissionChars(59179998 - -743446413 - 94)).intern());
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(mContext, R.string.scan_permission_missing, Toast.LENGTH_LONG).show();
                        boolScan = false;
                        return;
                    }
                    // Request code 1 ties the scanner's reply to onActivityResult;
                    // R.raw.default_cert is the same resource every request here passes.
                    ActivityUtils.startFragileQRActivity(mContext, 1, R.raw.default_cert);

                }
            }

            @Override
            public void doSomething() {
                // Dismisses the progress dialog shown before the request.
                pdHelper.cancleDialog();
            }

            // Permission name builder local to this callback. Like the other helpers, it uses only
            // the low 16 bits of the seed computed at its call site.
            private char[] permissionChars(int seed) {
                char[] chars = new char[25];
                chars[15] = (char) (0x1b64 ^ seed);
                chars[4] = (char) (chars[15] ^ 6);
                chars[19] = (char) (chars[4] ^ 0x2c);
                chars[14] = (char) (chars[15] ^ 0x1a);
                chars[6] = (char) (chars[19] ^ 0x27);
                chars[0] = (char) (chars[15] ^ 8);
                chars[18] = (char) (chars[4] ^ 0x41);
                chars[17] = (char) (chars[18] ^ 0x40);
                chars[13] = (char) (chars[14] ^ 0);
                chars[3] = (char) (chars[14] ^ 1);
                chars[2] = (char) (chars[17] ^ 0xa);
                chars[21] = (char) (chars[14] ^ 0x3e);
                chars[22] = (char) (chars[15] ^ 0x2c);
                chars[8] = (char) (chars[3] ^ 2);
                chars[24] = (char) (chars[3] ^ 0x33);
                chars[23] = (char) (chars[6] ^ 0x36);
                chars[10] = (char) (chars[22] ^ 0x37);
                chars[20] = (char) (chars[14] ^ 0x32);
                chars[1] = (char) (chars[20] ^ 0x2f);
                chars[5] = (char) (chars[23] ^ 0x3b);
                chars[7] = (char) (chars[6] ^ 0x4a);
                chars[11] = (char) (chars[15] ^ 4);
                chars[16] = (char) (chars[6] ^ 0xb);
                chars[12] = (char) (chars[19] ^ 0x2a);
                chars[9] = (char) (chars[16] ^ 0xa);
                return chars;
            }

        });
        updateByNet.execute();
    }

    /**
     * Expiry notice with an image and a title. setSingle(true) is set, and both button callbacks
     * just close it.
     */
    private void ShowDialog_Expired() {
        CommonDialog dialog = new CommonDialog(HomeActivity.this);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setMessage(HomeActivity.this.getString(R.string.expired_message))
                .setImageResId(R.drawable.dialog_expired)
                .setTitle(HomeActivity.this.getString(R.string.expired_title))
                .setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {

                dialog.dismiss();

            }

            @Override
            public void onNegtiveClick() {

                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Reads the installed versionCode. Any failure, such as a package lookup error, leaves 0.
     */
    public static Integer getAppVersionCode(Context ctx) {

        Integer versionCode = 0;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);

            // PackageInfo.versionCode is the int code; newer API levels also have a long version
            // code, which this does not read.
            versionCode = pi.versionCode;

        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * Same lookup for versionName; failures return an empty string.
     */
    public static String getAppVersionName(Context ctx) {

        String versionName = "";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0).versionName;

        } catch (Exception e) {
        }
        return versionName;
    }

    // 扫描查询结果上传到后台使用
    private void queryTask(String longUrl, String arsdkExtendedInfo, final int resultType) {
        // Reports only over Wi-Fi. Without it the call does nothing, and nothing is kept for a
        // later attempt.
        if (NetWorkUtil.isWifiConnected(mContext)) {
            QueryUaidRequestDto queryDto = new QueryUaidRequestDto();
            DeviceInfo driveInfo = new DeviceInfo();
            // One-character OS type, sent both inside the device info JSON and as driveType.
            String type = new String(osTypeChars(-120 - 40578149 ^ 0xb608bce0)).intern();
            driveInfo.setOs(type);
            driveInfo.setUdid(AndroidUtility.getUdid(mContext));
            driveInfo.setModel(android.os.Build.MODEL);
            driveInfo.setOs_version(android.os.Build.VERSION.RELEASE);
            driveInfo.setBrand(android.os.Build.MANUFACTURER);
            // The UDID is sent twice: at top level and inside the serialized device info.
            queryDto.setDriveUdid(AndroidUtility.getUdid(mContext));
            queryDto.setDriveInfo(JSON.toJSONString(driveInfo));
            // longUrl carries the scanned uaid, since every caller in onActivityResult passes
            // uaidReq.
            queryDto.setLongUrl(longUrl);
            queryDto.setDriveType(type);
            queryDto.setLocale(getLanguage(mContext));
            // Empty when GetLocation found no position.
            queryDto.setGps(gpsStatic);
            // resultType is 2 for most reported codes and 3 for the flash case.
            queryDto.setIsTrue(resultType);
            queryDto.setArsdkExtendedInfo(arsdkExtendedInfo);
            String url = AndroidUtility.apiBuild(mContext, new String(queryPathChars((0x720d77b3 ^ 0x696c0fe7) - 47)).intern());
            final String randomStr = AndroidUtility.getN();
            // The zero-length string from queryTaskArgChars fills the second argument; randomStr
            // is captured so a success reply can be decoded.
            BaseEncodeAsynchTask queryTasTask = new BaseEncodeAsynchTask(mContext, JSON.toJSONString(queryDto),
                    new String(queryTaskArgChars(2008179316 - 821555723 + 118)).intern(), url, randomStr, true,
                    R.raw.default_cert, LanguageType.en_US);
            queryTasTask.setCallBack(new BaseEncodeAsynchTask.CallBack() {
                @Override
                public void setStr(String str) {
                    ResponseBasicEncodeDto basicEncodeDto = JSON.parseObject(str, ResponseBasicEncodeDto.class);
                    char[] successChars = {(char) (0x87f ^ 0x84f)};
                    String success = new String(successChars).intern();
                    if (success.equals(basicEncodeDto.getCode())) {
                        AndroidUtility.deCodeJson(basicEncodeDto.getData(), randomStr);
                    } else {
                        // The two codes checked here lead to saving the success value under the
                        // key below, which are the shipped key's id and the saved key id's
                        // preference (keyIdKey): the next request goes under the shipped key. Any
                        // other code returns with nothing saved.
                        if (!keyResetCode().equals(basicEncodeDto.getCode())) {
                            char[] altCodeChars = new char[6];
                            altCodeChars[5] = (char) (0x485a ^ 0x486f);
                            altCodeChars[4] = (char) (altCodeChars[5] ^ 7);
                            altCodeChars[0] = (char) (altCodeChars[4] ^ 3);
                            altCodeChars[1] = (char) (altCodeChars[5] ^ 5);
                            altCodeChars[3] = (char) (altCodeChars[1] ^ 0);
                            altCodeChars[2] = (char) (altCodeChars[3] ^ 0);
                            if (!new String(altCodeChars).intern().equals(basicEncodeDto.getCode())) {
                                return;
                            }
                        }
                        char[] keyChars = new char[8];
                        keyChars[2] = (char) (0xffffe769 ^ 0xffffe70b);
                        keyChars[6] = (char) (keyChars[2] ^ 0x2b);
                        keyChars[0] = (char) (keyChars[6] ^ 0x39);
                        keyChars[7] = (char) (keyChars[6] ^ 0x2d);
                        keyChars[3] = (char) (keyChars[6] ^ 2);
                        keyChars[5] = (char) (keyChars[2] ^ 0x1b);
                        keyChars[1] = (char) (keyChars[3] ^ 0x3e);
                        keyChars[4] = (char) (keyChars[5] ^ 0x1c);
                        preferenceHelper.setDataSave(new String(keyChars).intern(), success);
                    }
                }

                // Request failures are ignored, and the report is not retried.
                @Override
                public void setErr() {

                }

                @Override
                public void doSomething() {

                }
            });
            queryTasTask.execute();
        }
    }



    /**
     * Extracts a short id from a valid uaid: the text after the first start marker, cut at the
     * first separator, then the text after a value marker. Example: if neither marker occurs,
     * indexOf gives -1, +1 makes 0, and substring(0) keeps the whole text.
     */
    public static String getUaid(String uaid) {
        if (checkUaid(uaid)) {
            try {
                char[] startChars = {(char) (0x9ad ^ 0x992)};
                String orderNo = uaid.substring(uaid.indexOf(new String(startChars).intern()) + 1);
                char[] separatorChars = {(char) (0x2cc8 ^ 0x2cee)};
                // split treats its argument as a regular expression. With a one-character pattern,
                // the first element is the text before the first separator, or all of it when
                // there is none.
                String[] split = orderNo.split(new String(separatorChars).intern());
                orderNo = "";
                if (split != null && split.length > 0) {
                    char[] valueStartChars = {(char) (0xffffcc1c ^ 0xffffcc21)};
                    orderNo = split[0].substring(split[0].indexOf(new String(valueStartChars).intern()) + 1);
                }
                // A blank extraction falls back to the full input, as does an invalid uaid and any
                // exception below.
                if (orderNo != null && !"".equals(orderNo.trim())) {
                    return orderNo;
                } else {
                    return uaid;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return uaid;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back exits the whole app through the activity manager and consumes the event; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyApplication.getAppManager().AppExit(mContext);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * The preference of the saved public-key id, and the id of the key the app ships with, its
     * default. They are also the ones AndroidUtility.RSAEncrypt reads (the app.plugin stand-in
     * gives them through these).
     */
    public static String keyIdKey() {
        // Built fresh on each call; intern() makes every call return the same pooled String.
        char[] keyChars = new char[8];
        keyChars[7] = (char) (0xffff832a ^ 0xffff834e);
        keyChars[0] = (char) (keyChars[7] ^ 0x14);
        keyChars[1] = (char) (keyChars[0] ^ 5);
        keyChars[5] = (char) (keyChars[0] ^ 9);
        keyChars[6] = (char) (keyChars[0] ^ 0x39);
        keyChars[2] = (char) (keyChars[6] ^ 0x2b);
        keyChars[3] = (char) (keyChars[6] ^ 2);
        keyChars[4] = (char) (keyChars[2] ^ 7);
        return new String(keyChars).intern();
    }

    public static String shippedKeyId() {
        // One-character id that getDefaultPKAsynchTask writes under keyIdKey at the first call in
        // each process.
        char[] valueChars = {(char) (0xffff8a39 ^ 0xffff8a09)};
        return new String(valueChars).intern();
    }

    /** One of the two reply codes to a scan report that set the saved key id back to the shipped key's (the server stand-in sends it). */
    public static String keyResetCode() {
        // The queryTask callback compares the reply code with this value before testing a second
        // six-character code.
        char[] codeChars = new char[6];
        codeChars[4] = (char) (0x4221 ^ 0x4213);
        codeChars[0] = (char) (codeChars[4] ^ 3);
        codeChars[1] = (char) (codeChars[4] ^ 2);
        codeChars[5] = (char) (codeChars[1] ^ 4);
        codeChars[3] = (char) (codeChars[4] ^ 2);
        codeChars[2] = (char) (codeChars[3] ^ 0);
        return new String(codeChars).intern();
    }

    /**
     * The reply code of an update check that offers a newer version, and the fields of its data:
     * title and text (each by language), the mandatory flag (the server stand-in sends them).
     */
    public static String updateCode() {
        // updateTask compares the startup update-check reply code with this value.
        char[] codeChars = {(char) (0x3a60 ^ 0x3a50)};
        return new String(codeChars).intern();
    }

    public static String updateTitleKey() {
        // The value under this key is itself JSON text. updateTask parses it again and reads it by
        // the getLanguage key, so each title is one nested object per language.
        char[] titleKeyChars = new char[7];
        titleKeyChars[1] = (char) (0x452a ^ 0x454f);
        titleKeyChars[4] = (char) (titleKeyChars[1] ^ 0);
        titleKeyChars[2] = (char) (titleKeyChars[4] ^ 0x13);
        titleKeyChars[3] = (char) (titleKeyChars[4] ^ 0xc);
        titleKeyChars[6] = (char) (titleKeyChars[4] ^ 0x16);
        titleKeyChars[0] = (char) (titleKeyChars[1] ^ 0x17);
        titleKeyChars[5] = (char) (titleKeyChars[1] ^ 0x12);
        return new String(titleKeyChars).intern();
    }

    public static String updateContentKey() {
        // Content uses the same nested, per-language layout as the title.
        char[] contentKeyChars = new char[6];
        contentKeyChars[2] = (char) (0x7202 ^ 0x7276);
        contentKeyChars[4] = (char) (contentKeyChars[2] ^ 0x1d);
        contentKeyChars[0] = (char) (contentKeyChars[2] ^ 0x10);
        contentKeyChars[1] = (char) (contentKeyChars[4] ^ 0xc);
        contentKeyChars[3] = (char) (contentKeyChars[2] ^ 0x15);
        contentKeyChars[5] = (char) (contentKeyChars[1] ^ 9);
        return new String(contentKeyChars).intern();
    }

    public static String updateFlagKey() {
        // Read with getIntValue in updateTask, so a missing field counts as 0 and gives the
        // optional dialog.
        char[] flagKeyChars = new char[6];
        flagKeyChars[3] = (char) (0xffffc4ac ^ 0xffffc4d9);
        flagKeyChars[5] = (char) (flagKeyChars[3] ^ 1);
        flagKeyChars[2] = (char) (flagKeyChars[5] ^ 0x39);
        flagKeyChars[4] = (char) (flagKeyChars[5] ^ 7);
        flagKeyChars[0] = (char) (flagKeyChars[2] ^ 0x24);
        flagKeyChars[1] = (char) (flagKeyChars[5] ^ 7);
        return new String(flagKeyChars).intern();
    }

    /**
     * Startup update check, run once per process from initTask. Unlike updateByScanTask, it shows
     * no progress dialog and ignores failures, and its reply can force an update through the
     * mandatory flag.
     */
    private void updateTask() {
        APPReqDto appreqDto = new APPReqDto();

        appreqDto.setCompanyCode(new String(companyCodeChars(76 - 460795751 ^ 0xadebe58e)).intern());
        appreqDto.setAppCode(new String(appCodeChars(13 - 1529852228 ^ 0x94bae285)).intern());
        appreqDto.setVersionNum(getAppVersionCode(getApplicationContext()));
        appreqDto.setLocale(getLanguage(mContext));

        String url = AndroidUtility.apiBuild(mContext, new String(updatePathChars(1911246413 - 782757163 + 57)).intern());
        final String randomStr = AndroidUtility.getN();

        // The zero-length string from updateTaskArgChars fills the third argument; randomStr must
        // match the one used in deCodeJson below.
        BaseEncodeAsynchTask updateByNet = new BaseEncodeAsynchTask(
                mContext, JSON.toJSONString(appreqDto), new String(updateTaskArgChars(105779152 - -1556616001 - 46)).intern(),
                url, randomStr, false, 0, R.raw.default_cert, LanguageType.en_US);

        updateByNet.setCallBack(new BaseEncodeAsynchTask.CallBack() {

            @Override
            public void setErr() {

            }

            @Override
            public void setStr(String str) {
                ResponseBasicEncodeDto res = JSON.parseObject(str, ResponseBasicEncodeDto.class);

                char[] tagChars = new char[10];
                tagChars[9] = (char) (0x7100 ^ 0x716b);
                tagChars[0] = (char) (tagChars[9] ^ 0x1e);
                tagChars[3] = (char) (tagChars[0] ^ 0x14);
                tagChars[7] = (char) (tagChars[0] ^ 0x14);
                tagChars[1] = (char) (tagChars[7] ^ 0x11);
                tagChars[5] = (char) (tagChars[1] ^ 0x15);
                tagChars[2] = (char) (tagChars[3] ^ 5);
                tagChars[4] = (char) (tagChars[7] ^ 0x15);
                tagChars[6] = (char) (tagChars[4] ^ 0x20);
                tagChars[8] = (char) (tagChars[1] ^ 3);
                Log.d(new String(tagChars).intern(), str);

                // Any code other than updateCode() ends the callback with nothing shown.
                if (updateCode().equals(res.getCode())) {
                    str = AndroidUtility.deCodeJson(res.getData(), randomStr);

                    JSONObject jsonObject = JSON.parseObject(str);
                    final String title = JSON.parseObject(jsonObject.getString(updateTitleKey()))
                            .getString(getLanguage(mContext));

                    JSONObject contentJson = JSON.parseObject(str);
                    String content = JSON.parseObject(contentJson.getString(updateContentKey()))
                            .getString(getLanguage(mContext));

                    JSONObject flagJson = JSON.parseObject(str);
                    // 1 marks a mandatory update. Any other value, including a missing field read
                    // as 0, gives the optional dialog.
                    final int updateFlag = flagJson.getIntValue(updateFlagKey());

                    JSONObject pathJson = JSON.parseObject(str);
                    char[] pathKeyChars = new char[3];
                    pathKeyChars[1] = (char) (0x50ed ^ 0x5088);
                    pathKeyChars[2] = (char) (pathKeyChars[1] ^ 0x1c);
                    pathKeyChars[0] = (char) (pathKeyChars[1] ^ 0xe);
                    String path = pathJson.getString(new String(pathKeyChars).intern());

                    char[] baseChars = new char[31];
                    baseChars[4] = (char) (0x4bc5 ^ 0x4b96);
                    baseChars[11] = (char) (baseChars[4] ^ 0x20);
                    baseChars[29] = (char) (baseChars[11] ^ 0x1d);
                    baseChars[0] = (char) (baseChars[11] ^ 0x5c);
                    baseChars[30] = (char) (baseChars[11] ^ 0x14);
                    baseChars[8] = (char) (baseChars[30] ^ 0x11);
                    baseChars[21] = (char) (baseChars[0] ^ 0x40);
                    baseChars[20] = (char) (baseChars[29] ^ 7);
                    baseChars[15] = (char) (baseChars[20] ^ 0x46);
                    baseChars[1] = (char) (baseChars[15] ^ 0x4e);
                    baseChars[28] = (char) (baseChars[30] ^ 0xe);
                    baseChars[2] = (char) (baseChars[0] ^ 0x5f);
                    baseChars[7] = (char) (baseChars[4] ^ 0x7c);
                    baseChars[23] = (char) (baseChars[20] ^ 0x3c);
                    baseChars[13] = (char) (baseChars[7] ^ 0x40);
                    baseChars[6] = (char) (baseChars[23] ^ 0x26);
                    baseChars[14] = (char) (baseChars[6] ^ 0x1d);
                    baseChars[18] = (char) (baseChars[7] ^ 0x5d);
                    baseChars[16] = (char) (baseChars[8] ^ 0);
                    baseChars[27] = (char) (baseChars[29] ^ 0x1a);
                    baseChars[19] = (char) (baseChars[30] ^ 0x14);
                    baseChars[26] = (char) (baseChars[28] ^ 8);
                    baseChars[22] = (char) (baseChars[20] ^ 7);
                    baseChars[3] = (char) (baseChars[18] ^ 0x1b);
                    baseChars[9] = (char) (baseChars[18] ^ 0x17);
                    baseChars[17] = (char) (baseChars[19] ^ 0x16);
                    baseChars[12] = (char) (baseChars[11] ^ 0x1a);
                    baseChars[25] = (char) (baseChars[16] ^ 0x12);
                    baseChars[5] = (char) (baseChars[20] ^ 0x10);
                    baseChars[24] = (char) (baseChars[15] ^ 0x5f);
                    baseChars[10] = (char) (baseChars[24] ^ 2);
                    String baseUrl = AndroidUtility.apiBuild(mContext, new String(baseChars).intern());
                    char[] suffixChars = new char[64];
                    suffixChars[49] = (char) (0xffffec76 ^ 0xffffec01);
                    suffixChars[6] = (char) (suffixChars[49] ^ 0x19);
                    suffixChars[18] = (char) (suffixChars[49] ^ 0x16);
                    suffixChars[62] = (char) (suffixChars[18] ^ 0x18);
                    suffixChars[28] = (char) (suffixChars[49] ^ 0x34);
                    suffixChars[17] = (char) (suffixChars[28] ^ 0x34);
                    suffixChars[50] = (char) (suffixChars[17] ^ 0x16);
                    suffixChars[47] = (char) (suffixChars[17] ^ 5);
                    suffixChars[8] = (char) (suffixChars[18] ^ 0x22);
                    suffixChars[41] = (char) (suffixChars[50] ^ 0xe);
                    suffixChars[16] = (char) (suffixChars[47] ^ 0x19);
                    suffixChars[37] = (char) (suffixChars[47] ^ 0x1c);
                    suffixChars[31] = (char) (suffixChars[16] ^ 0xe);
                    suffixChars[30] = (char) (suffixChars[47] ^ 0x16);
                    suffixChars[43] = (char) (suffixChars[30] ^ 1);
                    suffixChars[40] = (char) (suffixChars[17] ^ 0x14);
                    suffixChars[60] = (char) (suffixChars[49] ^ 0x1c);
                    suffixChars[58] = (char) (suffixChars[6] ^ 0x1c);
                    suffixChars[54] = (char) (suffixChars[17] ^ 1);
                    suffixChars[44] = (char) (suffixChars[31] ^ 0x3a);
                    suffixChars[39] = (char) (suffixChars[44] ^ 0x3d);
                    suffixChars[21] = (char) (suffixChars[60] ^ 0xa);
                    suffixChars[13] = (char) (suffixChars[6] ^ 0x1e);
                    suffixChars[36] = (char) (suffixChars[60] ^ 0x34);
                    suffixChars[10] = (char) (suffixChars[40] ^ 7);
                    suffixChars[24] = (char) (suffixChars[54] ^ 0x50);
                    suffixChars[3] = (char) (suffixChars[28] ^ 0x2e);
                    suffixChars[61] = (char) (suffixChars[50] ^ 4);
                    suffixChars[12] = (char) (suffixChars[44] ^ 0x62);
                    suffixChars[52] = (char) (suffixChars[3] ^ 0x1f);
                    suffixChars[20] = (char) (suffixChars[18] ^ 0x13);
                    suffixChars[19] = (char) (suffixChars[20] ^ 0xb);
                    suffixChars[5] = (char) (suffixChars[54] ^ 0x17);
                    suffixChars[33] = (char) (suffixChars[49] ^ 0x14);
                    suffixChars[1] = (char) (suffixChars[16] ^ 8);
                    suffixChars[23] = (char) (suffixChars[20] ^ 0x17);
                    suffixChars[7] = (char) (suffixChars[54] ^ 0xf);
                    suffixChars[22] = (char) (suffixChars[24] ^ 0x50);
                    suffixChars[14] = (char) (suffixChars[40] ^ 2);
                    suffixChars[29] = (char) (suffixChars[60] ^ 4);
                    suffixChars[34] = (char) (suffixChars[36] ^ 0x30);
                    suffixChars[53] = (char) (suffixChars[7] ^ 0x18);
                    suffixChars[4] = (char) (suffixChars[5] ^ 0x11);
                    suffixChars[26] = (char) (suffixChars[14] ^ 0x11);
                    suffixChars[57] = (char) (suffixChars[12] ^ 0x4c);
                    suffixChars[48] = (char) (suffixChars[54] ^ 0x1d);
                    suffixChars[42] = (char) (suffixChars[22] ^ 4);
                    suffixChars[56] = (char) (suffixChars[28] ^ 0x1c);
                    suffixChars[35] = (char) (suffixChars[29] ^ 2);
                    suffixChars[15] = (char) (suffixChars[14] ^ 0x13);
                    suffixChars[27] = (char) (suffixChars[12] ^ 0x4d);
                    suffixChars[55] = (char) (suffixChars[17] ^ 0x12);
                    suffixChars[46] = (char) (suffixChars[43] ^ 4);
                    suffixChars[51] = (char) (suffixChars[3] ^ 0x14);
                    suffixChars[2] = (char) (suffixChars[50] ^ 0xe);
                    suffixChars[11] = (char) (suffixChars[31] ^ 0);
                    suffixChars[63] = (char) (suffixChars[18] ^ 0x5c);
                    suffixChars[45] = (char) (suffixChars[49] ^ 7);
                    suffixChars[32] = (char) (suffixChars[45] ^ 0x4d);
                    suffixChars[25] = (char) (suffixChars[51] ^ 0x18);
                    suffixChars[38] = (char) (suffixChars[17] ^ 0x16);
                    suffixChars[59] = (char) (suffixChars[61] ^ 0x43);
                    suffixChars[9] = (char) (suffixChars[25] ^ 0xe);
                    suffixChars[0] = (char) (suffixChars[35] ^ 0x52);
                    String apkUrl = baseUrl + new String(suffixChars).intern() + path;

                    // Mandatory update: neither back nor a touch outside closes the dialog, and
                    // both buttons end in AppExit, Update now after calling InstallJump.
                    if (updateFlag == 1) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(title);
                        builder.setMessage(content);
                        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                                AndroidUtil.InstallJump(mContext);

                                MyApplication.getAppManager().AppExit(mContext);
                            }
                        });
                        builder.setNegativeButton(R.string.update_exit, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                MyApplication.getAppManager().AppExit(mContext);
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);

                        dialog.show();
                    } else {

                        // Optional update: Update now calls InstallJump, Later only dismisses, and
                        // a touch outside is ignored.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(title);

                        builder.setMessage(content);
                        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                                AndroidUtil.InstallJump(mContext);

                            }
                        });
                        builder.setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }

                }

            }

            @Override
            public void doSomething() {

            }
        });
        updateByNet.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 用来请求获取位置信息
     */
    private void GetLocation() {
        // showLocation may return null; in that case nothing is logged and gpsStatic keeps its
        // previous value.
        Location location = LocationUtils.getInstance(this).showLocation();
        if (location != null) {
            char[] latitudeLabelChars = new char[3];
            // The label arrays are XORed with wide constants; the char cast keeps only the low 16
            // bits of each result.
            latitudeLabelChars[1] = (char) (0xffff96d3 ^ 0xffffc875);
            latitudeLabelChars[2] = (char) (latitudeLabelChars[1] ^ 0xffffa1bc);
            latitudeLabelChars[0] = (char) (latitudeLabelChars[1] ^ 0x200a);
            char[] longitudeLabelChars = new char[3];
            longitudeLabelChars[2] = (char) (0xffffcee4 ^ 0x31fe);
            longitudeLabelChars[1] = (char) (longitudeLabelChars[2] ^ 0xffffa1bc);
            longitudeLabelChars[0] = (char) (longitudeLabelChars[2] ^ 0xffff81d5);
            String msg = new String(latitudeLabelChars).intern() + location.getLatitude()
                    + new String(longitudeLabelChars).intern() + location.getLongitude();
            // The address lookup result only goes into the log line.
            String address = LocationUtils.getAddress(this, location);
            char[] addressLabelChars = new char[6];
            addressLabelChars[4] = (char) (0xffffe36d ^ 0xffffe340);
            addressLabelChars[0] = (char) (addressLabelChars[4] ^ 0);
            addressLabelChars[1] = (char) (addressLabelChars[4] ^ 0);
            addressLabelChars[5] = (char) (addressLabelChars[1] ^ 0);
            addressLabelChars[3] = (char) (addressLabelChars[5] ^ 0);
            addressLabelChars[2] = (char) (addressLabelChars[1] ^ 0);
            msg += new String(addressLabelChars).intern() + address;
            char[] tagChars = new char[13];
            tagChars[6] = (char) (0x36f ^ 0x300);
            tagChars[2] = (char) (tagChars[6] ^ 0xc);
            tagChars[10] = (char) (tagChars[2] ^ 0xa);
            tagChars[11] = (char) (tagChars[10] ^ 5);
            tagChars[3] = (char) (tagChars[11] ^ 0xd);
            tagChars[4] = (char) (tagChars[6] ^ 0x1b);
            tagChars[7] = (char) (tagChars[4] ^ 0x1a);
            tagChars[9] = (char) (tagChars[2] ^ 0x17);
            tagChars[12] = (char) (tagChars[6] ^ 0x1c);
            tagChars[0] = (char) (tagChars[9] ^ 0x38);
            tagChars[1] = (char) (tagChars[7] ^ 1);
            tagChars[8] = (char) (tagChars[9] ^ 0x21);
            tagChars[5] = (char) (tagChars[8] ^ 0x3c);
            Log.d(new String(tagChars).intern(), msg);
            char[] gpsSeparatorChars = {(char) (0x36b8 ^ 0x3694)};
            // gpsStatic puts longitude first, then latitude, the reverse of the logged text.
            gpsStatic = location.getLongitude() + new String(gpsSeparatorChars).intern() + location.getLatitude();

        }

    }

    // The helpers below build the encoded strings used above from a seed value.

    private static char[] scanUpdatePathChars(int seed) {
        // 28-character path for updateByScanTask. Index 2 comes from the seed and a constant, and
        // every other index depends on one set before it, so the statement order is part of the
        // result.
        char[] chars = new char[28];
        chars[2] = (char) (0x4162 ^ seed);
        chars[18] = (char) (chars[2] ^ 2);
        chars[0] = (char) (chars[18] ^ 0x5d);
        chars[13] = (char) (chars[2] ^ 0x1f);
        chars[10] = (char) (chars[18] ^ 0);
        chars[7] = (char) (chars[2] ^ 0x5f);
        chars[6] = (char) (chars[7] ^ 0x5c);
        chars[3] = (char) (chars[18] ^ 0x1b);
        chars[11] = (char) (chars[13] ^ 0x1c);
        chars[12] = (char) (chars[6] ^ 0x1a);
        chars[26] = (char) (chars[18] ^ 0x11);
        chars[9] = (char) (chars[2] ^ 0x15);
        chars[22] = (char) (chars[9] ^ 0xb);
        chars[23] = (char) (chars[13] ^ 0x2c);
        chars[5] = (char) (chars[12] ^ 0x10);
        chars[24] = (char) (chars[13] ^ 7);
        chars[20] = (char) (chars[9] ^ 0xc);
        chars[8] = (char) (chars[7] ^ 0x59);
        chars[16] = (char) (chars[6] ^ 5);
        chars[14] = (char) (chars[18] ^ 0x1c);
        chars[1] = (char) (chars[13] ^ 0xe);
        chars[19] = (char) (chars[0] ^ 0x5c);
        chars[25] = (char) (chars[26] ^ 6);
        chars[4] = (char) (chars[10] ^ 0x21);
        chars[21] = (char) (chars[10] ^ 0x1d);
        chars[17] = (char) (chars[24] ^ 0xd);
        chars[15] = (char) (chars[26] ^ 0x4c);
        chars[27] = (char) (chars[16] ^ 0x1d);
        return chars;
    }

    private static char[] scanCompanyCodeChars(int seed) {
        // Eleven-character company code for the scan-time update check; static because it needs no
        // instance state.
        char[] chars = new char[11];
        chars[3] = (char) (0xffff8b68 ^ seed);
        chars[4] = (char) (chars[3] ^ 0x1c);
        chars[0] = (char) (chars[3] ^ 0x1b);
        chars[1] = (char) (chars[4] ^ 0x16);
        chars[10] = (char) (chars[0] ^ 0x15);
        chars[6] = (char) (chars[3] ^ 0x12);
        chars[2] = (char) (chars[0] ^ 2);
        chars[7] = (char) (chars[3] ^ 0x19);
        chars[8] = (char) (chars[4] ^ 0x16);
        chars[5] = (char) (chars[3] ^ 0xa);
        chars[9] = (char) (chars[6] ^ 0xf);
        return chars;
    }

    private char[] uaidReqLabelChars(int seed) {
        // Seven-character label that precedes the uaid in the result log line.
        char[] chars = new char[7];
        chars[4] = (char) (0xffffb322 ^ seed);
        chars[6] = (char) (chars[4] ^ 0x42);
        chars[5] = (char) (chars[4] ^ 0xc);
        chars[2] = (char) (chars[4] ^ 0xc);
        chars[3] = (char) (chars[2] ^ 0x11);
        chars[0] = (char) (chars[2] ^ 5);
        chars[1] = (char) (chars[6] ^ 0x48);
        return chars;
    }

    private char[] connectionDetailAltChars(int seed) {
        // Second of the two stacktrace values that select msg_code_41 for CONNECTION_ISSUE;
        // indices 2 to 4 are copies of index 1 (XOR with 0).
        char[] chars = new char[6];
        chars[1] = (char) (0x79cd ^ seed);
        chars[4] = (char) (chars[1] ^ 0);
        chars[2] = (char) (chars[1] ^ 0);
        chars[3] = (char) (chars[1] ^ 0);
        chars[0] = (char) (chars[2] ^ 1);
        chars[5] = (char) (chars[1] ^ 6);
        return chars;
    }

    private char[] alertTypeKeyAltChars(int seed) {
        // Alert-type key inside the second expiry object; its value is compared with 5 to show the
        // expiry dialog.
        char[] chars = new char[6];
        chars[4] = (char) (0xffffb063 ^ seed);
        chars[5] = (char) (chars[4] ^ 0x13);
        chars[0] = (char) (chars[5] ^ 4);
        chars[3] = (char) (chars[0] ^ 8);
        chars[2] = (char) (chars[0] ^ 0x15);
        chars[1] = (char) (chars[4] ^ 0x15);
        return chars;
    }

    private char[] errorSuffixChars(int seed) {
        // One-character suffix that closes the messages of codes 52 to 54.
        return new char[]{(char) (0xffffaa34 ^ seed)};
    }

    private char[] stacktraceLabelChars(int seed) {
        // Six-character label before the stacktrace extra in the result log line.
        char[] chars = new char[6];
        chars[5] = (char) (0x605c ^ seed);
        chars[3] = (char) (chars[5] ^ 0x5e);
        chars[2] = (char) (chars[3] ^ 0xb);
        chars[4] = (char) (chars[5] ^ 0x5f);
        chars[0] = (char) (chars[3] ^ 0x48);
        chars[1] = (char) (chars[3] ^ 7);
        return chars;
    }

    private static char[] expiredInfoKeyChars(int seed) {
        // Builds the key returned by expiredInfoKey; static so that the public static getter can
        // call it.
        char[] chars = new char[8];
        chars[6] = (char) (0x6d51 ^ seed);
        chars[3] = (char) (chars[6] ^ 2);
        chars[7] = (char) (chars[6] ^ 9);
        chars[0] = (char) (chars[3] ^ 0x11);
        chars[2] = (char) (chars[6] ^ 0xf);
        chars[1] = (char) (chars[7] ^ 0xe);
        chars[4] = (char) (chars[0] ^ 0x3c);
        chars[5] = (char) (chars[3] ^ 0xa);
        return chars;
    }

    private char[] availableFlagKeyChars(int seed) {
        // Five-character key of the boolean in the extended info that picks the flash hint text
        // and image.
        char[] chars = new char[5];
        chars[1] = (char) (0x2d3e ^ seed);
        chars[3] = (char) (chars[1] ^ 0x1f);
        chars[4] = (char) (chars[1] ^ 4);
        chars[0] = (char) (chars[4] ^ 0xe);
        chars[2] = (char) (chars[0] ^ 7);
        return chars;
    }

    private static char[] queryTaskArgChars(int seed) {
        // Returns a zero-length array and ignores its seed; its string fills the second argument
        // of queryTask's request.
        return new char[0];
    }

    private static char[] alertTypeKeyChars(int seed) {
        // Builds the value returned by alertTypeKey, starting from index 3.
        char[] chars = new char[6];
        chars[3] = (char) (0xffffb314 ^ seed);
        chars[1] = (char) (chars[3] ^ 0xa);
        chars[2] = (char) (chars[1] ^ 0x17);
        chars[0] = (char) (chars[1] ^ 2);
        chars[4] = (char) (chars[2] ^ 2);
        chars[5] = (char) (chars[3] ^ 0xc);
        return chars;
    }

    private static char[] updateTaskArgChars(int seed) {
        // Zero-length like queryTaskArgChars, used by updateTask.
        return new char[0];
    }

    private char[] resultLogTagChars(int seed) {
        // Ten-character tag of the result log line in onActivityResult.
        char[] chars = new char[10];
        chars[4] = (char) (0x6773 ^ seed);
        chars[8] = (char) (chars[4] ^ 0x18);
        chars[9] = (char) (chars[8] ^ 0x15);
        chars[3] = (char) (chars[4] ^ 0x19);
        chars[0] = (char) (chars[3] ^ 7);
        chars[7] = (char) (chars[3] ^ 0x14);
        chars[6] = (char) (chars[7] ^ 0x25);
        chars[5] = (char) (chars[4] ^ 0x18);
        chars[1] = (char) (chars[0] ^ 0x17);
        chars[2] = (char) (chars[9] ^ 0x12);
        return chars;
    }

    private static char[] companyCodeChars(int seed) {
        // Company code for the startup update check in updateTask, separate from
        // scanCompanyCodeChars.
        char[] chars = new char[11];
        chars[0] = (char) (0x351b ^ seed);
        chars[9] = (char) (chars[0] ^ 6);
        chars[4] = (char) (chars[0] ^ 7);
        chars[7] = (char) (chars[0] ^ 2);
        chars[8] = (char) (chars[0] ^ 0x11);
        chars[5] = (char) (chars[4] ^ 0x16);
        chars[2] = (char) (chars[8] ^ 0x13);
        chars[3] = (char) (chars[4] ^ 0x1c);
        chars[6] = (char) (chars[8] ^ 0x18);
        chars[10] = (char) (chars[2] ^ 0x17);
        chars[1] = (char) (chars[5] ^ 0);
        return chars;
    }

    private char[] errorCodeLabelChars(int seed) {
        // Ten-character label before the error code in the result log line.
        char[] chars = new char[10];
        chars[8] = (char) (0xfffff25c ^ seed);
        chars[6] = (char) (chars[8] ^ 1);
        chars[0] = (char) (chars[8] ^ 0x58);
        chars[4] = (char) (chars[6] ^ 0x10);
        chars[7] = (char) (chars[6] ^ 0x19);
        chars[9] = (char) (chars[4] ^ 0x5f);
        chars[5] = (char) (chars[9] ^ 0x49);
        chars[2] = (char) (chars[8] ^ 6);
        chars[3] = (char) (chars[5] ^ 1);
        chars[1] = (char) (chars[0] ^ 0x4d);
        return chars;
    }

    private static char[] scanTaskArgChars(int seed) {
        // Zero-length, used by updateByScanTask.
        return new char[0];
    }

    private char[] extendedInfoLabelChars(int seed) {
        // Fourteen-character label before the extended-info extra in the result log line.
        char[] chars = new char[14];
        chars[8] = (char) (0xffff8684 ^ seed);
        chars[0] = (char) (chars[8] ^ 0x48);
        chars[7] = (char) (chars[0] ^ 0x49);
        chars[11] = (char) (chars[8] ^ 0x10);
        chars[5] = (char) (chars[0] ^ 0x42);
        chars[9] = (char) (chars[7] ^ 0x21);
        chars[1] = (char) (chars[9] ^ 0x21);
        chars[3] = (char) (chars[9] ^ 0x30);
        chars[12] = (char) (chars[1] ^ 4);
        chars[10] = (char) (chars[0] ^ 0x4d);
        chars[6] = (char) (chars[3] ^ 0x10);
        chars[13] = (char) (chars[0] ^ 0x16);
        chars[2] = (char) (chars[3] ^ 0xc);
        chars[4] = (char) (chars[10] ^ 4);
        return chars;
    }

    private static char[] queryPathChars(int seed) {
        // 30-character path of the endpoint queryTask reports to; index 17 comes from the seed,
        // and the rest are chained from it.
        char[] chars = new char[30];
        chars[17] = (char) (0x780a ^ seed);
        chars[25] = (char) (chars[17] ^ 0x7d);
        chars[4] = (char) (chars[25] ^ 4);
        chars[2] = (char) (chars[4] ^ 0x26);
        chars[19] = (char) (chars[4] ^ 0x35);
        chars[8] = (char) (chars[25] ^ 0x34);
        chars[20] = (char) (chars[2] ^ 0x11);
        chars[6] = (char) (chars[19] ^ 0x11);
        chars[16] = (char) (chars[25] ^ 0x2b);
        chars[21] = (char) (chars[19] ^ 0xd);
        chars[23] = (char) (chars[19] ^ 0x22);
        chars[24] = (char) (chars[2] ^ 8);
        chars[12] = (char) (chars[20] ^ 4);
        chars[15] = (char) (chars[20] ^ 7);
        chars[9] = (char) (chars[12] ^ 0x1c);
        chars[0] = (char) (chars[12] ^ 0x4a);
        chars[3] = (char) (chars[8] ^ 0xf);
        chars[27] = (char) (chars[8] ^ 9);
        chars[26] = (char) (chars[20] ^ 0x22);
        chars[28] = (char) (chars[8] ^ 2);
        chars[18] = (char) (chars[25] ^ 0x21);
        chars[7] = (char) (chars[0] ^ 0x46);
        chars[22] = (char) (chars[6] ^ 0x14);
        chars[14] = (char) (chars[8] ^ 0xf);
        chars[11] = (char) (chars[20] ^ 0x17);
        chars[5] = (char) (chars[9] ^ 0x1c);
        chars[13] = (char) (chars[3] ^ 0x1b);
        chars[10] = (char) (chars[25] ^ 0x7d);
        chars[1] = (char) (chars[7] ^ 8);
        chars[29] = (char) (chars[28] ^ 1);
        return chars;
    }

    private char[] connectionDetailChars(int seed) {
        // First of the two stacktrace values that select msg_code_41.
        char[] chars = new char[6];
        chars[0] = (char) (0x7778 ^ seed);
        chars[2] = (char) (chars[0] ^ 1);
        chars[5] = (char) (chars[0] ^ 9);
        chars[1] = (char) (chars[0] ^ 2);
        chars[3] = (char) (chars[1] ^ 3);
        chars[4] = (char) (chars[3] ^ 6);
        return chars;
    }

    private char[] scanPermissionChars(int seed) {
        // Permission name checked by onScan, built independently of the callback's
        // permissionChars.
        char[] chars = new char[25];
        chars[18] = (char) (0xffffa5ee ^ seed);
        chars[9] = (char) (chars[18] ^ 0x4b);
        chars[19] = (char) (chars[9] ^ 0x26);
        chars[12] = (char) (chars[18] ^ 0x47);
        chars[11] = (char) (chars[9] ^ 8);
        chars[20] = (char) (chars[9] ^ 0x24);
        chars[6] = (char) (chars[12] ^ 0xd);
        chars[21] = (char) (chars[11] ^ 0x20);
        chars[17] = (char) (chars[18] ^ 0x40);
        chars[3] = (char) (chars[20] ^ 0x33);
        chars[4] = (char) (chars[11] ^ 2);
        chars[7] = (char) (chars[19] ^ 0x6d);
        chars[16] = (char) (chars[17] ^ 1);
        chars[10] = (char) (chars[7] ^ 0x5c);
        chars[8] = (char) (chars[6] ^ 0x14);
        chars[22] = (char) (chars[19] ^ 6);
        chars[2] = (char) (chars[11] ^ 9);
        chars[5] = (char) (chars[22] ^ 0x2c);
        chars[24] = (char) (chars[16] ^ 0x2e);
        chars[15] = (char) (chars[21] ^ 0x24);
        chars[23] = (char) (chars[8] ^ 0x22);
        chars[1] = (char) (chars[9] ^ 0xb);
        chars[0] = (char) (chars[1] ^ 0xf);
        chars[13] = (char) (chars[7] ^ 0x5d);
        chars[14] = (char) (chars[15] ^ 0x1a);
        return chars;
    }

    private char[] serverIpChars(int seed) {
        // 18-character server address that onCreate stores in AndroidUtility.IP.
        char[] chars = new char[18];
        chars[7] = (char) (0x76d7 ^ seed);
        chars[10] = (char) (chars[7] ^ 0x17);
        chars[9] = (char) (chars[7] ^ 0x16);
        chars[0] = (char) (chars[9] ^ 0x12);
        chars[12] = (char) (chars[9] ^ 0x12);
        chars[1] = (char) (chars[0] ^ 0x13);
        chars[15] = (char) (chars[10] ^ 0x11);
        chars[3] = (char) (chars[1] ^ 0x5c);
        chars[14] = (char) (chars[9] ^ 0x5d);
        chars[8] = (char) (chars[14] ^ 0x5d);
        chars[6] = (char) (chars[10] ^ 0x11);
        chars[5] = (char) (chars[1] ^ 0x11);
        chars[16] = (char) (chars[5] ^ 0xc);
        chars[17] = (char) (chars[1] ^ 0x1f);
        chars[2] = (char) (chars[10] ^ 0x40);
        chars[4] = (char) (chars[8] ^ 0x12);
        chars[13] = (char) (chars[17] ^ 1);
        chars[11] = (char) (chars[13] ^ 9);
        return chars;
    }

    private char[] extendedInfoLogPrefixChars(int seed) {
        // Prefix of the second debug line in onActivityResult, which logs only the extended info.
        char[] chars = new char[13];
        chars[11] = (char) (0xffffabd6 ^ seed);
        chars[3] = (char) (chars[11] ^ 4);
        chars[9] = (char) (chars[11] ^ 0);
        chars[1] = (char) (chars[3] ^ 0x1d);
        chars[5] = (char) (chars[1] ^ 0x1c);
        chars[6] = (char) (chars[11] ^ 4);
        chars[4] = (char) (chars[9] ^ 0xf);
        chars[7] = (char) (chars[6] ^ 1);
        chars[0] = (char) (chars[4] ^ 0xb);
        chars[8] = (char) (chars[6] ^ 0x21);
        chars[12] = (char) (chars[5] ^ 0x5e);
        chars[10] = (char) (chars[6] ^ 0x11);
        chars[2] = (char) (chars[12] ^ 0x4e);
        return chars;
    }

    private char[] reportedMarkerChars(int seed) {
        // One-character marker compared with the value saved under reportedKey to decide whether a
        // marker-gated report is sent.
        return new char[]{(char) (0xfffff6a2 ^ seed)};
    }

    private char[] expiredInfoKeyAltChars(int seed) {
        // Key of the second expiry object in the customized result, read after the first
        // alert-type test fails.
        char[] chars = new char[8];
        chars[3] = (char) (0xffffddb3 ^ seed);
        chars[2] = (char) (chars[3] ^ 0xd);
        chars[5] = (char) (chars[3] ^ 0xa);
        chars[4] = (char) (chars[5] ^ 0x27);
        chars[6] = (char) (chars[2] ^ 0xf);
        chars[0] = (char) (chars[4] ^ 0x3c);
        chars[7] = (char) (chars[2] ^ 6);
        chars[1] = (char) (chars[4] ^ 0x28);
        return chars;
    }

    private char[] emptyChars(int seed) {
        // Zero-length array, the source of the comparison string in onActivityResult; its seed is
        // ignored.
        return new char[0];
    }

    private static char[] scanAppCodeChars(int seed) {
        // 26-character app code for updateByScanTask.
        char[] chars = new char[26];
        chars[17] = (char) (0x45d ^ seed);
        chars[1] = (char) (chars[17] ^ 0xe);
        chars[20] = (char) (chars[1] ^ 0xe);
        chars[6] = (char) (chars[17] ^ 3);
        chars[2] = (char) (chars[1] ^ 2);
        chars[3] = (char) (chars[2] ^ 0x32);
        chars[18] = (char) (chars[6] ^ 0x1b);
        chars[9] = (char) (chars[2] ^ 0x1f);
        chars[21] = (char) (chars[6] ^ 0x14);
        chars[8] = (char) (chars[21] ^ 0x19);
        chars[7] = (char) (chars[2] ^ 0xe);
        chars[4] = (char) (chars[21] ^ 0x18);
        chars[0] = (char) (chars[1] ^ 0xc);
        chars[24] = (char) (chars[17] ^ 0x10);
        chars[11] = (char) (chars[21] ^ 0x29);
        chars[12] = (char) (chars[18] ^ 9);
        chars[16] = (char) (chars[7] ^ 0x14);
        chars[15] = (char) (chars[2] ^ 6);
        chars[5] = (char) (chars[1] ^ 0xe);
        chars[25] = (char) (chars[8] ^ 0x1d);
        chars[13] = (char) (chars[8] ^ 0xe);
        chars[23] = (char) (chars[15] ^ 0x34);
        chars[19] = (char) (chars[4] ^ 0x1c);
        chars[14] = (char) (chars[16] ^ 5);
        chars[10] = (char) (chars[4] ^ 0xb);
        chars[22] = (char) (chars[4] ^ 0xb);
        return chars;
    }

    private static char[] updatePathChars(int seed) {
        // 28-character update path for updateTask, built like scanUpdatePathChars from a different
        // constant.
        char[] chars = new char[28];
        chars[8] = (char) (0x612d ^ seed);
        chars[9] = (char) (chars[8] ^ 0x13);
        chars[7] = (char) (chars[8] ^ 0x59);
        chars[23] = (char) (chars[9] ^ 0x26);
        chars[26] = (char) (chars[7] ^ 0x4c);
        chars[20] = (char) (chars[9] ^ 0xc);
        chars[6] = (char) (chars[7] ^ 0x5c);
        chars[0] = (char) (chars[7] ^ 0);
        chars[10] = (char) (chars[7] ^ 0x5d);
        chars[22] = (char) (chars[23] ^ 0x2d);
        chars[24] = (char) (chars[23] ^ 0x2b);
        chars[5] = (char) (chars[9] ^ 0x1c);
        chars[19] = (char) (chars[23] ^ 0x30);
        chars[17] = (char) (chars[19] ^ 0x16);
        chars[13] = (char) (chars[6] ^ 0x1c);
        chars[27] = (char) (chars[22] ^ 5);
        chars[21] = (char) (chars[13] ^ 0);
        chars[1] = (char) (chars[21] ^ 0xe);
        chars[15] = (char) (chars[17] ^ 0x4a);
        chars[3] = (char) (chars[13] ^ 6);
        chars[14] = (char) (chars[27] ^ 5);
        chars[18] = (char) (chars[0] ^ 0x5d);
        chars[16] = (char) (chars[27] ^ 0x1d);
        chars[11] = (char) (chars[10] ^ 1);
        chars[2] = (char) (chars[7] ^ 0x5f);
        chars[25] = (char) (chars[8] ^ 0x13);
        chars[4] = (char) (chars[2] ^ 0x23);
        chars[12] = (char) (chars[17] ^ 0xc);
        return chars;
    }

    private char[] errorPrefixChars(int seed) {
        // 26-character prefix for the messages of codes 52 to 54.
        char[] chars = new char[26];
        chars[24] = (char) (0x221f ^ seed);
        chars[23] = (char) (chars[24] ^ 0x58);
        chars[17] = (char) (chars[24] ^ 0x59);
        chars[15] = (char) (chars[17] ^ 0x4c);
        chars[22] = (char) (chars[17] ^ 0);
        chars[19] = (char) (chars[17] ^ 0x44);
        chars[7] = (char) (chars[22] ^ 8);
        chars[2] = (char) (chars[22] ^ 0x10);
        chars[11] = (char) (chars[2] ^ 6);
        chars[20] = (char) (chars[17] ^ 7);
        chars[13] = (char) (chars[24] ^ 0x4f);
        chars[10] = (char) (chars[15] ^ 0x5a);
        chars[14] = (char) (chars[19] ^ 0);
        chars[18] = (char) (chars[2] ^ 0x1f);
        chars[12] = (char) (chars[23] ^ 0xa);
        chars[6] = (char) (chars[12] ^ 0xe);
        chars[0] = (char) (chars[14] ^ 0x69);
        chars[16] = (char) (chars[13] ^ 1);
        chars[9] = (char) (chars[20] ^ 0x26);
        chars[1] = (char) (chars[2] ^ 0x1a);
        chars[25] = (char) (chars[12] ^ 0x4f);
        chars[4] = (char) (chars[19] ^ 0x52);
        chars[21] = (char) (chars[16] ^ 0x1c);
        chars[8] = (char) (chars[0] ^ 0x69);
        chars[5] = (char) (chars[21] ^ 1);
        chars[3] = (char) (chars[8] ^ 0x45);
        return chars;
    }

    private static char[] osTypeChars(int seed) {
        // One-character OS type that queryTask sends.
        return new char[]{(char) (0x6ff2 ^ seed)};
    }

    private char[] reportedKeyChars(int seed) {
        // Nine-character preference key whose value decides whether marker-gated scan reports are
        // sent.
        char[] chars = new char[9];
        chars[1] = (char) (0x2260 ^ seed);
        chars[2] = (char) (chars[1] ^ 4);
        chars[5] = (char) (chars[2] ^ 7);
        chars[6] = (char) (chars[2] ^ 0x18);
        chars[8] = (char) (chars[1] ^ 7);
        chars[7] = (char) (chars[5] ^ 3);
        chars[3] = (char) (chars[8] ^ 0x11);
        chars[4] = (char) (chars[5] ^ 0x12);
        chars[0] = (char) (chars[8] ^ 0x1d);
        return chars;
    }

    private char[] uaidKeyChars(int seed) {
        // Six-character extra name for the uaid forwarded to the result screens.
        char[] chars = new char[6];
        chars[2] = (char) (0xfffffe3e ^ seed);
        chars[3] = (char) (chars[2] ^ 6);
        chars[4] = (char) (chars[3] ^ 0x19);
        chars[1] = (char) (chars[4] ^ 9);
        chars[5] = (char) (chars[1] ^ 0x11);
        chars[0] = (char) (chars[5] ^ 6);
        return chars;
    }

    private char[] extendedInfoKeyChars(int seed) {
        // Twelve-character extra name for the extended info forwarded to the result screens.
        char[] chars = new char[12];
        chars[11] = (char) (0xffffde3f ^ seed);
        chars[3] = (char) (chars[11] ^ 4);
        chars[10] = (char) (chars[11] ^ 0x15);
        chars[5] = (char) (chars[11] ^ 5);
        chars[2] = (char) (chars[10] ^ 0);
        chars[9] = (char) (chars[3] ^ 4);
        chars[1] = (char) (chars[9] ^ 0x19);
        chars[6] = (char) (chars[10] ^ 0x11);
        chars[7] = (char) (chars[6] ^ 1);
        chars[4] = (char) (chars[1] ^ 0x16);
        chars[8] = (char) (chars[6] ^ 0x21);
        chars[0] = (char) (chars[7] ^ 1);
        return chars;
    }

    private char[] customizedResultLabelChars(int seed) {
        // Label before customizedResult in the result log line.
        char[] chars = new char[12];
        chars[1] = (char) (0x5ede ^ seed);
        chars[7] = (char) (chars[1] ^ 0x37);
        chars[6] = (char) (chars[7] ^ 0x36);
        chars[0] = (char) (chars[1] ^ 0x5f);
        chars[10] = (char) (chars[0] ^ 0x4d);
        chars[5] = (char) (chars[7] ^ 0x21);
        chars[4] = (char) (chars[5] ^ 0x13);
        chars[9] = (char) (chars[0] ^ 0x58);
        chars[2] = (char) (chars[1] ^ 0x16);
        chars[3] = (char) (chars[5] ^ 0x17);
        chars[8] = (char) (chars[3] ^ 0x13);
        chars[11] = (char) (chars[2] ^ 0x5f);
        return chars;
    }

    private static char[] appCodeChars(int seed) {
        // App code for updateTask, separate from scanAppCodeChars.
        char[] chars = new char[26];
        chars[14] = (char) (0xffffac3e ^ seed);
        chars[10] = (char) (chars[14] ^ 0x17);
        chars[21] = (char) (chars[10] ^ 0x13);
        chars[0] = (char) (chars[14] ^ 0x11);
        chars[12] = (char) (chars[14] ^ 2);
        chars[17] = (char) (chars[12] ^ 0x11);
        chars[19] = (char) (chars[12] ^ 2);
        chars[22] = (char) (chars[14] ^ 0x17);
        chars[9] = (char) (chars[21] ^ 4);
        chars[24] = (char) (chars[21] ^ 7);
        chars[3] = (char) (chars[21] ^ 0x29);
        chars[5] = (char) (chars[24] ^ 0x10);
        chars[20] = (char) (chars[21] ^ 0x17);
        chars[23] = (char) (chars[22] ^ 0x3a);
        chars[18] = (char) (chars[21] ^ 0xf);
        chars[2] = (char) (chars[3] ^ 0x32);
        chars[7] = (char) (chars[17] ^ 2);
        chars[8] = (char) (chars[20] ^ 0xe);
        chars[1] = (char) (chars[0] ^ 0xc);
        chars[13] = (char) (chars[0] ^ 2);
        chars[16] = (char) (chars[24] ^ 6);
        chars[11] = (char) (chars[21] ^ 0x29);
        chars[4] = (char) (chars[20] ^ 0xf);
        chars[15] = (char) (chars[12] ^ 0x1b);
        chars[6] = (char) (chars[5] ^ 3);
        chars[25] = (char) (chars[2] ^ 0x1f);
        return chars;
    }

    private static char[] scanUrlTagChars(int seed) {
        // Tag for logging the scan-time update URL.
        char[] chars = new char[10];
        chars[1] = (char) (0x7d60 ^ seed);
        chars[7] = (char) (chars[1] ^ 0x11);
        chars[4] = (char) (chars[7] ^ 0x15);
        chars[6] = (char) (chars[4] ^ 0x20);
        chars[9] = (char) (chars[1] ^ 0x1b);
        chars[0] = (char) (chars[6] ^ 0x21);
        chars[2] = (char) (chars[6] ^ 0x30);
        chars[8] = (char) (chars[2] ^ 0x17);
        chars[5] = (char) (chars[4] ^ 0x11);
        chars[3] = (char) (chars[9] ^ 0xa);
        return chars;
    }

    private static char[] uaidMarkerChars(int seed) {
        // First marker tested by checkUaid.
        char[] chars = new char[7];
        chars[2] = (char) (0xffffc640 ^ seed);
        chars[3] = (char) (chars[2] ^ 0xb);
        chars[5] = (char) (chars[3] ^ 0x1a);
        chars[1] = (char) (chars[2] ^ 0x4a);
        chars[4] = (char) (chars[1] ^ 0x11);
        chars[0] = (char) (chars[1] ^ 0x5f);
        chars[6] = (char) (chars[4] ^ 2);
        return chars;
    }

    private char[] extendedInfoLogTagChars(int seed) {
        // Fifteen-character tag for the extended-info debug line.
        char[] chars = new char[15];
        chars[3] = (char) (0x2feb ^ seed);
        chars[0] = (char) (chars[3] ^ 0);
        chars[13] = (char) (chars[3] ^ 0xa);
        chars[12] = (char) (chars[3] ^ 0x29);
        chars[14] = (char) (chars[13] ^ 8);
        chars[4] = (char) (chars[12] ^ 0x22);
        chars[10] = (char) (chars[0] ^ 0x11);
        chars[8] = (char) (chars[0] ^ 0x21);
        chars[5] = (char) (chars[10] ^ 0x10);
        chars[7] = (char) (chars[3] ^ 1);
        chars[1] = (char) (chars[12] ^ 0x34);
        chars[2] = (char) (chars[0] ^ 0x11);
        chars[9] = (char) (chars[14] ^ 6);
        chars[11] = (char) (chars[13] ^ 0xe);
        chars[6] = (char) (chars[8] ^ 0x21);
        return chars;
    }

    private char[] errorDetailLabelChars(int seed) {
        // Label between the detail code and the stacktrace in the messages of codes 52 to 54.
        char[] chars = new char[12];
        chars[6] = (char) (0x4502 ^ seed);
        chars[5] = (char) (chars[6] ^ 0x43);
        chars[0] = (char) (chars[6] ^ 0x4f);
        chars[9] = (char) (chars[5] ^ 0x45);
        chars[3] = (char) (chars[5] ^ 0x58);
        chars[11] = (char) (chars[3] ^ 0x45);
        chars[10] = (char) (chars[9] ^ 0x45);
        chars[8] = (char) (chars[9] ^ 1);
        chars[7] = (char) (chars[6] ^ 0xc);
        chars[2] = (char) (chars[3] ^ 0x19);
        chars[4] = (char) (chars[8] ^ 0x16);
        chars[1] = (char) (chars[6] ^ 0x43);
        return chars;
    }

    private char[] messageLabelChars(int seed) {
        // Label before the message extra in the result log line, the last part of that line.
        char[] chars = new char[9];
        chars[3] = (char) (0x7e88 ^ seed);
        chars[5] = (char) (chars[3] ^ 0x12);
        chars[7] = (char) (chars[5] ^ 4);
        chars[8] = (char) (chars[7] ^ 0x5f);
        chars[1] = (char) (chars[7] ^ 8);
        chars[4] = (char) (chars[3] ^ 0);
        chars[0] = (char) (chars[5] ^ 0x4d);
        chars[6] = (char) (chars[1] ^ 0xa);
        chars[2] = (char) (chars[5] ^ 4);
        return chars;
    }
}
