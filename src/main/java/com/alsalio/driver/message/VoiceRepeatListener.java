/*
 * Chains repeated plays of a new-order sound and then speaks the text. Each completion releases
 * the finished player, then either asks the owner to play the next repeat with index + 1 or, once
 * index reaches total, hands the text to the TTS speaker.
 */
package com.alsalio.driver.message;

import android.media.MediaPlayer;
import android.util.Log;

import com.alsalio.speech.TtsSpeaker;

import java.io.IOException;

class VoiceRepeatListener implements MediaPlayer.OnCompletionListener {
    final OrderVoiceHandler owner;
    final int index;
    final int total;
    final TtsSpeaker voice;
    final String text;

    VoiceRepeatListener(OrderVoiceHandler owner, int index, int total, TtsSpeaker voice, String text) {
        this.owner = owner;
        this.index = index;
        this.total = total;
        this.voice = voice;
        this.text = text;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
        // For total 2, the completion at index 1 plays again with index 2, and that completion
        // speaks the text.
        if (index >= total) {
            Log.d("VoiceSpeak", "currCount:" + index + ",ringNum:" + total);
            voice.speak(text);
        } else {
            try {
                // An IOException stops the chain, so the text is never spoken.
                owner.playNewOrderSound(voice, total, index + 1, text);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
