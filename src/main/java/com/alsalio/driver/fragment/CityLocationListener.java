/*
 * Location callback for the address list that stores the resolved city on the fragment, saves it
 * through the city manager, then loads that city's areas.
 */
package com.alsalio.driver.fragment;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.rpc.listener.LocationCallback;

class CityLocationListener implements LocationCallback {

    final AddressListFragment fragment;

    CityLocationListener(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(KDLocationEntity location) {
        fragment.cityCode = location.cityCode;
        fragment.cityName = location.cityName;
        AppContext.getInstance().getCityManager().saveCity(fragment.cityCode, fragment.cityName);
        // Reads the field just set, so the areas follow the new city code.
        fragment.loadAreas(fragment.cityCode);
    }
}
