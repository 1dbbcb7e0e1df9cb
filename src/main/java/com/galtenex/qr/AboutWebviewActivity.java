/*
 * Shows a web page in a WebView whose address comes from the launching Intent's extras, with
 * JavaScript, DOM storage and a JsInteration bridge object attached. onCreate reads the address,
 * adds a prefix when the address lacks an expected start, configures the view and installs a
 * WebViewClient. The client keeps links whose scheme and authority match the starting address
 * inside the view and hands any other link to an outside app. On a certificate error it shows a
 * dialog whose two buttons and back key all cancel the load. The back key walks the WebView
 * history before finishing, and onDestroy tears the view down. Keys, log tags and messages are
 * assembled at runtime by XORing constants.
 */
package com.galtenex.qr;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtenex.qr.utli.JsInteration;

import java.util.List;

public class AboutWebviewActivity extends BaseActivity{
    /**
     * Assigned in onCreate and then used by onKeyDown, onPause and onDestroy; onDestroy checks it
     * for null because onCreate may not have reached findViewById.
     */
    private WebView webview;
    /**
     * Starts empty and is replaced by the extras value, possibly with a prefix added.
     * shouldOverrideUrlLoading later reads it as the reference site. That callback has to reach it
     * as AboutWebviewActivity.this.url because its own parameter has the same name.
     */
    public String url= "".intern();
    /**
     * Replaced by the extras value when extras exist; Bundle.getString gives null when the key has
     * no mapping.
     */
    public String title= "".intern();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call has to stay
        // ahead of setContentView or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.activity_about_web);
        Bundle extras = getIntent().getExtras();
        if(extras!=null)
        {
			// Builds the extras key for the address from three XOR-derived chars. The same
			// interned string also serves as the log tag a few lines below.
			char[] keyChars = new char[3];
			keyChars[0] = (char) (0xfffff19f ^ 0xfffff1ea);
			keyChars[2] = (char) (keyChars[0] ^ 0x19);
			keyChars[1] = (char) (keyChars[0] ^ 7);
			String urlKey = new String(keyChars).intern();
			url = extras.getString(urlKey);
			// Builds the five-char key for the title in the same way. This title lookup is
			// independent of the address lookup above.
			char[] titleChars = new char[5];
			titleChars[0] = (char) (0x1f7e ^ 0x1f0a);
			titleChars[4] = (char) (titleChars[0] ^ 0x11);
			titleChars[3] = (char) (titleChars[4] ^ 9);
			titleChars[1] = (char) (titleChars[4] ^ 0xc);
			titleChars[2] = (char) (titleChars[4] ^ 0x11);
			title = extras.getString(new String(titleChars).intern());
			Log.d(urlKey, url);
			// These four chars form the start that the address is tested against. A seven-char
			// prefix is prepended only when the address does not already begin with them.
			char[] schemeChars = new char[4];
			schemeChars[1] = (char) (0xffff9af1 ^ 0xffff9a85);
			schemeChars[3] = (char) (schemeChars[1] ^ 4);
			schemeChars[0] = (char) (schemeChars[1] ^ 0x1c);
			schemeChars[2] = (char) (schemeChars[1] ^ 0);
            if(!url.startsWith(new String(schemeChars).intern()))
            {
				char[] prefixChars = new char[7];
				prefixChars[1] = (char) (0x4304 ^ 0x4370);
				prefixChars[6] = (char) (prefixChars[1] ^ 0x5b);
				prefixChars[3] = (char) (prefixChars[6] ^ 0x5f);
				prefixChars[0] = (char) (prefixChars[6] ^ 0x47);
				prefixChars[4] = (char) (prefixChars[0] ^ 0x52);
				prefixChars[5] = (char) (prefixChars[6] ^ 0);
				prefixChars[2] = (char) (prefixChars[0] ^ 0x1c);
				// The stored field now carries the prefix. The reference site that link routing
				// compares against is therefore the prefixed form as well.
				url = new String(prefixChars).intern()
						+ url;
            }
        }
        
