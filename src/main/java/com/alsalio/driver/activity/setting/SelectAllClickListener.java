/*
 * Flips the select-all button between its two states and writes the matching value into
 * checkedStates for every district index, then redraws the list.
 */
package com.alsalio.driver.activity.setting;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

    final SettingDeliveryDestination destination;

    SelectAllClickListener(SettingDeliveryDestination destination) {
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {

        // The button's own selected flag is the current mode. When selected, a tap clears every
        // row and relabels the button 全选 (select all); otherwise it checks every row, so three
        // districts set keys 0, 1 and 2 to true.
        if (destination.selectAllButton.isSelected()) {
            destination.selectAllButton.setSelected(false);
            destination.selectAllButton.setText("全选");

            for (int index = 0; index < destination.districtNames.size(); index++) {
                destination.checkedStates.put(index, false);
            }
        } else {
            destination.selectAllButton.setSelected(true);
            destination.selectAllButton.setText("取消全选");

            for (int index = 0; index < destination.districtNames.size(); index++) {
                destination.checkedStates.put(index, true);
            }
        }

        // Needed so that visible rows re-read checkedStates; the loops above change no views.
        destination.adapter.notifyDataSetChanged();
    }

}
