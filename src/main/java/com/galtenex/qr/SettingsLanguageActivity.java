/*
 * Lets the user pick one of three app languages from a list and, on confirmation, switches the
 * app's locale and restarts from the home screen. onCreate builds the list from the languages
 * string resources, then setStatus preselects the row for the current locale through getLanguage;
 * row taps only move the highlight and languageType. The confirm button opens a dialog through
 * show, whose positive button passes the code at the same index in languagesCode to
 * changeAppLanguage, stores that code in preferences, closes every activity and starts
 * HomeActivity. The two public static helpers convert between locale and code and can be called
 * from other classes.
 */
package com.galtenex.qr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenex.qr.adapter.LanguageAdapter;
import com.galtenex.scan.app.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 语言设置页面
 */
public class SettingsLanguageActivity extends BaseActivity {
	private ListView list;
	private LanguageAdapter languageAdapter;
	private List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();

	/**
	 * Index of the highlighted row, 0 to 2; show reads it to pick both the display name and the
	 * code. It stays 0 until setStatus or a tap changes it.
	 */
	private int languageType = 0;

	/**
	 * Defines the row order: position i here, row i in mData and languagesCode[i] must describe
	 * the same language, because every lookup uses the same index.
	 */
	private int[] languages = new int[] { R.string.language_english,
			R.string.language_taiwan, R.string.language_chinese };
	/**
	 * Filled in the constructor, not at declaration; each entry is a five-character code built
	 * with XOR from constants.
	 */
	private String[] languagesCode;

