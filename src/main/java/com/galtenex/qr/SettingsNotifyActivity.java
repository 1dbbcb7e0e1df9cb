/*
 * Shows two notification switches, each drawn as a pair of open and close rows, backed by two
 * preference keys. init wires all four rows to this activity's onClick, which means BaseActivity
 * must implement View.OnClickListener, and then calls clickBtn to read both preferences and set
 * row visibility. Each row click writes either the open value or the colse value to that switch's
 * key, then calls clickBtn again so the rows are redrawn from the stored values.
 */
package com.galtenex.qr;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通知设置页面
 */
public class SettingsNotifyActivity extends BaseActivity {
	/**
	 * rl_open1 and rl_colse1 form the first switch, and rl_open2 and rl_colse2 the second;
	 * clickBtn shows one row of each pair and hides the other.
	 */
	private RelativeLayout rl_open1, rl_open2;
	private RelativeLayout rl_colse1, rl_colse2;

	/**
	 * Hold the values last read by clickBtn and are replaced on every call.
	 */
	private String isOpen1 = "".intern();
	private String isOpen2 = "".intern();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_notify);
		init();
	}

	private void init() {
		rl_open1 = (RelativeLayout) findViewById(R.id.rl_open1);
		rl_open2 = (RelativeLayout) findViewById(R.id.rl_open2);

		rl_colse1 = (RelativeLayout) findViewById(R.id.rl_colse1);
		rl_colse2 = (RelativeLayout) findViewById(R.id.rl_colse2);

		rl_open1.setOnClickListener(this);
		rl_open2.setOnClickListener(this);

		rl_colse1.setOnClickListener(this);
		rl_colse2.setOnClickListener(this);

		// 文本显示
		tv_head = (TextView) findViewById(R.id.tv_head);
		tv_head.setText(R.string.settings_notify);

		// Runs after the rows are looked up, since it changes their visibility.
		clickBtn();
	}

	private void clickBtn() {
		char[] openChars = { (char) (0xffffb03e ^ 0xffffb00e) };
		String open = new String(openChars).intern();
		char[] keyChars = new char[9];
		keyChars[7] = (char) (0xaaa ^ 0xacc);
		keyChars[8] = (char) (keyChars[7] ^ 0x1f);
		keyChars[5] = (char) (keyChars[8] ^ 0xd);
		keyChars[2] = (char) (keyChars[7] ^ 0x39);
		keyChars[0] = (char) (keyChars[2] ^ 0x3e);
		keyChars[1] = (char) (keyChars[8] ^ 0x10);
		keyChars[6] = (char) (keyChars[1] ^ 0);
		keyChars[4] = (char) (keyChars[6] ^ 6);
		keyChars[3] = (char) (keyChars[0] ^ 0xf);
		isOpen1 = preferenceHelper.getSavedData(new String(keyChars).intern(), open);
		char[] key2Chars = new char[10];
		key2Chars[3] = (char) (0x5760 ^ 0x573f);
		key2Chars[7] = (char) (key2Chars[3] ^ 0x36);
		key2Chars[0] = (char) (key2Chars[3] ^ 0x26);
		key2Chars[6] = (char) (key2Chars[7] ^ 0x1d);
		key2Chars[2] = (char) (key2Chars[3] ^ 0x31);
		key2Chars[8] = (char) (key2Chars[3] ^ 0x39);
		key2Chars[5] = (char) (key2Chars[7] ^ 6);
		key2Chars[9] = (char) (key2Chars[6] ^ 0xd);
		key2Chars[1] = (char) (key2Chars[2] ^ 0xf);
		key2Chars[4] = (char) (key2Chars[9] ^ 0x17);
		isOpen2 = preferenceHelper.getSavedData(new String(key2Chars).intern(), open);
		// When the stored value equals open, the open row is hidden and the close row is shown, so
		// the visible row is the action that changes the state; any other value, colse included,
		// shows the open row.
		if (open.equals(isOpen1)) {
			rl_open1.setVisibility(View.GONE);
			rl_colse1.setVisibility(View.VISIBLE);
		} else {
			rl_open1.setVisibility(View.VISIBLE);
			rl_colse1.setVisibility(View.GONE);
		}

		if (open.equals(isOpen2)) {
			rl_open2.setVisibility(View.GONE);
			rl_colse2.setVisibility(View.VISIBLE);
		} else {
			rl_open2.setVisibility(View.VISIBLE);
			rl_colse2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The open and colse values and both keys are rebuilt on each click; they must match what
		// clickBtn reads, or the redraw would not reflect the write.
		char[] openChars = { (char) (0xffffbe57 ^ 0xffffbe67) };
		String open = new String(openChars).intern();
		char[] key2Chars = new char[10];
		key2Chars[2] = (char) (0xffffa1dc ^ 0xffffa1b2);
		key2Chars[1] = (char) (key2Chars[2] ^ 0xf);
		key2Chars[7] = (char) (key2Chars[1] ^ 8);
		key2Chars[6] = (char) (key2Chars[2] ^ 0x1a);
		key2Chars[3] = (char) (key2Chars[6] ^ 0x2b);
		key2Chars[0] = (char) (key2Chars[2] ^ 0x17);
		key2Chars[5] = (char) (key2Chars[0] ^ 0x16);
		key2Chars[8] = (char) (key2Chars[3] ^ 0x39);
		key2Chars[9] = (char) (key2Chars[5] ^ 0x16);
		key2Chars[4] = (char) (key2Chars[0] ^ 0x17);
		String key2 = new String(key2Chars).intern();
		char[] colseChars = { (char) (0xffffcf72 ^ 0xffffcf43) };
		String colse = new String(colseChars).intern();
		char[] keyChars = new char[9];
		keyChars[3] = (char) (0xffffe5f9 ^ 0xffffe597);
		keyChars[5] = (char) (keyChars[3] ^ 0x1a);
		keyChars[0] = (char) (keyChars[3] ^ 0xf);
		keyChars[2] = (char) (keyChars[3] ^ 0x31);
		keyChars[8] = (char) (keyChars[5] ^ 0xd);
		keyChars[1] = (char) (keyChars[5] ^ 0x1d);
		keyChars[4] = (char) (keyChars[1] ^ 6);
		keyChars[6] = (char) (keyChars[2] ^ 0x36);
		keyChars[7] = (char) (keyChars[2] ^ 0x39);
		String key = new String(keyChars).intern();
		// Each case writes one value and then calls clickBtn; ids other than the four rows change
		// nothing.
		switch (v.getId()) {
		case R.id.rl_open1:
			// 设置通知
			preferenceHelper.setDataSave(key, open);
			clickBtn();
			break;
		case R.id.rl_colse1:
			// 取消通知
			preferenceHelper.setDataSave(key, colse);
			clickBtn();
			break;

		case R.id.rl_open2:
			// 设置通知
			preferenceHelper.setDataSave(key2, open);
			clickBtn();
			break;
		case R.id.rl_colse2:
			// 取消通知
			preferenceHelper.setDataSave(key2, colse);
			clickBtn();
			break;
		}
	}
}
