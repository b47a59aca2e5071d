/*
 * A Runnable whose run does nothing; the activity reference it holds is never read.
 */
package com.alsalio.driver.activity;

class EmptyRunnable  implements Runnable {
    final MainActivity activity;

    EmptyRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
