/*
 * Opens the current notice in WebViewActivity with a fixed detail title when the notice text is
 * tapped. Nothing happens when no notice is set or when its created value is 0.
 */
package com.alsalio.android.user.widget;

import android.content.Intent;
import android.view.View;

import com.alsalio.android.user.AppResourceIds.StringRes;
import com.alsalio.android.user.activity.WebViewActivity;

class NoticeClickListener implements View.OnClickListener {

    final WelcomeLayout layout;

    NoticeClickListener(WelcomeLayout welcomeLayout) {
        layout = welcomeLayout;
    }

    @Override
    public void onClick(View v) {
        if (layout.notice != null && layout.notice.getCreated() != 0) {
            // 查看公告
            if(layout.notice.getType() ==0){
                layout.getContext().startActivity(
                        new Intent(layout.getContext(), WebViewActivity.class)
                                .putExtra("title", "公告详情")
                                .putExtra(
                                        "url",
                                        String.format(
                                                layout.getContext().getString(
                                                        StringRes.notice_url),
                                                layout.notice.getNoticeId())));
            }else{
                layout.getContext().startActivity(new Intent(layout.getContext(), WebViewActivity.class)
                        .putExtra("title", "公告详情")
                        .putExtra("url", layout.notice.getContent()));
            }
        }
    }

}
