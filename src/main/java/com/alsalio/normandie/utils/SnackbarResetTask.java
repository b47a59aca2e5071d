/*
 * Clears ToastUtils.toastShowing after a Snackbar tip, allowing the next tip.
 */
package com.alsalio.normandie.utils;

final class SnackbarResetTask implements Runnable {

	@Override
	public void run() {
		ToastUtils.toastShowing = false;
	}
}
