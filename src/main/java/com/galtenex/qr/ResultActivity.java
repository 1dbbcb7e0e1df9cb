/*
 * Shows the result screen for a scanned code: it puts the code text in two views, steps a
 * five-image animation, plays a sound with vibration, and, on Wi-Fi, sends the code with device
 * details to a server in a background task. The back image stays disabled until complete() runs.
 * complete() is reached either through the PlayComplete listener this activity hands to
 * PlayMediaUtils or from a 3.5-second fallback timer. The hardware back key is swallowed
 * throughout. finish() tears down the shared handler, the fallback handler, the task flag and the
 * player.
 */
package com.galtenex.qr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class ResultActivity extends BaseActivity implements PlayMediaUtils.PlayComplete{

	/**
	 * Starts empty, but getIntentData replaces it with the intent extra, which may be null.
	 */
	private String qrtext = new String(new char[]{}).intern();
	/**
	 * -1 is both the initial value and the default getIntentData uses when the extra is missing.
	 */
	private int qrresult = -1;
	
	private TextView tv_no1,tv_no2;
	
	/**
	 * Shared by the animation steps and the sound player, so finish() clearing it cancels pending
	 * work from both.
	 */
	public Handler handler = new Handler();
	/**
	 * MyRunnable looks up its image views through this reference.
	 */
	public Activity mActivity = null;
	
	public PlayMediaUtils playMediaUtils;
	
	public ImageView imageView_back = null;
	
	/**
	 * Created in onPostCreate and used only for the 3.5-second fallback that calls complete().
	 */
	public Handler handler1 = null;

	/**
	 * Kept so finish() can clear its isRun flag; it stays null when no query was started.
	 */
	public BaseEncodeAsynchTask task = null;
	/** 播放标示 */
	public boolean boolScan = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.activity_result);
		mActivity = this;
		// Must run before initView, which displays qrtext.
		getIntentData();
		initView();


		// Posts ten steps at 500, 700, … 2300 ms; i % 5 gives indices 0 to 4 twice, so the images
		// cycle two full rounds and end on imageview0.
		for (int i = 0; i < 10; i++) {

			handler.postDelayed(new MyRunnable(i % 5), i * 200 + 500);
		}
		
		Intent intent = getIntent();
		String qrCode = intent.getStringExtra(codeKey());
		String extendedInfo = intent.getStringExtra(extendedInfoKey());
		if (qrCode != null) {


			// The query needs a Wi-Fi connection and is skipped once the stored preference equals
			// a fixed one-character value; the preference defaults to an empty string when nothing
			// is stored.
			if (NetWorkUtil.isWifiConnected(mContext)) {
				char[] cs2 = new char[9];
				cs2[5] = (char) (0x3855 ^ 0x3805);
				cs2[1] = (char) (cs2[5] ^ 3);
				cs2[6] = (char) (cs2[5] ^ 0x1f);
				cs2[0] = (char) (cs2[6] ^ 6);
				cs2[8] = (char) (cs2[6] ^ 0x1b);
				cs2[3] = (char) (cs2[0] ^ 0xc);
				cs2[2] = (char) (cs2[5] ^ 7);
				cs2[4] = (char) (cs2[5] ^ 0x12);
				cs2[7] = (char) (cs2[0] ^ 0x1a);
				String token = preferenceHelper.getSavedData(new String(cs2).intern(), new String(new char[]{}).intern());
				if (! token.equals(new String(new char[]{(char) (0x6479 ^ 0x6449)}).intern())) {
					queryTask(qrCode,extendedInfo);
				}
			}
		}

		imageView_back = (ImageView) findViewById(R.id.imageview_back);
		// Disabled here; complete() re-enables it and attaches the click handler.
		imageView_back.setEnabled(false);
	}
	
	@Override
	public void finish() {
		super.finish();
    	// Clears isRun on the running query task, if one was started.
    	if (task != null) {
    		task.isRun = false;
    	}

		try {
			if (handler != null) {
				// Passing null removes every pending runnable and message, so remaining animation
				// steps cannot touch views after finishing.
				handler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Cancels the 3.5-second fallback so complete() does not run on a finished activity.
			if(handler1!=null){
				handler1.removeCallbacksAndMessages(null);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			// Any exception from stopping, including when no player was created, is caught and
			// printed.
			playMediaUtils.stop();
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The fallback fires at 3500 ms, after the last animation step at 2300 ms.
		handler1 = new Handler();
		handler1.postDelayed(new Runnable() {
			@Override
			public void run() {
				imageView_back = (ImageView) findViewById(R.id.imageview_back);
				// Once complete() has attached the click listener the view is clickable, and this
				// timer leaves it alone; otherwise it runs complete() itself (a sound never ready).
				if (!imageView_back.isClickable()) {
					complete();
				}
			}
		},3500);
		playBeepSoundAndVibrate();
	}

	/**
	 * 远程传送二维码信息
	 *
	 * @param qrCode
	 * @param extendedInfo
	 */
	private void queryTask(String qrCode,String extendedInfo) {
		// The device info is serialized to JSON and stored as a string field, then the whole
		// request is serialized again for the task. The same OS value fills both os and driveType.
		final QueryUaidRequestDto requestDto = new QueryUaidRequestDto();
		DeviceInfo deviceInfo = new DeviceInfo();
		String OS = new String(new char[]{(char) (0x485e ^ 0x486f)}).intern();
		deviceInfo.setOs(OS);
		deviceInfo.setUdid(AndroidUtility.getUdid(mContext));
		deviceInfo.setModel(Build.MODEL);
		deviceInfo.setOs_version(Build.VERSION.RELEASE);
		deviceInfo.setBrand(Build.MANUFACTURER);
		requestDto.setDriveUdid(AndroidUtility.getUdid(mContext));
		requestDto.setDriveInfo(JSON.toJSONString(deviceInfo));
		requestDto.setLongUrl(qrCode);
		requestDto.setDriveType(OS);
		// Location and locale come from HomeActivity's static state, not from this screen.
		requestDto.setGps(HomeActivity.gpsStatic);
		requestDto.setLocale(HomeActivity.getLanguage(mContext));
		requestDto.setIsTrue(1);
		requestDto.setArsdkExtendedInfo(extendedInfo);
		char[] cs1 = new char[30];
		cs1[2] = (char) (0xffffee4c ^ 0xffffee3c);
		cs1[11] = (char) (cs1[2] ^ 6);
		cs1[7] = (char) (cs1[11] ^ 0x1f);
		cs1[28] = (char) (cs1[7] ^ 0xd);
		cs1[4] = (char) (cs1[2] ^ 0x26);
		cs1[0] = (char) (cs1[28] ^ 0x4b);
		cs1[19] = (char) (cs1[11] ^ 0x15);
		cs1[9] = (char) (cs1[2] ^ 9);
		cs1[22] = (char) (cs1[4] ^ 0x30);
		cs1[13] = (char) (cs1[28] ^ 0x16);
		cs1[20] = (char) (cs1[9] ^ 0x18);
		cs1[21] = (char) (cs1[22] ^ 8);
		cs1[27] = (char) (cs1[2] ^ 0x1f);
		cs1[26] = (char) (cs1[27] ^ 0x2c);
		cs1[25] = (char) (cs1[26] ^ 0x11);
		cs1[29] = (char) (cs1[27] ^ 0xa);
		cs1[15] = (char) (cs1[11] ^ 0x10);
		cs1[5] = (char) (cs1[25] ^ 0x37);
		cs1[23] = (char) (cs1[7] ^ 0x28);
		cs1[18] = (char) (cs1[0] ^ 0x5c);
		cs1[6] = (char) (cs1[23] ^ 0x33);
		cs1[14] = (char) (cs1[18] ^ 0x1a);
		cs1[3] = (char) (cs1[15] ^ 0xf);
		cs1[12] = (char) (cs1[26] ^ 0x26);
		cs1[24] = (char) (cs1[13] ^ 0xa);
		cs1[1] = (char) (cs1[25] ^ 0x33);
		cs1[10] = (char) (cs1[11] ^ 0x59);
		cs1[8] = (char) (cs1[7] ^ 0xf);
		cs1[17] = (char) (cs1[5] ^ 0x4a);
		cs1[16] = (char) (cs1[9] ^ 0);
		// The endpoint is derived from the context and a fixed path string built in cs1 above.
		String apiBuild = AndroidUtility.apiBuild(mContext, new String(cs1).intern());
		// Kept final because the success branch of the callback decodes the response data with
		// this same value.
		final String randomStr = AndroidUtility.getN();
		// The request is encrypted by the task using the bundled default_cert resource, with
		// English as the language type.
		task = new BaseEncodeAsynchTask(mContext, JSON.toJSONString(requestDto), new String(new char[]{}).intern(), apiBuild,
				randomStr, true, R.raw.default_cert, LanguageType.en_US);
		task.setCallBack(new BaseEncodeAsynchTask.CallBack() {

			@Override
			public void setStr(String str) {
				// Three outcomes: a code equal to sucess decodes the data with randomStr; a code
				// equal to either six-character value stores sucess in a preference; any other
				// code is ignored.
				ResponseBasicEncodeDto dto = JSON.parseObject(str, ResponseBasicEncodeDto.class);
				String code = dto.getCode();
				String sucess = new String(new char[]{(char) (0x24ef ^ 0x24df)}).intern();
				char[] cs4 = new char[6];
				cs4[2] = (char) (0xffff8765 ^ 0xffff8755);
				cs4[3] = (char) (cs4[2] ^ 0);
				cs4[5] = (char) (cs4[2] ^ 4);
				cs4[1] = (char) (cs4[3] ^ 0);
				cs4[4] = (char) (cs4[2] ^ 2);
				cs4[0] = (char) (cs4[2] ^ 1);
				char[] cs5 = new char[6];
				cs5[0] = (char) (0xffffa790 ^ 0xffffa7a1);
				cs5[3] = (char) (cs5[0] ^ 1);
				cs5[2] = (char) (cs5[3] ^ 0);
				cs5[4] = (char) (cs5[2] ^ 2);
				cs5[1] = (char) (cs5[2] ^ 0);
				cs5[5] = (char) (cs5[3] ^ 5);
				if (sucess.equals(code)) {
					AndroidUtility.deCodeJson(dto.getData(),randomStr);
				}else if (new String(cs4).intern().equals(dto.getCode()) || new String(cs5).intern().equals(dto.getCode()))
				{
					char[] cs6 = new char[8];
					cs6[2] = (char) (0x4a34 ^ 0x4a56);
					cs6[4] = (char) (cs6[2] ^ 7);
					cs6[5] = (char) (cs6[4] ^ 0x1c);
					cs6[1] = (char) (cs6[4] ^ 0x10);
					cs6[6] = (char) (cs6[4] ^ 0x2c);
					cs6[3] = (char) (cs6[5] ^ 0x32);
					cs6[7] = (char) (cs6[5] ^ 0x1d);
					cs6[0] = (char) (cs6[6] ^ 0x39);
					preferenceHelper.setDataSave(new String(cs6).intern(), sucess);
				}

			}

			@Override
			public void setErr() {
				// On failure the task only shows a long toast; nothing is retried or saved.
				char[] cs = new char[6];
				cs[1] = (char) (0x6c0b ^ 0x6c79);
				cs[2] = (char) (cs[1] ^ 0);
				cs[0] = (char) (cs[2] ^ 0x17);
				cs[4] = (char) (cs[0] ^ 0x17);
				cs[5] = (char) (cs[0] ^ 0x44);
				cs[3] = (char) (cs[1] ^ 0x1d);
				Toast.makeText(mContext, new String(cs).intern(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void doSomething() {
			}

		});
		// Runs asynchronously; onCreate continues and disables the back image right after this
		// returns.
		task.execute();
	}

	/**
	 * boolScan lets only the first call to either play method create a player; later calls only
	 * set the flag again.
	 */
	private void playBeepSoundAndVibrate() {
		if (!boolScan) {
			playMediaUtils = new PlayMediaUtils();
			playMediaUtils.playBeepSoundAndVibrate(this, 0, this, handler);
		}
		boolScan = true;
	}

	/**
	 * Same as playBeepSoundAndVibrate except that it passes 1 instead of 0 to the player.
	 */
	private void playErrorBeepSoundAndVibrate() {
		if (!boolScan) {
			playMediaUtils = new PlayMediaUtils();
			playMediaUtils.playBeepSoundAndVibrate(this, 1, this, handler);
		}
		boolScan = true;
	}

	@Override
	public void complete() {
		char[] cs = new char[14];
		cs[6] = (char) (0x1793 ^ 0x17d2);
		cs[7] = (char) (cs[6] ^ 0x22);
		cs[4] = (char) (cs[7] ^ 0xf);
		cs[13] = (char) (cs[4] ^ 0x15);
		cs[8] = (char) (cs[7] ^ 0x17);
		cs[11] = (char) (cs[7] ^ 0xa);
		cs[2] = (char) (cs[4] ^ 0x1f);
		cs[3] = (char) (cs[13] ^ 0xc);
		cs[1] = (char) (cs[7] ^ 6);
		cs[12] = (char) (cs[7] ^ 0x17);
		cs[9] = (char) (cs[2] ^ 0x1a);
		cs[5] = (char) (cs[7] ^ 0x17);
		cs[10] = (char) (cs[9] ^ 0x1f);
		cs[0] = (char) (cs[1] ^ 0x37);
		char[] cs1 = new char[41];
		cs1[4] = (char) (0x5c02 ^ 0x5c2f);
		cs1[27] = (char) (cs1[4] ^ 0);
		cs1[8] = (char) (cs1[27] ^ 0);
		cs1[2] = (char) (cs1[8] ^ 0);
		cs1[16] = (char) (cs1[8] ^ 0x40);
		cs1[39] = (char) (cs1[16] ^ 0x40);
		cs1[11] = (char) (cs1[39] ^ 0);
		cs1[20] = (char) (cs1[11] ^ 0x59);
		cs1[35] = (char) (cs1[4] ^ 0);
		cs1[14] = (char) (cs1[27] ^ 0x4e);
		cs1[25] = (char) (cs1[2] ^ 0);
		cs1[31] = (char) (cs1[27] ^ 0);
		cs1[29] = (char) (cs1[31] ^ 0);
		cs1[33] = (char) (cs1[2] ^ 0);
		cs1[34] = (char) (cs1[39] ^ 0);
		cs1[24] = (char) (cs1[16] ^ 0x40);
		cs1[12] = (char) (cs1[39] ^ 0);
		cs1[1] = (char) (cs1[4] ^ 0);
		cs1[23] = (char) (cs1[2] ^ 0);
		cs1[21] = (char) (cs1[34] ^ 0x48);
		cs1[36] = (char) (cs1[12] ^ 0);
		cs1[32] = (char) (cs1[29] ^ 0);
		cs1[6] = (char) (cs1[31] ^ 0);
		cs1[37] = (char) (cs1[23] ^ 0);
		cs1[30] = (char) (cs1[32] ^ 0);
		cs1[18] = (char) (cs1[29] ^ 0x41);
		cs1[17] = (char) (cs1[12] ^ 0x5d);
		cs1[28] = (char) (cs1[30] ^ 0);
		cs1[9] = (char) (cs1[35] ^ 0);
		cs1[26] = (char) (cs1[14] ^ 0x4e);
		cs1[22] = (char) (cs1[17] ^ 0x5d);
		cs1[19] = (char) (cs1[21] ^ 0);
		cs1[38] = (char) (cs1[26] ^ 0);
		cs1[5] = (char) (cs1[16] ^ 0x40);
		cs1[0] = (char) (cs1[16] ^ 0x40);
		cs1[7] = (char) (cs1[17] ^ 0x5d);
		cs1[10] = (char) (cs1[0] ^ 0);
		cs1[40] = (char) (cs1[36] ^ 0);
		cs1[13] = (char) (cs1[30] ^ 0);
		cs1[3] = (char) (cs1[16] ^ 0x40);
		cs1[15] = (char) (cs1[12] ^ 0x42);
		// Logs a fixed tag and message each time complete() runs.
		Log.e(new String(cs).intern(), new String(cs1).intern());

		// The field may still be unset if this runs before onCreate's lookup, so it is fetched
		// again.
		if(imageView_back==null){
			imageView_back=(ImageView)findViewById(R.id.imageview_back);
		}

		if(imageView_back!=null){
			imageView_back.setEnabled(true);
			if (!imageView_back.isClickable()) {
				imageView_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBack(v);
					}
				});
			}
		}
		
	}
	
    /**
     * Recycles the bitmap behind a BitmapDrawable; a null view, a non-bitmap drawable or an
     * already recycled bitmap is left as is.
     */
    public static  void releaseImageViewResouce(ImageView imageView) {  
        if (imageView == null) return;  
        Drawable drawable = imageView.getDrawable();  
        if (drawable != null && drawable instanceof BitmapDrawable) {  
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle() ;
            }
        }  
    }
	
	/** The extra key of the scanned code (HomeActivity writes it). */
	public static String codeKey() {
		// Builds the key one character at a time, each character XORed from constants or from an
		// earlier character, then interns it.
		char[] cs = new char[6];
		cs[0] = (char) (0xffff9d0f ^ 0xffff9d7d);
		cs[3] = (char) (cs[0] ^ 7);
		cs[5] = (char) (cs[3] ^ 1);
		cs[4] = (char) (cs[3] ^ 0x19);
		cs[1] = (char) (cs[5] ^ 0x11);
		cs[2] = (char) (cs[5] ^ 7);
		return new String(cs).intern();
	}

	/** The extra key of the scanner's extended information (HomeActivity writes it). */
	public static String extendedInfoKey() {
		// Built the same way as codeKey, here twelve characters long.
		char[] cs1 = new char[12];
		cs1[6] = (char) (0xffff98ef ^ 0xffff988a);
		cs1[0] = (char) (cs1[6] ^ 0);
		cs1[11] = (char) (cs1[0] ^ 4);
		cs1[3] = (char) (cs1[11] ^ 4);
		cs1[8] = (char) (cs1[3] ^ 0x21);
		cs1[1] = (char) (cs1[3] ^ 0x1d);
		cs1[5] = (char) (cs1[0] ^ 1);
		cs1[4] = (char) (cs1[5] ^ 0xa);
		cs1[7] = (char) (cs1[8] ^ 0x20);
		cs1[2] = (char) (cs1[0] ^ 0x11);
		cs1[9] = (char) (cs1[7] ^ 5);
		cs1[10] = (char) (cs1[3] ^ 0x11);
		return new String(cs1).intern();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// qrtext is null when the extra is absent, and TextView then shows empty text. It is the
		// scanned code, read under the key HomeActivity writes it with.
		qrtext = intent.getStringExtra(codeKey());
		// Reads an integer extra under a key built the same way; -1 when absent.
		intent = getIntent();
		char[] cs1 = new char[8];
		cs1[6] = (char) (0x525a ^ 0x5236);
		cs1[0] = (char) (cs1[6] ^ 0x1d);
		cs1[2] = (char) (cs1[0] ^ 3);
		cs1[1] = (char) (cs1[6] ^ 0x1e);
		cs1[4] = (char) (cs1[6] ^ 0x1f);
		cs1[5] = (char) (cs1[2] ^ 7);
		cs1[3] = (char) (cs1[0] ^ 0x14);
		cs1[7] = (char) (cs1[0] ^ 5);
		qrresult = intent.getIntExtra(new String(cs1).intern(), -1);
	}
	
	private void initView() {
		tv_no1=(TextView)findViewById(R.id.tv_no1);
		tv_no2=(TextView)findViewById(R.id.tv_no2);
		
		// Both views show the same text.
		tv_no1.setText(qrtext);
		tv_no2.setText(qrtext);
	}

	public void onOpenUrl(View v) {
		// Opens WebViewActivity with the scanned text placed under two different extra keys.
		Intent intent = new Intent(mContext, WebViewActivity.class);
		char[] cs = new char[3];
		cs[1] = (char) (0x3ae2 ^ 0x3a90);
		cs[0] = (char) (cs[1] ^ 7);
		cs[2] = (char) (cs[0] ^ 0x19);
		intent.putExtra(new String(cs).intern(), qrtext);
		char[] cs1 = new char[5];
		cs1[4] = (char) (0xffffe2db ^ 0xffffe2be);
		cs1[3] = (char) (cs1[4] ^ 9);
		cs1[2] = (char) (cs1[4] ^ 0x11);
		cs1[0] = (char) (cs1[3] ^ 0x18);
		cs1[1] = (char) (cs1[0] ^ 0x1d);
		intent.putExtra(new String(cs1).intern(), qrtext);
		startActivity(intent);
	}
	
	/**
	 * One animation step: it hides the image for its index and shows the next, with index 4
	 * wrapping back to imageview0.
	 */
	public class MyRunnable implements Runnable {

		public int index = 0;
		
		public MyRunnable(int index) {
			this.index = index;
		}
		
		@Override
		public void run() {
			try {
				// The five lookups fill shared outer fields, so only the first step pays for
				// findViewById and later steps reuse the results.
				if (imgView == null) {
					imgView = (ImageView) mActivity.findViewById(R.id.imageview0);
				}

				if (imgView1 == null) {
					imgView1 = (ImageView) mActivity.findViewById(R.id.imageview1);
				}

				if (imgView2 == null) {
					imgView2 = (ImageView) mActivity.findViewById(R.id.imageview2);
				}

				if (imgView3 == null) {
					imgView3 = (ImageView) mActivity.findViewById(R.id.imageview3);
				}

				if (imgView4 == null) {
					imgView4 = (ImageView) mActivity.findViewById(R.id.imageview4);
				}

				// For example, index 2 hides imageview2 and shows imageview3.
				switch (index) {
				case 0:
					imgView.setVisibility(View.GONE);
					imgView1.setVisibility(View.VISIBLE);
					break;
				case 1:
					imgView1.setVisibility(View.GONE);
					imgView2.setVisibility(View.VISIBLE);
					break;
				case 2:
					imgView2.setVisibility(View.GONE);
					imgView3.setVisibility(View.VISIBLE);
					break;
				case 3:
					imgView3.setVisibility(View.GONE);
					imgView4.setVisibility(View.VISIBLE);
					break;
				case 4:
					imgView4.setVisibility(View.GONE);
					imgView.setVisibility(View.VISIBLE);
					break;
				// Reset case that hides all but imageview0; onCreate's indices 0 to 4 never reach
				// it.
				default:
					imgView1.setVisibility(View.GONE);
					imgView2.setVisibility(View.GONE);
					imgView3.setVisibility(View.GONE);
					imgView4.setVisibility(View.GONE);
					imgView.setVisibility(View.VISIBLE);

					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Filled lazily by MyRunnable, not by initView.
	 */
	public ImageView imgView = null;
	public ImageView imgView1 = null;
	public ImageView imgView2 = null;
	public ImageView imgView3 = null;
	public ImageView imgView4 = null;
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {  
         // Consuming the back key makes the hardware back key do nothing; leaving goes through
         // onBack once complete() has enabled the back image.
         if(keyCode==KeyEvent.KEYCODE_BACK)   
         {  
             return true;   
                
         }  
         return super.onKeyDown(keyCode, event);
     }  

	/**
	 * Click handler attached by complete(); finish() also runs the cleanup.
	 */
	public void onBack(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {

	}
	

}
