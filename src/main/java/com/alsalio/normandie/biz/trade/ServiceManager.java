package com.alsalio.normandie.biz.trade;

public class ServiceManager {
    private static ServiceManager instance;
    /**
     * Lazily creates the single shared manager on the first call.
     */
    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                instance = new ServiceManager();
            }
        }
        return instance;
    }
}
