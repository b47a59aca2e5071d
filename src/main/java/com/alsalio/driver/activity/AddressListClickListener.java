/*
 * On click, replaces every child of the given layout with address items built by the activity.
 * Only the addresses between the first and the last are shown, and the address count is passed in
 * separately from the list.
 */
package com.alsalio.driver.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.alsalio.normandie.entity.AddressEntity;

import java.util.List;

/**
 * Expands the middle addresses of the address layout
 */
class AddressListClickListener implements View.OnClickListener {

    AddressListClickListener(RobOrderDetailActivity activity, LinearLayout layout, int count, List addresses) {
        this.activity = activity;
        this.layout = layout;
        this.count = count;
        this.addresses = addresses;
    }

    final RobOrderDetailActivity activity;
    final LinearLayout layout;
    final int count;
    final List addresses;

    @Override
    public void onClick(View v) {
        layout.removeAllViews();
        // Index 0 and index count-1 are skipped. With count 4 it adds items for indices 1 and 2;
        // with count 2 or less it adds nothing and leaves the layout empty.
        for (int i = 1; i < count - 1; i++) {
            layout.addView(activity.createAddressItem((AddressEntity) addresses.get(i)));
        }
    }
}
