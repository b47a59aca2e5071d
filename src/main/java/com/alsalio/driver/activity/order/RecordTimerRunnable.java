/*
 * Runs one tick of the voice-record animation. It either ends playback or shows the next frame on
 * the button and schedules another tick.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.normandie.biz.AppContext;

class RecordTimerRunnable implements Runnable {
    final FastPublishActivity activity;
    final int seconds;

    RecordTimerRunnable(FastPublishActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // Stops playback once elapsed time passes the length (5 → 5000 ms) or playing was
        // cleared.
        if ((System.currentTimeMillis() - activity.startTime > (seconds * 1000L)) || !activity.playing) {
            activity.playing = false;
            AppContext.getInstance().getAudioPlayer().stopVoice();
        } else {
            // Frames wrap around, so with four drawables the index runs 0, 1, 2, 3, 0.
            if (activity.currentDistance < activity.recordDrawables.length - 1) {
                activity.currentDistance++;
            } else {
                activity.currentDistance = 0;
            }
            activity.recordButton.setImageResource(activity.recordDrawables[activity.currentDistance]);
            // Each tick reschedules itself with the record length, so the loop runs until the time
            // limit passes or playing is cleared.
            activity.scheduleRefresh(activity.order.getRecordEntity().getLength());
        }
    }
}
