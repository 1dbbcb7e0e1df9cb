/*
 * Shows a welcome layout at launch, checks a fixed set of runtime permissions, and then hands off
 * to HomeActivity. The names in the permissions array are built at construction by the static
 * char-table methods below, and onCreate collects the ones not yet granted. It then either
 * redirects at once or asks the system for the missing ones under a single request code. The
 * system answers through onRequestPermissionsResult, which gives one specific denied name special
 * handling and then redirects. redirectTo is the only place HomeActivity is started, and its
 * redirected flag makes it act at most once per instance.
 */
package com.galtenex.qr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galtenex.scan.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Every new instance evaluates the twelve permissions entries, so the decoders run on each
 * activity creation, not once per process. intern() makes equal decoded names share one String
 * instance.
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Assigned in onCreate and used by redirectTo as the Intent's context, so redirectTo must not
     * run before onCreate has set it.
     */
    private Context mContext;
    /**
     * The same value is passed to requestPermissions in onCreate and matched in the switch of
     * onRequestPermissionsResult. Changing only one side would make the result handler skip its
     * denial check while still redirecting.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    // Permissions checked at startup; each name is decoded from an encoded char table
    public String[] permissions = {

            new String(decodeCharsB(-6 - 1438936937 ^ 0xef7f984e)).intern(),

            new String(decodeCharsA(1580347289 + 480913691 - 18)).intern(),

            new String(decodeCharsJ(1833648736 - 1629695542 + 21)).intern(),

            new String(decodeCharsH(1891635069 - 731669316 + 16)).intern(),

            new String(decodeCharsF(164757582 - -1155583166 - 29)).intern(),

            new String(decodeCharsN(1687615629 - 1151789765 - 122)).intern(),

            new String(decodeCharsI(1334018683 - 108267842 - 17)).intern(),

            new String(decodeCharsM(1677280143 - 1378417246 - 125)).intern(),

            new String(decodeCharsC(935448004 - -559467746 - 46)).intern(),

            new String(decodeCharsD(-102 - 1616086975 ^ 0xf40dfa05)).intern(),

            new String(decodeCharsK(149679140 - -1815259482 - 45)).intern(),

            new String(decodeCharsE(1779692560 - 1353575867 - 112)).intern()

    };

    /**
     * Rebuilt in onCreate from the entries of permissions that are not yet granted, kept in the
     * array's order. Its contents become the array handed to requestPermissions.
     */
    public List<String> mPermissionList = new ArrayList<>();

    /**
     * The framework calls this with the pairs from the request made in onCreate, where
     * permissions[i] and grantResults[i] describe the same entry. Only one name, produced by
     * decodeCharsL, gets special handling. When it is denied and the rationale check returns true,
     * a long toast is shown and AppExit is called. After the switch, super and redirectTo run for
     * any request code, so other denials do not hold back the move to HomeActivity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code skips the loop and goes straight to super and redirectTo.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_CAMERA: {
                // An empty grantResults, which the framework delivers when the request is
                // interrupted, runs no iterations and leads directly to the redirect.
                for (int i = 0; i < grantResults.length; i++) {
                    // Granted entries are ignored; only denials are inspected further.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // The key is a constant expression: the parenthesised XOR is evaluated
                        // first and 77 is then subtracted, in 32-bit int arithmetic. decodeCharsL
                        // runs again for each denied entry. Calling equals on the decoded string
                        // means a null permissions[i] would simply compare false.
                        if (new String(decodeCharsL((0x7b70698f ^ 0x71929168) - 77)).intern().equals(permissions[i])) {

                            // shouldShowRequestPermissionRationale returns false once the user has
                            // chosen not to be asked again. In that case neither the toast nor
                            // AppExit runs, and the loop moves on.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(WelcomeActivity.this, permissions[i])) {
                                // The toast is queued before AppExit is called with this activity.
                                Toast.makeText(WelcomeActivity.this, R.string.set_permission_read_phone_state_head, Toast.LENGTH_LONG).show();
                                MyApplication.getAppManager().AppExit(WelcomeActivity.this);
                            }

                        }
                    }
                }
            }
        }
        // Forwarded to super after the loop, whatever the request code was.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The redirected guard makes a second arrival here harmless if a redirect has already happened.
        redirectTo();
    }

    /**
     * Inflates the layout, then on API 23 and later checks each entry of permissions. If nothing
     * is missing, or on older platforms where permissions come with installation, it calls
     * redirectTo straight away. Otherwise it leaves the redirect to onRequestPermissionsResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // super.onCreate comes first, as the Activity lifecycle requires, before any content view
        // is set.
        super.onCreate(savedInstanceState);

        // Must be assigned before any redirectTo call, since the Intent built there depends on it.
        mContext = this;

        // Inflating with a null parent yields a detached root view, which setContentView then
        // attaches to the window.
        View view = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(view);

        // API 23 is the first level with runtime permission checks; below it every branch ends in
        // an immediate redirect.
        if (Build.VERSION.SDK_INT >= 23) {
            // Clearing first keeps the list to this pass's results, so entries are not duplicated
            // if onCreate runs again.
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                // Each entry is checked separately. For example, with 12 entries of which 9 are
                // already granted, the list ends up holding the 3 missing ones in array order.
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                // Nothing is missing, so no dialog is shown and the screen moves on at once.
                redirectTo();
            } else {//请求权限方法
                String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                // The answer arrives later through onRequestPermissionsResult with this request
                // code. onCreate returns without redirecting.
                ActivityCompat.requestPermissions(this, requestPermissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
            }
        } else {
            // Older platforms skip the checks entirely.
            redirectTo();
        }

    }

    /**
     * Starts false for each instance, and redirectTo sets it before launching HomeActivity.
     * Because it is public, any code resetting it to false would allow a second launch.
     */
    public boolean redirected = false;

    /**
     * Starts HomeActivity with an explicit Intent from mContext and then finishes this screen.
     * Calls after the first do nothing. For example, when onCreate has already redirected and a
     * result callback for the same instance arrives later, still only one HomeActivity launch
     * happens.
     */
    private void redirectTo() {
        if (!redirected) {
            // The flag is set before the Intent is built, so the guard is already closed when
            // startActivity runs.
            redirected = true;
            Intent intent = new Intent(mContext, HomeActivity.class);
            startActivity(intent);
            // finish after startActivity removes this screen, so back navigation from HomeActivity
            // does not return here.
            finish();
        }
    }


    /**
     * Builds a fresh 40-char array that depends on key alone; it supplies the second permissions
     * entry. The key is XORed with 0x58e7, and the low 16 bits become the seed at index 39. The
     * other slots are each an earlier slot XORed with a small constant. In its call the key sum
     * 1580347289 + 480913691 stays below Integer.MAX_VALUE, so no wrap occurs.
     */
    private static char[] decodeCharsA(final int key)
    {
        char[] chars = new char[40];
        int i = key;
        i ^= 0x58e7;
        int j = i;
        // The char cast keeps only the low 16 bits of the int: 0x00012345 becomes 0x2345, so the
        // high bits of key never reach the output.
        chars[39] = (char)j;
        // XOR is its own inverse, as 0x50 ^ 0x24 = 0x74 and 0x74 ^ 0x24 = 0x50. Therefore each
        // derived slot stands in a fixed relation to the seed.
        chars[0] = (char)(chars[39] ^ 0x24);
        int k = chars[39] ^ 0x16;
        chars[33] = (char)k;
        k = chars[39] ^ 0x2c;
        chars[15] = (char)k;
        k = chars[39] ^ 0x35;
        chars[8] = (char)k;
        k = chars[39] ^ 0x1a;
        chars[32] = (char)k;
        // This reads chars[33], which was written above. A derived slot needs its source assigned
        // first, or it reads the default '\0' and the string changes.
        k = chars[33] ^ 0x16;
        chars[27] = (char)k;
        k = chars[0] ^ 0x2f;
        chars[29] = (char)k;
        k = chars[0] ^ 0x12;
        chars[14] = (char)k;
        k = chars[8] ^ 0x2f;
        chars[23] = (char)k;
        k = chars[8] ^ 0x19;
        chars[5] = (char)k;
        k = chars[33] ^ 0x3d;
        chars[17] = (char)k;
        k = chars[8] ^ 0x1e;
        chars[1] = (char)k;
        k = chars[33] ^ 0x1d;
        chars[25] = (char)k;
        k = chars[25] ^ 0x02;
        chars[31] = (char)k;
        // XOR with zero copies the value, so chars[12] always equals chars[15].
        k = chars[15] ^ 0x00;
        chars[12] = (char)k;
        k = chars[23] ^ 0x10;
        chars[35] = (char)k;
        k = chars[5] ^ 0x2d;
        chars[22] = (char)k;
        k = chars[0] ^ 0x20;
        chars[21] = (char)k;
        k = chars[21] ^ 0x2c;
        chars[11] = (char)k;
        k = chars[33] ^ 0x37;
        chars[2] = (char)k;
        k = chars[21] ^ 0x24;
        chars[9] = (char)k;
        k = chars[31] ^ 0x62;
        chars[7] = (char)k;
        k = chars[39] ^ 0x6b;
        chars[18] = (char)k;
        // This is the same expression used for chars[27], so slots 20 and 27 hold the same char.
        k = chars[33] ^ 0x16;
        chars[20] = (char)k;
        k = chars[14] ^ 0x21;
        chars[19] = (char)k;
        k = chars[19] ^ 0x3d;
        chars[4] = (char)k;
        k = chars[14] ^ 0x32;
        chars[30] = (char)k;
        k = chars[22] ^ 0x16;
        chars[36] = (char)k;
        k = chars[19] ^ 0x00;
        chars[28] = (char)k;
        k = chars[35] ^ 0x08;
        chars[38] = (char)k;
        k = chars[25] ^ 0x1a;
        chars[26] = (char)k;
        k = chars[35] ^ 0x3c;
        chars[13] = (char)k;
        k = chars[38] ^ 0x35;
        chars[3] = (char)k;
        k = chars[33] ^ 0x07;
        chars[34] = (char)k;
        k = chars[19] ^ 0x36;
        chars[6] = (char)k;
        k = chars[14] ^ 0x1c;
        chars[16] = (char)k;
        k = chars[2] ^ 0x16;
        chars[10] = (char)k;
        k = chars[35] ^ 0x06;
        chars[24] = (char)k;
        k = chars[2] ^ 0x25;
        chars[37] = (char)k;
        return chars;
    }

    /**
     * Builds a fresh 41-char array for the first permissions entry. key ^ 0x088c is cast to char
     * as the seed at index 34, and the remaining slots are derived by XOR from earlier ones. In
     * its call the key is (-6 - 1438936937) ^ 0xef7f984e, because subtraction binds tighter than ^
     * in Java.
     */
    private static char[] decodeCharsB(final int key)
    {
        char[] chars = new char[41];
        int i = key;
        i ^= 0x088c;
        int j = i;
        chars[34] = (char)j;
        chars[5] = (char)(chars[34] ^ 0x3a);
        int k = chars[34] ^ 0x1d;
        chars[26] = (char)k;
        // This repeats the expression used for chars[5], so slots 5 and 15 are equal.
        k = chars[34] ^ 0x3a;
        chars[15] = (char)k;
        k = chars[5] ^ 0x20;
        chars[25] = (char)k;
        k = chars[15] ^ 0x06;
        chars[4] = (char)k;
        k = chars[4] ^ 0x0e;
        chars[0] = (char)k;
        k = chars[15] ^ 0x2c;
        chars[28] = (char)k;
        k = chars[25] ^ 0x2c;
        chars[9] = (char)k;
        k = chars[0] ^ 0x28;
        chars[21] = (char)k;
        k = chars[15] ^ 0x47;
        chars[7] = (char)k;
        k = chars[28] ^ 0x28;
        chars[11] = (char)k;
        k = chars[5] ^ 0x19;
        chars[8] = (char)k;
        k = chars[28] ^ 0x21;
        chars[2] = (char)k;
        k = chars[28] ^ 0x1a;
        chars[24] = (char)k;
        k = chars[26] ^ 0x3c;
        chars[3] = (char)k;
        k = chars[24] ^ 0x2c;
        chars[13] = (char)k;
        k = chars[5] ^ 0x28;
        chars[31] = (char)k;
        k = chars[11] ^ 0x22;
        chars[36] = (char)k;
        k = chars[21] ^ 0x1d;
        chars[27] = (char)k;
        k = chars[27] ^ 0x30;
        chars[6] = (char)k;
        k = chars[15] ^ 0x3e;
        chars[19] = (char)k;
        k = chars[0] ^ 0x35;
        chars[35] = (char)k;
        k = chars[9] ^ 0x37;
        chars[20] = (char)k;
        k = chars[19] ^ 0x12;
        chars[40] = (char)k;
        k = chars[34] ^ 0x16;
        chars[23] = (char)k;
        k = chars[4] ^ 0x3b;
        chars[22] = (char)k;
        k = chars[34] ^ 0x0c;
        chars[33] = (char)k;
        k = chars[28] ^ 0x36;
        chars[14] = (char)k;
        k = chars[13] ^ 0x1d;
        chars[1] = (char)k;
        k = chars[4] ^ 0x41;
        chars[18] = (char)k;
        k = chars[28] ^ 0x02;
        chars[39] = (char)k;
        k = chars[6] ^ 0x0b;
        chars[16] = (char)k;
        // This is the same expression as chars[20], giving identical chars at 20 and 37.
        k = chars[9] ^ 0x37;
        chars[37] = (char)k;
        k = chars[5] ^ 0x25;
        chars[32] = (char)k;
        k = chars[33] ^ 0x36;
        chars[12] = (char)k;
        k = chars[26] ^ 0x20;
        chars[17] = (char)k;
        k = chars[11] ^ 0x3f;
        chars[29] = (char)k;
        k = chars[4] ^ 0x2e;
        chars[38] = (char)k;
        k = chars[22] ^ 0x1a;
        chars[30] = (char)k;
        k = chars[9] ^ 0x17;
        chars[10] = (char)k;
        return chars;
    }
    /**
     * Builds a fresh 41-char array for the ninth permissions entry, seeded at index 28. The XOR
     * constant has its upper half set, but the char cast discards those bits. Only 0x9a3d affects
     * the result, so the low 16 bits of key ^ 0xffff9a3d equal the low 16 bits of key XORed with
     * 0x9a3d.
     */
    private static char[] decodeCharsC(final int key)
    {
        char[] chars = new char[41];
        int i = key;
        i ^= 0xffff9a3d;
        int j = i;
        chars[28] = (char)j;
        chars[13] = (char)(chars[28] ^ 0x36);
        int k = chars[13] ^ 0x3f;
        chars[32] = (char)k;
        k = chars[28] ^ 0x17;
        chars[20] = (char)k;
        k = chars[28] ^ 0x11;
        chars[27] = (char)k;
        k = chars[13] ^ 0x34;
        chars[39] = (char)k;
        k = chars[27] ^ 0x0b;
        chars[33] = (char)k;
        k = chars[32] ^ 0x0d;
        chars[31] = (char)k;
        k = chars[31] ^ 0x25;
        chars[6] = (char)k;
        k = chars[31] ^ 0x28;
        chars[15] = (char)k;
        k = chars[32] ^ 0x62;
        chars[7] = (char)k;
        k = chars[27] ^ 0x39;
        chars[11] = (char)k;
        k = chars[11] ^ 0x2c;
        chars[38] = (char)k;
        k = chars[27] ^ 0x11;
        chars[23] = (char)k;
        k = chars[38] ^ 0x04;
        chars[25] = (char)k;
        k = chars[33] ^ 0x0c;
        chars[34] = (char)k;
        k = chars[15] ^ 0x08;
        chars[0] = (char)k;
        k = chars[23] ^ 0x2c;
        chars[12] = (char)k;
        // This matches the expression used for chars[33], so slots 24 and 33 are equal.
        k = chars[27] ^ 0x0b;
        chars[24] = (char)k;
        k = chars[7] ^ 0x60;
        chars[30] = (char)k;
        k = chars[32] ^ 0x23;
        chars[16] = (char)k;
        k = chars[24] ^ 0x0b;
        chars[35] = (char)k;
        k = chars[23] ^ 0x0c;
        chars[21] = (char)k;
        k = chars[21] ^ 0x3b;
        chars[10] = (char)k;
        k = chars[7] ^ 0x4b;
        chars[9] = (char)k;
        k = chars[12] ^ 0x0d;
        chars[2] = (char)k;
        k = chars[25] ^ 0x17;
        chars[29] = (char)k;
        k = chars[35] ^ 0x3b;
        chars[4] = (char)k;
        k = chars[34] ^ 0x3d;
        chars[17] = (char)k;
        k = chars[16] ^ 0x20;
        chars[36] = (char)k;
        k = chars[32] ^ 0x09;
        chars[40] = (char)k;
        k = chars[25] ^ 0x2c;
        chars[5] = (char)k;
        k = chars[28] ^ 0x35;
        chars[8] = (char)k;
        k = chars[34] ^ 0x0b;
        chars[26] = (char)k;
        k = chars[15] ^ 0x1b;
        chars[3] = (char)k;
        k = chars[25] ^ 0x36;
        chars[14] = (char)k;
        k = chars[26] ^ 0x0f;
        chars[19] = (char)k;
        k = chars[33] ^ 0x31;
        chars[1] = (char)k;
        k = chars[31] ^ 0x13;
        chars[37] = (char)k;
        k = chars[17] ^ 0x40;
        chars[18] = (char)k;
        k = chars[36] ^ 0x1b;
        chars[22] = (char)k;
        return chars;
    }
    /**
     * Builds a fresh 40-char array for the tenth permissions entry, seeded at index 30 from key ^
     * 0xffff8d9f. As with the other decoders, only the low half of that constant survives the
     * cast. Its call key is (-102 - 1616086975) ^ 0xf40dfa05, since - binds tighter than ^.
     */
    private static char[] decodeCharsD(final int key)
    {
        char[] chars = new char[40];
        int i = key;
        i ^= 0xffff8d9f;
        int j = i;
        chars[30] = (char)j;
        chars[29] = (char)(chars[30] ^ 0x0f);
        int k = chars[30] ^ 0x6f;
        chars[18] = (char)k;
        k = chars[30] ^ 0x2c;
        chars[11] = (char)k;
        k = chars[30] ^ 0x04;
        chars[27] = (char)k;
        k = chars[30] ^ 0x32;
        chars[13] = (char)k;
        k = chars[30] ^ 0x0d;
        chars[31] = (char)k;
        k = chars[31] ^ 0x22;
        chars[17] = (char)k;
        k = chars[30] ^ 0x19;
        chars[25] = (char)k;
        // Several slots chain from chars[17], which itself comes from chars[31]. Moving these
        // lines above that assignment would break the chain.
        k = chars[17] ^ 0x07;
        chars[15] = (char)k;
        k = chars[17] ^ 0x1d;
        chars[14] = (char)k;
        k = chars[14] ^ 0x32;
        chars[37] = (char)k;
        k = chars[37] ^ 0x25;
        chars[2] = (char)k;
        k = chars[17] ^ 0x3c;
        chars[28] = (char)k;
        k = chars[11] ^ 0x39;
        chars[26] = (char)k;
        k = chars[37] ^ 0x2e;
        chars[16] = (char)k;
        k = chars[25] ^ 0x28;
        chars[8] = (char)k;
        k = chars[14] ^ 0x27;
        chars[34] = (char)k;
        k = chars[34] ^ 0x11;
        chars[20] = (char)k;
        k = chars[8] ^ 0x02;
        chars[3] = (char)k;
        k = chars[26] ^ 0x0b;
        chars[32] = (char)k;
        k = chars[8] ^ 0x22;
        chars[36] = (char)k;
        k = chars[11] ^ 0x1f;
        chars[10] = (char)k;
        k = chars[28] ^ 0x3b;
        chars[5] = (char)k;
        k = chars[11] ^ 0x2a;
        chars[38] = (char)k;
        k = chars[20] ^ 0x01;
        chars[22] = (char)k;
        k = chars[31] ^ 0x1e;
        chars[19] = (char)k;
        k = chars[25] ^ 0x19;
        chars[21] = (char)k;
        k = chars[22] ^ 0x01;
        chars[24] = (char)k;
        k = chars[5] ^ 0x2c;
        chars[39] = (char)k;
        k = chars[29] ^ 0x60;
        chars[7] = (char)k;
        k = chars[39] ^ 0x21;
        chars[6] = (char)k;
        k = chars[17] ^ 0x31;
        chars[23] = (char)k;
        k = chars[2] ^ 0x01;
        chars[9] = (char)k;
        k = chars[21] ^ 0x0e;
        chars[35] = (char)k;
        k = chars[23] ^ 0x3e;
        chars[0] = (char)k;
        k = chars[14] ^ 0x20;
        chars[33] = (char)k;
        k = chars[6] ^ 0x0a;
        chars[1] = (char)k;
        k = chars[5] ^ 0x06;
        chars[4] = (char)k;
        k = chars[0] ^ 0x08;
        chars[12] = (char)k;
        return chars;
    }
    /**
     * Builds a fresh 39-char array for the twelfth and last permissions entry. The seed is key ^
     * 0x05a0 at index 22, and all later slots are XOR-derived from slots already written.
     */
    private static char[] decodeCharsE(final int key)
    {
        char[] chars = new char[39];
        int i = key;
        i ^= 0x05a0;
        int j = i;
        chars[22] = (char)j;
        chars[33] = (char)(chars[22] ^ 0x06);
        int k = chars[33] ^ 0x30;
        chars[13] = (char)k;
        k = chars[13] ^ 0x1d;
        chars[1] = (char)k;
        k = chars[1] ^ 0x0f;
        chars[0] = (char)k;
        k = chars[1] ^ 0x20;
        chars[28] = (char)k;
        k = chars[1] ^ 0x22;
        chars[31] = (char)k;
        k = chars[33] ^ 0x0a;
        chars[36] = (char)k;
        k = chars[36] ^ 0x67;
        chars[7] = (char)k;
        k = chars[1] ^ 0x07;
        chars[15] = (char)k;
        k = chars[31] ^ 0x0d;
        chars[34] = (char)k;
        k = chars[28] ^ 0x11;
        chars[30] = (char)k;
        k = chars[36] ^ 0x1d;
        chars[35] = (char)k;
        k = chars[28] ^ 0x0d;
        chars[20] = (char)k;
        k = chars[0] ^ 0x05;
        chars[2] = (char)k;
        k = chars[31] ^ 0x29;
        chars[9] = (char)k;
        k = chars[22] ^ 0x0a;
        chars[37] = (char)k;
        k = chars[36] ^ 0x3b;
        chars[3] = (char)k;
        k = chars[9] ^ 0x2b;
        chars[38] = (char)k;
        k = chars[2] ^ 0x17;
        chars[14] = (char)k;
        k = chars[38] ^ 0x0b;
        chars[29] = (char)k;
        k = chars[22] ^ 0x28;
        chars[11] = (char)k;
        k = chars[33] ^ 0x6d;
        chars[18] = (char)k;
        // XOR with zero makes chars[21] a copy of chars[20].
        k = chars[20] ^ 0x00;
        chars[21] = (char)k;
        k = chars[9] ^ 0x0b;
        chars[17] = (char)k;
        k = chars[18] ^ 0x6f;
        chars[19] = (char)k;
        k = chars[33] ^ 0x2a;
        chars[12] = (char)k;
        k = chars[38] ^ 0x3e;
        chars[8] = (char)k;
        k = chars[18] ^ 0x41;
        chars[16] = (char)k;
        k = chars[8] ^ 0x23;
        chars[23] = (char)k;
        k = chars[30] ^ 0x2d;
        chars[10] = (char)k;
        // This is the expression used for chars[36], so slots 27 and 36 are equal. Likewise,
        // chars[24] below repeats the expression for chars[23].
        k = chars[33] ^ 0x0a;
        chars[27] = (char)k;
        k = chars[27] ^ 0x16;
        chars[25] = (char)k;
        k = chars[8] ^ 0x23;
        chars[24] = (char)k;
        k = chars[33] ^ 0x05;
        chars[26] = (char)k;
        k = chars[34] ^ 0x28;
        chars[5] = (char)k;
        k = chars[25] ^ 0x30;
        chars[4] = (char)k;
        k = chars[4] ^ 0x0b;
        chars[6] = (char)k;
        k = chars[28] ^ 0x01;
        chars[32] = (char)k;
        return chars;
    }
    /**
     * Builds a fresh 39-char array for the fifth permissions entry, seeded at index 28 from key ^
     * 0xffffccbb, of which only 0xccbb matters after the cast. The call key 164757582 -
     * -1155583166 - 29 adds the two magnitudes and stays within int range.
     */
    private static char[] decodeCharsF(final int key)
    {
        char[] chars = new char[39];
        int i = key;
        i ^= 0xffffccbb;
        int j = i;
        chars[28] = (char)j;
        chars[14] = (char)(chars[28] ^ 0x27);
        int k = chars[28] ^ 0x31;
        chars[9] = (char)k;
        k = chars[14] ^ 0x24;
        chars[29] = (char)k;
        k = chars[29] ^ 0x36;
        chars[0] = (char)k;
        k = chars[28] ^ 0x0b;
        chars[33] = (char)k;
        k = chars[33] ^ 0x00;
        chars[25] = (char)k;
        k = chars[28] ^ 0x1b;
        chars[30] = (char)k;
        k = chars[30] ^ 0x22;
        chars[11] = (char)k;
        k = chars[0] ^ 0x20;
        chars[19] = (char)k;
        k = chars[11] ^ 0x04;
        chars[15] = (char)k;
        k = chars[33] ^ 0x1a;
        chars[38] = (char)k;
        k = chars[33] ^ 0x0b;
        chars[35] = (char)k;
        k = chars[30] ^ 0x04;
        chars[32] = (char)k;
        k = chars[35] ^ 0x17;
        chars[20] = (char)k;
        k = chars[11] ^ 0x03;
        chars[17] = (char)k;
        k = chars[29] ^ 0x25;
        chars[3] = (char)k;
        k = chars[30] ^ 0x0a;
        chars[27] = (char)k;
        k = chars[30] ^ 0x1c;
        chars[23] = (char)k;
        k = chars[15] ^ 0x47;
        chars[7] = (char)k;
        k = chars[35] ^ 0x11;
        chars[22] = (char)k;
        k = chars[11] ^ 0x3e;
        chars[24] = (char)k;
        k = chars[28] ^ 0x26;
        chars[10] = (char)k;
        k = chars[17] ^ 0x40;
        chars[18] = (char)k;
        k = chars[22] ^ 0x2c;
        chars[5] = (char)k;
        k = chars[5] ^ 0x07;
        chars[1] = (char)k;
        k = chars[15] ^ 0x1a;
        chars[13] = (char)k;
        k = chars[27] ^ 0x2a;
        chars[4] = (char)k;
        k = chars[0] ^ 0x33;
        chars[31] = (char)k;
        k = chars[10] ^ 0x33;
        chars[36] = (char)k;
        k = chars[14] ^ 0x20;
        chars[34] = (char)k;
        k = chars[23] ^ 0x1d;
        chars[26] = (char)k;
        k = chars[33] ^ 0x3b;
        chars[2] = (char)k;
        k = chars[1] ^ 0x1e;
        chars[8] = (char)k;
        k = chars[20] ^ 0x00;
        chars[21] = (char)k;
        k = chars[31] ^ 0x06;
        chars[37] = (char)k;
        k = chars[13] ^ 0x1c;
        chars[16] = (char)k;
        k = chars[36] ^ 0x25;
        chars[6] = (char)k;
        k = chars[9] ^ 0x0c;
        chars[12] = (char)k;
        return chars;
    }
    /**
     * Builds a fresh 26-char array for the fourth permissions entry. The seed, key ^ 0xffffac3b,
     * goes to index 10, and the other slots are derived from slots already written.
     */
    private static char[] decodeCharsH(final int key)
    {
        char[] chars = new char[26];
        int i = key;
        i ^= 0xffffac3b;
        int j = i;
        chars[10] = (char)j;
        chars[22] = (char)(chars[10] ^ 0x20);
        int k = chars[22] ^ 0x3b;
        chars[12] = (char)k;
        k = chars[12] ^ 0x1a;
        chars[14] = (char)k;
        k = chars[12] ^ 0x08;
        chars[0] = (char)k;
        // chars[22] is chars[10] ^ 0x20, and XORing it with 0x20 again cancels the constant. So
        // chars[3] equals the seed at index 10.
        k = chars[22] ^ 0x20;
        chars[3] = (char)k;
        k = chars[0] ^ 0x11;
        chars[8] = (char)k;
        k = chars[8] ^ 0x1f;
        chars[16] = (char)k;
        k = chars[16] ^ 0x06;
        chars[15] = (char)k;
        k = chars[14] ^ 0x17;
        chars[6] = (char)k;
        k = chars[14] ^ 0x1d;
        chars[1] = (char)k;
        k = chars[14] ^ 0x1a;
        chars[5] = (char)k;
        k = chars[22] ^ 0x3f;
        chars[11] = (char)k;
        k = chars[10] ^ 0x16;
        chars[2] = (char)k;
        k = chars[10] ^ 0x30;
        chars[21] = (char)k;
        k = chars[0] ^ 0x24;
        chars[25] = (char)k;
        k = chars[0] ^ 0x0f;
        chars[17] = (char)k;
        k = chars[22] ^ 0x21;
        chars[13] = (char)k;
        k = chars[1] ^ 0x2f;
        chars[23] = (char)k;
        k = chars[11] ^ 0x43;
        chars[18] = (char)k;
        k = chars[18] ^ 0x41;
        chars[4] = (char)k;
        k = chars[10] ^ 0x17;
        chars[9] = (char)k;
        k = chars[10] ^ 0x24;
        chars[19] = (char)k;
        k = chars[11] ^ 0x24;
        chars[20] = (char)k;
        k = chars[12] ^ 0x47;
        chars[7] = (char)k;
        k = chars[4] ^ 0x3b;
        chars[24] = (char)k;
        return chars;
    }

    /**
     * Builds a fresh 27-char array for the seventh permissions entry, with the seed key ^ 0x7949
     * placed at index 0 and the rest derived by XOR.
     */
    private static char[] decodeCharsI(final int key)
    {
        char[] chars = new char[27];
        int i = key;
        i ^= 0x7949;
        int j = i;
        chars[0] = (char)j;
        chars[21] = (char)(chars[0] ^ 0x35);
        int k = chars[21] ^ 0x30;
        chars[6] = (char)k;
        k = chars[6] ^ 0x2a;
        chars[24] = (char)k;
        k = chars[21] ^ 0x26;
        chars[10] = (char)k;
        k = chars[0] ^ 0x12;
        chars[14] = (char)k;
        k = chars[6] ^ 0x30;
        chars[26] = (char)k;
        k = chars[26] ^ 0x39;
        chars[11] = (char)k;
        // This is the same expression as chars[14], so slots 13 and 14 match. The XORs with zero
        // further down copy chars[15] into chars[12] and chars[7] into chars[18].
        k = chars[0] ^ 0x12;
        chars[13] = (char)k;
        k = chars[14] ^ 0x16;
        chars[9] = (char)k;
        k = chars[9] ^ 0x2c;
        chars[19] = (char)k;
        k = chars[13] ^ 0x1a;
        chars[15] = (char)k;
        k = chars[0] ^ 0x4f;
        chars[7] = (char)k;
        k = chars[13] ^ 0x03;
        chars[8] = (char)k;
        k = chars[7] ^ 0x41;
        chars[4] = (char)k;
        k = chars[15] ^ 0x00;
        chars[12] = (char)k;
        k = chars[24] ^ 0x0b;
        chars[25] = (char)k;
        k = chars[0] ^ 0x0f;
        chars[1] = (char)k;
        k = chars[13] ^ 0x1d;
        chars[17] = (char)k;
        k = chars[24] ^ 0x21;
        chars[16] = (char)k;
        k = chars[17] ^ 0x1c;
        chars[3] = (char)k;
        k = chars[25] ^ 0x21;
        chars[2] = (char)k;
        k = chars[14] ^ 0x21;
        chars[23] = (char)k;
        k = chars[4] ^ 0x2a;
        chars[22] = (char)k;
        k = chars[21] ^ 0x3d;
        chars[5] = (char)k;
        k = chars[7] ^ 0x00;
        chars[18] = (char)k;
        k = chars[14] ^ 0x3d;
        chars[20] = (char)k;
        return chars;
    }

    /**
     * Builds a fresh 25-char array for the third permissions entry, seeded at index 13 from key ^
     * 0x144c.
     */
    private static char[] decodeCharsJ(final int key)
    {
        char[] chars = new char[25];
        int i = key;
        i ^= 0x144c;
        int j = i;
        chars[13] = (char)j;
        chars[12] = (char)(chars[13] ^ 0x1a);
        int k = chars[12] ^ 0x47;
        chars[18] = (char)k;
        k = chars[12] ^ 0x28;
        chars[20] = (char)k;
        // This repeats the expression for chars[12], so slots 12 and 15 are equal.
        k = chars[13] ^ 0x1a;
        chars[15] = (char)k;
        k = chars[12] ^ 0x1b;
        chars[10] = (char)k;
        k = chars[13] ^ 0x17;
        chars[6] = (char)k;
        k = chars[10] ^ 0x01;
        chars[14] = (char)k;
        k = chars[10] ^ 0x31;
        chars[19] = (char)k;
        // chars[18] is chars[12] ^ 0x47, so applying 0x47 again makes chars[5] equal to chars[12].
        k = chars[18] ^ 0x47;
        chars[5] = (char)k;
        k = chars[20] ^ 0x31;
        chars[8] = (char)k;
        k = chars[10] ^ 0x16;
        chars[2] = (char)k;
        k = chars[8] ^ 0x3d;
        chars[21] = (char)k;
        k = chars[13] ^ 0x1c;
        chars[16] = (char)k;
        k = chars[12] ^ 0x08;
        chars[0] = (char)k;
        k = chars[18] ^ 0x4b;
        chars[9] = (char)k;
        k = chars[14] ^ 0x5d;
        chars[7] = (char)k;
        k = chars[16] ^ 0x2e;
        chars[24] = (char)k;
        k = chars[12] ^ 0x07;
        chars[1] = (char)k;
        k = chars[8] ^ 0x1e;
        chars[17] = (char)k;
        k = chars[12] ^ 0x06;
        chars[4] = (char)k;
        k = chars[13] ^ 0x36;
        chars[22] = (char)k;
        k = chars[4] ^ 0x02;
        chars[11] = (char)k;
        k = chars[19] ^ 0x31;
        chars[3] = (char)k;
        k = chars[24] ^ 0x13;
        chars[23] = (char)k;
        return chars;
    }
    /**
     * Builds a fresh 41-char array for the eleventh permissions entry, seeded at index 18 from key
     * ^ 0xffff957f, of which only 0x957f survives the cast. The call key 149679140 - -1815259482 -
     * 45 adds to about 1.96 billion, which is below Integer.MAX_VALUE, so nothing wraps.
     */
    private static char[] decodeCharsK(final int key)
    {
        char[] chars = new char[41];
        int i = key;
        i ^= 0xffff957f;
        int j = i;
        chars[18] = (char)j;
        chars[30] = (char)(chars[18] ^ 0x7d);
        int k = chars[18] ^ 0x6b;
        chars[22] = (char)k;
        k = chars[22] ^ 0x36;
        chars[14] = (char)k;
        k = chars[30] ^ 0x1a;
        chars[38] = (char)k;
        k = chars[30] ^ 0x21;
        chars[3] = (char)k;
        k = chars[22] ^ 0x11;
        chars[37] = (char)k;
        k = chars[38] ^ 0x2c;
        chars[9] = (char)k;
        k = chars[38] ^ 0x16;
        chars[32] = (char)k;
        k = chars[14] ^ 0x21;
        chars[29] = (char)k;
        k = chars[37] ^ 0x27;
        chars[13] = (char)k;
        k = chars[29] ^ 0x3d;
        chars[4] = (char)k;
        k = chars[18] ^ 0x60;
        chars[40] = (char)k;
        k = chars[32] ^ 0x10;
        chars[27] = (char)k;
        k = chars[3] ^ 0x31;
        chars[21] = (char)k;
        // XOR with zero copies chars[30] into chars[24]; chars[10] is later copied from chars[3]
        // in the same way.
        k = chars[30] ^ 0x00;
        chars[24] = (char)k;
        k = chars[32] ^ 0x30;
        chars[16] = (char)k;
        k = chars[3] ^ 0x1b;
        chars[15] = (char)k;
        k = chars[3] ^ 0x21;
        chars[23] = (char)k;
        k = chars[24] ^ 0x3d;
        chars[1] = (char)k;
        k = chars[30] ^ 0x10;
        chars[26] = (char)k;
        k = chars[23] ^ 0x3a;
        chars[12] = (char)k;
        k = chars[18] ^ 0x4a;
        chars[6] = (char)k;
        k = chars[22] ^ 0x2b;
        chars[17] = (char)k;
        k = chars[13] ^ 0x12;
        chars[0] = (char)k;
        k = chars[0] ^ 0x20;
        chars[19] = (char)k;
        k = chars[4] ^ 0x2e;
        chars[28] = (char)k;
        k = chars[16] ^ 0x41;
        chars[7] = (char)k;
        k = chars[14] ^ 0x30;
        chars[35] = (char)k;
        k = chars[3] ^ 0x1f;
        chars[11] = (char)k;
        k = chars[30] ^ 0x12;
        chars[36] = (char)k;
        k = chars[23] ^ 0x1f;
        chars[33] = (char)k;
        k = chars[30] ^ 0x23;
        chars[8] = (char)k;
        k = chars[23] ^ 0x1c;
        chars[39] = (char)k;
        k = chars[3] ^ 0x00;
        chars[10] = (char)k;
        k = chars[0] ^ 0x08;
        chars[5] = (char)k;
        k = chars[27] ^ 0x0c;
        chars[20] = (char)k;
        k = chars[16] ^ 0x30;
        chars[25] = (char)k;
        k = chars[8] ^ 0x14;
        chars[2] = (char)k;
        k = chars[40] ^ 0x0b;
        chars[31] = (char)k;
        k = chars[3] ^ 0x3d;
        chars[34] = (char)k;
        return chars;
    }
    /**
     * This is the only decoder declared as an instance method. onRequestPermissionsResult calls it
     * for each denied entry and compares its fresh 35-char result with the denied name. The seed,
     * key ^ 0xfffff8c9, lands at index 30, and only 0xf8c9 matters after the cast.
     */
    private char[] decodeCharsL(final int key)
    {
        char[] chars = new char[35];
        int i = key;
        i ^= 0xfffff8c9;
        int j = i;
        chars[30] = (char)j;
        chars[25] = (char)(chars[30] ^ 0x1b);
        int k = chars[30] ^ 0x3a;
        chars[5] = (char)k;
        k = chars[30] ^ 0x7d;
        chars[18] = (char)k;
        k = chars[18] ^ 0x6b;
        chars[28] = (char)k;
        k = chars[5] ^ 0x28;
        chars[32] = (char)k;
        k = chars[32] ^ 0x28;
        chars[12] = (char)k;
        k = chars[30] ^ 0x3e;
        chars[11] = (char)k;
        k = chars[30] ^ 0x01;
        chars[19] = (char)k;
        k = chars[5] ^ 0x2c;
        chars[34] = (char)k;
        k = chars[5] ^ 0x2d;
        chars[22] = (char)k;
        k = chars[30] ^ 0x3d;
        chars[1] = (char)k;
        k = chars[19] ^ 0x33;
        chars[0] = (char)k;
        k = chars[18] ^ 0x4a;
        chars[2] = (char)k;
        k = chars[19] ^ 0x06;
        chars[31] = (char)k;
        k = chars[19] ^ 0x0d;
        chars[23] = (char)k;
        k = chars[11] ^ 0x1e;
        chars[14] = (char)k;
        k = chars[0] ^ 0x0e;
        chars[16] = (char)k;
        k = chars[28] ^ 0x2b;
        chars[17] = (char)k;
        k = chars[18] ^ 0x5c;
        chars[10] = (char)k;
        k = chars[25] ^ 0x21;
        chars[15] = (char)k;
        k = chars[16] ^ 0x0a;
        chars[9] = (char)k;
        // This is the same expression as chars[18], so slots 7 and 18 are equal. chars[4] further
        // down likewise repeats the expression for chars[16].
        k = chars[30] ^ 0x7d;
        chars[7] = (char)k;
        k = chars[0] ^ 0x24;
        chars[20] = (char)k;
        k = chars[20] ^ 0x11;
        chars[33] = (char)k;
        k = chars[14] ^ 0x32;
        chars[21] = (char)k;
        k = chars[0] ^ 0x0e;
        chars[4] = (char)k;
        k = chars[21] ^ 0x31;
        chars[8] = (char)k;
        k = chars[4] ^ 0x1d;
        chars[3] = (char)k;
        k = chars[34] ^ 0x0a;
        chars[26] = (char)k;
        k = chars[33] ^ 0x0b;
        chars[29] = (char)k;
        k = chars[28] ^ 0x21;
        chars[6] = (char)k;
        k = chars[33] ^ 0x04;
        chars[24] = (char)k;
        k = chars[33] ^ 0x1a;
        chars[27] = (char)k;
        k = chars[10] ^ 0x01;
        chars[13] = (char)k;
        return chars;
    }
    /**
     * Builds a fresh 35-char array for the eighth permissions entry. key ^ 0x48dd seeds index 15,
     * and the following slots chain from it through XOR with small constants.
     */
    private static char[] decodeCharsM(final int key)
    {
        char[] chars = new char[35];
        int i = key;
        i ^= 0x48dd;
        int j = i;
        chars[15] = (char)j;
        chars[17] = (char)(chars[15] ^ 0x07);
        // chars[16] differs from chars[17] only in the lowest bit, because XOR with 0x01 flips
        // exactly that bit.
        int k = chars[17] ^ 0x01;
        chars[16] = (char)k;
        k = chars[16] ^ 0x3b;
        chars[31] = (char)k;
        k = chars[16] ^ 0x20;
        chars[26] = (char)k;
        k = chars[16] ^ 0x0b;
        chars[2] = (char)k;
        k = chars[26] ^ 0x0b;
        chars[22] = (char)k;
        k = chars[2] ^ 0x3b;
        chars[29] = (char)k;
        k = chars[26] ^ 0x26;
        chars[5] = (char)k;
        k = chars[22] ^ 0x25;
        chars[0] = (char)k;
        k = chars[5] ^ 0x19;
        chars[8] = (char)k;
        k = chars[29] ^ 0x2d;
        chars[10] = (char)k;
        k = chars[26] ^ 0x1d;
        chars[19] = (char)k;
        k = chars[2] ^ 0x34;
        chars[24] = (char)k;
        k = chars[24] ^ 0x15;
        chars[28] = (char)k;
        k = chars[5] ^ 0x36;
        chars[23] = (char)k;
        k = chars[5] ^ 0x21;
        chars[25] = (char)k;
        k = chars[16] ^ 0x2a;
        chars[34] = (char)k;
        k = chars[24] ^ 0x39;
        chars[12] = (char)k;
        k = chars[26] ^ 0x1c;
        chars[30] = (char)k;
        k = chars[28] ^ 0x28;
        chars[11] = (char)k;
        k = chars[15] ^ 0x47;
        chars[18] = (char)k;
        k = chars[30] ^ 0x1d;
        chars[27] = (char)k;
        k = chars[22] ^ 0x36;
        chars[3] = (char)k;
        k = chars[31] ^ 0x15;
        chars[32] = (char)k;
        k = chars[15] ^ 0x1a;
        chars[13] = (char)k;
        k = chars[28] ^ 0x6b;
        chars[7] = (char)k;
        k = chars[11] ^ 0x2c;
        chars[21] = (char)k;
        k = chars[34] ^ 0x2b;
        chars[1] = (char)k;
        k = chars[17] ^ 0x2b;
        chars[20] = (char)k;
        k = chars[22] ^ 0x20;
        chars[6] = (char)k;
        k = chars[0] ^ 0x12;
        chars[14] = (char)k;
        k = chars[30] ^ 0x07;
        chars[33] = (char)k;
        k = chars[23] ^ 0x30;
        chars[4] = (char)k;
        k = chars[17] ^ 0x0b;
        chars[9] = (char)k;
        return chars;
    }

    /**
     * Builds a fresh 36-char array for the sixth permissions entry, seeded at index 31 from key ^
     * 0x0d1d.
     */
    private static char[] decodeCharsN(final int key)
    {
        char[] chars = new char[36];
        int i = key;
        i ^= 0x0d1d;
        int j = i;
        chars[31] = (char)j;
        chars[13] = (char)(chars[31] ^ 0x20);
        int k = chars[31] ^ 0x3c;
        chars[4] = (char)k;
        k = chars[13] ^ 0x3a;
        chars[27] = (char)k;
        k = chars[13] ^ 0x03;
        chars[8] = (char)k;
        k = chars[27] ^ 0x0f;
        chars[28] = (char)k;
        // chars[28] is chars[27] ^ 0x0f, so XORing with 0x0f again makes chars[29] equal to
        // chars[27].
        k = chars[28] ^ 0x0f;
        chars[29] = (char)k;
        k = chars[28] ^ 0x22;
        chars[2] = (char)k;
        k = chars[4] ^ 0x2c;
        chars[21] = (char)k;
        k = chars[21] ^ 0x17;
        chars[34] = (char)k;
        k = chars[31] ^ 0x3d;
        chars[1] = (char)k;
        k = chars[2] ^ 0x01;
        chars[9] = (char)k;
        k = chars[27] ^ 0x2d;
        chars[6] = (char)k;
        k = chars[28] ^ 0x19;
        chars[25] = (char)k;
        k = chars[34] ^ 0x00;
        chars[32] = (char)k;
        k = chars[9] ^ 0x26;
        chars[20] = (char)k;
        k = chars[6] ^ 0x16;
        chars[3] = (char)k;
        k = chars[1] ^ 0x2f;
        chars[33] = (char)k;
        k = chars[8] ^ 0x35;
        chars[22] = (char)k;
        // XOR with zero copies the seed, so chars[23] equals chars[31]. chars[14] below is then
        // chars[31] ^ 0x20, the same value as chars[13].
        k = chars[31] ^ 0x00;
        chars[23] = (char)k;
        k = chars[21] ^ 0x06;
        chars[35] = (char)k;
        k = chars[23] ^ 0x20;
        chars[14] = (char)k;
        k = chars[6] ^ 0x4a;
        chars[18] = (char)k;
        k = chars[32] ^ 0x39;
        chars[11] = (char)k;
        k = chars[34] ^ 0x26;
        chars[10] = (char)k;
        k = chars[3] ^ 0x1b;
        chars[12] = (char)k;
        k = chars[2] ^ 0x05;
        chars[0] = (char)k;
        k = chars[12] ^ 0x06;
        chars[16] = (char)k;
        k = chars[9] ^ 0x24;
        chars[19] = (char)k;
        k = chars[32] ^ 0x07;
        chars[24] = (char)k;
        k = chars[11] ^ 0x43;
        chars[7] = (char)k;
        k = chars[4] ^ 0x06;
        chars[5] = (char)k;
        k = chars[28] ^ 0x11;
        chars[26] = (char)k;
        k = chars[3] ^ 0x1c;
        chars[17] = (char)k;
        k = chars[23] ^ 0x3a;
        chars[15] = (char)k;
        k = chars[19] ^ 0x1e;
        chars[30] = (char)k;
        return chars;
    }
}