	/**
	 * Each code takes its first character from one XOR of two constants and every other character
	 * from an XOR with an earlier one, so the assignment order inside each block matters; the
	 * array order must stay aligned with languages.
	 */
	public SettingsLanguageActivity() {
		char[] firstCode = new char[5];
		firstCode[0] = (char) (0xffffe716 ^ 0xffffe773);
		firstCode[2] = (char) (firstCode[0] ^ 0x3a);
		firstCode[3] = (char) (firstCode[2] ^ 0xa);
		firstCode[4] = (char) (firstCode[2] ^ 0xc);
		firstCode[1] = (char) (firstCode[4] ^ 0x3d);
		char[] secondCode = new char[5];
		secondCode[0] = (char) (0xfffff5b9 ^ 0xfffff5c3);
		secondCode[4] = (char) (secondCode[0] ^ 0x2d);
		secondCode[3] = (char) (secondCode[4] ^ 3);
		secondCode[1] = (char) (secondCode[3] ^ 0x3c);
		secondCode[2] = (char) (secondCode[1] ^ 0x37);
		char[] thirdCode = new char[5];
		thirdCode[0] = (char) (0x7fbe ^ 0x7fc4);
		thirdCode[1] = (char) (thirdCode[0] ^ 0x12);
		thirdCode[3] = (char) (thirdCode[0] ^ 0x39);
		thirdCode[2] = (char) (thirdCode[0] ^ 0x25);
		thirdCode[4] = (char) (thirdCode[3] ^ 0xd);
		languagesCode = new String[] {
				new String(firstCode).intern(), new String(secondCode).intern(), new String(thirdCode).intern() };
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_language);
		init();
	}

	private void init() {
		// 文本显示
		tv_head = (TextView) findViewById(R.id.tv_head);
		tv_head.setText(R.string.settings_language);

		// 语言列表
		list = (ListView) findViewById(R.id.list);
		// mData must be filled before the adapter is built, since the adapter receives this same
		// list object.
		getData();
		languageAdapter = new LanguageAdapter(mContext, mData);
		list.setAdapter(languageAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap only moves the highlight and remembers the position; nothing is applied
				// until the dialog's positive button.
				languageAdapter.setStatus(position);
				languageAdapter.notifyDataSetChanged();
				languageType = position;
			}

		});

		// Must run after the adapter exists, because setStatus calls languageAdapter; it replaces
		// the initial 0 with the row for the current locale.
		setStatus();

		// 确认按钮
		tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setVisibility(View.VISIBLE);
		tv_more.setText(R.string.other_confirm);
		tv_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the current languageType, so confirming without tapping a row re-applies
				// the language that setStatus found.
				show(languageType);
			}

		});

	}

	/**
	 * Adds one map per entry of languages, each holding the localized name under the same
	 * four-character key, so mData ends with three rows in languages order.
	 */
	private void getData() {
		for (int i = 0; i < languages.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			String name = getString(languages[i]);
			char[] keyChars = new char[4];
			keyChars[0] = (char) (0xffff8bc7 ^ 0xffff8bb3);
			keyChars[1] = (char) (keyChars[0] ^ 0x11);
			keyChars[2] = (char) (keyChars[1] ^ 0x1d);
			keyChars[3] = (char) (keyChars[1] ^ 0x11);
			map.put(new String(keyChars).intern(), name);
			this.mData.add(map);
		}
	}

	/**
	 * Compares the code from getLanguage with three codes in turn and sets languageType to 0, 1 or
	 * 2; any other code falls back to 0.
	 */
	private void setStatus() {
		String language = getLanguage(mContext);
		char[] firstCode = new char[5];
		firstCode[3] = (char) (0x3d73 ^ 0x3d26);
		firstCode[4] = (char) (firstCode[3] ^ 6);
		firstCode[0] = (char) (firstCode[3] ^ 0x30);
		firstCode[1] = (char) (firstCode[4] ^ 0x3d);
		firstCode[2] = (char) (firstCode[1] ^ 0x31);
		if (language.equals(new String(firstCode).intern())) {
			languageType = 0;
		} else {
			char[] secondCode = new char[5];
			secondCode[1] = (char) (0x14eb ^ 0x1483);
			secondCode[4] = (char) (secondCode[1] ^ 0x3f);
			secondCode[0] = (char) (secondCode[4] ^ 0x2d);
			secondCode[3] = (char) (secondCode[1] ^ 0x3c);
			secondCode[2] = (char) (secondCode[1] ^ 0x37);
			if (language.equals(new String(secondCode).intern())) {
				languageType = 1;
			} else {
				char[] thirdCode = new char[5];
				thirdCode[0] = (char) (0xffff864f ^ 0xffff8635);
				thirdCode[2] = (char) (thirdCode[0] ^ 0x25);
				thirdCode[3] = (char) (thirdCode[0] ^ 0x39);
				thirdCode[4] = (char) (thirdCode[0] ^ 0x34);
				thirdCode[1] = (char) (thirdCode[4] ^ 0x26);
				if (language.equals(new String(thirdCode).intern())) {
					languageType = 2;
				} else {
					languageType = 0;
				}
			}
		}
		languageAdapter.setStatus(languageType);
		languageAdapter.notifyDataSetChanged();
	}

	/** 确认切换语言的对话框 */
	private void show(int status) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		// The message is a format string from resources with the chosen language's display name
		// filled in; status must be a valid index into languages.
		String content = String.format(getString(R.string.settings_language_msg), mContext.getString(languages[status]));
		dialog.setTitle(R.string.dialog_title)
				.setMessage(content)
				.setPositiveButton(R.string.prompt_confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Order matters: resources are updated first, then the code is
								// saved, then every activity is finished and HomeActivity is
								// started, so new screens are created under the changed
								// configuration.
								changeAppLanguage(getResources(), languagesCode[status]);
								char[] keyChars = new char[8];
								keyChars[2] = (char) (0xffffce03 ^ 0xffffce6d);
								keyChars[3] = (char) (keyChars[2] ^ 9);
								keyChars[4] = (char) (keyChars[3] ^ 0x12);
								keyChars[1] = (char) (keyChars[2] ^ 0xf);
								keyChars[6] = (char) (keyChars[2] ^ 9);
								keyChars[5] = (char) (keyChars[3] ^ 6);
								keyChars[0] = (char) (keyChars[6] ^ 0xb);
								keyChars[7] = (char) (keyChars[5] ^ 4);
								// Saves the same code passed to changeAppLanguage under an
								// eight-character preference key.
								preferenceHelper.setDataSave(new String(keyChars).intern(), languagesCode[status]);
								dialog.dismiss();
								// The whole stack, the home screen included, is closed before a
								// new HomeActivity is launched from mContext.
								MyApplication.getAppManager().finishAllActivityIncludeHome();
								Intent intent = new Intent(mContext, HomeActivity.class);
								startActivity(intent);
							}
						})
				.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * 设置语言类型
	 */
	public static void changeAppLanguage(Resources resources, String languageCode) {
		// The Configuration object is edited in place and then handed to updateConfiguration with
		// the current display metrics, which pass through unchanged.
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		char[] firstCode = new char[5];
		firstCode[4] = (char) (0xffff94d2 ^ 0xffff949c);
		firstCode[0] = (char) (firstCode[4] ^ 0x34);
		firstCode[3] = (char) (firstCode[4] ^ 0xd);
		firstCode[1] = (char) (firstCode[3] ^ 0x2b);
		firstCode[2] = (char) (firstCode[1] ^ 0x37);
		// Three codes are tried in order, mapping to simplified Chinese, US English and Taiwan;
		// languageCode must be non-null because equals is called on it, and an unmatched code
		// falls back to Locale.getDefault().
		if (languageCode.equals(new String(firstCode).intern())) {
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
		} else {
			char[] secondCode = new char[5];
			secondCode[2] = (char) (0x7fa4 ^ 0x7ffb);
			secondCode[1] = (char) (secondCode[2] ^ 0x31);
			secondCode[0] = (char) (secondCode[1] ^ 0xb);
			secondCode[3] = (char) (secondCode[0] ^ 0x30);
			secondCode[4] = (char) (secondCode[1] ^ 0x3d);
			if (languageCode.equals(new String(secondCode).intern())) {
				configuration.locale = Locale.US;
			} else {
				char[] thirdCode = new char[5];
				thirdCode[0] = (char) (0x429a ^ 0x42e0);
				thirdCode[2] = (char) (thirdCode[0] ^ 0x25);
				thirdCode[3] = (char) (thirdCode[2] ^ 0xb);
				thirdCode[4] = (char) (thirdCode[2] ^ 8);
				thirdCode[1] = (char) (thirdCode[4] ^ 0x3f);
				if (languageCode.equals(new String(thirdCode).intern())) {
					configuration.locale = Locale.TAIWAN;
				} else {
					configuration.locale = Locale.getDefault();
				}
			}
		}
		resources.updateConfiguration(configuration, metrics);
	}

	/**
	 * 获取语言类型
	 */
	public static String getLanguage(Context context) {
		// Only the country of the current locale is used, not its language. A locale without a
		// country gives an empty string, which contains none of the two-character codes below and
		// so reaches the default code.
		String country = context.getResources().getConfiguration().locale.getCountry();
		char[] prefixChars = new char[8];
		prefixChars[1] = (char) (0x4b1 ^ 0x4de);
		prefixChars[0] = (char) (prefixChars[1] ^ 3);
		prefixChars[5] = (char) (prefixChars[0] ^ 9);
		prefixChars[2] = (char) (prefixChars[5] ^ 6);
		prefixChars[7] = (char) (prefixChars[0] ^ 0x37);
		prefixChars[3] = (char) (prefixChars[5] ^ 4);
		prefixChars[4] = (char) (prefixChars[5] ^ 9);
		prefixChars[6] = (char) (prefixChars[0] ^ 0x56);
		char[] suffixChars = { (char) (0xfffff14c ^ 0xfffff111) };
		// Builds a debug line from an eight-character prefix, the country and a one-character
		// suffix, and logs it under a six-character tag; the line has no effect on the result.
		String language = new String(prefixChars).intern() + country + new String(suffixChars).intern();
		char[] tagChars = new char[6];
		tagChars[2] = (char) (0xfffffd8b ^ 0xfffffde8);
		tagChars[3] = (char) (tagChars[2] ^ 2);
		tagChars[0] = (char) (tagChars[2] ^ 0xf);
		tagChars[1] = (char) (tagChars[2] ^ 0xc);
		tagChars[5] = (char) (tagChars[2] ^ 6);
		tagChars[4] = (char) (tagChars[5] ^ 9);
		Log.d(new String(tagChars).intern(), language);
		char[] thirdCountry = new char[2];
		thirdCountry[0] = (char) (0xffffcf0c ^ 0xffffcf4f);
		thirdCountry[1] = (char) (thirdCountry[0] ^ 0xd);
		// This country yields the code changeAppLanguage maps to Locale.SIMPLIFIED_CHINESE.
		if (country.contains(new String(thirdCountry).intern())) {
			char[] thirdCode = new char[5];
			thirdCode[4] = (char) (0xffff94d2 ^ 0xffff949c);
			thirdCode[0] = (char) (thirdCode[4] ^ 0x34);
			thirdCode[3] = (char) (thirdCode[4] ^ 0xd);
			thirdCode[1] = (char) (thirdCode[3] ^ 0x2b);
			thirdCode[2] = (char) (thirdCode[1] ^ 0x37);
			return new String(thirdCode).intern();
		}
		char[] firstCountry = new char[2];
		firstCountry[0] = (char) (0xffffe47e ^ 0xffffe42a);
		firstCountry[1] = (char) (firstCountry[0] ^ 3);
		// Reached only when the first check failed: if the country contains neither of the next
		// two codes, the default code is returned; if it contains either one, matchedCode is
		// returned.
		if (!country.contains(new String(firstCountry).intern())) {
			char[] secondCountry = new char[2];
			secondCountry[0] = (char) (0x6631 ^ 0x6679);
			secondCountry[1] = (char) (secondCountry[0] ^ 3);
			if (!country.contains(new String(secondCountry).intern())) {
				char[] defaultCode = new char[5];
				defaultCode[4] = (char) (0x2611 ^ 0x2642);
				defaultCode[3] = (char) (defaultCode[4] ^ 6);
				defaultCode[1] = (char) (defaultCode[4] ^ 0x3d);
				defaultCode[2] = (char) (defaultCode[1] ^ 0x31);
				defaultCode[0] = (char) (defaultCode[3] ^ 0x30);
				return new String(defaultCode).intern();
			}
		}
		// One result shared by both remaining country matches.
		char[] matchedCode = new char[5];
		matchedCode[4] = (char) (0xffff9b04 ^ 0xffff9b53);
		matchedCode[0] = (char) (matchedCode[4] ^ 0x2d);
		matchedCode[3] = (char) (matchedCode[4] ^ 3);
		matchedCode[1] = (char) (matchedCode[3] ^ 0x3c);
		matchedCode[2] = (char) (matchedCode[0] ^ 0x25);
		return new String(matchedCode).intern();
	}

}
