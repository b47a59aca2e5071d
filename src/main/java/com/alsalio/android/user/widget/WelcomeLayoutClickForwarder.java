/*
 * Forwards a click to the WelcomeLayout's clickListener, read at click time, and does nothing
 * while it is null.
 */
package com.alsalio.android.user.widget;

import android.view.View;

class WelcomeLayoutClickForwarder implements View.OnClickListener {
  final WelcomeLayout layout;

  WelcomeLayoutClickForwarder(WelcomeLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    if (layout.clickListener != null) {
      layout.clickListener.onClick(v);
    }
  }
}
