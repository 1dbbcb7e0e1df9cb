/*
 * Scanner activity that, after the inherited setup runs, switches the app's resources to a
 * language code assembled at runtime.
 */
package com.galtenex.qr;

import android.content.res.Resources;
import android.os.Bundle;

import com.galtenex.arcode2sdk.ARScannerActivity;
import com.galtenex.scan.utils.AndroidUtil;

public class ARScanner1Activity extends ARScannerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        // Slot 4 is filled first because slots 0 to 3 are each XORed from it, so moving its
        // assignment later would change them.
        char[] chars = new char[5];
        chars[4] = (char) (0x4e48 ^ 0x4e1b);
        chars[0] = (char) (chars[4] ^ 0x36);
        chars[3] = (char) (chars[4] ^ 6);
        chars[2] = (char) (chars[4] ^ 0xc);
        chars[1] = (char) (chars[4] ^ 0x3d);
        // The five characters, joined, are passed to the utility as the language code.
        AndroidUtil.changeAppLanguage(resources, new String(chars).intern());
    }
}
