/*
 * Bridges a WebView page to native code through two JavaScript-callable methods that share the
 * stored Context and WebView. The version query gathers the SDK version, the app's version name
 * and its label, wraps them in fixed text, and loads the result back into the same WebView on its
 * UI thread. The update check posts a JSON request with app identifiers, version code and locale
 * through an encoding async task. The task's callback decodes the reply with the same random
 * string sent in the request and shows a blocking or an optional update dialog. String constants
 * are assembled at run time from XOR chains over char arrays rather than written as literals.
 */
package com.galtenex.qr.utli;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtenex.arcode2sdk.ARScannerActivity;
import com.galtenex.qr.HomeActivity;
import com.galtenex.qr.R;
import com.galtenex.qr.model.content.APPReqDto;
import com.galtenex.scan.vo.ResponseBasicEncodeDto;
import com.galtenex.scan.app.MyApplication;
import com.galtenex.scan.task.BaseEncodeAsynchTask;
import com.galtenex.scan.utils.AndroidUtil;
import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.LanguageType;

/**
 * 供网页js调用的原生接口
 */
public class JsInteration {

	public static final String APPICONNAME = "ParkwayRave";// app名称
	/**
	 * Evaluated once, when the class is initialised, so every later query reads the same SDK
	 * version without calling into the scanner activity again.
	 */
	public static final String VERSIONAXBNUM = ARScannerActivity.version();// 版本号
	public final static String SUCCESS_CODE = "0";
	public final static String SUCCESS_MESSAGE = "success";

	/**
	 * Both fields are set only by the constructor and read by both JavaScript methods; the WebView
	 * is the target of the version reply, and the Context is used for resources, package lookups,
	 * dialogs and toasts.
	 */
	public WebView webview;// 引入WebView
	public Context mContext;

	/**
	 * Both arguments are stored as given; every later call dereferences them, so neither may be
	 * null.
	 */
	public JsInteration(Context context, WebView webview) {
		this.mContext = context;
		this.webview = webview;
	}

