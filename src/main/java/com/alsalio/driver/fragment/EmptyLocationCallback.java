/*
 * Location callback that does nothing with the result, so a location lookup can start without
 * handling its outcome.
 */
package com.alsalio.driver.fragment;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.normandie.biz.rpc.listener.LocationCallback;

class EmptyLocationCallback implements LocationCallback {

    EmptyLocationCallback(MyTMSTaskOrderClickListener parent) {
    }

    @Override
    public void onLocation(KDLocationEntity location) {
    }
}