		webview = (WebView) findViewById(R.id.base_webView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// With LOAD_NO_CACHE, each load goes to the network instead of reusing cached responses.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		// DOM storage and the database API are switched on so that page scripts can keep local
		// state.
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setDatabaseEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		// 初始时适应屏幕大小
		webview.getSettings().setUseWideViewPort(true);
		// SINGLE_COLUMN layout works together with the wide viewport and overview mode set around
		// it to fit the page to the screen width.
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		// 设置可以有访问文本的系统权限
		webview.getSettings().setAllowFileAccessFromFileURLs(true);
		// 关闭 默认显示 缩放控制
		webview.getSettings().setDisplayZoomControls(false);

		webview.setWebChromeClient(new WebChromeClient());
		// Builds the seven-char name under which the bridge object is exposed to page scripts.
		char[] interfaceChars = new char[7];
		interfaceChars[3] = (char) (0xffffbe01 ^ 0xffffbe53);
		interfaceChars[5] = (char) (interfaceChars[3] ^ 0x1c);
		interfaceChars[1] = (char) (interfaceChars[3] ^ 1);
		interfaceChars[4] = (char) (interfaceChars[1] ^ 0x1a);
		interfaceChars[6] = (char) (interfaceChars[3] ^ 6);
		interfaceChars[0] = (char) (interfaceChars[3] ^ 0x1b);
		interfaceChars[2] = (char) (interfaceChars[5] ^ 0x1e);
		// The bridge receives mContext, inherited from BaseActivity, and the view itself. Any page
		// shown in this view can call it by the name built above.
		webview.addJavascriptInterface(new JsInteration(mContext,webview), new String(interfaceChars).intern());
		// The load is started here, before the custom client below is installed.
		webview.loadUrl(url);

        
        // The anonymous client handles three things: certificate errors, start and finish logging,
        // and deciding where each link is opened.
        webview.setWebViewClient(new WebViewClient()
        {
        	@Override
        	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				char[] messageChars = new char[33];
				messageChars[9] = (char) (0xffffe555 ^ 0xffffe533);
				messageChars[26] = (char) (messageChars[9] ^ 0x46);
				messageChars[7] = (char) (messageChars[26] ^ 0x54);
				messageChars[32] = (char) (messageChars[26] ^ 0x44);
				messageChars[1] = (char) (messageChars[26] ^ 0x73);
				messageChars[8] = (char) (messageChars[1] ^ 0x3a);
				messageChars[15] = (char) (messageChars[8] ^ 0x49);
				messageChars[20] = (char) (messageChars[15] ^ 0x44);
				messageChars[2] = (char) (messageChars[7] ^ 0x38);
				messageChars[23] = (char) (messageChars[9] ^ 0xf);
				messageChars[27] = (char) (messageChars[23] ^ 0xf);
				messageChars[0] = (char) (messageChars[32] ^ 0x37);
				messageChars[6] = (char) (messageChars[7] ^ 6);
				messageChars[11] = (char) (messageChars[0] ^ 0x30);
				messageChars[4] = (char) (messageChars[8] ^ 0x2a);
				messageChars[19] = (char) (messageChars[2] ^ 0x25);
				messageChars[17] = (char) (messageChars[32] ^ 5);
				messageChars[21] = (char) (messageChars[20] ^ 5);
				messageChars[3] = (char) (messageChars[32] ^ 0x44);
				messageChars[29] = (char) (messageChars[1] ^ 0x3a);
				messageChars[12] = (char) (messageChars[29] ^ 8);
				messageChars[16] = (char) (messageChars[3] ^ 0x56);
				messageChars[28] = (char) (messageChars[11] ^ 2);
				messageChars[13] = (char) (messageChars[6] ^ 6);
				messageChars[30] = (char) (messageChars[21] ^ 0xd);
				messageChars[14] = (char) (messageChars[9] ^ 3);
				messageChars[5] = (char) (messageChars[19] ^ 0xc);
				messageChars[31] = (char) (messageChars[3] ^ 0x45);
				messageChars[18] = (char) (messageChars[21] ^ 0xd);
				messageChars[24] = (char) (messageChars[17] ^ 0xe);
				messageChars[10] = (char) (messageChars[12] ^ 8);
				messageChars[22] = (char) (messageChars[18] ^ 0x18);
				messageChars[25] = (char) (messageChars[29] ^ 7);
				// The dialog message text is assembled from 33 XOR-derived chars.
				builder.setMessage(new String(messageChars).intern());
				char[] positiveChars = new char[6];
				positiveChars[4] = (char) (0x7b2b ^ 0x7b5b);
				positiveChars[2] = (char) (positiveChars[4] ^ 0x13);
				positiveChars[5] = (char) (positiveChars[4] ^ 4);
				positiveChars[3] = (char) (positiveChars[4] ^ 0x15);
				positiveChars[1] = (char) (positiveChars[3] ^ 6);
				positiveChars[0] = (char) (positiveChars[3] ^ 0x24);
				// The six-char positive label is built just above. Its listener makes the same
				// cancel call as the negative button.
				builder.setPositiveButton(new String(positiveChars).intern(),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// A certificate that failed validation is never accepted
								handler.cancel();
							}
						});
				char[] negativeChars = new char[6];
				negativeChars[1] = (char) (0xffffa5c1 ^ 0xffffa5a0);
				negativeChars[4] = (char) (negativeChars[1] ^ 4);
				negativeChars[0] = (char) (negativeChars[1] ^ 0x22);
				negativeChars[3] = (char) (negativeChars[1] ^ 2);
				negativeChars[5] = (char) (negativeChars[0] ^ 0x2f);
				negativeChars[2] = (char) (negativeChars[0] ^ 0x2d);
				// The negative button also cancels the handler, so neither button choice loads the
				// page.
				builder.setNegativeButton(new String(negativeChars).intern(),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handler.cancel();
							}
						});
				// The key listener covers the back key while the dialog is open.
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Matching only ACTION_UP keeps one press from firing twice. Returning
						// true consumes the event, so the dialog's default back handling does not
						// run on top of this cancel and dismiss.
						if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
							handler.cancel();
							dialog.dismiss();
							return true;
						}
						return false;
					}
				});
				final AlertDialog dialog = builder.create();
				dialog.show();
			}
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
				char[] tagChars = new char[13];
				tagChars[11] = (char) (0x7576 ^ 0x7518);
				tagChars[3] = (char) (tagChars[11] ^ 0x38);
				tagChars[5] = (char) (tagChars[11] ^ 0xb);
				tagChars[0] = (char) (tagChars[11] ^ 0x39);
				tagChars[4] = (char) (tagChars[5] ^ 0xc);
				tagChars[6] = (char) (tagChars[11] ^ 0x19);
				tagChars[9] = (char) (tagChars[4] ^ 0);
				tagChars[2] = (char) (tagChars[11] ^ 0xc);
				tagChars[12] = (char) (tagChars[0] ^ 0x23);
				tagChars[8] = (char) (tagChars[5] ^ 9);
				tagChars[7] = (char) (tagChars[6] ^ 0x34);
				tagChars[10] = (char) (tagChars[7] ^ 0x26);
				tagChars[1] = (char) (tagChars[4] ^ 0xc);
				char[] msgChars = new char[14];
				msgChars[13] = (char) (0xffffc375 ^ 0xffffc311);
				msgChars[4] = (char) (msgChars[13] ^ 3);
				msgChars[12] = (char) (msgChars[4] ^ 2);
				msgChars[10] = (char) (msgChars[13] ^ 0x17);
				msgChars[5] = (char) (msgChars[12] ^ 0);
				msgChars[7] = (char) (msgChars[12] ^ 0xc);
				msgChars[6] = (char) (msgChars[4] ^ 0x21);
				msgChars[8] = (char) (msgChars[7] ^ 7);
				msgChars[9] = (char) (msgChars[6] ^ 0x2f);
				msgChars[2] = (char) (msgChars[8] ^ 0x3e);
				msgChars[3] = (char) (msgChars[2] ^ 0x31);
				msgChars[11] = (char) (msgChars[10] ^ 0x1b);
				msgChars[1] = (char) (msgChars[12] ^ 0xb);
				msgChars[0] = (char) (msgChars[12] ^ 0xa);
				Log.d(new String(tagChars).intern(),
						new String(msgChars).intern());
            }
            

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
				char[] tagChars = new char[13];
				tagChars[8] = (char) (0x2a3c ^ 0x2a50);
				tagChars[0] = (char) (tagChars[8] ^ 0x3b);
				tagChars[2] = (char) (tagChars[8] ^ 0xe);
				tagChars[7] = (char) (tagChars[8] ^ 0x2f);
				tagChars[5] = (char) (tagChars[8] ^ 9);
				tagChars[4] = (char) (tagChars[7] ^ 0x2a);
				tagChars[3] = (char) (tagChars[5] ^ 0x33);
				tagChars[1] = (char) (tagChars[4] ^ 0xc);
				tagChars[11] = (char) (tagChars[0] ^ 0x39);
				tagChars[10] = (char) (tagChars[0] ^ 0x32);
				tagChars[6] = (char) (tagChars[8] ^ 0x1b);
				tagChars[12] = (char) (tagChars[6] ^ 3);
				tagChars[9] = (char) (tagChars[2] ^ 0xb);
				char[] msgChars = new char[13];
				msgChars[11] = (char) (0x13bc ^ 0x13d9);
				msgChars[7] = (char) (msgChars[11] ^ 0x11);
				msgChars[5] = (char) (msgChars[7] ^ 0x11);
				msgChars[8] = (char) (msgChars[11] ^ 4);
				msgChars[3] = (char) (msgChars[7] ^ 0x15);
				msgChars[4] = (char) (msgChars[8] ^ 6);
				msgChars[0] = (char) (msgChars[8] ^ 0xe);
				msgChars[9] = (char) (msgChars[5] ^ 0x17);
				msgChars[1] = (char) (msgChars[8] ^ 0xf);
				msgChars[2] = (char) (msgChars[7] ^ 0x24);
				msgChars[12] = (char) (msgChars[3] ^ 5);
				msgChars[6] = (char) (msgChars[9] ^ 0x21);
				msgChars[10] = (char) (msgChars[7] ^ 0);
				Log.d(new String(tagChars).intern(),
						new String(msgChars).intern());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
				char[] msgChars = new char[25];
				msgChars[13] = (char) (0xffff8e7b ^ 0xffff8e1e);
				msgChars[6] = (char) (msgChars[13] ^ 0x2a);
				msgChars[9] = (char) (msgChars[13] ^ 0x17);
				msgChars[5] = (char) (msgChars[13] ^ 1);
				msgChars[24] = (char) (msgChars[6] ^ 0x75);
				msgChars[21] = (char) (msgChars[5] ^ 0xd);
				msgChars[15] = (char) (msgChars[9] ^ 0);
				msgChars[8] = (char) (msgChars[24] ^ 0x5f);
				msgChars[1] = (char) (msgChars[13] ^ 0xd);
				msgChars[22] = (char) (msgChars[9] ^ 0x1c);
				msgChars[7] = (char) (msgChars[5] ^ 0x12);
				msgChars[12] = (char) (msgChars[24] ^ 0x5e);
				msgChars[14] = (char) (msgChars[13] ^ 0x30);
				msgChars[3] = (char) (msgChars[14] ^ 0x20);
				msgChars[0] = (char) (msgChars[9] ^ 1);
				msgChars[16] = (char) (msgChars[14] ^ 0x39);
				msgChars[2] = (char) (msgChars[12] ^ 0xb);
				msgChars[18] = (char) (msgChars[5] ^ 0xb);
				msgChars[10] = (char) (msgChars[18] ^ 0x1d);
				msgChars[4] = (char) (msgChars[12] ^ 8);
				msgChars[23] = (char) (msgChars[16] ^ 0xb);
				msgChars[17] = (char) (msgChars[3] ^ 0x39);
				msgChars[11] = (char) (msgChars[1] ^ 1);
				msgChars[20] = (char) (msgChars[13] ^ 1);
				msgChars[19] = (char) (msgChars[9] ^ 0x13);
				char[] tagChars = new char[2];
				tagChars[0] = (char) (0x30d5 ^ 0x30b4);
				tagChars[1] = (char) (tagChars[0] ^ 5);
				Log.d(new String(tagChars).intern(),
						new String(msgChars).intern() + url);
                
				Uri uri = Uri.parse(url);
				Uri site = Uri.parse(AboutWebviewActivity.this.url);
				if (TextUtils.equals(uri.getScheme(), site.getScheme()) && TextUtils.equals(uri.getAuthority(), site.getAuthority())) {
					view.loadUrl(url);// url 网址: the server's own pages stay here, with the JS bridge
				} else {
					// any other site opens in the browser, out of reach of the bridge
					try {
						// ACTION_VIEW with the parsed Uri lets the system pick an app. When no app
						// handles the link, the exception is caught, its stack trace printed, and
						// the click has no visible effect.
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
                // 如果想要自己在本应用里显示网页就加这一行
				return true;
            }
        });
    }

    /**
     * Loads every requested address in the same view and consumes the event. It has no site check
     * like the one in the client installed in onCreate.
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
		char[] tagChars = new char[15];
		tagChars[8] = (char) (0xffffc865 ^ 0xffffc806);
		tagChars[11] = (char) (tagChars[8] ^ 0x15);
		tagChars[3] = (char) (tagChars[8] ^ 0x35);
		tagChars[10] = (char) (tagChars[3] ^ 0x3f);
		tagChars[4] = (char) (tagChars[8] ^ 0xa);
		tagChars[7] = (char) (tagChars[8] ^ 0x22);
		tagChars[2] = (char) (tagChars[4] ^ 0xb);
		tagChars[14] = (char) (tagChars[11] ^ 0xf);
		tagChars[13] = (char) (tagChars[7] ^ 0x35);
		tagChars[12] = (char) (tagChars[2] ^ 0xb);
		tagChars[6] = (char) (tagChars[3] ^ 0x21);
		tagChars[9] = (char) (tagChars[13] ^ 0);
		tagChars[5] = (char) (tagChars[13] ^ 0x11);
		tagChars[1] = (char) (tagChars[2] ^ 7);
		tagChars[0] = (char) (tagChars[11] ^ 0x21);
		char[] msgChars = new char[9];
		msgChars[0] = (char) (0xffff9529 ^ 0xffff9546);
		msgChars[6] = (char) (msgChars[0] ^ 0);
		msgChars[8] = (char) (msgChars[6] ^ 1);
		msgChars[5] = (char) (msgChars[0] ^ 0x2b);
		msgChars[1] = (char) (msgChars[8] ^ 0);
		msgChars[3] = (char) (msgChars[5] ^ 0x21);
		msgChars[7] = (char) (msgChars[0] ^ 0x18);
		msgChars[2] = (char) (msgChars[5] ^ 0xf);
		msgChars[4] = (char) (msgChars[3] ^ 0x1c);
		Log.d(new String(tagChars).intern(),
				new String(msgChars)
						.intern());

		// The repeat count of zero makes a held back key act only once. The key steps back through
		// history while there is any, then finishes the activity. Other keys fall through to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			}
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
    
    @Override
	public void onPause() {
		// The current page is reloaded on each pause, for example when a link is handed to an
		// outside app. A log entry follows, and super.onPause runs last.
		webview.reload();
		char[] tagChars = new char[15];
		tagChars[0] = (char) (0xffffdf2c ^ 0xffffdf7b);
		tagChars[9] = (char) (tagChars[0] ^ 0x23);
		tagChars[12] = (char) (tagChars[9] ^ 0x1d);
		tagChars[5] = (char) (tagChars[9] ^ 0x11);
		tagChars[3] = (char) (tagChars[0] ^ 1);
		tagChars[1] = (char) (tagChars[9] ^ 0x11);
		tagChars[11] = (char) (tagChars[0] ^ 0x21);
		tagChars[4] = (char) (tagChars[9] ^ 0x1d);
		tagChars[8] = (char) (tagChars[0] ^ 0x34);
		tagChars[10] = (char) (tagChars[12] ^ 0);
		tagChars[7] = (char) (tagChars[10] ^ 0x28);
		tagChars[14] = (char) (tagChars[5] ^ 0x1c);
		tagChars[13] = (char) (tagChars[4] ^ 0x1d);
		tagChars[2] = (char) (tagChars[3] ^ 0x34);
		tagChars[6] = (char) (tagChars[9] ^ 3);
		char[] msgChars = new char[7];
		msgChars[0] = (char) (0x7402 ^ 0x746d);
		msgChars[1] = (char) (msgChars[0] ^ 1);
		msgChars[4] = (char) (msgChars[1] ^ 0x1b);
		msgChars[5] = (char) (msgChars[1] ^ 0x1d);
		msgChars[3] = (char) (msgChars[0] ^ 0xe);
		msgChars[6] = (char) (msgChars[0] ^ 0xa);
		msgChars[2] = (char) (msgChars[4] ^ 0x25);
		Log.d(new String(tagChars).intern(),
				new String(msgChars).intern());

		super.onPause();
	}
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		char[] tagChars = new char[15];
		tagChars[8] = (char) (0xffffbf6d ^ 0xffffbf0e);
		tagChars[0] = (char) (tagChars[8] ^ 0x34);
		tagChars[11] = (char) (tagChars[0] ^ 0x21);
		tagChars[3] = (char) (tagChars[0] ^ 1);
		tagChars[2] = (char) (tagChars[11] ^ 0x14);
		tagChars[6] = (char) (tagChars[8] ^ 0x14);
		tagChars[7] = (char) (tagChars[0] ^ 0x16);
		tagChars[5] = (char) (tagChars[2] ^ 7);
		tagChars[12] = (char) (tagChars[11] ^ 0x1f);
		tagChars[14] = (char) (tagChars[7] ^ 0x38);
		tagChars[13] = (char) (tagChars[8] ^ 0x17);
		tagChars[9] = (char) (tagChars[0] ^ 0x23);
		tagChars[4] = (char) (tagChars[9] ^ 0x1d);
		tagChars[10] = (char) (tagChars[8] ^ 0xa);
		tagChars[1] = (char) (tagChars[10] ^ 0xc);
		char[] msgChars = new char[22];
		msgChars[20] = (char) (0xffffc4f5 ^ 0xffffc490);
		msgChars[11] = (char) (msgChars[20] ^ 0x11);
		msgChars[19] = (char) (msgChars[11] ^ 0x13);
		msgChars[13] = (char) (msgChars[20] ^ 0xa);
		msgChars[3] = (char) (msgChars[13] ^ 0);
		msgChars[1] = (char) (msgChars[13] ^ 1);
		msgChars[9] = (char) (msgChars[11] ^ 6);
		msgChars[7] = (char) (msgChars[19] ^ 0);
		msgChars[15] = (char) (msgChars[20] ^ 0x26);
		msgChars[6] = (char) (msgChars[13] ^ 6);
		msgChars[5] = (char) (msgChars[11] ^ 0x12);
		msgChars[16] = (char) (msgChars[1] ^ 6);
		msgChars[8] = (char) (msgChars[5] ^ 0x13);
		msgChars[4] = (char) (msgChars[1] ^ 0);
		msgChars[17] = (char) (msgChars[5] ^ 7);
		msgChars[12] = (char) (msgChars[13] ^ 6);
		msgChars[0] = (char) (msgChars[3] ^ 0);
		msgChars[14] = (char) (msgChars[11] ^ 0x1a);
		msgChars[21] = (char) (msgChars[20] ^ 1);
		msgChars[10] = (char) (msgChars[4] ^ 0xf);
		msgChars[18] = (char) (msgChars[10] ^ 0xf);
		msgChars[2] = (char) (msgChars[3] ^ 0x2c);
		Log.d(new String(tagChars).intern(),
				new String(msgChars).intern());
		super.onConfigurationChanged(newConfig);

	}
    
    @Override
    public void onDestroy() {
		char[] tagChars = new char[15];
		tagChars[0] = (char) (0x5130 ^ 0x5167);
		tagChars[12] = (char) (tagChars[0] ^ 0x3e);
		tagChars[3] = (char) (tagChars[0] ^ 1);
		tagChars[5] = (char) (tagChars[0] ^ 0x32);
		tagChars[13] = (char) (tagChars[12] ^ 0x1d);
		tagChars[1] = (char) (tagChars[12] ^ 0xc);
		tagChars[8] = (char) (tagChars[13] ^ 0x17);
		tagChars[10] = (char) (tagChars[1] ^ 0xc);
		tagChars[6] = (char) (tagChars[5] ^ 0x12);
		tagChars[2] = (char) (tagChars[6] ^ 0x15);
		tagChars[11] = (char) (tagChars[12] ^ 0x1f);
		tagChars[14] = (char) (tagChars[1] ^ 0x1c);
		tagChars[9] = (char) (tagChars[8] ^ 0x17);
		tagChars[7] = (char) (tagChars[10] ^ 0x28);
		tagChars[4] = (char) (tagChars[11] ^ 0x1f);
		char[] msgChars = new char[9];
		msgChars[7] = (char) (0xffffd8c4 ^ 0xffffd8ab);
		msgChars[0] = (char) (msgChars[7] ^ 0);
		msgChars[6] = (char) (msgChars[7] ^ 0x1d);
		msgChars[4] = (char) (msgChars[0] ^ 0x1c);
		msgChars[8] = (char) (msgChars[6] ^ 0xb);
		msgChars[5] = (char) (msgChars[6] ^ 6);
		msgChars[2] = (char) (msgChars[5] ^ 0x30);
		msgChars[1] = (char) (msgChars[6] ^ 0x1c);
		msgChars[3] = (char) (msgChars[6] ^ 0x17);
		Log.d(new String(tagChars).intern(),
				new String(msgChars)
						.intern());
		if (webview != null) {
			// Child views are cleared before destroy() is called on the WebView.
			webview.removeAllViews();// 释放webview占用的资源
			webview.destroy();
		}
		super.onDestroy();
	}
    
    @Override
	public void finish() {
        // Clears every child of the window's decor view before finishing. The back key with empty
        // history and onBack both come through here, so the WebView leaves the view hierarchy
        // before onDestroy destroys it.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();  
        view.removeAllViews();    
		super.finish();
	}
    /**
     * Scans every installed package linearly and returns true on the first case-insensitive name
     * match. The flag 0 requests no extra package details. An empty list returns false.
     */
    public boolean isAvilible(Context context, String packageName) {

		PackageManager packageManager = context.getPackageManager();
		// getInstalledPackages returns one PackageInfo per installed package, so the cost grows
		// with the number installed.
		List<PackageInfo> pInfo = packageManager.getInstalledPackages(0); //所有的packageInfo的信息
		for (int i = 0; i < pInfo.size(); i++) {
			if (pInfo.get(i).packageName.equalsIgnoreCase(packageName))
				return true;
		}
		return false;
	}
    /**
     * The single View parameter fits a layout onClick handler. It finishes the activity, which is
     * the same result as pressing back with no history.
     */
    public void onBack(View v) {
        finish();
    }
}
