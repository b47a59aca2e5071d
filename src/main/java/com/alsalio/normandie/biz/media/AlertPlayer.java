/*
 * Plays the new-order ringtone, recorded voice files and vibration through system services reached
 * via the application instance. The ringtone uses its own player, which RingtoneCompletionListener
 * loops until stopRingtone is called. Voice files use a second player whose start is handed to
 * VoicePreparedListener. The stop methods release and null their player, so the next play call
 * builds a fresh one.
 */
package com.alsalio.normandie.biz.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.voice.ExtAudioRecorder;

import java.io.IOException;

public class AlertPlayer extends BizService{
	/**
	 * Package-visible so VoicePreparedListener can start it once preparation is reported.
	 */
	MediaPlayer voicePlayer;//播放语音的播放器
	private MediaPlayer ringtonePlayer;//提醒音
	private ExtAudioRecorder recorder = null;
	private long timestamp = 0;
	private Vibrator vibrator;
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onStop() {
		
	}
	
	@Override
	public void onDestroy() {
		
	}

	/**
	 * Does nothing unless a player exists and is currently playing; a stopped but unreleased
	 * player is kept.
	 */
	public void stopRingtone() {
		if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
			ringtonePlayer.stop();
			ringtonePlayer.release();
			ringtonePlayer = null;
		}
	}
	
	/**
	 * 播放新订单提示音
	 */
	public void playNewOrderRing() {
		TelephonyManager telephonyManager = (TelephonyManager) AbsApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
		// The ring is skipped entirely during a call or when the ringer is silent or vibrate-only,
		// so no player is created in those cases.
		if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
			AudioManager audioManager = (AudioManager) AbsApplication.instance.getSystemService(Context.AUDIO_SERVICE);
			final int ringerMode = audioManager.getRingerMode();
			if (ringerMode == AudioManager.RINGER_MODE_SILENT
					|| ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
				return;
			}
			// The previous player is released before a new one is created on every call.
			if (ringtonePlayer != null) {
				ringtonePlayer.release();
			}
			ringtonePlayer = new MediaPlayer();
			// Reads the current ring-stream volume and writes the same value back.
			int max = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			audioManager.setStreamVolume(AudioManager.STREAM_RING, max, 0);
			if (ringtonePlayer.isPlaying()) {
				ringtonePlayer.stop();
			}
			try {
				ringtonePlayer.reset();
				ringtonePlayer.setAudioStreamType(AudioManager.STREAM_RING);
				AssetFileDescriptor afd = AbsApplication.instance.getAssets()
						.openFd("neworder.mp3");
				ringtonePlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				ringtonePlayer.prepare();
				// The completion listener restarts playback, so the ring repeats until
				// stopRingtone is called.
				ringtonePlayer
						.setOnCompletionListener(new RingtoneCompletionListener(this));
				ringtonePlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 震动
	 * @param milliseconds 震动时长（毫秒）
	 */
	public void vibrate(long milliseconds) {
		// The vibrator is kept in a field so cancelVibrate can stop it later; before the first
		// vibrate call, cancelVibrate does nothing.
		vibrator = (Vibrator)AbsApplication.instance.getSystemService(AbsApplication.instance.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
		
	}
	
	/*播放语音*/
	public void playVoice(final String path){
		// Null or empty paths are ignored without touching the player.
		if(path == null || "".equals(path))
			return;
		if(voicePlayer == null) {
			voicePlayer = new MediaPlayer();
		}
		try {
			if(voicePlayer.isPlaying()) {
				voicePlayer.stop();
			}
			// Reset returns the player to idle so that a new data source can be set on a reused
			// player.
			voicePlayer.reset();
			if(!voicePlayer.isPlaying()) {
				voicePlayer.setDataSource(path);
				voicePlayer.prepare();
				voicePlayer.setOnPreparedListener(new VoicePreparedListener(this));
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/*停止播放语音*/
	public void stopVoice(){
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			Log.i("LGC", "去停止");
			voicePlayer.stop();
			voicePlayer.release();
			voicePlayer = null;
		}
	}
	
	public boolean isVoicePlaying() {
		return (voicePlayer != null && voicePlayer.isPlaying()) ? true : false;
	}
	
	/*取消震动*/
	public void cancelVibrate() {
		if (vibrator != null) {
			vibrator.cancel();
		}
	}
}
