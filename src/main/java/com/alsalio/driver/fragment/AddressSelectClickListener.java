/*
 * Click handler for a search result: it hides the keyboard and returns the chosen address and
 * optional contact to the calling activity with result code 101. It then finishes the activity
 * with a fade transition.
 */
package com.alsalio.driver.fragment;

import android.content.Intent;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;

/**
 * 地址选择监听
 */
class AddressSelectClickListener implements View.OnClickListener {

    final SearchAddressFragment.SearchAddressAdapter holder;
    final AddressEntity address;
    final ContactDetailEntity contact;

    AddressSelectClickListener(SearchAddressFragment.SearchAddressAdapter holder, AddressEntity address, ContactDetailEntity contact) {
        this.holder = holder;
        this.address = address;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.getBaseActivity().hideSoftInputFromWindow(v);
        Intent data = holder.fragment.getActivity().getIntent();
        data.putExtra("address", address);
        // A contact is attached only when one was given, and a null name or phone becomes an empty
        // string.
        if (contact != null) {
            ContactEntity entity = new ContactEntity();
            entity.setName(contact.getName() == null ? "" : contact.getName());
            entity.setPhoneNumber(contact.getPhoneNumber() == null ? "" : contact.getPhoneNumber());
            data.putExtra("contact", entity);
        }
        // The address may be null, so the source type is set only when one is present.
        if (address != null) {
            address.setSourceType(1);
        }
        holder.fragment.getActivity().setResult(101, data);
        holder.fragment.getActivity().finish();
        // The fade animations are applied right after finish so they replace the default closing
        // transition.
        holder.fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
