/*
 * Toggles a preset comment tag. The view's Integer tag picks the preset text, which is appended to
 * or removed from the comment box, and the index is tracked in selectedCommentIndexes.
 */
package com.alsalio.driver.activity.order;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final FreightRateActivity activity;

    TagClickListener(FreightRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be an Integer; a missing tag throws here.
        int index = (Integer) v.getTag();
        if (!activity.selectedCommentIndexes.contains(index)) {
            activity.selectedCommentIndexes.add(index);

            String comments;
            if (activity.commentEditText.getText().toString().equals("")) {
                comments = activity.presetComments[index] + "；";
            } else {
                comments = activity.commentEditText.getText() + activity.presetComments[index] + "；";
            }
            activity.commentEditText.setText(comments);

            v.setSelected(true);
        } else {
            // Removal strips every copy of the text with its trailing "；" and then any bare copy.
            // A preset the user edited to lose its separator is still removed.
            String comments = activity.commentEditText.getText().toString()
                    .replace(activity.presetComments[index] + "；", "")
                    .replace(activity.presetComments[index], "");
            activity.commentEditText.setText(comments);
            activity.selectedCommentIndexes.remove(activity.selectedCommentIndexes.indexOf(index));
            v.setSelected(false);
        }
    }
}
