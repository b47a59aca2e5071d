/*
 * Switches the rate screen into its read-only rated state after a submission. It marks the result
 * as OK for the calling screen, disables the rating bar and hides the comment entry and tip areas.
 * It then shows the submitted comment with today's date.
 */
package com.alsalio.driver.activity.order;

import android.app.Activity;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

class EvaluateSuccessRunnable implements Runnable {
    final FreightRateActivity activity;
    final int state;

    EvaluateSuccessRunnable(FreightRateActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        // Only state 0 changes the screen; any other state leaves it exactly as it was.
        if (state == 0) {
            activity.setResult(Activity.RESULT_OK);
            activity.showTips("评价成功！");
            activity.titleView.setText("已打分");
            activity.setTitleText("已评价");
            activity.ratingBar.setEnabled(false);
            activity.commentLayout.setVisibility(View.GONE);
            activity.tipLayout.setVisibility(View.GONE);
            activity.commentsView.setVisibility(View.VISIBLE);
            activity.dateView.setVisibility(View.VISIBLE);
            // A blank or whitespace-only comment shows a placeholder, while any other comment is
            // copied untrimmed.
            if (activity.commentEditText.getText().toString().trim().length() == 0)
                activity.commentsView.setText("未填写评价");
            else
                activity.commentsView.setText(activity.commentEditText.getText().toString());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(new Date());
            activity.dateView.setText(today);
        }
    }
}
