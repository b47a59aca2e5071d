/*
 * Copies the layout's three arrow drawable ids onto its three arrow images; WelcomeLayout posts it
 * to its handler after each rotation of the ids, so the images change on the handler's thread.
 */
package com.alsalio.android.user.widget;

class ArrowAnimationTask implements Runnable {

    final WelcomeLayout layout;

    ArrowAnimationTask(WelcomeLayout welcomeLayout) {
        layout = welcomeLayout;
    }

    @Override
    public void run() {
        if (layout.arrowImage1 != null)
            layout.arrowImage1.setImageResource(layout.arrowResIds[0]);
        if (layout.arrowImage2 != null)
            layout.arrowImage2.setImageResource(layout.arrowResIds[1]);
        if (layout.arrowImage3 != null)
            layout.arrowImage3.setImageResource(layout.arrowResIds[2]);
    }

}
