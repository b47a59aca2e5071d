/*
 * Runnable that shows the rush-success result on RobOrderDetailActivity, passing true as the flag.
 */
package com.alsalio.driver.activity;

class RobSuccessTask implements Runnable {
    final RobOrderDetailActivity activity;

    RobSuccessTask(RobOrderDetailActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        this.activity.showResult("抢单成功", true);
    }

}
