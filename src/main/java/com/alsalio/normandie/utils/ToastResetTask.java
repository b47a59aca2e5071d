/*
 * Clears ToastUtils.toastShowing so the next tip may be shown.
 */
package com.alsalio.normandie.utils;

final class ToastResetTask implements Runnable {
    @Override
    public void run() {
    	ToastUtils.toastShowing = false;
    }
}
