/*
 * Passes each click on to the WelcomeLayout's current clickListener, looked up per click, skipping
 * it when null.
 */
package com.alsalio.android.user.widget;

import android.view.View;

class WelcomeLayoutTapForwarder implements View.OnClickListener {
  final WelcomeLayout layout;

  WelcomeLayoutTapForwarder(WelcomeLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    if (layout.clickListener != null) {
      layout.clickListener.onClick(v);
    }
  }
}
