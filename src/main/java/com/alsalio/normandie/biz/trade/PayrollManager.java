/*
 * Holds one shared PayrollManager, created on the first request.
 */
package com.alsalio.normandie.biz.trade;

public class PayrollManager {
    private static PayrollManager instance;
    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized PayrollManager getInstance() {
        if (instance == null) {
            instance = new PayrollManager();
        }
        return instance;
    }
}
