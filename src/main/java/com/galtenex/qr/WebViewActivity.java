/*
 * Shows a web page in a WebView whose address and title arrive as intent extras, with a hidden
 * button that toggles a saved preference. onCreate reads the extras, adds a scheme prefix when the
 * address lacks it, configures the WebView and loads the page. Back presses step through the page
 * history before closing. Presses on btn_setpost raise myClickCount, and onBack reads it to decide
 * whether to flip the preference before it finishes the activity. The lifecycle methods log,
 * reload or tear down the WebView.
 */
package com.galtenex.qr;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galtenex.scan.utils.AndroidUtility;

public class WebViewActivity extends BaseActivity {
	/**
	 * Both start as an empty string from the constructor and are replaced from the extras in
	 * onCreate, so they are never null before that.
	 */
	public String url, title;
	private Button btn_setpost;
	private WebView webview;
	/**
	 * Raised by each press of btn_setpost and set back to zero only inside the toggle branch of
	 * onBack.
	 */
	private int myClickCount;

	public WebViewActivity() {
		char[] c = {};
		url = title = new String(c).intern();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android refuses window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_web);

		Bundle extras = getIntent().getExtras();
		// Without extras, url and title keep the empty string set in the constructor.
		if (extras != null) {
			// The extra key for the address is assembled from three character codes and is reused
			// below as the log tag.
			char[] c = new char[3];
			c[2] = (char) (0xffffd5a0 ^ 0xffffd5cc);
			c[0] = (char) (c[2] ^ 0x19);
			c[1] = (char) (c[2] ^ 0x1e);
			String urlKey = new String(c).intern();
			url = extras.getString(urlKey);
			// A second, five-character key reads the title extra.
			char[] cc = new char[5];
			cc[3] = (char) (0x3ee7 ^ 0x3e8b);
			cc[2] = (char) (cc[3] ^ 0x18);
			cc[4] = (char) (cc[2] ^ 0x11);
			cc[1] = (char) (cc[2] ^ 0x1d);
			cc[0] = (char) (cc[3] ^ 0x18);
			title = extras.getString(new String(cc).intern());
			Log.d(urlKey, url);
			// A four-character prefix is built here and tested against the start of the address.
			char[] cp = new char[4];
			cp[1] = (char) (0x2c69 ^ 0x2c1d);
			cp[2] = (char) (cp[1] ^ 0);
			cp[3] = (char) (cp[1] ^ 4);
			cp[0] = (char) (cp[2] ^ 0x1c);
			// Prepend the scheme when the url does not carry one
			if (!url.startsWith(new String(cp).intern())) {
				// The seven-character prefix put in front of an address that failed the check
				// above.
				char[] cm = new char[7];
				cm[1] = (char) (0x9c5 ^ 0x9b1);
				cm[0] = (char) (cm[1] ^ 0x1c);
				cm[2] = (char) (cm[1] ^ 0);
				cm[3] = (char) (cm[1] ^ 4);
				cm[5] = (char) (cm[1] ^ 0x5b);
				cm[6] = (char) (cm[1] ^ 0x5b);
				cm[4] = (char) (cm[1] ^ 0x4e);
				url = new String(cm).intern() + url;
			}

		}
		btn_setpost = (Button) findViewById(R.id.btn_setpost);
		webview = (WebView) findViewById(R.id.web);
		// JavaScript, DOM storage and databases are switched on and the cache is bypassed, so each
		// load fetches the page again.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setDatabaseEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setLoadWithOverviewMode(true);

		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		webview.setWebChromeClient(new WebChromeClient());
		webview.loadUrl(url);
		// The client is attached after the first load is requested; later link navigations go
		// through HelloWebViewClient.
		webview.setWebViewClient(new HelloWebViewClient());
		// Each press only counts; onBack is what acts on the total.
		btn_setpost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				countClick();
			}
		});

	}

	/**
	 * Returning true after loading the link in the same view keeps navigation inside this WebView
	 * rather than passing it to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A tag and message are assembled from character codes and logged on every key press, not
		// only Back.
		char[] c = new char[15];
		c[9] = (char) (0x7cac ^ 0x7cd8);
		c[13] = (char) (c[9] ^ 0);
		c[10] = (char) (c[13] ^ 0x1d);
		c[5] = (char) (c[10] ^ 0xc);
		c[4] = (char) (c[13] ^ 0x1d);
		c[12] = (char) (c[10] ^ 0);
		c[7] = (char) (c[4] ^ 0x28);
		c[6] = (char) (c[5] ^ 0x12);
		c[14] = (char) (c[9] ^ 0xd);
		c[3] = (char) (c[4] ^ 0x3f);
		c[1] = (char) (c[6] ^ 0x12);
		c[11] = (char) (c[5] ^ 0x13);
		c[8] = (char) (c[9] ^ 0x17);
		c[0] = (char) (c[11] ^ 0x21);
		c[2] = (char) (c[4] ^ 0xb);
		char[] cc = new char[9];
		cc[2] = (char) (0x76f0 ^ 0x76bb);
		cc[0] = (char) (cc[2] ^ 0x24);
		cc[5] = (char) (cc[2] ^ 0xf);
		cc[8] = (char) (cc[5] ^ 0x2a);
		cc[6] = (char) (cc[0] ^ 0);
		cc[1] = (char) (cc[0] ^ 1);
		cc[7] = (char) (cc[5] ^ 0x33);
		cc[4] = (char) (cc[2] ^ 0x32);
		cc[3] = (char) (cc[8] ^ 0xb);
		Log.d(new String(c).intern(), new String(cc).intern());
		// Check if the key event was the Back button and if there's
		// history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			}
			// No web page history: close the activity
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// The page is reloaded each time the activity pauses, before the pause is logged.
		webview.reload();
		char[] c = new char[15];
		c[11] = (char) (0xfffff490 ^ 0xfffff4e6);
		c[5] = (char) (c[11] ^ 0x13);
		c[4] = (char) (c[5] ^ 0xc);
		c[12] = (char) (c[11] ^ 0x1f);
		c[9] = (char) (c[11] ^ 2);
		c[8] = (char) (c[11] ^ 0x15);
		c[3] = (char) (c[11] ^ 0x20);
		c[14] = (char) (c[3] ^ 0x2f);
		c[6] = (char) (c[12] ^ 0x1e);
		c[13] = (char) (c[12] ^ 0x1d);
		c[2] = (char) (c[9] ^ 0x16);
		c[10] = (char) (c[9] ^ 0x1d);
		c[0] = (char) (c[10] ^ 0x3e);
		c[1] = (char) (c[14] ^ 0x1c);
		c[7] = (char) (c[3] ^ 0x17);
		char[] cc = new char[7];
		cc[3] = (char) (0xffff9462 ^ 0xffff9403);
		cc[0] = (char) (cc[3] ^ 0xe);
		cc[5] = (char) (cc[0] ^ 0x1c);
		cc[1] = (char) (cc[0] ^ 1);
		cc[4] = (char) (cc[5] ^ 6);
		cc[2] = (char) (cc[0] ^ 0x3f);
		cc[6] = (char) (cc[1] ^ 0xb);
		Log.d(new String(c).intern(), new String(cc).intern());
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Android calls this only for changes the manifest declares as handled; here it just logs
		// and defers to the superclass.
		char[] c = new char[15];
		c[8] = (char) (0xffffa4a2 ^ 0xffffa4c1);
		c[13] = (char) (c[8] ^ 0x17);
		c[12] = (char) (c[13] ^ 0x1d);
		c[10] = (char) (c[8] ^ 0xa);
		c[5] = (char) (c[8] ^ 6);
		c[9] = (char) (c[8] ^ 0x17);
		c[2] = (char) (c[8] ^ 1);
		c[14] = (char) (c[8] ^ 0x1a);
		c[11] = (char) (c[10] ^ 0x1f);
		c[1] = (char) (c[13] ^ 0x11);
		c[7] = (char) (c[11] ^ 0x37);
		c[0] = (char) (c[14] ^ 0x2e);
		c[4] = (char) (c[2] ^ 0xb);
		c[6] = (char) (c[4] ^ 0x1e);
		c[3] = (char) (c[11] ^ 0x20);
		char[] cc = new char[22];
		cc[2] = (char) (0x6bde ^ 0x6b9d);
		cc[0] = (char) (cc[2] ^ 0x2c);
		cc[18] = (char) (cc[2] ^ 0x2d);
		cc[4] = (char) (cc[0] ^ 1);
		cc[12] = (char) (cc[4] ^ 7);
		cc[20] = (char) (cc[18] ^ 0xb);
		cc[16] = (char) (cc[12] ^ 1);
		cc[11] = (char) (cc[16] ^ 0x1c);
		cc[5] = (char) (cc[12] ^ 0xf);
		cc[10] = (char) (cc[4] ^ 0xf);
		cc[6] = (char) (cc[10] ^ 8);
		cc[1] = (char) (cc[2] ^ 0x2d);
		cc[9] = (char) (cc[11] ^ 6);
		cc[17] = (char) (cc[2] ^ 0x22);
		cc[13] = (char) (cc[18] ^ 1);
		cc[8] = (char) (cc[17] ^ 0x14);
		cc[14] = (char) (cc[0] ^ 1);
		cc[21] = (char) (cc[16] ^ 0xc);
		cc[19] = (char) (cc[14] ^ 9);
		cc[3] = (char) (cc[10] ^ 0xe);
		cc[15] = (char) (cc[20] ^ 0x26);
		cc[7] = (char) (cc[6] ^ 0xe);
		Log.d(new String(c).intern(), new String(cc).intern());
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		char[] c = new char[15];
		c[11] = (char) (0x3663 ^ 0x3615);
		c[5] = (char) (c[11] ^ 0x13);
		c[8] = (char) (c[5] ^ 6);
		c[13] = (char) (c[8] ^ 0x17);
		c[14] = (char) (c[8] ^ 0x1a);
		c[12] = (char) (c[5] ^ 0xc);
		c[10] = (char) (c[12] ^ 0);
		c[4] = (char) (c[8] ^ 0xa);
		c[7] = (char) (c[12] ^ 0x28);
		c[3] = (char) (c[7] ^ 0x17);
		c[6] = (char) (c[7] ^ 0x36);
		c[1] = (char) (c[3] ^ 0x33);
		c[9] = (char) (c[14] ^ 0xd);
		c[2] = (char) (c[6] ^ 0x15);
		c[0] = (char) (c[10] ^ 0x3e);
		char[] cc = new char[9];
		cc[2] = (char) (0x168e ^ 0x16ca);
		cc[3] = (char) (cc[2] ^ 0x21);
		cc[8] = (char) (cc[2] ^ 0x3d);
		cc[5] = (char) (cc[2] ^ 0x30);
		cc[1] = (char) (cc[2] ^ 0x2a);
		cc[4] = (char) (cc[1] ^ 0x1d);
		cc[6] = (char) (cc[3] ^ 0x17);
		cc[7] = (char) (cc[5] ^ 0x1b);
		cc[0] = (char) (cc[7] ^ 0);
		Log.d(new String(c).intern(), new String(cc).intern());
		// The view's children are removed before destroy so the WebView is released with nothing
		// attached.
		if (webview != null) {
			webview.removeAllViews();
			webview.destroy();
		}

		super.onDestroy();
	}

	@Override
	public void finish() {
		((ViewGroup) getWindow().getDecorView()).removeAllViews();

		super.finish();
	}

	public void countClick() {
		myClickCount++;
	}

	/**
	 * Its View parameter fits the signature of a click handler; whatever the count, the activity
	 * finishes at the end.
	 */
	public void onBack(View v) {
		// Eight clicks on the hidden button toggle a saved preference
		if (myClickCount == 8) {
			char[] ce = {};
			String empty = new String(ce).intern();
			// Nine-character preference key for the toggled setting.
			char[] ck = new char[9];
			ck[5] = (char) (0x79fa ^ 0x79aa);
			ck[0] = (char) (ck[5] ^ 0x19);
			ck[2] = (char) (ck[5] ^ 7);
			ck[7] = (char) (ck[2] ^ 4);
			ck[4] = (char) (ck[0] ^ 0xb);
			ck[3] = (char) (ck[4] ^ 7);
			ck[8] = (char) (ck[2] ^ 3);
			ck[6] = (char) (ck[4] ^ 0xd);
			ck[1] = (char) (ck[3] ^ 0x16);
			String key = new String(ck).intern();
			// The lookup is passed the empty string as its second argument; notSet is true when
			// the result equals it.
			boolean notSet = preferenceHelper.getSavedData(key, empty).equals(
					empty);
			// Message shown whenever the setting is switched on.
			char[] cm = new char[22];
			cm[11] = (char) (0x72d1 ^ 0x72a2);
			cm[14] = (char) (cm[11] ^ 0x1a);
			cm[9] = (char) (cm[14] ^ 0x49);
			cm[19] = (char) (cm[14] ^ 0xc);
			cm[6] = (char) (cm[9] ^ 0x41);
			cm[5] = (char) (cm[9] ^ 0x44);
			cm[16] = (char) (cm[9] ^ 0x41);
			cm[1] = (char) (cm[16] ^ 2);
			cm[2] = (char) (cm[11] ^ 0x12);
			cm[15] = (char) (cm[11] ^ 0);
			cm[13] = (char) (cm[6] ^ 5);
			cm[12] = (char) (cm[19] ^ 0x45);
			cm[20] = (char) (cm[15] ^ 0x17);
			cm[4] = (char) (cm[12] ^ 0);
			cm[18] = (char) (cm[9] ^ 0x4c);
			cm[0] = (char) (cm[1] ^ 0x30);
			cm[7] = (char) (cm[13] ^ 0x10);
			cm[3] = (char) (cm[2] ^ 0xf);
			cm[17] = (char) (cm[12] ^ 0x42);
			cm[8] = (char) (cm[1] ^ 2);
			cm[21] = (char) (cm[11] ^ 0x5d);
			cm[10] = (char) (cm[18] ^ 5);
			String onMessage = new String(cm).intern();
			// The one-character value saved for on; offValue below is the one for off.
			char[] con = { (char) (0x57d7 ^ 0x57e7) };
			String onValue = new String(con).intern();

			// Example: eight presses with nothing saved store onValue and show onMessage; eight
			// more presses in a later session find onValue and store offValue.
			if (notSet) {
				preferenceHelper.setDataSave(key, onValue);
				AndroidUtility.showToastMessage(mContext, onMessage);

			} else {
				String savedData = preferenceHelper.getSavedData(key, empty);
				char[] coff = { (char) (0x3353 ^ 0x3362) };
				String offValue = new String(coff).intern();
				// A saved off value switches back to on with the same message as the first save.
				if (savedData.equals(offValue)) {
					preferenceHelper.setDataSave(key, onValue);
					AndroidUtility.showToastMessage(mContext, onMessage);
				} else if (preferenceHelper.getSavedData(key, empty).equals(
						onValue)) {

					// Switching off shows its own 21-character message, built below.
					preferenceHelper.setDataSave(key, offValue);
					char[] cf = new char[21];
					cf[17] = (char) (0x70a2 ^ 0x70ce);
					cf[1] = (char) (cf[17] ^ 0xf);
					cf[19] = (char) (cf[17] ^ 8);
					cf[7] = (char) (cf[1] ^ 0x17);
					cf[6] = (char) (cf[19] ^ 5);
					cf[10] = (char) (cf[1] ^ 0xa);
					cf[4] = (char) (cf[6] ^ 0x41);
					cf[11] = (char) (cf[1] ^ 0x10);
					cf[8] = (char) (cf[4] ^ 0x41);
					cf[2] = (char) (cf[6] ^ 0);
					cf[14] = (char) (cf[6] ^ 0xf);
					cf[3] = (char) (cf[17] ^ 2);
					cf[18] = (char) (cf[14] ^ 0xb);
					cf[15] = (char) (cf[10] ^ 8);
					cf[12] = (char) (cf[17] ^ 0x4c);
					cf[9] = (char) (cf[14] ^ 0x4e);
					cf[13] = (char) (cf[14] ^ 0xb);
					cf[0] = (char) (cf[17] ^ 0x3f);
					cf[20] = (char) (cf[19] ^ 0x4a);
					cf[16] = (char) (cf[2] ^ 3);
					cf[5] = (char) (cf[14] ^ 0xa);
					AndroidUtility.showToastMessage(mContext,
							new String(cf).intern());

				}
			}
			// Reached for any saved value, including one matching neither on nor off, which leaves
			// the preference unchanged and shows no message.
			myClickCount = 0;
		}
		// Runs on every call, so this handler always closes the page.
		finish();
	}
}
