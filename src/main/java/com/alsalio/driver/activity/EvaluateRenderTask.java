/*
 * Renders one page of evaluations into DriverDetailActivity. Each entry becomes a comment view
 * with its content, formatted date and score. The page's size then decides whether paging
 * continues.
 */
package com.alsalio.driver.activity;

import com.jiananda.driver.R;
import com.alsalio.service.user.api.entities.EvaluateInfo;

import java.util.Date;
import java.util.List;

class EvaluateRenderTask implements Runnable {
    final DriverDetailActivity activity;
    final List entityList;

    EvaluateRenderTask(DriverDetailActivity outer, List entityList) {
        this.activity = outer;
        this.entityList = entityList;
    }

    @Override
    public void run() {
        // Taken before the loop and compared with pageSize after rendering: a short page hides "more".
        int count = this.entityList.size();

        for (int i = 0; i < this.entityList.size(); ++i) {
            // The list is raw, so each element is cast; an element that is not an EvaluateInfo
            // throws ClassCastException.
            EvaluateInfo info = (EvaluateInfo) this.entityList.get(i);
            String contentstr = info.getContent();
            long timeSec = info.getCreated();
            Date tmpDate = new Date();
            // getCreated is treated as seconds and multiplied by 1000 for Date's milliseconds, so
            // 1700000000 becomes 1700000000000.
            tmpDate.setTime(timeSec * 1000L);
            double score = info.getScore();
            this.activity.addCommentView(
                    contentstr, this.activity.dateFormat.format(tmpDate), score);
        }

        // With pageSize 10, a page of 7 hides the "more" text (8 is View.GONE), while a full page
        // of 10 increments pageIndex for the next request.
        if (this.activity.pageSize > count) {
            this.activity.commentMoreText.setVisibility(8);
        } else {
            ++this.activity.pageIndex;
        }

        // The comment title is made visible (0 is View.VISIBLE) only when this page had entries;
        // an empty page leaves it as it was.
        if (count > 0) {
            this.activity.findViewById(R.id.driver_detail_comment_title).setVisibility(0);
        }
    }
}
