/*
 * Turns a row tap into a distance: position 1 reports distances[1], which is 5. With no listener
 * set, a tap does nothing and the dialog stays open.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;
import android.widget.AdapterView;

class DistanceItemClickListener implements AdapterView.OnItemClickListener {

    final DistanceDialog dialog;

    DistanceItemClickListener(DistanceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.listener != null) {
            dialog.listener.onDistanceSelected(dialog.distances[position]);
            dialog.dismiss();
        }
    }
}
