package com.alsalio.normandie.activity.config;

import com.alsalio.android.user.entity.KDLocationEntity;

/**
 * The test address chosen on the test screen; while set, it is uploaded in place of the real
 * position.
 */
public class TestAddressConfig {

    private static KDLocationEntity testAddress;

    public static KDLocationEntity getTestAddress() {
        return testAddress;
    }

    static void setTestAddress(KDLocationEntity address) {
        testAddress = address;
    }
}