	/**
	 * js调用查询版本号
	 */
	@JavascriptInterface
	public void queryAppVersionAPI() {
		// The SDK version is copied from the static constant, so it does not change while the
		// process lives.
		String myScanApp_versionnum = VERSIONAXBNUM;// 版本号
		// Yields an empty string when the package lookup throws, so the reply still builds with a
		// blank version name.
		String mobile_versionnum = getAppVersionName(mContext);// 移动版本号
		// Uses the app_name string resource, not APPICONNAME, so the label follows the current
		// resource configuration.
		String iconName = mContext.getString(R.string.app_name);
		// Each char array is filled by starting from one seed pair XORed together and deriving the
		// other slots from slots already set, so statements cannot be reordered. A slot must be
		// assigned before any line that reads it, or the default value 0 would feed the chain.
		// Turning an array into a String keeps its full length, so a slot left unset would show up
		// as a 0 char.
		char[] leadChars = new char[57];
		leadChars[14] = (char) (0xffff8681 ^ 0xffff86e4);
		leadChars[3] = (char) (leadChars[14] ^ 0xa);
		leadChars[30] = (char) (leadChars[3] ^ 0x4d);
		leadChars[51] = (char) (leadChars[14] ^ 0x2b);
		leadChars[7] = (char) (leadChars[51] ^ 0x74);
		leadChars[0] = (char) (leadChars[7] ^ 0x41);
		leadChars[6] = (char) (leadChars[30] ^ 0);
		leadChars[34] = (char) (leadChars[51] ^ 0x2f);
		leadChars[26] = (char) (leadChars[0] ^ 0x18);
		leadChars[20] = (char) (leadChars[3] ^ 0x4d);
		leadChars[5] = (char) (leadChars[7] ^ 0x5f);
		leadChars[46] = (char) (leadChars[26] ^ 0xc);
		leadChars[8] = (char) (leadChars[26] ^ 0x41);
		leadChars[31] = (char) (leadChars[46] ^ 0x43);
		leadChars[17] = (char) (leadChars[14] ^ 4);
		leadChars[10] = (char) (leadChars[30] ^ 0);
		leadChars[47] = (char) (leadChars[46] ^ 1);
		leadChars[32] = (char) (leadChars[14] ^ 0x47);
		leadChars[19] = (char) (leadChars[26] ^ 6);
		leadChars[27] = (char) (leadChars[32] ^ 0x47);
		leadChars[13] = (char) (leadChars[19] ^ 8);
		leadChars[18] = (char) (leadChars[19] ^ 2);
		leadChars[40] = (char) (leadChars[46] ^ 0x4d);
		leadChars[16] = (char) (leadChars[0] ^ 8);
		leadChars[36] = (char) (leadChars[10] ^ 0x43);
		leadChars[25] = (char) (leadChars[20] ^ 0x41);
		leadChars[9] = (char) (leadChars[3] ^ 0x5f);
		leadChars[45] = (char) (leadChars[13] ^ 4);
		leadChars[38] = (char) (leadChars[9] ^ 0xa);
		leadChars[2] = (char) (leadChars[7] ^ 0x59);
		leadChars[43] = (char) (leadChars[16] ^ 1);
		leadChars[28] = (char) (leadChars[26] ^ 0x10);
		leadChars[49] = (char) (leadChars[16] ^ 0xb);
		leadChars[52] = (char) (leadChars[5] ^ 0x10);
		leadChars[35] = (char) (leadChars[14] ^ 0x11);
		leadChars[55] = (char) (leadChars[35] ^ 0x4e);
		leadChars[53] = (char) (leadChars[47] ^ 3);
		leadChars[39] = (char) (leadChars[36] ^ 0x1a);
		leadChars[15] = (char) (leadChars[26] ^ 0x10);
		leadChars[23] = (char) (leadChars[2] ^ 0x10);
		leadChars[41] = (char) (leadChars[9] ^ 0x46);
		leadChars[42] = (char) (leadChars[23] ^ 0x16);
		leadChars[24] = (char) (leadChars[16] ^ 6);
		leadChars[44] = (char) (leadChars[43] ^ 1);
		leadChars[21] = (char) (leadChars[43] ^ 0x48);
		leadChars[29] = (char) (leadChars[16] ^ 0);
		leadChars[33] = (char) (leadChars[6] ^ 0x46);
		leadChars[22] = (char) (leadChars[10] ^ 0);
		leadChars[56] = (char) (leadChars[3] ^ 0x4d);
		leadChars[1] = (char) (leadChars[6] ^ 0);
		leadChars[11] = (char) (leadChars[46] ^ 0x43);
		leadChars[4] = (char) (leadChars[25] ^ 7);
		leadChars[48] = (char) (leadChars[21] ^ 0x7b);
		leadChars[37] = (char) (leadChars[42] ^ 0x47);
		leadChars[54] = (char) (leadChars[4] ^ 0x46);
		leadChars[12] = (char) (leadChars[21] ^ 0x18);
		leadChars[50] = (char) (leadChars[34] ^ 3);
		// A second fixed piece, placed between the SDK version and the app version name in the
		// reply text.
		char[] versionNameSeparatorChars = new char[16];
		versionNameSeparatorChars[12] = (char) (0x6f26 ^ 0x6f4b);
		versionNameSeparatorChars[13] = (char) (versionNameSeparatorChars[12] ^ 0x4f);
		versionNameSeparatorChars[8] = (char) (versionNameSeparatorChars[13] ^ 0x4d);
		versionNameSeparatorChars[0] = (char) (versionNameSeparatorChars[8] ^ 0x4d);
		versionNameSeparatorChars[14] = (char) (versionNameSeparatorChars[12] ^ 0x57);
		versionNameSeparatorChars[9] = (char) (versionNameSeparatorChars[8] ^ 1);
		versionNameSeparatorChars[5] = (char) (versionNameSeparatorChars[8] ^ 0x1d);
		versionNameSeparatorChars[2] = (char) (versionNameSeparatorChars[14] ^ 0x18);
		versionNameSeparatorChars[11] = (char) (versionNameSeparatorChars[14] ^ 0x4f);
		versionNameSeparatorChars[10] = (char) (versionNameSeparatorChars[0] ^ 0x6c);
		versionNameSeparatorChars[6] = (char) (versionNameSeparatorChars[5] ^ 1);
		versionNameSeparatorChars[7] = (char) (versionNameSeparatorChars[9] ^ 7);
		versionNameSeparatorChars[1] = (char) (versionNameSeparatorChars[14] ^ 0x16);
		versionNameSeparatorChars[3] = (char) (versionNameSeparatorChars[7] ^ 0x1f);
		versionNameSeparatorChars[15] = (char) (versionNameSeparatorChars[8] ^ 0x4d);
		versionNameSeparatorChars[4] = (char) (versionNameSeparatorChars[10] ^ 0x2b);
		// This piece and the next two go between the version name and the app label.
		char[] afterVersionNameChars = new char[17];
		afterVersionNameChars[6] = (char) (0x57c1 ^ 0x5788);
		afterVersionNameChars[3] = (char) (afterVersionNameChars[6] ^ 0x28);
		afterVersionNameChars[1] = (char) (afterVersionNameChars[3] ^ 0x4d);
		afterVersionNameChars[5] = (char) (afterVersionNameChars[3] ^ 0x11);
		afterVersionNameChars[9] = (char) (afterVersionNameChars[3] ^ 0xf);
		afterVersionNameChars[12] = (char) (afterVersionNameChars[3] ^ 0xc);
		afterVersionNameChars[8] = (char) (afterVersionNameChars[5] ^ 0x1f);
		afterVersionNameChars[4] = (char) (afterVersionNameChars[5] ^ 0);
		afterVersionNameChars[10] = (char) (afterVersionNameChars[1] ^ 0x62);
		afterVersionNameChars[14] = (char) (afterVersionNameChars[10] ^ 0x6c);
		afterVersionNameChars[11] = (char) (afterVersionNameChars[12] ^ 0xc);
		afterVersionNameChars[0] = (char) (afterVersionNameChars[4] ^ 0x52);
		afterVersionNameChars[7] = (char) (afterVersionNameChars[10] ^ 0x2d);
		afterVersionNameChars[15] = (char) (afterVersionNameChars[1] ^ 0x16);
		afterVersionNameChars[2] = (char) (afterVersionNameChars[3] ^ 0x43);
		afterVersionNameChars[13] = (char) (afterVersionNameChars[8] ^ 0xa);
		afterVersionNameChars[16] = (char) (afterVersionNameChars[11] ^ 0x43);
		// Appended straight after the previous piece with nothing between them, so together they
		// form one run of fixed text.
		char[] middleChars = new char[11];
		middleChars[10] = (char) (0xffff88ff ^ 0xffff889a);
		middleChars[3] = (char) (middleChars[10] ^ 0xe);
		middleChars[7] = (char) (middleChars[10] ^ 0x37);
		middleChars[6] = (char) (middleChars[3] ^ 0x12);
		middleChars[4] = (char) (middleChars[3] ^ 0x1c);
		middleChars[0] = (char) (middleChars[6] ^ 0x29);
		middleChars[8] = (char) (middleChars[3] ^ 0xa);
		middleChars[1] = (char) (middleChars[7] ^ 0x33);
		middleChars[9] = (char) (middleChars[0] ^ 0x26);
		middleChars[2] = (char) (middleChars[3] ^ 0x19);
		middleChars[5] = (char) (middleChars[3] ^ 0xa);
		// Index 19 and index 0 are both index 17 XORed with 0, and XOR with 0 leaves a value
		// unchanged, so those three slots hold the same char.
		char[] beforeIconNameChars = new char[20];
		beforeIconNameChars[17] = (char) (0xffffe109 ^ 0xffffe12b);
		beforeIconNameChars[0] = (char) (beforeIconNameChars[17] ^ 0);
		beforeIconNameChars[6] = (char) (beforeIconNameChars[17] ^ 0x66);
		beforeIconNameChars[1] = (char) (beforeIconNameChars[17] ^ 0xe);
		beforeIconNameChars[5] = (char) (beforeIconNameChars[1] ^ 0x5c);
		beforeIconNameChars[11] = (char) (beforeIconNameChars[6] ^ 0x25);
		beforeIconNameChars[14] = (char) (beforeIconNameChars[0] ^ 0x43);
		beforeIconNameChars[19] = (char) (beforeIconNameChars[17] ^ 0);
		beforeIconNameChars[3] = (char) (beforeIconNameChars[1] ^ 0x4d);
		beforeIconNameChars[8] = (char) (beforeIconNameChars[14] ^ 0x12);
		beforeIconNameChars[4] = (char) (beforeIconNameChars[6] ^ 0x34);
		beforeIconNameChars[7] = (char) (beforeIconNameChars[8] ^ 0x1a);
		beforeIconNameChars[15] = (char) (beforeIconNameChars[4] ^ 0x1d);
		beforeIconNameChars[16] = (char) (beforeIconNameChars[19] ^ 0x47);
		beforeIconNameChars[13] = (char) (beforeIconNameChars[19] ^ 0x4c);
		beforeIconNameChars[18] = (char) (beforeIconNameChars[5] ^ 0x4a);
		beforeIconNameChars[10] = (char) (beforeIconNameChars[6] ^ 0x28);
		beforeIconNameChars[9] = (char) (beforeIconNameChars[16] ^ 0x15);
		beforeIconNameChars[12] = (char) (beforeIconNameChars[4] ^ 9);
		beforeIconNameChars[2] = (char) (beforeIconNameChars[3] ^ 0x43);
		// The closing piece. Index 2 copies index 1 through XOR with 0, so only index 0 differs
		// from the others.
		char[] tailChars = new char[3];
		tailChars[1] = (char) (0x2363 ^ 0x231e);
		tailChars[2] = (char) (tailChars[1] ^ 0);
		tailChars[0] = (char) (tailChars[2] ^ 0x5f);
		// Declared final so the anonymous Runnable below can read it after this method returns. It
		// is fully built before being posted, so the Runnable only reads it.
		final StringBuffer version = new StringBuffer();
		version.append(new String(leadChars).intern()).append(myScanApp_versionnum);
		version.append(new String(versionNameSeparatorChars).intern()).append(mobile_versionnum);
		version.append(new String(afterVersionNameChars).intern())
				.append(new String(middleChars).intern())
				.append(new String(beforeIconNameChars).intern()).append(iconName);
		// The order of the appends fixes the layout: lead text, SDK version, separator, version
		// name, three fixed pieces, label, tail.
		version.append(new String(tailChars).intern());
		// Methods marked @JavascriptInterface are called on a WebView background thread, while
		// WebView methods such as loadUrl must run on the UI thread. Posting moves the load there,
		// and the reply is loaded after this method has returned to the page.
		webview.post(new Runnable() {
			@Override
			public void run() {
				// The prefix and suffix are rebuilt each time the Runnable runs, inside the
				// UI-thread task, and are not cached between calls.
				char[] urlPrefixChars = new char[36];
				urlPrefixChars[35] = (char) (0xffffe7d2 ^ 0xffffe7f5);
				urlPrefixChars[24] = (char) (urlPrefixChars[35] ^ 0x48);
				urlPrefixChars[22] = (char) (urlPrefixChars[24] ^ 0x1c);
				urlPrefixChars[15] = (char) (urlPrefixChars[22] ^ 0xa);
				urlPrefixChars[14] = (char) (urlPrefixChars[24] ^ 0x1d);
				urlPrefixChars[33] = (char) (urlPrefixChars[15] ^ 0x12);
				urlPrefixChars[10] = (char) (urlPrefixChars[24] ^ 0x55);
				urlPrefixChars[32] = (char) (urlPrefixChars[14] ^ 0x11);
				urlPrefixChars[19] = (char) (urlPrefixChars[32] ^ 0x35);
				urlPrefixChars[16] = (char) (urlPrefixChars[33] ^ 0x2a);
				urlPrefixChars[2] = (char) (urlPrefixChars[10] ^ 0x4c);
				urlPrefixChars[7] = (char) (urlPrefixChars[33] ^ 2);
				urlPrefixChars[29] = (char) (urlPrefixChars[22] ^ 0x1f);
				urlPrefixChars[30] = (char) (urlPrefixChars[14] ^ 0x10);
				urlPrefixChars[17] = (char) (urlPrefixChars[35] ^ 0x57);
				urlPrefixChars[21] = (char) (urlPrefixChars[14] ^ 0);
				urlPrefixChars[13] = (char) (urlPrefixChars[7] ^ 0xc);
				urlPrefixChars[1] = (char) (urlPrefixChars[22] ^ 0x12);
				urlPrefixChars[5] = (char) (urlPrefixChars[24] ^ 0xc);
				urlPrefixChars[6] = (char) (urlPrefixChars[1] ^ 0x13);
				urlPrefixChars[26] = (char) (urlPrefixChars[14] ^ 0x31);
				urlPrefixChars[31] = (char) (urlPrefixChars[13] ^ 4);
				urlPrefixChars[20] = (char) (urlPrefixChars[15] ^ 0x1c);
				urlPrefixChars[9] = (char) (urlPrefixChars[6] ^ 6);
				urlPrefixChars[12] = (char) (urlPrefixChars[35] ^ 0x52);
				urlPrefixChars[23] = (char) (urlPrefixChars[21] ^ 0x1b);
				urlPrefixChars[4] = (char) (urlPrefixChars[13] ^ 0x16);
				urlPrefixChars[3] = (char) (urlPrefixChars[1] ^ 0);
				urlPrefixChars[0] = (char) (urlPrefixChars[35] ^ 0x4d);
				urlPrefixChars[25] = (char) (urlPrefixChars[35] ^ 0x49);
				urlPrefixChars[18] = (char) (urlPrefixChars[5] ^ 0x13);
				urlPrefixChars[27] = (char) (urlPrefixChars[32] ^ 2);
				urlPrefixChars[28] = (char) (urlPrefixChars[13] ^ 9);
				urlPrefixChars[8] = (char) (urlPrefixChars[27] ^ 0x11);
				urlPrefixChars[11] = (char) (urlPrefixChars[21] ^ 3);
				urlPrefixChars[34] = (char) (urlPrefixChars[4] ^ 0x5b);
				char[] urlSuffixChars = new char[2];
				urlSuffixChars[0] = (char) (0x4d0d ^ 0x4d2a);
				urlSuffixChars[1] = (char) (urlSuffixChars[0] ^ 0xe);
				// The final URL is prefix, then version text, then suffix. The version text is
				// inserted without escaping, so whatever the resources and package return goes
				// into the URL as it is.
				webview.loadUrl(new String(urlPrefixChars).intern() + version
						+ new String(urlSuffixChars).intern());
			}
		});
	}

