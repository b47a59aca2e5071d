/*
 * Selection handler for the area list: it shows the streets of the chosen area.
 */
package com.alsalio.driver.fragment;

import java.util.List;

class AddressListItemListener implements AddressListFragment.SelectionListener {

    final AddressListFragment fragment;
    final List items;

    AddressListItemListener(AddressListFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(Object item, int position) {
        // The call is ignored when the list is empty or the position is past its end. Items are
        // cast to String, so the list must hold area names as strings.
        if (items.size() > 0 && position < items.size())
            fragment.showStreets((String) items.get(position));
    }
}
