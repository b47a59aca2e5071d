/*
 * Rewinds the player whenever playback ends, so the next start() plays the sound from the
 * beginning without reloading it.
 */
package com.alsalio.driver.activity.receipt;

import android.media.MediaPlayer;

class BarcodeScanBeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final BarcodeScanActivity activity;

    BarcodeScanBeepCompletionListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
