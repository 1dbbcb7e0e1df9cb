/*
 * Shows a screen of twenty numeric fields for tuning thresholds and writes the entries to stored
 * preferences. The constructor builds a fixed array of twenty preference keys before onCreate
 * runs. initView looks up the twenty EditText views and appends them to ets in the same order, so
 * ets index i and thresholdKeys index i refer to the same setting. It then fills each field with
 * the stored value for its key. Tapping tv_more parses each non-empty field as a float, stores it
 * under its key and closes the activity.
 */
package com.galtenex.qr;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SettingsDebugThreshold extends BaseActivity {
    /**
     * Each box is tied to a key only by its position in ets, not by its field name.
     */
    private EditText et_t1,et_t2,et_t3,et_t4,et_t5,et_t6,et_t7,et_t8,et_t9,et_t10,et_t11,et_t12,et_t13,et_t14,et_t15,et_t16,et_t17,et_t18,et_t19,et_t20;
    /**
     * Filled in initView, and both loops index it by key position. It must hold at least as many
     * views as there are keys, or get(i) throws IndexOutOfBoundsException.
     */
    private List<EditText> ets = new ArrayList<>();
    /**
     * Twenty interned key strings, set once in the constructor and read by both the fill loop and
     * the save handler.
     */
    private String[] thresholdKeys;

    public SettingsDebugThreshold() {
        // Each key is assembled from character codes. One char comes from XOR of two constants,
        // and the others are XOR'd from chars already set, so a char must be assigned before
        // another reads it. Keys 0 to 8 are two characters long and keys 9 to 19 are three.
        String[] keys = new String[20];
        char[] cs = new char[2];
        cs[0] = (char) (0xffffa428 ^ 0xffffa47c);
        cs[1] = (char) (cs[0] ^ 0x65);
        keys[0] = new String(cs).intern();
        char[] cs1 = new char[2];
        cs1[1] = (char) (0x521c ^ 0x522e);
        cs1[0] = (char) (cs1[1] ^ 0x66);
        keys[1] = new String(cs1).intern();
        char[] cs2 = new char[2];
        cs2[1] = (char) (0x6671 ^ 0x6642);
        cs2[0] = (char) (cs2[1] ^ 0x67);
        keys[2] = new String(cs2).intern();
        char[] cs3 = new char[2];
        cs3[0] = (char) (0x1f43 ^ 0x1f17);
        cs3[1] = (char) (cs3[0] ^ 0x60);
        keys[3] = new String(cs3).intern();
        char[] cs4 = new char[2];
        cs4[1] = (char) (0xffffe46f ^ 0xffffe45a);
        cs4[0] = (char) (cs4[1] ^ 0x61);
        keys[4] = new String(cs4).intern();
        char[] cs5 = new char[2];
        cs5[0] = (char) (0xfffff318 ^ 0xfffff34c);
        cs5[1] = (char) (cs5[0] ^ 0x62);
        keys[5] = new String(cs5).intern();
        char[] cs6 = new char[2];
        cs6[1] = (char) (0xffff9cb9 ^ 0xffff9c8e);
        cs6[0] = (char) (cs6[1] ^ 0x63);
        keys[6] = new String(cs6).intern();
        char[] cs7 = new char[2];
        cs7[0] = (char) (0x19aa ^ 0x19fe);
        cs7[1] = (char) (cs7[0] ^ 0x6c);
        keys[7] = new String(cs7).intern();
        char[] cs8 = new char[2];
        cs8[0] = (char) (0xffff9ee3 ^ 0xffff9eb7);
        cs8[1] = (char) (cs8[0] ^ 0x6d);
        keys[8] = new String(cs8).intern();
        char[] cs9 = new char[3];
        cs9[0] = (char) (0xffff8703 ^ 0xffff8757);
        cs9[2] = (char) (cs9[0] ^ 0x64);
        cs9[1] = (char) (cs9[2] ^ 1);
        keys[9] = new String(cs9).intern();
        char[] cs10 = new char[3];
        cs10[1] = (char) (0xc45 ^ 0xc74);
        cs10[2] = (char) (cs10[1] ^ 0);
        cs10[0] = (char) (cs10[2] ^ 0x65);
        keys[10] = new String(cs10).intern();
        char[] cs11 = new char[3];
        cs11[2] = (char) (0xffffaafb ^ 0xffffaac9);
        cs11[1] = (char) (cs11[2] ^ 3);
        cs11[0] = (char) (cs11[2] ^ 0x66);
        keys[11] = new String(cs11).intern();
        char[] cs12 = new char[3];
        cs12[0] = (char) (0xf9a ^ 0xfce);
        cs12[1] = (char) (cs12[0] ^ 0x65);
        cs12[2] = (char) (cs12[1] ^ 2);
        keys[12] = new String(cs12).intern();
        char[] cs13 = new char[3];
        cs13[0] = (char) (0xb9d ^ 0xbc9);
        cs13[2] = (char) (cs13[0] ^ 0x60);
        cs13[1] = (char) (cs13[2] ^ 5);
        keys[13] = new String(cs13).intern();
        char[] cs14 = new char[3];
        cs14[0] = (char) (0xffffd128 ^ 0xffffd17c);
        cs14[1] = (char) (cs14[0] ^ 0x65);
        cs14[2] = (char) (cs14[1] ^ 4);
        keys[14] = new String(cs14).intern();
        char[] cs15 = new char[3];
        cs15[0] = (char) (0xffffa6f6 ^ 0xffffa6a2);
        cs15[2] = (char) (cs15[0] ^ 0x62);
        cs15[1] = (char) (cs15[0] ^ 0x65);
        keys[15] = new String(cs15).intern();
        char[] cs16 = new char[3];
        cs16[1] = (char) (0x2285 ^ 0x22b4);
        cs16[0] = (char) (cs16[1] ^ 0x65);
        cs16[2] = (char) (cs16[0] ^ 0x63);
        keys[16] = new String(cs16).intern();
        char[] cs17 = new char[3];
        cs17[0] = (char) (0xffff8a20 ^ 0xffff8a74);
        cs17[2] = (char) (cs17[0] ^ 0x6c);
        cs17[1] = (char) (cs17[0] ^ 0x65);
        keys[17] = new String(cs17).intern();
        char[] cs18 = new char[3];
        cs18[0] = (char) (0xffff9756 ^ 0xffff9702);
        cs18[1] = (char) (cs18[0] ^ 0x65);
        cs18[2] = (char) (cs18[1] ^ 8);
        keys[18] = new String(cs18).intern();
        char[] cs19 = new char[3];
        cs19[0] = (char) (0xffffe56c ^ 0xffffe538);
        cs19[2] = (char) (cs19[0] ^ 0x64);
        cs19[1] = (char) (cs19[2] ^ 2);
        keys[19] = new String(cs19).intern();
        thresholdKeys = keys;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call there searches
        // it.
        setContentView(R.layout.activity_settings_threshold);

        initView();
    }

    private void initView() {

        tv_head = (TextView)findViewById(R.id.tv_head);
        tv_head.setText(R.string.threshold_title);

        et_t1 = (EditText)findViewById(R.id.et_t1);
        et_t2 = (EditText)findViewById(R.id.et_t2);
        et_t3 = (EditText)findViewById(R.id.et_t3);
        et_t4 = (EditText)findViewById(R.id.et_t4);
        et_t5 = (EditText)findViewById(R.id.et_t5);
        et_t6 = (EditText)findViewById(R.id.et_t6);
        et_t7 = (EditText)findViewById(R.id.et_t7);
        et_t8 = (EditText)findViewById(R.id.et_t8);
        et_t9 = (EditText)findViewById(R.id.et_t9);
        et_t10 = (EditText)findViewById(R.id.et_t10);
        et_t11 = (EditText)findViewById(R.id.et_t11);
        et_t12 = (EditText)findViewById(R.id.et_t12);
        et_t13 = (EditText)findViewById(R.id.et_t13);
        et_t14 = (EditText)findViewById(R.id.et_t14);
        et_t15 = (EditText)findViewById(R.id.et_t15);
        et_t16 = (EditText)findViewById(R.id.et_t16);
        et_t17 = (EditText)findViewById(R.id.et_t17);
        et_t18 = (EditText)findViewById(R.id.et_t18);
        et_t19 = (EditText)findViewById(R.id.et_t19);
        et_t20 = (EditText)findViewById(R.id.et_t20);

        // Adding the fields in order 1 to 20 gives ets.get(0) the field for thresholdKeys[0], and
        // so on. Reordering these adds would silently swap which setting each box shows and saves.
        ets.add(et_t1);
        ets.add(et_t2);
        ets.add(et_t3);
        ets.add(et_t4);
        ets.add(et_t5);
        ets.add(et_t6);
        ets.add(et_t7);
        ets.add(et_t8);
        ets.add(et_t9);
        ets.add(et_t10);

        ets.add(et_t11);
        ets.add(et_t12);
        ets.add(et_t13);
        ets.add(et_t14);
        ets.add(et_t15);
        ets.add(et_t16);
        ets.add(et_t17);
        ets.add(et_t18);
        ets.add(et_t19);
        ets.add(et_t20);

        for (int i=0;i<thresholdKeys.length;i++){
            // The + "" concatenation turns whatever getSavedData returns into text for the field,
            // so a stored 2.5f shows as 2.5.
            ets.get(i).setText(preferenceHelper.getSavedData(thresholdKeys[i],0.0f)+"");
        }

        tv_more = (TextView) findViewById(R.id.tv_more);
        // tv_more is made visible and relabelled so it acts as this screen's save button.
        tv_more.setVisibility(View.VISIBLE);
        tv_more.setText(R.string.threshold_save);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i=0;i<thresholdKeys.length;i++){
                    String value = ets.get(i).getText().toString().trim();
                    // Blank or whitespace-only fields are skipped, so clearing a box leaves its
                    // stored value unchanged rather than writing zero.
                    if(!"".equals(value)){
                        try {
                            // After trimming, Float.parseFloat turns " 1.5 " into 1.5 and "1e3"
                            // into 1000.0. Text it cannot parse throws NumberFormatException,
                            // which is caught below.
                            preferenceHelper.setDataSave(thresholdKeys[i],Float.parseFloat(ets.get(i).getText().toString().trim()));
                        }catch (Exception e){
                            // A bad value in one field is only printed. That key keeps its
                            // previous value, and the loop goes on to save the remaining fields.
                            e.printStackTrace();
                        }
                    }
                }

                // The screen closes after the loop even when some fields failed to parse, so no
                // error reaches the user.
                finish();
            }
        });

    }
}
