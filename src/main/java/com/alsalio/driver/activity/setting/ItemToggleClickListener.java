/*
 * Toggles one district row's checked state. It keeps the row's TextView selection and the shared
 * checkedStates entry for that position in step, then lets the screen recompute its select-all
 * button.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;
import android.widget.TextView;

class ItemToggleClickListener implements View.OnClickListener {

    final SettingDeliveryDestination.DestinationAdapter owner;
    final int position;
    final TextView textView;

    ItemToggleClickListener(SettingDeliveryDestination.DestinationAdapter owner, int position,
                            TextView textView) {
        this.owner = owner;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {

        // A position with no entry counts as unchecked, so the first tap on a row checks it.
        if (owner.destination.checkedStates.get(position, false)) {
            textView.setSelected(false);
            owner.destination.checkedStates.put(position, false);
            owner.destination.updateSelectAllState();
        } else {
            textView.setSelected(true);
            owner.destination.checkedStates.put(position, true);
            owner.destination.updateSelectAllState();
        }
    }

}
