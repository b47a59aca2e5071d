/*
 * Keeps one lazily created ServiceManager, built under double-checked locking on a volatile field;
 * it holds no other state.
 */
package com.alsalio.normandie.biz.trade;

public class ServiceManager {
    private static volatile ServiceManager instance;
    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }
}