	/**
	 * js调用检查应用更新
	 */
	@JavascriptInterface
	public void checkAppUpdateAPI() {
		// Returns as soon as the request has been started; the page gets no return value, and the
		// result appears only as a dialog or a toast.
		updateTask();
	}

	/**
	 * 检查应用更新请求
	 */
	private void updateTask() {
		// 构建dto
		APPReqDto am = new APPReqDto();
		// The argument is a constant expression folded by the compiler. Only its low 16 bits reach
		// the first char, because casting an int to char keeps just those bits; for example (char)
		// 0x12345678 equals 0x5678.
		am.setCompanyCode(new String(buildCompanyCodeChars(1203228162 - 590528915 - 51)));
		// Java gives binary minus a higher precedence than ^, so this is (-50 - 82565246) XORed
		// with the hex constant, not -50 minus the XOR result.
		am.setAppCode(new String(buildAppCodeChars(-50 - 82565246 ^ 0xb605eca6)));
		// Sends the integer version code, which is 0 when the package lookup fails.
		am.setVersionNum(getAppVersionCode(mContext));
		// The same locale string is used later as the key that picks the title and message text
		// out of the reply.
		am.setLocale(HomeActivity.getLanguage(mContext));

		// Subtracting the negative literal adds it. The sum, 476194291 + 618447721 - 22, stays
		// below the int maximum, so no overflow happens before the value is passed to
		// buildApiPathChars.
		String URL = AndroidUtility
				.apiBuild(mContext, new String(buildApiPathChars(476194291 - -618447721 - 22)));
		// Keep this value for the whole request: it is passed to the task and then reused in the
		// callback to decode the response data, so both sides must see the same string.
		final String randomStr = AndroidUtility.getN();
		// The third argument is always a zero-length string, because emptyChars ignores its
		// parameter. Other arguments pass the raw default_cert resource and a fixed en_US language
		// to the task.
		BaseEncodeAsynchTask updateTask = new BaseEncodeAsynchTask(mContext,
				JSON.toJSONString(am), new String(emptyChars(190976080 + 693623633 + 124)),
				URL, randomStr, false, 0, R.raw.default_cert, LanguageType.en_US);
		// The callback is registered before execute below so it is already in place when the task
		// delivers its result.
		updateTask.setCallBack(new BaseEncodeAsynchTask.CallBack() {

			@Override
			public void setStr(String value) {
				// The reply is first read as an envelope that holds a code, a message and an
				// encoded data field.
				ResponseBasicEncodeDto dto = JSON.parseObject(value,
						ResponseBasicEncodeDto.class);
				// Builds the tag for the debug log line that records the raw reply.
				char[] tagChars = new char[10];
				tagChars[0] = (char) (0x3d2a ^ 0x3d5f);
				tagChars[1] = (char) (tagChars[0] ^ 5);
				tagChars[7] = (char) (tagChars[1] ^ 0x11);
				tagChars[5] = (char) (tagChars[0] ^ 0x10);
				tagChars[3] = (char) (tagChars[0] ^ 0x14);
				tagChars[9] = (char) (tagChars[3] ^ 0xa);
				tagChars[8] = (char) (tagChars[7] ^ 0x12);
				tagChars[6] = (char) (tagChars[5] ^ 0x31);
				tagChars[4] = (char) (tagChars[6] ^ 0x20);
				tagChars[2] = (char) (tagChars[8] ^ 0x17);
				Log.d(new String(tagChars).intern(), value);
				// equals is called on the one-char constant, not on dto.getCode(), so a null code
				// does not throw here; it counts as a mismatch and leads to the toast branch.
				if (new String(new char[] { (char) (0xfffff54a ^ 0xfffff57a) }).intern().equals(dto
						.getCode())) {
					// Decoding uses randomStr from the request, which ties this reply to the call
					// that created it.
					String decoded = AndroidUtility.deCodeJson(dto.getData(),
							randomStr);
					// 标题title解析
					JSONObject title = JSON.parseObject(decoded);
					// The value stored under this key is itself a JSON text. It is parsed again
					// and indexed by the current language, so the reply must carry one title per
					// supported locale.
					char[] titleKeyChars = new char[7];
					titleKeyChars[2] = (char) (0x37e0 ^ 0x3796);
					titleKeyChars[3] = (char) (titleKeyChars[2] ^ 0x1f);
					titleKeyChars[0] = (char) (titleKeyChars[3] ^ 0x1b);
					titleKeyChars[5] = (char) (titleKeyChars[0] ^ 5);
					titleKeyChars[4] = (char) (titleKeyChars[2] ^ 0x13);
					titleKeyChars[6] = (char) (titleKeyChars[5] ^ 4);
					titleKeyChars[1] = (char) (titleKeyChars[4] ^ 0);
					// If the reply has no entry for the current language, getString returns null
					// and the dialog is shown with no title.
					String titleText = JSON.parseObject(
							title.getString(new String(titleKeyChars).intern())).getString(
							HomeActivity.getLanguage(mContext));
					// 消息message解析
					JSONObject message = JSON.parseObject(decoded);
					// Built the same way as the title key; it gives the localised message body,
					// which is looked up by language in the same way.
					char[] messageKeyChars = new char[6];
					messageKeyChars[0] = (char) (0x6812 ^ 0x6876);
					messageKeyChars[4] = (char) (messageKeyChars[0] ^ 0xd);
					messageKeyChars[2] = (char) (messageKeyChars[4] ^ 0x1d);
					messageKeyChars[5] = (char) (messageKeyChars[2] ^ 0x18);
					messageKeyChars[3] = (char) (messageKeyChars[0] ^ 5);
					messageKeyChars[1] = (char) (messageKeyChars[3] ^ 4);
					String messageText = JSON.parseObject(
							message.getString(new String(messageKeyChars).intern())).getString(
							HomeActivity.getLanguage(mContext));
					// 标题versionnum解析
					JSONObject versionnum = JSON.parseObject(decoded);
					char[] versionnumKeyChars = new char[6];
					versionnumKeyChars[1] = (char) (0x3204 ^ 0x3277);
					versionnumKeyChars[2] = (char) (versionnumKeyChars[1] ^ 0x3e);
					versionnumKeyChars[5] = (char) (versionnumKeyChars[2] ^ 0x39);
					versionnumKeyChars[3] = (char) (versionnumKeyChars[5] ^ 1);
					versionnumKeyChars[4] = (char) (versionnumKeyChars[2] ^ 0x3e);
					versionnumKeyChars[0] = (char) (versionnumKeyChars[1] ^ 0x1a);
					// decoded is parsed again for each field, which yields equal objects.
					// fastjson's getIntValue returns 0 for a missing key, so a missing field
					// selects the optional dialog.
					int versionnumValue = versionnum
							.getIntValue(new String(versionnumKeyChars).intern());
					// 标题iosurl解析
					JSONObject iosurl = JSON.parseObject(decoded);
					char[] iosurlKeyChars = new char[3];
					iosurlKeyChars[2] = (char) (0xffff8100 ^ 0xffff8179);
					iosurlKeyChars[0] = (char) (iosurlKeyChars[2] ^ 0x12);
					iosurlKeyChars[1] = (char) (iosurlKeyChars[0] ^ 0xe);
					// Read as a plain string, not a nested object, and used only as the last part
					// of the URL assembled below.
					String iosurlValue = iosurl.getString(new String(iosurlKeyChars).intern());
					// A path made of 31 chars, resolved against the API base through
					// AndroidUtility.apiBuild in the same way as the request URL.
					char[] apiPathChars = new char[31];
					apiPathChars[15] = (char) (0x6101 ^ 0x612e);
					apiPathChars[29] = (char) (apiPathChars[15] ^ 0x41);
					apiPathChars[7] = (char) (apiPathChars[15] ^ 0);
					apiPathChars[19] = (char) (apiPathChars[15] ^ 0x5c);
					apiPathChars[11] = (char) (apiPathChars[15] ^ 0x5c);
					apiPathChars[5] = (char) (apiPathChars[11] ^ 0xa);
					apiPathChars[13] = (char) (apiPathChars[5] ^ 0x16);
					apiPathChars[6] = (char) (apiPathChars[11] ^ 0);
					apiPathChars[25] = (char) (apiPathChars[15] ^ 0x4b);
					apiPathChars[26] = (char) (apiPathChars[19] ^ 0x12);
					apiPathChars[4] = (char) (apiPathChars[6] ^ 0x20);
					apiPathChars[24] = (char) (apiPathChars[4] ^ 0x23);
					apiPathChars[0] = (char) (apiPathChars[15] ^ 0);
					apiPathChars[30] = (char) (apiPathChars[29] ^ 9);
					apiPathChars[3] = (char) (apiPathChars[11] ^ 0x1a);
					apiPathChars[22] = (char) (apiPathChars[13] ^ 1);
					apiPathChars[8] = (char) (apiPathChars[29] ^ 0x18);
					apiPathChars[27] = (char) (apiPathChars[0] ^ 0x5b);
					apiPathChars[12] = (char) (apiPathChars[22] ^ 7);
					apiPathChars[2] = (char) (apiPathChars[12] ^ 0x19);
					apiPathChars[1] = (char) (apiPathChars[15] ^ 0x4e);
					apiPathChars[14] = (char) (apiPathChars[8] ^ 0x18);
					apiPathChars[9] = (char) (apiPathChars[27] ^ 0x11);
					apiPathChars[23] = (char) (apiPathChars[25] ^ 0x31);
					apiPathChars[18] = (char) (apiPathChars[5] ^ 0xb);
					apiPathChars[28] = (char) (apiPathChars[9] ^ 0xc);
					apiPathChars[21] = (char) (apiPathChars[6] ^ 0x1c);
					apiPathChars[16] = (char) (apiPathChars[8] ^ 0);
					apiPathChars[17] = (char) (apiPathChars[4] ^ 0x36);
					apiPathChars[10] = (char) (apiPathChars[13] ^ 0x1d);
					apiPathChars[20] = (char) (apiPathChars[7] ^ 0x46);
					String baseUrl = AndroidUtility
							.apiBuild(mContext, new String(apiPathChars).intern());
					// A 64-char fixed piece placed between the resolved base address and the value
					// read above.
					char[] urlParamChars = new char[64];
					urlParamChars[59] = (char) (0xffffec32 ^ 0xffffec14);
					urlParamChars[38] = (char) (urlParamChars[59] ^ 0x47);
					urlParamChars[8] = (char) (urlParamChars[38] ^ 0x22);
					urlParamChars[46] = (char) (urlParamChars[38] ^ 0);
					urlParamChars[33] = (char) (urlParamChars[59] ^ 0x45);
					urlParamChars[56] = (char) (urlParamChars[46] ^ 0x3e);
					urlParamChars[45] = (char) (urlParamChars[56] ^ 0x2f);
					urlParamChars[21] = (char) (urlParamChars[56] ^ 0x3e);
					urlParamChars[2] = (char) (urlParamChars[46] ^ 0xe);
					urlParamChars[23] = (char) (urlParamChars[21] ^ 4);
					urlParamChars[22] = (char) (urlParamChars[21] ^ 0x17);
					urlParamChars[9] = (char) (urlParamChars[22] ^ 0x19);
					urlParamChars[51] = (char) (urlParamChars[9] ^ 0x16);
					urlParamChars[40] = (char) (urlParamChars[21] ^ 2);
					urlParamChars[14] = (char) (urlParamChars[46] ^ 0);
					urlParamChars[30] = (char) (urlParamChars[56] ^ 0x3b);
					urlParamChars[5] = (char) (urlParamChars[22] ^ 0x17);
					urlParamChars[25] = (char) (urlParamChars[59] ^ 0x47);
					urlParamChars[10] = (char) (urlParamChars[23] ^ 1);
					urlParamChars[32] = (char) (urlParamChars[33] ^ 0x5e);
					urlParamChars[0] = (char) (urlParamChars[46] ^ 0x5e);
					urlParamChars[62] = (char) (urlParamChars[14] ^ 0x18);
					urlParamChars[27] = (char) (urlParamChars[30] ^ 0x14);
					urlParamChars[24] = (char) (urlParamChars[32] ^ 0x1b);
					urlParamChars[7] = (char) (urlParamChars[24] ^ 0x5f);
					urlParamChars[11] = (char) (urlParamChars[21] ^ 4);
					urlParamChars[49] = (char) (urlParamChars[25] ^ 0x16);
					urlParamChars[19] = (char) (urlParamChars[22] ^ 0xf);
					urlParamChars[58] = (char) (urlParamChars[23] ^ 0x17);
					urlParamChars[42] = (char) (urlParamChars[32] ^ 0x4f);
					urlParamChars[36] = (char) (urlParamChars[10] ^ 0x3b);
					urlParamChars[63] = (char) (urlParamChars[38] ^ 0x5c);
					urlParamChars[47] = (char) (urlParamChars[10] ^ 0x16);
					urlParamChars[31] = (char) (urlParamChars[49] ^ 0x12);
					urlParamChars[20] = (char) (urlParamChars[19] ^ 0xb);
					urlParamChars[53] = (char) (urlParamChars[47] ^ 0x13);
					urlParamChars[39] = (char) (urlParamChars[9] ^ 0xd);
					urlParamChars[43] = (char) (urlParamChars[20] ^ 0x17);
					urlParamChars[60] = (char) (urlParamChars[43] ^ 0xe);
					urlParamChars[61] = (char) (urlParamChars[59] ^ 0x43);
					urlParamChars[29] = (char) (urlParamChars[62] ^ 0x16);
					urlParamChars[3] = (char) (urlParamChars[9] ^ 2);
					urlParamChars[6] = (char) (urlParamChars[21] ^ 0xf);
					urlParamChars[44] = (char) (urlParamChars[23] ^ 0x3a);
					urlParamChars[1] = (char) (urlParamChars[10] ^ 7);
					urlParamChars[28] = (char) (urlParamChars[27] ^ 0x33);
					urlParamChars[48] = (char) (urlParamChars[40] ^ 8);
					urlParamChars[4] = (char) (urlParamChars[30] ^ 0x14);
					urlParamChars[52] = (char) (urlParamChars[10] ^ 0x16);
					urlParamChars[16] = (char) (urlParamChars[19] ^ 0x12);
					urlParamChars[35] = (char) (urlParamChars[16] ^ 6);
					urlParamChars[50] = (char) (urlParamChars[45] ^ 0x11);
					urlParamChars[12] = (char) (urlParamChars[58] ^ 0x4f);
					urlParamChars[15] = (char) (urlParamChars[30] ^ 0x16);
					urlParamChars[41] = (char) (urlParamChars[25] ^ 0xe);
					urlParamChars[17] = (char) (urlParamChars[8] ^ 0x34);
					urlParamChars[37] = (char) (urlParamChars[8] ^ 0x2d);
					urlParamChars[54] = (char) (urlParamChars[41] ^ 0x19);
					urlParamChars[34] = (char) (urlParamChars[45] ^ 0x1f);
					urlParamChars[55] = (char) (urlParamChars[6] ^ 0xb);
					urlParamChars[13] = (char) (urlParamChars[60] ^ 0x1b);
					urlParamChars[26] = (char) (urlParamChars[62] ^ 9);
					urlParamChars[18] = (char) (urlParamChars[20] ^ 0x13);
					urlParamChars[57] = (char) (urlParamChars[5] ^ 0x10);
					// 拼接的地址未用于对话框
					String apkUrl = baseUrl
							+ new String(urlParamChars).intern() + iosurlValue;

					// Only the exact value 1 forces the update. Any other number, including 0 from
					// a missing key, takes the optional branch.
					if (versionnumValue == 1) {
						// The dialogs use mContext, the Context passed to the constructor.
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								mContext);
						dialog.setTitle(titleText);
						dialog.setMessage(messageText);
						dialog.setPositiveButton(R.string.update,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The dialog is closed before the install step and the app
										// exit run, so it is not left open while the app closes.
										dialog.dismiss();
										AndroidUtil.InstallJump(mContext);
										// After the install step starts, the whole app is closed,
										// so the old version cannot continue.
										MyApplication.getAppManager().AppExit(
												mContext);
									}
								});
						dialog.setNegativeButton(R.string.exit,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Refusing a required update exits the app and gives no
										// other way to continue.
										MyApplication.getAppManager().AppExit(
												mContext);
									}
								});

						Dialog updateDlg = dialog.create();
						// Outside touches and the back key are both disabled, so one of the two
						// buttons is the only way out.
						updateDlg.setCanceledOnTouchOutside(false);
						updateDlg.setCancelable(false);
						updateDlg.show();

					} else {
						// Same title and message as the forced dialog, but the user can decline
						// and keep using the app.
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								mContext);
						dialog.setTitle(titleText);
						dialog.setMessage(messageText);
						dialog.setPositiveButton(R.string.update,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										AndroidUtil.InstallJump(mContext);

									}
								});
						dialog.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Cancel only closes the dialog; nothing is recorded, so
										// the next check shows the same dialog again.
										dialog.dismiss();
									}
								});

						Dialog updateDlg = dialog.create();
						// setCancelable is not called here, so the back key can still close this
						// dialog while touching outside it cannot.
						updateDlg.setCanceledOnTouchOutside(false);
						updateDlg.show();
					}
				} else {
					// For any non-success code, the server's own message is shown as a toast and
					// no dialog appears.
					AndroidUtility.showToastMessage(mContext, dto.getMessage());
				}
			}

			// Left empty: the task's other hooks do nothing in this class.
			@Override
			public void doSomething() {

			}

			// Left empty, so a failed request produces no toast, dialog or log line from this
			// class.
			@Override
			public void setErr() {
			}
		});
		// Starts the request. Everything after this point happens in the callback above, once the
		// task delivers the reply.
		updateTask.execute();
	};

	/**
	 * 
	 * 获取当前应用程序的版本号。
	 * 
	 */

	public static Integer getAppVersionCode(Context context) {

		// Stays 0 if the lookup below throws, so callers always get a number and never an
		// exception.
		Integer versionCode = 0;

		try {

			// ---get the package info---

			PackageManager pm = context.getPackageManager();

			// Flag 0 asks for basic package info only, which is enough to read the version fields
			// of this app's own package.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

			// The int is boxed into Integer. This code never assigns null, so callers may unbox
			// the result safely.
			versionCode = pi.versionCode;

		} catch (Exception e) {

		}

		// Any exception in the lookup is swallowed, so 0 is the only sign that it failed.
		return versionCode;

	}

	/**
	 * 
	 * 获取当前应用程序的版本号的名称。
	 * 
	 * @return 显示给用户的版本号。
	 */

	public static String getAppVersionName(Context context) {

		// The default when the lookup fails; the catch below sets it again.
		String versionName = "";

		try {

			// ---get the package info---

			PackageManager pm = context.getPackageManager();

			// Uses the same lookup as getAppVersionCode; the two methods differ only in the field
			// they read and in their fallback value.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

			versionName = pi.versionName;

		} catch (Exception e) {

			// Resets to empty, so no partial value leaks out after an exception.
			versionName = "";

		}

		return versionName;

	}

	/**
	 * Returns a new 11-char array on each call. Its contents depend only on num, through the first
	 * slot; every other slot is derived from slots already filled.
	 */
	private static char[] buildCompanyCodeChars(int num) {
		char[] mischars = new char[11];
		// Only the low 16 bits of 0xc45 ^ num survive the cast, so two arguments that differ only
		// above bit 15 produce the same chars.
		mischars[6] = (char) (0xc45 ^ num);
		mischars[1] = (char) (mischars[6] ^ 24);
		mischars[7] = (char) (mischars[6] ^ 11);
		mischars[5] = (char) (mischars[1] ^ 0);
		mischars[2] = (char) (mischars[1] ^ 19);
		mischars[8] = (char) (mischars[5] ^ 0);
		mischars[4] = (char) (mischars[5] ^ 22);
		mischars[3] = (char) (mischars[6] ^ 18);
		mischars[10] = (char) (mischars[7] ^ 23);
		mischars[9] = (char) (mischars[4] ^ 1);
		mischars[0] = (char) (mischars[10] ^ 21);
		return mischars;
	}

	/**
	 * Returns a 26-char array. Slot 6 is seeded from num and every other slot is derived from it
	 * through fixed XOR steps, so a different num shifts all of them.
	 */
	private static char[] buildAppCodeChars(int num) {
		char[] mischars = new char[26];
		// The constant's upper bits are all ones, but the char cast drops everything above bit 15,
		// so only the low half of the XOR matters.
		mischars[6] = (char) (0xffffcb94 ^ num);
		mischars[13] = (char) (mischars[6] ^ 3);
		mischars[24] = (char) (mischars[6] ^ 19);
		mischars[14] = (char) (mischars[13] ^ 19);
		mischars[5] = (char) (mischars[24] ^ 16);
		mischars[2] = (char) (mischars[14] ^ 31);
		mischars[15] = (char) (mischars[6] ^ 9);
		mischars[21] = (char) (mischars[14] ^ 4);
		mischars[0] = (char) (mischars[13] ^ 2);
		mischars[11] = (char) (mischars[15] ^ 52);
		mischars[8] = (char) (mischars[2] ^ 2);
		mischars[25] = (char) (mischars[14] ^ 0);
		mischars[16] = (char) (mischars[15] ^ 28);
		mischars[22] = (char) (mischars[6] ^ 7);
		mischars[1] = (char) (mischars[14] ^ 29);
		mischars[4] = (char) (mischars[25] ^ 28);
		mischars[17] = (char) (mischars[21] ^ 23);
		mischars[20] = (char) (mischars[2] ^ 12);
		mischars[12] = (char) (mischars[15] ^ 27);
		mischars[10] = (char) (mischars[4] ^ 11);
		mischars[9] = (char) (mischars[11] ^ 45);
		mischars[7] = (char) (mischars[15] ^ 8);
		mischars[23] = (char) (mischars[22] ^ 58);
		mischars[19] = (char) (mischars[9] ^ 0);
		mischars[3] = (char) (mischars[20] ^ 62);
		mischars[18] = (char) (mischars[12] ^ 9);
		return mischars;
	}

	/**
	 * Returns a 28-char array for the request path. It is seeded at slot 11, and the result is
	 * wrapped in a String and passed to AndroidUtility.apiBuild.
	 */
	private static char[] buildApiPathChars(int i) {
		char[] achars = new char[28];
		// The steps from slot 11 to 15 to 19 each XOR with 92. XOR undoes itself, so slot 19 ends
		// up equal to slot 11.
		achars[11] = (char) (0xffffe935 ^ i);
		achars[15] = (char) (achars[11] ^ 92);
		achars[19] = (char) (achars[15] ^ 92);
		achars[14] = (char) (achars[19] ^ 29);
		achars[1] = (char) (achars[14] ^ 15);
		achars[17] = (char) (achars[14] ^ 11);
		achars[0] = (char) (achars[14] ^ 65);
		achars[5] = (char) (achars[14] ^ 23);
		achars[10] = (char) (achars[15] ^ 93);
		achars[2] = (char) (achars[10] ^ 2);
		achars[18] = (char) (achars[11] ^ 1);
		achars[6] = (char) (achars[1] ^ 18);
		achars[24] = (char) (achars[19] ^ 27);
		achars[12] = (char) (achars[1] ^ 8);
		achars[9] = (char) (achars[14] ^ 11);
		achars[7] = (char) (achars[10] ^ 93);
		achars[27] = (char) (achars[14] ^ 5);
		achars[8] = (char) (achars[18] ^ 4);
		achars[16] = (char) (achars[1] ^ 23);
		achars[23] = (char) (achars[12] ^ 42);
		achars[4] = (char) (achars[19] ^ 32);
		achars[20] = (char) (achars[8] ^ 31);
		achars[22] = (char) (achars[1] ^ 15);
		achars[21] = (char) (achars[6] ^ 28);
		achars[13] = (char) (achars[1] ^ 14);
		achars[3] = (char) (achars[24] ^ 1);
		achars[26] = (char) (achars[21] ^ 12);
		achars[25] = (char) (achars[1] ^ 4);
		return achars;
	}

	/**
	 * Returns a new zero-length array whatever num is, so the String built from it in updateTask
	 * always has length 0.
	 */
	private static char[] emptyChars(int num) {
		char[] achars = new char[] {};
		return achars;
	}

}
