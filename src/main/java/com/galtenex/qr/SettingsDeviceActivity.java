/*
 * Shows the device settings layout under its header title; onBack, whose (View) signature suits a
 * layout click attribute, just closes the screen.
 */
package com.galtenex.qr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SettingsDeviceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_device);

        tv_head = (TextView)findViewById(R.id.tv_head);
        tv_head.setText(R.string.device_title);
    }

    public void onBack(View v){
        finish();
    }
}
