/*
 * Click handler for one address row: it records the row's position as the adapter's selection and
 * asks the adapter to redraw.
 */
package com.alsalio.driver.fragment;

import android.view.View;

class AddressItemClickListener implements View.OnClickListener {

    final AddressListFragment.AddressAdapter holder;
    final int position;

    AddressItemClickListener(AddressListFragment.AddressAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is stored before notifying, so the redraw already sees the new selection.
        holder.selectedPosition = position;
        holder.notifySelectionChanged();
    }
}
