/*
 * Holds four colour ints, each parsed once when the class loads, plus four plain integer size
 * constants.
 */
package com.galtenex.qr.utli;

import android.graphics.Color;

public class Values {

    /**
     * The colour fields are blank finals, so the static block must assign each exactly once.
     */
    public static final int WHITE;
    public static final int BLACK;
    public static final int GRAY;
    public static final int RED;
    public static final int HUGE_SIZE = 22;
    public static final int BIG_SIZE = 18;
    public static final int MIDDLE_SIZE = 14;
    public static final int SMALL_SIZE = 12;

    // Colour strings are assembled at runtime before parsing
    static {
        // Each array is filled out of index order, and every later char is XORed from a char
        // assigned before it, so reordering these statements would read an unset zero char and
        // change the string.
        char[] cs = new char[7];
        cs[0] = (char) (0xfffffda8 ^ 0xfffffd8b);
        cs[4] = (char) (cs[0] ^ 0x65);
        cs[2] = (char) (cs[0] ^ 0x65);
        cs[3] = (char) (cs[4] ^ 0);
        cs[5] = (char) (cs[2] ^ 0);
        cs[1] = (char) (cs[4] ^ 0);
        cs[6] = (char) (cs[5] ^ 0);
        // Color.parseColor throws IllegalArgumentException on an unparseable string, and during
        // static initialisation that surfaces as an ExceptionInInitializerError, leaving the class
        // unusable.
        WHITE = Color.parseColor(new String(cs).intern());
        char[] cs1 = new char[7];
        cs1[2] = (char) (0xb0a ^ 0xb3d);
        cs1[3] = (char) (cs1[2] ^ 5);
        cs1[1] = (char) (cs1[3] ^ 0);
        cs1[5] = (char) (cs1[3] ^ 0);
        cs1[0] = (char) (cs1[1] ^ 0x11);
        cs1[6] = (char) (cs1[0] ^ 0x14);
        cs1[4] = (char) (cs1[3] ^ 5);
        BLACK = Color.parseColor(new String(cs1).intern());
        char[] cs2 = new char[7];
        cs2[0] = (char) (0xa73 ^ 0xa50);
        cs2[2] = (char) (cs2[0] ^ 0x13);
        cs2[5] = (char) (cs2[2] ^ 0x75);
        cs2[1] = (char) (cs2[5] ^ 0);
        cs2[3] = (char) (cs2[1] ^ 0);
        cs2[6] = (char) (cs2[3] ^ 0x75);
        cs2[4] = (char) (cs2[3] ^ 0x75);
        GRAY = Color.parseColor(new String(cs2).intern());
        char[] cs3 = new char[7];
        cs3[2] = (char) (0x2ced ^ 0x2cae);
        cs3[1] = (char) (cs3[2] ^ 0);
        cs3[0] = (char) (cs3[2] ^ 0x60);
        cs3[4] = (char) (cs3[1] ^ 0x73);
        cs3[3] = (char) (cs3[2] ^ 0x73);
        cs3[6] = (char) (cs3[3] ^ 0);
        cs3[5] = (char) (cs3[2] ^ 0x73);
        RED = Color.parseColor(new String(cs3).intern());
    }
}
