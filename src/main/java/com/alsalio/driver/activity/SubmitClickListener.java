/*
 * Disables the quit button and shows a processing label before calling quitTeam, so repeated taps
 * cannot start another quit while this one runs.
 */
package com.alsalio.driver.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final TeamInfoActivity activity;

    SubmitClickListener(TeamInfoActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View view) {
        this.activity.quitButton.setEnabled(false);
        this.activity.quitButton.setText("正在处理");
        this.activity.quitTeam();
    }

}
