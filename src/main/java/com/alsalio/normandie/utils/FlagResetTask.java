package com.alsalio.normandie.utils;

/**
 * Runs 2 s after the tip dialog is shown and lets showTipDialog show the next tip.
 */
final class FlagResetTask implements Runnable {

	@Override
	public void run() {
		ToastUtils.dialogShowing = false;
	}
}
