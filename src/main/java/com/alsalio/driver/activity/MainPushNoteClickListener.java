/*
 * Opens the push notification settings screen and hides the note view that was tapped, so the note
 * disappears once acted on.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.view.View;

import com.alsalio.driver.activity.setting.PhonePushNote;

class MainPushNoteClickListener implements View.OnClickListener {
    final MainActivity activity;

    final View noteView;

    MainPushNoteClickListener(MainActivity activity, View noteView) {
        this.activity = activity;
        this.noteView = noteView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PhonePushNote.class);
        activity.startActivity(intent);

        noteView.setVisibility(View.GONE);
    }
}
