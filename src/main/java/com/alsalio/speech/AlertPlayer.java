/*
 * Plays a bundled alert sound on the ring stream and then speaks the alert text through the
 * inherited synthesizer, with vibration controlled separately. The sound's completion listener
 * starts tagged speech, and the speech-done callback calls stopAll, which ends sound, vibration
 * and speech together.
 */
package com.alsalio.speech;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.io.IOException;

public class AlertPlayer extends TtsSpeaker{
	MediaPlayer player;
	Vibrator vibrator;
	Context context;
	/**
	 * Android pattern: start at once, vibrate 500 ms, pause 500 ms, vibrate 500 ms.
	 */
	long[] vibratePattern = {0, 500, 500, 500};
	int playState;
	
	public AlertPlayer(Context ctx) {
		super(ctx);
		// super(ctx) is the constructor that does nothing, so the synthesizer and the stop-on-done
		// callback are set up here.
		initialize(ctx, new AlertStopListener(this));
		player = new MediaPlayer();
		context = ctx;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	/**
	 * repeat is passed to the vibrator as its repeat index; -1 plays the pattern once.
	 */
	public void vibrate(int repeat){
		vibrator.cancel();
		vibrator.vibrate(vibratePattern, repeat);
	}
	
	public void stopVibration() {
		vibrator.cancel();
	}

	public void stopAll() {
		if(player != null){
			if(player.isPlaying()){
				player.stop();
			}
		}
		vibrator.cancel();
		stop();
		playState = 0;
	}
	
	public void releaseAll(){
		player = null;
		vibrator = null;
		release();
	}
	
	public void playAlert(String text){
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);    		
		int currentVolume = am.getStreamVolume(AudioManager.STREAM_RING);
		am.setStreamVolume(AudioManager.STREAM_RING, currentVolume, 0);
		if(player.isPlaying()){
			player.stop();
		}
		stop();
		// stop() has just reset currentId to -1, so this makes it 0 on every call.
		currentId++;
		try {
			// With no text, nothing plays and the callback fires at once, which ends in stopAll.
			if(text == null){
				if(callback != null){
					callback.onSpeechDone(currentId);
				}
			} else{
				player.reset();
				player.setAudioStreamType(AudioManager.STREAM_RING);
				AssetFileDescriptor afd = context.getAssets().openFd("neworder.mp3");
				player.setDataSource(afd.getFileDescriptor(),  afd.getStartOffset(), afd.getLength());
				afd.close();
				player.prepare();
				// Speech starts only after the sound finishes playing.
				player.setOnCompletionListener(new CompletionSpeaker(this, text));
				player.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
