package com.galtenex.qr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SettingsDeviceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427363);

        tv_head = (TextView)findViewById(R.id.tv_head);
        tv_head.setText(2131558532);
    }

    /**
     * Closes the screen; the View parameter matches the signature a click handler needs.
     */
    public void onBack(View v){
        finish();
    }
}
