/*
 * Shows the about screen: it inflates its layout and sets the inherited header text to the about
 * title.
 */
package com.galtenex.qr;

import android.os.Bundle;
import android.widget.TextView;

public class SettingsAboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_about);
		tv_head = ((TextView) findViewById(R.id.tv_head));
		tv_head.setText(R.string.com_set_about);
	}
}
