/*
 * Shows the screen for a failed scan. onCreate reads the scanned text and a result code from the
 * launching intent, sets the header and disables the back image. onPostCreate creates the handler,
 * starts the error beep and vibration, and schedules a 3.5-second fallback. The back key is
 * swallowed by both onBackPressed and onKeyDown, so the user leaves only through the back image.
 * complete() enables that image and wires it to finish(), either when playback reports completion
 * or when the fallback fires. finish() then signals the request task, drops pending handler work
 * and stops playback.
 */
package com.galtenex.qr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.galtenex.qr.model.content.DeviceInfo;
import com.galtenex.qr.model.content.QueryUaidRequestDto;
import com.galtenex.scan.vo.ResponseBasicEncodeDto;
import com.galtenex.qr.network.NetWorkUtil;
import com.galtenex.qr.utli.PlayMediaUtils;
import com.galtenex.scan.task.BaseEncodeAsynchTask;
import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.LanguageType;

/**
 * Implements PlayMediaUtils.PlayComplete because the activity passes itself as the listener when
 * it starts playback, so complete() is called back when the sound ends.
 */
public class ResultFailActivity extends BaseActivity implements PlayMediaUtils.PlayComplete {

	// 跳转到本页面要求带的参数
	private String qrtext = new String();
	/**
	 * Stays -1 when the launching intent carries no int under the key that getIntentData builds,
	 * because that is the default passed to getIntExtra.
	 */
	private int qrresult = -1;

