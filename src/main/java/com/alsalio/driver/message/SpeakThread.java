/*
 * Background thread that voices one message for OrderVoiceHandler. It speaks only when no call is
 * active and the ringer is in normal mode. On first use it creates the handler's shared
 * TtsSpeaker, and it stops any speech still running. With ringNum above 0 it plays the new-order
 * tone first through playNewOrderSound; otherwise it speaks the content directly.
 */
package com.alsalio.driver.message;

import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alsalio.driver.KDApplication;
import com.alsalio.speech.TtsSpeaker;
import com.ralretia.common.util.StringUtil;

import java.io.IOException;

class SpeakThread extends Thread {
    final OrderVoiceHandler owner;
    final String content;
    final int ringNum;

    SpeakThread(OrderVoiceHandler handler, final String content, final int ringNum) {
        this.owner = handler;
        this.content = content;
        this.ringNum = ringNum;
    }

    public void run() {
        TelephonyManager telMgr = (TelephonyManager) KDApplication.instance.getSystemService(KDApplication.instance.TELEPHONY_SERVICE);
        AudioManager audioManager = (AudioManager) KDApplication.instance.getSystemService(KDApplication.instance.AUDIO_SERVICE);
        // Silent and vibrate modes both suppress speech, and so does a ringing or ongoing call,
        // since either leaves the call state non-idle.
        if (telMgr.getCallState() == TelephonyManager.CALL_STATE_IDLE && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT && audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
            if (owner.speaker == null) {
                owner.speaker = new TtsSpeaker(KDApplication.instance, null);
            }
            try {
                if (owner.speaker.isSpeaking()) {
                    owner.speaker.stop();
                }
                // Empty content produces no sound, even when ringNum is set.
                if (!StringUtil.isEmpty(content)) {
                    if (ringNum > 0) {
                        // ringNum is passed as repeat, and times is fixed at 1.
                        owner.playNewOrderSound(owner.speaker, ringNum, 1, content);
                    } else {
                        Log.d("VoiceSpeak", "content:" + content);
                        owner.speaker.speak(content);
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
