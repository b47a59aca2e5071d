/*
 * Restarts the finished ringtone player, so the new-order ring loops until it is stopped.
 */
package com.alsalio.normandie.biz.media;

import android.media.MediaPlayer;

/**
 * 响铃播放完成的监听器
 */
class RingtoneCompletionListener implements MediaPlayer.OnCompletionListener {

	final AlertPlayer player;

	RingtoneCompletionListener(AlertPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.start();
	}
}