	/**
	 * Assigned only inside the two play methods, so it is null until onPostCreate has run;
	 * finish() wraps stop() in a try block that catches and prints any exception.
	 */
	public PlayMediaUtils playMediaUtils;
	public ImageView imageView_back = null;
	/**
	 * Set only by queryTask; finish() clears its isRun flag when it exists.
	 */
	public BaseEncodeAsynchTask task = null;
	/**
	 * Created in onPostCreate and used both for the delayed fallback and as the handler given to
	 * PlayMediaUtils.
	 */
	public Handler handler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_fail);

		// 获得上一个activity传递过来的值
		getIntentData();
		// 初始化title
		initView();

		// Reads a string extra under a key that is assembled character by character at runtime;
		// the int read that follows uses a second key built the same way.
		Intent intent = getIntent();
		char[] textKeyChars = new char[6];
		textKeyChars[3] = (char) (0x7acb ^ 0x7abe);
		textKeyChars[2] = (char) (textKeyChars[3] ^ 6);
		textKeyChars[4] = (char) (textKeyChars[3] ^ 0x19);
		textKeyChars[0] = (char) (textKeyChars[2] ^ 1);
		textKeyChars[5] = (char) (textKeyChars[4] ^ 0x18);
		textKeyChars[1] = (char) (textKeyChars[2] ^ 0x16);
		String extraText = intent.getStringExtra(new String(textKeyChars).intern());
		char[] intKeyChars = new char[9];
		intKeyChars[7] = (char) (0xffff811f ^ 0xffff8170);
		intKeyChars[6] = (char) (intKeyChars[7] ^ 6);
		intKeyChars[5] = (char) (intKeyChars[7] ^ 0x1c);
		intKeyChars[2] = (char) (intKeyChars[7] ^ 1);
		intKeyChars[3] = (char) (intKeyChars[2] ^ 8);
		intKeyChars[8] = (char) (intKeyChars[2] ^ 0);
		intKeyChars[0] = (char) (intKeyChars[5] ^ 0x10);
		intKeyChars[1] = (char) (intKeyChars[7] ^ 0);
		intKeyChars[4] = (char) (intKeyChars[0] ^ 0x16);
		intent.getIntExtra(new String(intKeyChars).intern(), 0);

		if (extraText != null) {
			NetWorkUtil.isWifiConnected(mContext);
		}

		// The image is disabled at creation and gets no listener here, so nothing happens on a tap
		// until complete() enables it and attaches onBack.
		imageView_back = ((ImageView) findViewById(R.id.imageview_back));
		imageView_back.setEnabled(false);
	}

	@Override
	public void finish() {
		// The cleanup below runs after super.finish(), which only asks for the activity to close,
		// so the fields it touches are still valid.
		super.finish();
		if (this.task != null){
			// Clearing isRun on the running request task signals it, and the task's callback may
			// still fire afterwards.
			this.task.isRun = false;
		}
		
		try {
			// Passing null removes every pending runnable and message, including the 3.5-second
			// fallback, so complete() is not triggered after the screen is closed.
			if (handler != null)
				handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			playMediaUtils.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The empty body swallows the system back action; onKeyDown also consumes KEYCODE_BACK before
	 * it gets here.
	 */
	@Override
	public void onBackPressed() {
		// 禁用返回功能
	}

	@Override
	public void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The handler must exist before playErrorBeepSoundAndVibrate runs, because that method
		// hands this same handler to PlayMediaUtils.
		handler = new Handler();
		// 3.5 秒后重新启用返回按钮
		handler.postDelayed(new Runnable() {
			public void run() {
				// The view is looked up again here rather than relying on the field.
				imageView_back = ((ImageView) findViewById(R.id.imageview_back));
				// setOnClickListener makes a view clickable. So once complete() has attached its
				// listener, this runnable leaves the button alone; otherwise it runs complete().
				if(!imageView_back.isClickable())
				complete();
			}
		}, 3500);
		// Playback starts after the fallback is scheduled. If the sound completes first,
		// complete() has already attached the listener and the runnable does nothing; if playback
		// never reports back, the runnable still enables the button after 3500 ms.
		playErrorBeepSoundAndVibrate();
	}

	/**
	 * 获得上一个activity传递过来的信息 二维码类型
	 */
	private void getIntentData() {
		// getStringExtra returns null when the key is absent, so qrtext can be null after this
		// even though the field starts as an empty string.
		Intent intent = getIntent();
		char[] textKeyChars = new char[6];
		textKeyChars[2] = (char) (0x384e ^ 0x383a);
		textKeyChars[4] = (char) (textKeyChars[2] ^ 0xc);
		textKeyChars[1] = (char) (textKeyChars[2] ^ 6);
		textKeyChars[3] = (char) (textKeyChars[2] ^ 0x11);
		textKeyChars[5] = (char) (textKeyChars[3] ^ 0x11);
		textKeyChars[0] = (char) (textKeyChars[2] ^ 5);
		qrtext = intent.getStringExtra(new String(textKeyChars).intern());
		Intent intent2 = getIntent();
		char[] intKeyChars = new char[8];
		intKeyChars[6] = (char) (0xfffffd82 ^ 0xfffffdee);
		intKeyChars[2] = (char) (intKeyChars[6] ^ 0x1e);
		intKeyChars[5] = (char) (intKeyChars[2] ^ 7);
		intKeyChars[3] = (char) (intKeyChars[5] ^ 0x10);
		intKeyChars[1] = (char) (intKeyChars[3] ^ 0x17);
		intKeyChars[0] = (char) (intKeyChars[5] ^ 4);
		intKeyChars[4] = (char) (intKeyChars[2] ^ 1);
		intKeyChars[7] = (char) (intKeyChars[1] ^ 6);
		// The int key is also built at runtime; -1 is returned when the extra is missing.
		qrresult = intent2
				.getIntExtra(new String(intKeyChars).intern(), -1);
	}

	private void initView() {
		// tv_head is not declared in this class, so it comes from BaseActivity; the header text is
		// fixed to the failure title.
		tv_head = ((TextView) findViewById(R.id.tv_head));
		tv_head.setText(R.string.com_result_fail);
	}

	/**
	 * 
	 * 查询 aid
	 */
	private void queryTask(String longUrl) {
		// Builds the request body: device details are serialized to JSON and stored as a single
		// string field inside the request, which is itself serialized for the task.
		QueryUaidRequestDto requestDto = new QueryUaidRequestDto();
		// 获得 drive_info
		DeviceInfo deviceinfo = new DeviceInfo();
		// This one-character value is used both as the device OS and as the request's drive type.
		char[] driveTypeChars = {(char) (0xfffff859 ^ 0xfffff868)};
		String driveType = new String(driveTypeChars).intern();
		deviceinfo.setOs(driveType);
		// The udid is fetched twice, once for the device info and once for the request itself.
		deviceinfo.setUdid(AndroidUtility.getUdid(mContext));
		deviceinfo.setModel(Build.MODEL);
		deviceinfo.setOs_version(Build.VERSION.RELEASE);
		deviceinfo.setBrand(Build.MANUFACTURER);
		requestDto.setDriveUdid(AndroidUtility.getUdid(mContext));
		requestDto.setDriveInfo(JSON.toJSONString(deviceinfo));
		requestDto.setLongUrl(longUrl);
		requestDto.setDriveType(driveType);
		// GPS and locale come from static state and a static helper on HomeActivity, so they
		// reflect whatever HomeActivity last stored.
		requestDto.setGps(HomeActivity.gpsStatic);
		requestDto.setLocale(HomeActivity.getLanguage(mContext));
		int codeBeautyAndGoods = 2;
		requestDto.setIsTrue(codeBeautyAndGoods);
		// The endpoint path is assembled at runtime and turned into a full URL by
		// AndroidUtility.apiBuild.
		char[] pathChars = new char[30];
		pathChars[19] = (char) (0xffffaf03 ^ 0xffffaf60);
		pathChars[1] = (char) (pathChars[19] ^ 2);
		pathChars[23] = (char) (pathChars[19] ^ 0x22);
		pathChars[28] = (char) (pathChars[1] ^ 5);
		pathChars[5] = (char) (pathChars[19] ^ 6);
		pathChars[8] = (char) (pathChars[23] ^ 0x27);
		pathChars[24] = (char) (pathChars[1] ^ 0x19);
		pathChars[20] = (char) (pathChars[28] ^ 5);
		pathChars[2] = (char) (pathChars[23] ^ 0x31);
		pathChars[4] = (char) (pathChars[8] ^ 0x30);
		pathChars[13] = (char) (pathChars[2] ^ 2);
		pathChars[17] = (char) (pathChars[24] ^ 0x57);
		pathChars[6] = (char) (pathChars[19] ^ 0x11);
		pathChars[16] = (char) (pathChars[24] ^ 1);
		pathChars[14] = (char) (pathChars[24] ^ 0x11);
		pathChars[18] = (char) (pathChars[8] ^ 0x15);
		pathChars[10] = (char) (pathChars[17] ^ 0);
		pathChars[11] = (char) (pathChars[6] ^ 4);
		pathChars[21] = (char) (pathChars[1] ^ 0xf);
		pathChars[3] = (char) (pathChars[6] ^ 0x1b);
		pathChars[29] = (char) (pathChars[11] ^ 0x13);
		pathChars[27] = (char) (pathChars[29] ^ 0xa);
		pathChars[7] = (char) (pathChars[27] ^ 6);
		pathChars[15] = (char) (pathChars[5] ^ 3);
		pathChars[26] = (char) (pathChars[3] ^ 0x2a);
		pathChars[25] = (char) (pathChars[1] ^ 0x33);
		pathChars[12] = (char) (pathChars[15] ^ 3);
		pathChars[9] = (char) (pathChars[27] ^ 0x16);
		pathChars[0] = (char) (pathChars[19] ^ 0x4c);
		pathChars[22] = (char) (pathChars[24] ^ 0x1e);
		String api = AndroidUtility.apiBuild(mContext, new String(pathChars).intern());
		// The same randomStr encrypts the request and later decodes the response data, so both must come
		// from this one call.
		String randomStr = AndroidUtility.getN();
		// The task gets the serialized request, an empty second argument, the endpoint, the random
		// string, a true flag, a raw certificate resource and English as the language.
		task = new BaseEncodeAsynchTask(mContext, JSON.toJSONString(requestDto), "",
				api, randomStr, true, R.raw.default_cert, LanguageType.en_US);
		task.setCallBack(new BaseEncodeAsynchTask.CallBack() {
			@Override
			public void setStr(String result) {
				// The response is first parsed into ResponseBasicEncodeDto, and only its code
				// decides which branch runs.
				ResponseBasicEncodeDto ret = JSON.parseObject(result,
						ResponseBasicEncodeDto.class);
				char[] expectedCodeChars = {(char) (0xffff8ccc ^ 0xffff8cfc)};
				String expectedCode = new String(expectedCodeChars).intern();
				// Calling equals on the constant means a null code gives false instead of
				// throwing.
				boolean matched = expectedCode.equals(ret.getCode());
				char[] tagChars = new char[18];
				tagChars[13] = (char) (0xffff96b7 ^ 0xffff96de);
				tagChars[0] = (char) (tagChars[13] ^ 0x3b);
				tagChars[7] = (char) (tagChars[0] ^ 0x33);
				tagChars[8] = (char) (tagChars[0] ^ 0x3b);
				tagChars[16] = (char) (tagChars[7] ^ 0x15);
				tagChars[10] = (char) (tagChars[7] ^ 0x20);
				tagChars[14] = (char) (tagChars[13] ^ 0x1f);
				tagChars[12] = (char) (tagChars[13] ^ 0x1d);
				tagChars[1] = (char) (tagChars[7] ^ 4);
				tagChars[15] = (char) (tagChars[10] ^ 0x28);
				tagChars[4] = (char) (tagChars[7] ^ 0xd);
				tagChars[2] = (char) (tagChars[14] ^ 5);
				tagChars[17] = (char) (tagChars[7] ^ 0x18);
				tagChars[11] = (char) (tagChars[7] ^ 2);
				tagChars[6] = (char) (tagChars[16] ^ 0x32);
				tagChars[3] = (char) (tagChars[17] ^ 0xc);
				tagChars[9] = (char) (tagChars[8] ^ 5);
				tagChars[5] = (char) (tagChars[6] ^ 0x32);
				String tag = new String(tagChars).intern();
				if (matched) {
					// On the expected code, the encoded data is decoded with the same randomStr
					// and only logged.
					String data = AndroidUtility.deCodeJson(ret.getData(), randomStr);
					char[] messageChars = new char[10];
					messageChars[6] = (char) (0xffffeb04 ^ 0xffffeb57);
					messageChars[5] = (char) (messageChars[6] ^ 0x36);
					messageChars[3] = (char) (messageChars[5] ^ 0xa);
					messageChars[1] = (char) (messageChars[3] ^ 0xa);
					messageChars[8] = (char) (messageChars[1] ^ 0x17);
					messageChars[4] = (char) (messageChars[3] ^ 0xb);
					messageChars[2] = (char) (messageChars[4] ^ 7);
					messageChars[7] = (char) (messageChars[5] ^ 0x11);
					messageChars[0] = (char) (messageChars[1] ^ 1);
					messageChars[9] = (char) (messageChars[7] ^ 0x4e);
					Log.e(tag, new String(messageChars).intern() + data);
				} else {
					// Otherwise the code is checked against two more codes built at runtime, and
					// the second check runs only when the first fails.
					char[] firstCodeChars = new char[6];
					firstCodeChars[3] = (char) (0xffffcf3d ^ 0xffffcf0d);
					firstCodeChars[0] = (char) (firstCodeChars[3] ^ 1);
					firstCodeChars[1] = (char) (firstCodeChars[0] ^ 1);
					firstCodeChars[2] = (char) (firstCodeChars[0] ^ 1);
					firstCodeChars[4] = (char) (firstCodeChars[3] ^ 2);
					firstCodeChars[5] = (char) (firstCodeChars[1] ^ 4);
					boolean saveFlag = new String(firstCodeChars).intern().equals(ret.getCode());
					if (!saveFlag) {
						char[] secondCodeChars = new char[6];
						secondCodeChars[4] = (char) (0xfffff56b ^ 0xfffff559);
						secondCodeChars[0] = (char) (secondCodeChars[4] ^ 3);
						secondCodeChars[5] = (char) (secondCodeChars[0] ^ 4);
						secondCodeChars[2] = (char) (secondCodeChars[5] ^ 5);
						secondCodeChars[1] = (char) (secondCodeChars[0] ^ 1);
						secondCodeChars[3] = (char) (secondCodeChars[2] ^ 0);
						saveFlag = new String(secondCodeChars).intern().equals(ret.getCode());
					}
					// If either code matched, the value of expectedCode is saved through
					// preferenceHelper under a runtime-built key.
					if (saveFlag) {
						char[] prefKeyChars = new char[8];
						prefKeyChars[0] = (char) (0x39bb ^ 0x39cb);
						prefKeyChars[7] = (char) (prefKeyChars[0] ^ 0x14);
						prefKeyChars[4] = (char) (prefKeyChars[7] ^ 1);
						prefKeyChars[6] = (char) (prefKeyChars[4] ^ 0x2c);
						prefKeyChars[5] = (char) (prefKeyChars[7] ^ 0x1d);
						prefKeyChars[3] = (char) (prefKeyChars[4] ^ 0x2e);
						prefKeyChars[2] = (char) (prefKeyChars[6] ^ 0x2b);
						prefKeyChars[1] = (char) (prefKeyChars[6] ^ 0x3c);
						preferenceHelper.setDataSave(new String(prefKeyChars).intern(), expectedCode);
					}
					char[] messageChars = new char[23];
					messageChars[4] = (char) (0xffffafb8 ^ 0xffffafd7);
					messageChars[17] = (char) (messageChars[4] ^ 0xb);
					messageChars[13] = (char) (messageChars[4] ^ 0x2a);
					messageChars[16] = (char) (messageChars[4] ^ 0);
					messageChars[22] = (char) (messageChars[17] ^ 0x5e);
					messageChars[3] = (char) (messageChars[16] ^ 0x1f);
					messageChars[5] = (char) (messageChars[13] ^ 0x2b);
					messageChars[8] = (char) (messageChars[17] ^ 0x26);
					messageChars[15] = (char) (messageChars[13] ^ 0x26);
					messageChars[2] = (char) (messageChars[3] ^ 3);
					messageChars[10] = (char) (messageChars[8] ^ 0x31);
					messageChars[20] = (char) (messageChars[8] ^ 0x36);
					messageChars[18] = (char) (messageChars[3] ^ 0x15);
					messageChars[11] = (char) (messageChars[4] ^ 6);
					messageChars[9] = (char) (messageChars[17] ^ 5);
					messageChars[6] = (char) (messageChars[10] ^ 0);
					messageChars[21] = (char) (messageChars[3] ^ 0x1f);
					messageChars[0] = (char) (messageChars[4] ^ 0x3d);
					messageChars[1] = (char) (messageChars[10] ^ 0x16);
					messageChars[12] = (char) (messageChars[1] ^ 6);
					messageChars[14] = (char) (messageChars[17] ^ 0xa);
					messageChars[19] = (char) (messageChars[22] ^ 0x7e);
					messageChars[7] = (char) (messageChars[16] ^ 0xa);
					// Every non-matching response, saved or not, is logged together with the
					// actual code.
					Log.e(tag, new String(messageChars).intern() + ret.getCode());
				}
			}

			// Neither setErr nor doSomething has a body, so errors produce no visible reaction.
			@Override
			public void setErr() {
			}

			@Override
			public void doSomething() {
			}
		});
		// execute() starts the task, and the response arrives later through setStr.
		task.execute();
	}

	/**
	 * Guards playback so that only the first call per activity creates a PlayMediaUtils; later
	 * calls only set the flag again.
	 */
	public boolean boolScan = false;

	/**
	 * 播放声音提醒和震动提醒，之后将 boolScan 设置为 true
	 */
	private void playBeepSoundAndVibrate() {
		if (!boolScan) {
			playMediaUtils = new PlayMediaUtils();
			// The second argument selects the sound: 0 here and 1 in the error variant. The
			// activity is passed both as the context and as the completion listener.
			playMediaUtils.playBeepSoundAndVibrate(this, 0, this, handler);
		}
		this.boolScan = true;
	}

	/**
	 * 播放失败的声音提醒和震动提醒，之后将 boolScan 设置为 true
	 */
	private void playErrorBeepSoundAndVibrate() {
		if (!boolScan) {
			playMediaUtils = new PlayMediaUtils();
			playMediaUtils.playBeepSoundAndVibrate(this, 1, this,
					handler);
		}
		this.boolScan = true;
	}

	/**
	 * 举报
	 */
	public void onReport(View v) {
		// Both buttons only dismiss the dialog.
		new AlertDialog.Builder(mContext).setTitle(R.string.com_sorry).setMessage(R.string.com_report_info)
				.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 返回
	 */
	public void onBack(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so pressing it does
		// nothing here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 声音播放完毕之后回调的方法
	 */
	@Override
	public void complete() {
		// The log tag and message are assembled from char arrays at runtime and written at error
		// level.
		char[] tagChars = new char[14];
		tagChars[1] = (char) (0x2ade ^ 0x2abb);
		tagChars[10] = (char) (tagChars[1] ^ 0x13);
		tagChars[9] = (char) (tagChars[10] ^ 0x1f);
		tagChars[2] = (char) (tagChars[1] ^ 0x16);
		tagChars[6] = (char) (tagChars[9] ^ 0x28);
		tagChars[0] = (char) (tagChars[2] ^ 0x21);
		tagChars[13] = (char) (tagChars[9] ^ 0x10);
		tagChars[11] = (char) (tagChars[2] ^ 0x1a);
		tagChars[7] = (char) (tagChars[6] ^ 0x22);
		tagChars[5] = (char) (tagChars[2] ^ 7);
		tagChars[4] = (char) (tagChars[13] ^ 0x15);
		tagChars[8] = (char) (tagChars[4] ^ 0x18);
		tagChars[3] = (char) (tagChars[5] ^ 1);
		tagChars[12] = (char) (tagChars[9] ^ 0x1d);
		String tag = new String(tagChars).intern();
		char[] messageChars = new char[41];
		messageChars[7] = (char) (0x1742 ^ 0x176f);
		messageChars[21] = (char) (messageChars[7] ^ 0x48);
		messageChars[20] = (char) (messageChars[21] ^ 0x11);
		messageChars[31] = (char) (messageChars[7] ^ 0);
		messageChars[13] = (char) (messageChars[21] ^ 0x48);
		messageChars[39] = (char) (messageChars[7] ^ 0);
		messageChars[3] = (char) (messageChars[39] ^ 0);
		messageChars[9] = (char) (messageChars[7] ^ 0);
		messageChars[14] = (char) (messageChars[39] ^ 0x4e);
		messageChars[33] = (char) (messageChars[21] ^ 0x48);
		messageChars[17] = (char) (messageChars[13] ^ 0x5d);
		messageChars[30] = (char) (messageChars[14] ^ 0x4e);
		messageChars[32] = (char) (messageChars[9] ^ 0);
		messageChars[4] = (char) (messageChars[31] ^ 0);
		messageChars[22] = (char) (messageChars[4] ^ 0);
		messageChars[28] = (char) (messageChars[30] ^ 0);
		messageChars[8] = (char) (messageChars[3] ^ 0);
		messageChars[15] = (char) (messageChars[14] ^ 0xc);
		messageChars[23] = (char) (messageChars[22] ^ 0);
		messageChars[37] = (char) (messageChars[3] ^ 0);
		messageChars[19] = (char) (messageChars[21] ^ 0);
		messageChars[6] = (char) (messageChars[9] ^ 0);
		messageChars[25] = (char) (messageChars[7] ^ 0);
		messageChars[36] = (char) (messageChars[23] ^ 0);
		messageChars[0] = (char) (messageChars[14] ^ 0x4e);
		messageChars[1] = (char) (messageChars[31] ^ 0);
		messageChars[40] = (char) (messageChars[7] ^ 0);
		messageChars[12] = (char) (messageChars[17] ^ 0x5d);
		messageChars[16] = (char) (messageChars[7] ^ 0x40);
		messageChars[38] = (char) (messageChars[8] ^ 0);
		messageChars[27] = (char) (messageChars[4] ^ 0);
		messageChars[5] = (char) (messageChars[15] ^ 0x42);
		messageChars[34] = (char) (messageChars[12] ^ 0);
		messageChars[18] = (char) (messageChars[25] ^ 0x41);
		messageChars[26] = (char) (messageChars[40] ^ 0);
		messageChars[29] = (char) (messageChars[4] ^ 0);
		messageChars[11] = (char) (messageChars[26] ^ 0);
		messageChars[2] = (char) (messageChars[6] ^ 0);
		messageChars[10] = (char) (messageChars[17] ^ 0x5d);
		messageChars[24] = (char) (messageChars[1] ^ 0);
		messageChars[35] = (char) (messageChars[32] ^ 0);
		Log.e(tag, new String(messageChars).intern());
		// Looks the view up again if the field is null, and the null check below keeps the method
		// quiet if the layout has no such view.
		if (imageView_back == null) {
			imageView_back = ((ImageView) findViewById(R.id.imageview_back));
		}
		if (imageView_back != null) {
			this.imageView_back.setEnabled(true);
			// Because setOnClickListener makes the view clickable, this guard attaches onBack only
			// once, even when both playback completion and the fallback runnable reach this
			// method.
			if (!imageView_back.isClickable())
				imageView_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBack(v);
					}
				});
		}

	}
}
