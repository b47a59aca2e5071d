/*
 * Starts the owning AlertPlayer's voice player once a media player reports that it is prepared.
 */
package com.alsalio.normandie.biz.media;

import android.media.MediaPlayer;

/**
 * 语音文件mediaPlayer初始化完成
 */
class VoicePreparedListener implements MediaPlayer.OnPreparedListener {

	final AlertPlayer player;

	VoicePreparedListener(AlertPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		player.voicePlayer.start();
	}
	
}
