/*
 * Plays a short sound from raw resources through one MediaPlayer kept in mMediaPlayer.
 * playBeepSoundAndVibrate calls initBeepSound, which releases any earlier player and builds a new
 * one from a resource chosen by audioType. That method prepares the player asynchronously, and
 * onPrepared starts it and later calls stop, after a delay on the caller's Handler or after one
 * second. startMusic plays the same resource synchronously and falls back to a copy on external
 * storage written by copyMp3 and copyFile. The fields mMediaPlayer, stopped, file and
 * mPlayComplete are shared between these methods and the callbacks, which read them when they run,
 * not when they were created.
 */
package com.galtenex.qr.utli;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Environment;
import android.os.Handler;

import com.galtenex.qr.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PlayMediaUtils {
	public static String TAG = "com.galtenex.qr.utli.PlayMediaUtils";
	/**
	 * Built once by the constructor and put in front of most log messages in this class.
	 */
	public String lineState;
	
	// 用于处理声音
	private MediaPlayer mMediaPlayer = null;
	// 播放声音偏好, 默认 true 是开启
	private boolean mPlayBeep = true;
	//播放结束回调
	public PlayComplete mPlayComplete;
	
	/**
	 * Replaced on every initBeepSound call and installed on the new player as its completion
	 * listener.
	 */
	private OnCompletionListener beepListener = null;
	/**
	 * Opened by initBeepSound for the chosen raw resource; that method's finally block closes it
	 * and sets it to null, and the delayed runnable in onPrepared closes it again only if it is
	 * still set.
	 */
	public AssetFileDescriptor file = null;
	public Activity mActivity = null;
	
	/**
	 * Every slot of the array is copied from cs[17], so lineState is one character repeated 25
	 * times; intern() returns the shared canonical instance of that string.
	 */
	public PlayMediaUtils() {
		char[] cs = new char[25];
		cs[17] = (char) (0xffff87b6 ^ 0xffff879b);
		cs[16] = (char) (cs[17] ^ 0);
		cs[22] = (char) (cs[17] ^ 0);
		cs[14] = (char) (cs[16] ^ 0);
		cs[9] = (char) (cs[22] ^ 0);
		cs[1] = (char) (cs[17] ^ 0);
		cs[20] = (char) (cs[14] ^ 0);
		cs[6] = (char) (cs[22] ^ 0);
		cs[8] = (char) (cs[17] ^ 0);
		cs[2] = (char) (cs[9] ^ 0);
		cs[12] = (char) (cs[17] ^ 0);
		cs[11] = (char) (cs[16] ^ 0);
		cs[24] = (char) (cs[8] ^ 0);
		cs[19] = (char) (cs[16] ^ 0);
		cs[21] = (char) (cs[20] ^ 0);
		cs[3] = (char) (cs[6] ^ 0);
		cs[15] = (char) (cs[17] ^ 0);
		cs[13] = (char) (cs[19] ^ 0);
		cs[23] = (char) (cs[9] ^ 0);
		cs[4] = (char) (cs[3] ^ 0);
		cs[0] = (char) (cs[1] ^ 0);
		cs[5] = (char) (cs[2] ^ 0);
		cs[10] = (char) (cs[15] ^ 0);
		cs[18] = (char) (cs[2] ^ 0);
		cs[7] = (char) (cs[19] ^ 0);
		lineState = new String(cs).intern();
	}
	
	/**
	 * Called when a play attempt is treated as finished or could not start; it runs on whichever
	 * thread reaches that point, often a player callback or Handler thread.
	 */
	public interface PlayComplete{
		public void complete();
	}
	
	/**
	 * Starts false, so a stop() before any player exists only sets the flag, because mMediaPlayer
	 * is null.
	 */
	public boolean stopped=false;
	/**
	 * stop() acts once per player: stopped is set here and cleared when initBeepSound makes the next
	 * player, so a second call for the same player, such as the delayed one, returns immediately.
	 */
	public void stop(){
		if(stopped)
			return; 
		stopped=true;
		try {
			if (mMediaPlayer != null) {
				// A playing player is stopped first; a finished one is released all the same.
				if(mMediaPlayer.isPlaying()){
					mMediaPlayer.stop();
				}
				mMediaPlayer.release();
				mMediaPlayer.setOnCompletionListener(null);
				mMediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initBeepSound(Activity activity, int audioType,Handler mHandler) {
		initBeepSound(activity, audioType, null, mHandler);
	}
	
	/**
	 * 初始化声音
	 * @param audioType  0:ok  其他:error
	 */
	private void initBeepSound(Activity activity, int audioType,PlayComplete mPlayComplete,final Handler mHandler) {
		try {
			// mPlayComplete is overwritten on every call, so a delayed runnable from an earlier
			// call invokes the newest callback, because it reads the field when it runs.
			mActivity=activity;
			this.mPlayComplete = mPlayComplete;
			
			// An earlier player is released and dropped before a new one is built, so this object
			// holds at most one player at a time.
			if (mMediaPlayer != null) {
				// Builds a log message one character at a time and passes it to logDebugInfo;
				// playback does not depend on it.
				char[] cs = new char[20];
				cs[0] = (char) (0x1f88 ^ 0x1fe5);
				cs[9] = (char) (cs[0] ^ 0x14);
				cs[11] = (char) (cs[0] ^ 0x1f);
				cs[18] = (char) (cs[0] ^ 1);
				cs[14] = (char) (cs[11] ^ 0x4f);
				cs[6] = (char) (cs[14] ^ 0x6d);
				cs[5] = (char) (cs[18] ^ 0xd);
				cs[7] = (char) (cs[6] ^ 0x3c);
				cs[12] = (char) (cs[18] ^ 0x4c);
				cs[1] = (char) (cs[12] ^ 0x6d);
				cs[4] = (char) (cs[1] ^ 0x24);
				cs[2] = (char) (cs[6] ^ 0x35);
				cs[15] = (char) (cs[5] ^ 0x41);
				cs[13] = (char) (cs[6] ^ 0x71);
				cs[8] = (char) (cs[18] ^ 0xd);
				cs[10] = (char) (cs[0] ^ 8);
				cs[3] = (char) (cs[15] ^ 0x44);
				cs[19] = (char) (cs[18] ^ 0);
				cs[17] = (char) (cs[11] ^ 7);
				cs[16] = (char) (cs[8] ^ 0xf);
				logDebugInfo(new String(cs).intern());
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			
			// The rewind happens only while mMediaPlayer is still set; once stop() has cleared it,
			// a late completion does nothing.
			beepListener = new OnCompletionListener() {
				public void onCompletion(final MediaPlayer mp) {
					try {
						char[] cs = new char[33];
						cs[21] = (char) (0x1612 ^ 0x1670);
						cs[17] = (char) (cs[21] ^ 0xc);
						cs[0] = (char) (cs[21] ^ 0x2d);
						cs[13] = (char) (cs[17] ^ 7);
						cs[24] = (char) (cs[21] ^ 0x12);
						cs[11] = (char) (cs[13] ^ 7);
						cs[19] = (char) (cs[17] ^ 0x1c);
						cs[9] = (char) (cs[13] ^ 0);
						cs[23] = (char) (cs[9] ^ 0xc);
						cs[18] = (char) (cs[19] ^ 0x17);
						cs[8] = (char) (cs[18] ^ 0x11);
						cs[4] = (char) (cs[8] ^ 0x19);
						cs[27] = (char) (cs[11] ^ 0x1d);
						cs[29] = (char) (cs[21] ^ 7);
						cs[3] = (char) (cs[13] ^ 6);
						cs[30] = (char) (cs[9] ^ 7);
						cs[7] = (char) (cs[29] ^ 0);
						cs[12] = (char) (cs[13] ^ 0x25);
						cs[14] = (char) (cs[8] ^ 7);
						cs[16] = (char) (cs[19] ^ 0x17);
						cs[6] = (char) (cs[29] ^ 9);
						cs[22] = (char) (cs[12] ^ 0x29);
						cs[20] = (char) (cs[29] ^ 0x45);
						cs[5] = (char) (cs[18] ^ 0x15);
						cs[2] = (char) (cs[12] ^ 0xf);
						cs[25] = (char) (cs[9] ^ 0x25);
						cs[26] = (char) (cs[5] ^ 0x19);
						cs[15] = (char) (cs[19] ^ 6);
						cs[10] = (char) (cs[16] ^ 0xa);
						cs[32] = (char) (cs[23] ^ 0x17);
						cs[31] = (char) (cs[6] ^ 9);
						cs[1] = (char) (cs[4] ^ 3);
						cs[28] = (char) (cs[24] ^ 4);
						logDebugInfo(lineState+new String(cs).intern());
						// 播放完毕后将音频文件的播放位置置回初始位置
						if (null != mp && null!=mMediaPlayer && !mMediaPlayer.isPlaying()) {
							mMediaPlayer.seekTo(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			// mMediaPlayer was cleared above, so in practice mPlayBeep alone decides whether a new
			// player is built.
			if (mPlayBeep && mMediaPlayer == null) {
				char[] cs = new char[33];
				cs[32] = (char) (0xffffabac ^ 0xffffabc0);
				cs[31] = (char) (cs[32] ^ 0);
				cs[24] = (char) (cs[31] ^ 0x1e);
				cs[26] = (char) (cs[24] ^ 0x4f);
				cs[18] = (char) (cs[31] ^ 0xd);
				cs[20] = (char) (cs[26] ^ 0x51);
				cs[0] = (char) (cs[32] ^ 1);
				cs[9] = (char) (cs[32] ^ 0x4c);
				cs[3] = (char) (cs[9] ^ 0x41);
				cs[16] = (char) (cs[31] ^ 8);
				cs[4] = (char) (cs[20] ^ 0x15);
				cs[29] = (char) (cs[9] ^ 0x4e);
				cs[21] = (char) (cs[26] ^ 0x5c);
				cs[10] = (char) (cs[16] ^ 0x42);
				cs[6] = (char) (cs[26] ^ 0x58);
				cs[17] = (char) (cs[4] ^ 0x10);
				cs[19] = (char) (cs[4] ^ 0x29);
				cs[22] = (char) (cs[6] ^ 0x1c);
				cs[13] = (char) (cs[20] ^ 1);
				cs[15] = (char) (cs[4] ^ 0x1c);
				cs[30] = (char) (cs[26] ^ 0x48);
				cs[1] = (char) (cs[6] ^ 0x35);
				cs[11] = (char) (cs[19] ^ 0x76);
				cs[5] = (char) (cs[18] ^ 0x23);
				cs[27] = (char) (cs[15] ^ 0x58);
				cs[23] = (char) (cs[26] ^ 0x58);
				cs[28] = (char) (cs[16] ^ 0x44);
				cs[25] = (char) (cs[17] ^ 0x49);
				cs[2] = (char) (cs[25] ^ 0x4c);
				cs[14] = (char) (cs[9] ^ 0x6d);
				cs[8] = (char) (cs[9] ^ 0x50);
				cs[12] = (char) (cs[32] ^ 0x4c);
				cs[7] = (char) (cs[20] ^ 9);
				logDebugInfo(lineState+new String(cs).intern());
				// Makes the activity's hardware volume keys adjust the music stream, the same
				// stream the player is set to below.
				activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				mMediaPlayer = new MediaPlayer();
				stopped = false; // stop() acts for this new player
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				
				// 使用raw文件夹下的声音资源
				if (audioType == 0) {
					char[] cs1 = new char[6];
					cs1[2] = (char) (0xffffb9d1 ^ 0xffffb9ec);
					cs1[0] = (char) (cs1[2] ^ 0x54);
					cs1[3] = (char) (cs1[0] ^ 0x54);
					cs1[4] = (char) (cs1[0] ^ 0x49);
					cs1[5] = (char) (cs1[2] ^ 0xd);
					cs1[1] = (char) (cs1[5] ^ 0x10);
					logDebugInfo(new String(cs1).intern());
					// The returned descriptor can point into a larger file, so the start offset
					// and length passed to setDataSource select just this resource's bytes.
					file = activity.getResources().openRawResourceFd(R.raw.sound_5);
				} else {
					file = activity.getResources().openRawResourceFd(R.raw.sound_3);
				}
				
				char[] cs1 = new char[5];
				cs1[3] = (char) (0xffffd708 ^ 0xffffd76d);
				cs1[0] = (char) (cs1[3] ^ 3);
				cs1[1] = (char) (cs1[0] ^ 0xf);
				cs1[2] = (char) (cs1[3] ^ 9);
				cs1[4] = (char) (cs1[0] ^ 0x5c);
				logDebugInfo(new String(cs1).intern() + file);
				
				try {
					// mMediaPlayer在Idle状态下正式开始使用了。
					mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
					// Sets the left channel to silent and the right channel to full volume.
					mMediaPlayer.setVolume(0.0f, 1.0f);
					// Returning false tells MediaPlayer the error was not handled, so it goes on
					// to call the completion listener, which rewinds only if the player is still
					// held.
					mMediaPlayer.setOnErrorListener(new OnErrorListener() {
						public boolean onError(MediaPlayer mp, int what, int extra) {
							try {
								char[] cs = new char[21];
								cs[2] = (char) (0xffff88a4 ^ 0xffff88c1);
								cs[9] = (char) (cs[2] ^ 0x1c);
								cs[4] = (char) (cs[9] ^ 0x10);
								cs[19] = (char) (cs[2] ^ 0x17);
								cs[8] = (char) (cs[9] ^ 0x18);
								cs[10] = (char) (cs[2] ^ 0);
								cs[20] = (char) (cs[9] ^ 0x42);
								cs[1] = (char) (cs[2] ^ 0x28);
								cs[12] = (char) (cs[10] ^ 0x4b);
								cs[15] = (char) (cs[4] ^ 0x2c);
								cs[6] = (char) (cs[15] ^ 0x15);
								cs[13] = (char) (cs[8] ^ 0xe);
								cs[16] = (char) (cs[15] ^ 0x37);
								cs[17] = (char) (cs[12] ^ 0x5c);
								cs[7] = (char) (cs[4] ^ 5);
								cs[14] = (char) (cs[15] ^ 0x2b);
								cs[0] = (char) (cs[8] ^ 0xc);
								cs[5] = (char) (cs[8] ^ 0);
								cs[18] = (char) (cs[6] ^ 0x3f);
								cs[11] = (char) (cs[10] ^ 0x17);
								cs[3] = (char) (cs[0] ^ 9);
								logDebugInfo(lineState+new String(cs).intern());
							} catch (Exception e) {
								e.printStackTrace();
							}
							return false;
						}
					});
					char[] cs2 = new char[35];
					cs2[5] = (char) (0x19b2 ^ 0x19d3);
					cs2[15] = (char) (cs2[5] ^ 0x15);
					cs2[27] = (char) (cs2[5] ^ 0x4d);
					cs2[11] = (char) (cs2[27] ^ 0x5e);
					cs2[16] = (char) (cs2[11] ^ 0x24);
					cs2[10] = (char) (cs2[5] ^ 4);
					cs2[6] = (char) (cs2[5] ^ 0x31);
					cs2[25] = (char) (cs2[15] ^ 0x44);
					cs2[9] = (char) (cs2[25] ^ 0x49);
					cs2[12] = (char) (cs2[15] ^ 0x5a);
					cs2[24] = (char) (cs2[6] ^ 0x7e);
					cs2[32] = (char) (cs2[11] ^ 0x14);
					cs2[23] = (char) (cs2[10] ^ 0x55);
					cs2[2] = (char) (cs2[16] ^ 0x33);
					cs2[29] = (char) (cs2[2] ^ 0x54);
					cs2[30] = (char) (cs2[5] ^ 0x4f);
					cs2[20] = (char) (cs2[30] ^ 0x43);
					cs2[28] = (char) (cs2[2] ^ 0x45);
					cs2[1] = (char) (cs2[25] ^ 0x7d);
					cs2[31] = (char) (cs2[9] ^ 0x49);
					cs2[19] = (char) (cs2[2] ^ 0x10);
					cs2[34] = (char) (cs2[29] ^ 0xa);
					cs2[3] = (char) (cs2[12] ^ 0x4a);
					cs2[33] = (char) (cs2[5] ^ 0x48);
					cs2[4] = (char) (cs2[19] ^ 0x1c);
					cs2[8] = (char) (cs2[25] ^ 0x51);
					cs2[17] = (char) (cs2[8] ^ 0xe);
					cs2[21] = (char) (cs2[28] ^ 0x45);
					cs2[26] = (char) (cs2[11] ^ 0x14);
					cs2[7] = (char) (cs2[8] ^ 0xd);
					cs2[0] = (char) (cs2[6] ^ 0x3d);
					cs2[14] = (char) (cs2[25] ^ 0x55);
					cs2[18] = (char) (cs2[12] ^ 0x42);
					cs2[13] = (char) (cs2[34] ^ 0x48);
					cs2[22] = (char) (cs2[26] ^ 0x4e);
					logDebugInfo(lineState+new String(cs2).intern());
					
					// Runs once preparation ends. With a Handler, playback is stopped 2500 ms
					// later on that Handler. Without one, the callback runs right after the start
					// attempt and stop follows about a second later.
					mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							char[] cs4 = new char[10];
							cs4[6] = (char) (0xffffe5c5 ^ 0xffffe5b7);
							cs4[4] = (char) (cs4[6] ^ 6);
							cs4[9] = (char) (cs4[6] ^ 0x5b);
							cs4[0] = (char) (cs4[6] ^ 0x1f);
							cs4[1] = (char) (cs4[9] ^ 0x59);
							cs4[8] = (char) (cs4[6] ^ 0x5a);
							cs4[2] = (char) (cs4[4] ^ 0x5a);
							cs4[3] = (char) (cs4[4] ^ 7);
							cs4[5] = (char) (cs4[6] ^ 0x13);
							cs4[7] = (char) (cs4[2] ^ 0x5a);
							String s = new String(cs4).intern();
							// When start throws here, the callback runs in the catch and again in
							// the block below, which is reached either way.
							if (mHandler == null) {
								logDebugInfo(lineState+s);
								try {
									mMediaPlayer.start();
								} catch (Exception e) {
									e.printStackTrace();
									if (PlayMediaUtils.this.mPlayComplete != null) {
										PlayMediaUtils.this.mPlayComplete.complete();
									}
								}
							} else {
								//播放2.5秒后停止
								mHandler.postDelayed(new Runnable(){
									@Override
									public void run() {
										try {
											if (PlayMediaUtils.this.mPlayComplete != null) {
												PlayMediaUtils.this.mPlayComplete.complete();
											}
											stop();
										} catch (Exception e) {
											e.printStackTrace();
										}
										try {
											// initBeepSound's finally block has normally closed
											// and cleared file before this runs, so the null check
											// keeps this second close from acting on a missing
											// descriptor.
											if(file!=null){
												file.close();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										char[] cs = new char[6];
										cs[1] = (char) (0x3efb ^ 0x3e8f);
										cs[3] = (char) (cs[1] ^ 4);
										cs[4] = (char) (cs[3] ^ 0x58);
										cs[2] = (char) (cs[3] ^ 0x1f);
										cs[0] = (char) (cs[2] ^ 0x1c);
										cs[5] = (char) (cs[1] ^ 0x5d);
										logDebugInfo(new String(cs).intern());
									}
								}, 1500+1000);
								logDebugInfo(lineState+s);
								
								try {
									mMediaPlayer.start();
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Returning here skips the one-second stop below, so only the
								// Handler's delay applies on this path.
								return;
							}

							try {
								if (PlayMediaUtils.this.mPlayComplete != null) {
									PlayMediaUtils.this.mPlayComplete.complete();
								}
								// Without a Handler, stop() is posted to the thread that delivers
								// MediaPlayer callbacks, without blocking it. The sound is cut after
								// about a second unless it ended earlier.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										stop();
									}
								}, 1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					// prepareAsync returns at once and onPrepared fires later. Setting the
					// completion listener afterwards still takes effect, because playback only
					// begins inside onPrepared.
					mMediaPlayer.prepareAsync();// 准备阶段
					// 设置声音播放完的监听
					mMediaPlayer.setOnCompletionListener(beepListener);

					char[] cs3 = new char[28];
					cs3[21] = (char) (0x334c ^ 0x333f);
					cs3[23] = (char) (cs3[21] ^ 0x1d);
					cs3[17] = (char) (cs3[21] ^ 0x12);
					cs3[1] = (char) (cs3[17] ^ 0x2c);
					cs3[24] = (char) (cs3[23] ^ 0xd);
					cs3[14] = (char) (cs3[21] ^ 1);
					cs3[27] = (char) (cs3[1] ^ 0x76);
					cs3[10] = (char) (cs3[14] ^ 0x17);
					cs3[26] = (char) (cs3[10] ^ 0x4c);
					cs3[16] = (char) (cs3[27] ^ 0x4b);
					cs3[9] = (char) (cs3[10] ^ 0x1c);
					cs3[18] = (char) (cs3[10] ^ 0x17);
					cs3[15] = (char) (cs3[24] ^ 6);
					cs3[2] = (char) (cs3[10] ^ 0);
					cs3[12] = (char) (cs3[24] ^ 0x4d);
					cs3[13] = (char) (cs3[15] ^ 0x15);
					cs3[22] = (char) (cs3[1] ^ 0x34);
					cs3[6] = (char) (cs3[21] ^ 0x23);
					cs3[0] = (char) (cs3[1] ^ 0x20);
					cs3[5] = (char) (cs3[27] ^ 0x5a);
					cs3[4] = (char) (cs3[6] ^ 0x39);
					cs3[11] = (char) (cs3[21] ^ 1);
					cs3[20] = (char) (cs3[16] ^ 0x31);
					cs3[3] = (char) (cs3[26] ^ 0x4d);
					cs3[25] = (char) (cs3[13] ^ 0x58);
					cs3[7] = (char) (cs3[1] ^ 0x21);
					cs3[19] = (char) (cs3[10] ^ 0);
					cs3[8] = (char) (cs3[7] ^ 0xd);
					logDebugInfo(lineState+new String(cs3).intern());
					
				} catch (IOException e) {
					// The reference is dropped so the next call builds a fresh player, and the
					// caller is told playback is over.
					mMediaPlayer = null;
					if (mPlayComplete != null) {
						mPlayComplete.complete();
					}
				} catch (Error e){
					mMediaPlayer = null;
					if (mPlayComplete != null) {
						mPlayComplete.complete();
					}
				}
			}
		} catch (Exception e) {
			// Reached for other exceptions in this method, for example a failing release or a
			// missing resource; the caller is told playback is over.
			e.printStackTrace();
			if (mPlayComplete != null) {
				mPlayComplete.complete();
			}
		} finally {
			// This runs right after prepareAsync returns. MediaPlayer keeps its own reference to
			// the descriptor given to setDataSource, so closing it here does not stop preparation.
			// When file was never opened, close throws, and the exception is caught and printed.
			try {
				file.close();
				file = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * MediaPlayer.create returns an already prepared player, or null when it fails; only in the
	 * null case does this method use the file on external storage. Failures on the fallback path
	 * are rethrown to the caller after the player is released.
	 */
	public void startMusic(Activity activity) throws Exception {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mMediaPlayer=MediaPlayer.create(activity, R.raw.sound_5);
 		if(mMediaPlayer!=null) {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setLooping(false);
			// 播放
			if (mMediaPlayer != null) {
				mMediaPlayer.start();
			}
 		}else{
			mMediaPlayer = new MediaPlayer();
			FileInputStream fis = null;
			try {
				String path = Environment.getExternalStorageDirectory().getPath();
				char[] cs = new char[12];
				cs[6] = (char) (0xffffc3aa ^ 0xffffc3d9);
				cs[0] = (char) (cs[6] ^ 0x5c);
				cs[1] = (char) (cs[6] ^ 0);
				cs[9] = (char) (cs[0] ^ 0x42);
				cs[10] = (char) (cs[6] ^ 3);
				cs[5] = (char) (cs[10] ^ 0x15);
				cs[7] = (char) (cs[10] ^ 3);
				cs[2] = (char) (cs[6] ^ 6);
				cs[11] = (char) (cs[6] ^ 0x40);
				cs[8] = (char) (cs[5] ^ 0x4b);
				cs[3] = (char) (cs[11] ^ 0x50);
				cs[4] = (char) (cs[11] ^ 0x50);
				String rootDir = path + new String(cs).intern();
				File f = new File(rootDir);
				// copyMp3 writes its files only when they are missing; if the file is still absent
				// afterwards, the FileInputStream below throws FileNotFoundException, which the
				// catch handles and rethrows.
				if (!f.exists()) {
					copyMp3(activity);
				}
				fis = new FileInputStream(f);
				mMediaPlayer.setDataSource(fis.getFD());
			} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
				e.printStackTrace();
				// Without its data the player cannot play: it is released and the caller gets the error
				mMediaPlayer.release();
				mMediaPlayer = null;
				if (fis != null) {
					fis.close();
				}
				throw e;
			}
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setLooping(false);
			// Prepared before seekTo and start, which need a prepared player.
			mMediaPlayer.prepare();
			mMediaPlayer.seekTo(0);
			// 播放
			if (mMediaPlayer != null) {
				mMediaPlayer.start();
			}
			// 关闭
			if (fis != null) {
				fis.close();
			}
		}
	}
	
	/**
	 * 将raw中的声音文件复制到sdcard中
	 */
	public void copyMp3(Context context) {
		String path = Environment.getExternalStorageDirectory().getPath();
		char[] cs = new char[12];
		cs[8] = (char) (0xffff8e76 ^ 0xffff8e58);
		cs[4] = (char) (cs[8] ^ 0x4d);
		cs[9] = (char) (cs[4] ^ 0xe);
		cs[1] = (char) (cs[8] ^ 0x5d);
		cs[10] = (char) (cs[1] ^ 3);
		cs[6] = (char) (cs[10] ^ 3);
		cs[5] = (char) (cs[6] ^ 0x16);
		cs[3] = (char) (cs[6] ^ 0x10);
		cs[0] = (char) (cs[1] ^ 0x5c);
		cs[2] = (char) (cs[0] ^ 0x5a);
		cs[11] = (char) (cs[8] ^ 0x1d);
		cs[7] = (char) (cs[0] ^ 0x5c);
		String rootDir = path + new String(cs).intern();
		File file = new File(rootDir);
		if (!file.exists()) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(rootDir);
				// copyFile closes both the raw resource stream and fos when it finishes.
				copyFile(context.getResources().openRawResource(R.raw.sound_5), fos); // 调用文件拷贝的方法
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}		
		}
		String path1 = Environment.getExternalStorageDirectory().getPath();
		char[] cs1 = new char[9];
		cs1[4] = (char) (0xffffef1c ^ 0xffffef70);
		cs1[3] = (char) (cs1[4] ^ 5);
		cs1[5] = (char) (cs1[3] ^ 0x47);
		cs1[0] = (char) (cs1[5] ^ 1);
		cs1[8] = (char) (cs1[5] ^ 0x1d);
		cs1[1] = (char) (cs1[3] ^ 0xf);
		cs1[7] = (char) (cs1[1] ^ 0x16);
		cs1[6] = (char) (cs1[5] ^ 0x43);
		cs1[2] = (char) (cs1[0] ^ 0x4e);
		rootDir = path1 + new String(cs1).intern();
		file = new File(rootDir);
		if (!file.exists()) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(rootDir);
				copyFile(context.getResources().openRawResource(R.raw.sound_3), fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}		
		}
	}

	/**
	 * Copies in chunks of up to 1024 bytes until read returns -1, writing only the bytes each read
	 * filled. For example, a 2500-byte input is written as 1024, 1024 and 452 bytes. A read or
	 * write error ends the loop and leaves whatever was written so far; both streams are closed in
	 * the finally block.
	 */
	public static void copyFile(InputStream inStream, OutputStream outStream) {
		byte[] buffer = new byte[1024];
		int bytesRead = 0;
		try {
			while ((bytesRead = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inStream.close();
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Public entry point for a short sound: audioType selects the resource, pc is told when
	 * playback ends, and mHandler, if given, sets the 2500 ms stop delay.
	 */
	public void playBeepSoundAndVibrate(final Activity activity,int audioType,PlayComplete pc,final Handler mHandler) {
		char[] cs = new char[49];
		cs[3] = (char) (0xffff8411 ^ 0xffff8468);
		cs[14] = (char) (cs[3] ^ 0x17);
		cs[28] = (char) (cs[14] ^ 0x18);
		cs[5] = (char) (cs[28] ^ 0x13);
		cs[39] = (char) (cs[28] ^ 2);
		cs[15] = (char) (cs[39] ^ 0x10);
		cs[12] = (char) (cs[28] ^ 0x12);
		cs[41] = (char) (cs[39] ^ 0x58);
		cs[35] = (char) (cs[3] ^ 0xd);
		cs[33] = (char) (cs[41] ^ 0x4d);
		cs[7] = (char) (cs[35] ^ 4);
		cs[21] = (char) (cs[28] ^ 2);
		cs[8] = (char) (cs[39] ^ 0x27);
		cs[22] = (char) (cs[7] ^ 0x15);
		cs[18] = (char) (cs[3] ^ 0x1b);
		cs[31] = (char) (cs[18] ^ 0x1b);
		cs[48] = (char) (cs[33] ^ 0x48);
		cs[2] = (char) (cs[7] ^ 0x11);
		cs[38] = (char) (cs[31] ^ 0x10);
		cs[26] = (char) (cs[18] ^ 0x16);
		cs[1] = (char) (cs[21] ^ 0x18);
		cs[11] = (char) (cs[7] ^ 0x1e);
		cs[20] = (char) (cs[18] ^ 3);
		cs[40] = (char) (cs[22] ^ 0x1c);
		cs[44] = (char) (cs[21] ^ 0x1a);
		cs[4] = (char) (cs[14] ^ 0x2c);
		cs[36] = (char) (cs[8] ^ 0x3a);
		cs[25] = (char) (cs[12] ^ 7);
		cs[0] = (char) (cs[11] ^ 0x1e);
		cs[23] = (char) (cs[8] ^ 0x7b);
		cs[37] = (char) (cs[22] ^ 0x13);
		cs[6] = (char) (cs[21] ^ 0x11);
		cs[42] = (char) (cs[12] ^ 0x44);
		cs[9] = (char) (cs[1] ^ 3);
		cs[29] = (char) (cs[2] ^ 8);
		cs[16] = (char) (cs[9] ^ 0x39);
		cs[10] = (char) (cs[38] ^ 0x1c);
		cs[30] = (char) (cs[38] ^ 0x1d);
		cs[19] = (char) (cs[28] ^ 4);
		cs[43] = (char) (cs[16] ^ 0x3f);
		cs[13] = (char) (cs[44] ^ 0x2f);
		cs[27] = (char) (cs[48] ^ 0x40);
		cs[34] = (char) (cs[21] ^ 0x17);
		cs[24] = (char) (cs[31] ^ 0x38);
		cs[45] = (char) (cs[15] ^ 0x10);
		cs[47] = (char) (cs[42] ^ 0x49);
		cs[46] = (char) (cs[26] ^ 0x54);
		cs[32] = (char) (cs[27] ^ 0x49);
		cs[17] = (char) (cs[32] ^ 0x49);
		logDebugInfo(lineState+new String(cs).intern());
		// initBeepSound already catches most exceptions itself. Anything that still escapes,
		// mainly Errors thrown outside its inner try, ends the app's own process through
		// killProcess.
		try {
			initBeepSound(activity,audioType,pc,mHandler);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				android.os.Process.killProcess(android.os.Process.myPid());
			} catch (Exception ex) {
				e.printStackTrace();
			}
		} catch ( Error e) {
			e.printStackTrace();
			try {
				android.os.Process.killProcess(android.os.Process.myPid());
			} catch (Exception ex) {
				e.printStackTrace();
			}
		}
	}
	
	private void logDebugInfo(String msg) {
	}
}
