/*
 * Checks the rating form before submitRating is called.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final FreightRateActivity activity;

    SubmitClickListener(FreightRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A zero rating is refused. Below 4 stars a non-blank comment is required, so 3.5 stars
        // with only spaces is refused, while 4 stars may go with no comment.
        if (activity.ratingBar.getRating() == 0) {
            activity.showTips("请先点星星作评价哦");
        } else if (activity.ratingBar.getRating() < 4 && (activity.commentEditText.getText().toString()
                .trim().length() == 0)) {
            activity.showTips("中评以下请填写详细评价理由哦");
        } else {
            activity.submitRating();
        }
    }
}
