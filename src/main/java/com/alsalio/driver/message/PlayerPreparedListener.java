/*
 * Starts playback as soon as a MediaPlayer finishes preparing; the OrderVoiceHandler reference is
 * stored but not used here.
 */
package com.alsalio.driver.message;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final OrderVoiceHandler owner;

    PlayerPreparedListener(OrderVoiceHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
