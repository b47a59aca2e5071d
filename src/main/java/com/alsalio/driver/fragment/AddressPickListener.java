/*
 * Handles picking a street: it builds an address from the selected area and street and looks up
 * their coordinates in the fragment's JSON data. It then returns the address to the calling
 * activity and finishes it. A failed lookup leaves the activity open and shows an error message
 * instead.
 */
package com.alsalio.driver.fragment;

import android.content.Intent;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.database.CityEntity;
import com.alsalio.normandie.entity.AddressEntity;

import org.json.JSONException;
import org.json.JSONObject;

class AddressPickListener implements AddressListFragment.SelectionListener {

    final AddressListFragment fragment;

    AddressPickListener(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Object item, int position) {
        // The area and street come from the two adapters' current selections. Both must have a
        // selection, since toString is called on each result.
        String area = fragment.areaAdapter.getSelectedItem().toString();
        String street = fragment.streetAdapter.getSelectedItem().toString();
        AddressEntity address = new AddressEntity();
        // The street text serves as both the name and the address line.
        address.setName(street);
        address.setAddress(street);
        try {
            // Coordinates come from data[area][street]. A missing key or field throws
            // JSONException, which is logged and shown; the activity stays open with no result set.
            JSONObject location = fragment.data.getJSONObject(area).getJSONObject(street);
            KDLocationEntity kdLocation = new KDLocationEntity();
            kdLocation.lng = location.getDouble("lng");
            kdLocation.lat = location.getDouble("lat");
            address.setLocation(kdLocation);
            CityEntity city = new CityEntity();
            city.setCode(fragment.cityCode);
            city.setName(fragment.cityName);
            address.setCity(fragment.cityName);
            // The activity's own launching intent is reused as the result data and returned with
            // result code 100.
            Intent data = fragment.getActivity().getIntent();
            data.putExtra("address", address);
            fragment.getActivity().setResult(100, data);
            fragment.getActivity().finish();
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showMessage("服务器返回数据异常");
        }
    }
}
