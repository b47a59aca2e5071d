package com.alsalio.driver.activity;

class MainLoadRunnable implements Runnable {
    final MainActivity activity;

    MainLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wraps reload so it can be posted and run later.
        activity.appointOrderFragment.reload();
    }
}
