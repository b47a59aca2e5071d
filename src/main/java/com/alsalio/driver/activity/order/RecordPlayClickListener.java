/*
 * Plays the order's voice record on the publish screen and animates the play button. Each tap
 * records the start time and resets the animation to frame 0. It then schedules the refresh for
 * the record's length and asks the shared audio player to play the record's location URL.
 */
package com.alsalio.driver.activity.order;

import android.util.Log;
import android.view.View;

import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.entity.order.OrderEntity;

class RecordPlayClickListener implements View.OnClickListener {
    final FastPublishActivity activity;
    final OrderEntity entity;

    RecordPlayClickListener(FastPublishActivity activity, OrderEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // RecordTimerRunnable measures elapsed time from this value, so every tap restarts the
        // playback window.
        activity.startTime = System.currentTimeMillis();
        Log.i("LGC", "orderEntity.getRecordEntity()=" + entity.getRecordEntity());
        // When idle, reset to frame 0 and set playing so the timer keeps ticking; when already
        // playing, only restart the frames from 0.
        if (!AppContext.getInstance().getAudioPlayer().isVoicePlaying()) {
            AppContext.getInstance().getAudioPlayer().stopVoice();
            activity.currentDistance = 0;
            activity.recordButton.setImageResource(activity.recordDrawables[activity.currentDistance]);
            activity.playing = true;
            // Without a record entity no refresh is scheduled, and the tap ends with a
            // download-failure tip instead of playback.
            if (entity.getRecordEntity() != null) {
                activity.scheduleRefresh(entity.getRecordEntity().getLength());
            }

        } else {
            if (entity.getRecordEntity() != null) {
                activity.currentDistance = 0;
                activity.recordButton.setImageResource(activity.recordDrawables[activity.currentDistance]);
                activity.scheduleRefresh(entity.getRecordEntity().getLength());
            }
        }

        // Playback starts only after the animation state is reset, so the first tick runs from
        // frame 0.
        if (entity.getRecordEntity() != null) {
            AppContext.getInstance().getAudioPlayer().playVoice(entity.getRecordEntity().getLocationUrl());
        } else
            activity.showTips("音频文件下载失败!");
    }
}
