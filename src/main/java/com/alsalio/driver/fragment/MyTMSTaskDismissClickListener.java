/*
 * Click handler that closes the fragment's current dialog and leaves the pending task ids
 * untouched.
 */
package com.alsalio.driver.fragment;

import android.view.View;

class MyTMSTaskDismissClickListener implements View.OnClickListener {

    final MyTMSTaskFragment fragment;

    MyTMSTaskDismissClickListener(MyTMSTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
