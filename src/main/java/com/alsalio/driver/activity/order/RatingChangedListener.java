/*
 * Reacts to rating changes on the rate screen. It highlights the one label matching the star count
 * and shows preset tags for low ratings. In every case it then reveals the comment area and
 * scrolls to the bottom.
 */
package com.alsalio.driver.activity.order;

import android.view.View;
import android.widget.RatingBar;

class RatingChangedListener implements RatingBar.OnRatingBarChangeListener {
    final FreightRateActivity activity;

    RatingChangedListener(FreightRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // All five labels are cleared first, so at most one stays selected; a zero or fractional
        // rating such as 2.5 selects none.
        activity.rate1View.setSelected(false);
        activity.rate2View.setSelected(false);
        activity.rate3View.setSelected(false);
        activity.rate4View.setSelected(false);
        activity.rate5View.setSelected(false);

        if (rating == 1)
            activity.rate1View.setSelected(true);
        else if (rating == 2)
            activity.rate2View.setSelected(true);
        else if (rating == 3)
            activity.rate3View.setSelected(true);
        else if (rating == 4)
            activity.rate4View.setSelected(true);
        else if (rating == 5)
            activity.rate5View.setSelected(true);

        // Ratings of 3 or less open the preset tags and scroll down to them. Higher ratings hide
        // the tags, empty the comment text and let the activity drop tag selections.
        if (rating <= 3.0f) {
            activity.tagLayout.setVisibility(View.VISIBLE);
            activity.scrollView.smoothScrollTo(0, activity.scrollView.getBottom());
        } else {
            activity.tagLayout.setVisibility(View.GONE);
            activity.commentEditText.setText("");//评论
            activity.removeUnmatchedComments();
        }

        activity.commentLayout.setVisibility(View.VISIBLE);
        activity.scrollView.smoothScrollTo(0, activity.scrollView.getBottom());
    }
}
