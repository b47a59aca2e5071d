/*
 * Supplies the TextSwitcher with its child views by delegating to WelcomeLayout.createNoticeView,
 * using the context given at construction.
 */
package com.alsalio.android.user.widget;

import android.content.Context;
import android.view.View;
import android.widget.ViewSwitcher;

class NoticeTextViewFactory implements ViewSwitcher.ViewFactory {

    final WelcomeLayout layout;
    final Context context;

    NoticeTextViewFactory(WelcomeLayout welcomeLayout, Context context) {
        layout = welcomeLayout;
        this.context = context;
    }

    @Override
    public View makeView() {
        return layout.createNoticeView(context);
    }

}
