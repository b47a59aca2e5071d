/*
 * Wraps the Baidu speech synthesizer. initialize copies the model and license assets to external
 * storage, configures the synthesizer, and creates the per-id retry tables. That order is
 * required, because the synthesizer is pointed at the copied files. speakWithId records its text
 * under an id, so the listener can retry a failed text once and report completion through
 * SpeechCallback. speak and stop use id -1, which turns off both callbacks and retries.
 */
package com.alsalio.speech;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.util.Log;
import android.util.SparseIntArray;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TtsSpeaker {
	private SpeechSynthesizer synthesizer;
	private TtsListener listener;
	private String ttsDir;
	protected SpeechCallback callback;
	private Context context;
	private boolean speaking;
	/**
	 * Number of failed attempts recorded per speech id, used to allow one retry.
	 */
	SparseIntArray failCounts;
	/**
	 * Text kept for each speech id, so onError can speak it again.
	 */
	android.support.v4.util.ArrayMap<Integer, String> textById;
	/**
	 * Id of the speech in progress; -1 means untagged, and no callback or retry follows.
	 */
	int currentId = -1;
	
	/**
	 * Leaves every field unset; initialize must be called before any speak or stop.
	 */
	public TtsSpeaker(Context context){		
	}
	
	public TtsSpeaker(Context context, SpeechCallback callback){
		initialize(context, callback);
	}
	
	public void initialize(Context context, SpeechCallback callback){
        this.context = context;
        this.callback = callback;
        prepareFiles();
        initSynthesizer();
        failCounts = new SparseIntArray();
        textById = new android.support.v4.util.ArrayMap<Integer, String>();
	}
	
	private void prepareFiles(){
		//init directory
        if(ttsDir == null){
        	// The directory is chosen once and reused on later initialize calls.
        	ttsDir = Environment.getExternalStorageDirectory().toString() + "/baiduTTS";
		}
        ensureDirectory(ttsDir);
        //copy files
        copyAsset(false, "bd_etts_speech_female.dat", ttsDir + "/bd_etts_speech_female.dat");
        copyAsset(false, "bd_etts_text.dat", ttsDir + "/bd_etts_text.dat");
        copyAsset(false, "temp_license", ttsDir + "/temp_license");
        copyAsset(false, "english/bd_etts_speech_female_en.dat", ttsDir + "/bd_etts_speech_female_en.dat");
        copyAsset(false, "english/bd_etts_text_en.dat", ttsDir + "/bd_etts_text_en.dat");
	}
	
	private void ensureDirectory(String dirPath){
		File file = new File(dirPath);
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	/**
	 * Streams an asset to targetPath in 1 KB chunks until read returns -1. With overwrite false,
	 * an existing target is kept untouched. Errors are only printed, and both streams are closed
	 * in finally.
	 */
	private void copyAsset(boolean overwrite, String assetPath, String targetPath){
		InputStream assetInput = null;
		FileOutputStream fileOutput = null;
		File file = new File(targetPath);
		if(!overwrite && file.exists()){
			return;
		}	
        try {
        	assetInput = context.getResources().getAssets().open(assetPath);
        	fileOutput = new FileOutputStream(targetPath);
        	byte[] buffer = new byte[1024];
        	int length = 0;
        	while((length = assetInput.read(buffer, 0, 1024)) >= 0){
        		fileOutput.write(buffer, 0, length);
        	}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(fileOutput != null){
				try {
					fileOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(assetInput != null){
				try {
					assetInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void initSynthesizer(){
        // getInstance suggests a shared synthesizer, and all model and license paths point into
        // ttsDir.
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        listener = new TtsListener();        
        synthesizer.setSpeechSynthesizerListener(listener);
        synthesizer.setAudioStreamType(AudioManager.STREAM_RING);
        //set text model
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, ttsDir + "/bd_etts_text.dat");
        //set speech model
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, ttsDir + "/bd_etts_speech_female.dat");
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, ttsDir + "/temp_license");
        //set appId, apiKey and secretKey
        synthesizer.setAppId("");
        synthesizer.setApiKey("", "");
        //set speaker index
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // Model, key and mix-mode parameters are set before initTts; voice and audio parameters
        // follow it.
        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        //initialize synthesizer
        synthesizer.initTts(TtsMode.MIX);
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "7");
        synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_AMR);
        synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_AMR_15K85);
	}
	
	public void speak(String text){
		synchronized (this) {
			if(synthesizer != null){
				// -1 means this speech gets no completion callback and no retry.
				currentId = -1;
	        	synthesizer.speak(text);
	        	speaking = true;
			}
		}
    }
	
	public void speakWithId(String text, int speechId){
				synchronized (this) {
					if(synthesizer != null){
						currentId = speechId;
						// Stores the text under its id so onError can replay it.
						textById.put(currentId, text);
			        	synthesizer.speak(text);
			        	speaking = true;
					}
				}	
			}
	
	public void stop(){
		synchronized (this) {
			if(synthesizer != null){
	        	synthesizer.stop();
			}
			// Resetting the id stops any later finish or error event from firing the callback for
			// the stopped speech.
			currentId = -1;
		}
	}
	
	public void release(){
		synchronized (this) {
			speaking = false;
			// After this, synthesizer is null, so speak, speakWithId and stop do nothing.
			synthesizer.release();
			synthesizer = null;
			currentId = -1;
			context = null;
		}
	}
	
	public boolean isSpeaking(){
		return speaking;
	}
	
	class TtsListener implements SpeechSynthesizerListener {

		@Override
		public void onSynthesizeStart(String arg0) {
		}

		@Override
		public void onSynthesizeDataArrived(String arg0, byte[] arg1, int arg2) {
			// Only logs the length of each audio chunk; the data is not kept.
			String tag = "SynthesizerListener";
			Log.e(tag, "onNewDataArrive");
			Log.d("", "\u65b0\u7684\u97f3\u9891\u6570\u636e:" + arg1.length);
		}

		@Override
		public void onSynthesizeFinish(String arg0) {
		}

		@Override
		public void onSpeechStart(String arg0) {
		}

		@Override
		public void onSpeechProgressChanged(String arg0, int arg1) {
		}

		@Override
		public void onSpeechFinish(String arg0) {
			speaking = false;
			// The callback fires only for speech started by speakWithId that is still current.
			if(currentId != -1 && callback != null){
				callback.onSpeechDone(currentId);
			}
		}

		@Override
		public void onError(String arg0, SpeechError arg1) {
			speaking = false;
			if(currentId != -1){
				// retry a failed text once, then report it as done
				if(!(failCounts.indexOfKey(currentId) >= 0 && failCounts.get(currentId) >= 1)){
					failCounts.put(currentId, 1);
					String text = textById.get(currentId);
					synchronized (TtsSpeaker.this) {
						if(synthesizer != null){
				        	synthesizer.stop();
				        	// Speaks directly rather than through speakWithId, so currentId and
				        	// textById are left unchanged for the retry.
				        	synthesizer.speak(text);
						}
					}
				} else if(callback != null){
					callback.onSpeechDone(currentId);
				}
			}
		}
	}
	
	/**
	 * Receives the id of tagged speech when it finishes, or when its retry has also failed.
	 */
	public interface SpeechCallback{
		public void onSpeechDone(int id);
	}
}
