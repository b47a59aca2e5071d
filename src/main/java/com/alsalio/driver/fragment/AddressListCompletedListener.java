/*
 * Success callback for the address-list request: it hides the loading indicator, then passes the
 * JSON response to the fragment along with the city code captured for this request.
 */
package com.alsalio.driver.fragment;

import com.alsalio.android.http.base.BaseHttpRequest;

import org.json.JSONObject;

class AddressListCompletedListener implements BaseHttpRequest.OnCompletedListener {

    final AddressListFragment fragment;
    /**
     * Fixed at construction, so each response stays paired with the city it was requested for.
     */
    final String cityCode;

    AddressListCompletedListener(AddressListFragment fragment, String cityCode) {
        this.fragment = fragment;
        this.cityCode = cityCode;
    }

    @Override
    public void onCompleted(JSONObject response) {
        fragment.dismissLoading();
        fragment.handleResponse(cityCode, response);
    }
}
