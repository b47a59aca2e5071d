/*
 * Speaks the alert text after the sound ends, using the id current at completion time.
 */
package com.alsalio.speech;

import android.media.MediaPlayer;

class CompletionSpeaker implements MediaPlayer.OnCompletionListener {

	final AlertPlayer ownr;
	final String text;
	CompletionSpeaker(AlertPlayer ownr, String text) {
		this.ownr = ownr;
		this.text = text;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		ownr.speakWithId(text, ownr.currentId);
	}		
}
