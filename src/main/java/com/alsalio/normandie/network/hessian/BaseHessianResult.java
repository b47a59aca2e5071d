package com.alsalio.normandie.network.hessian;

import com.ralretia.common.bridge.callback.BridgeCallback;

/**
 * Receives the outcome of a Hessian request; each subclass adds its own success methods.
 */
public abstract class BaseHessianResult {

	protected BridgeCallback<?> bridgeCallback;

	public BaseHessianResult() {
	}

	public BaseHessianResult(BridgeCallback<?> bridgeCallback) {
		this.bridgeCallback = bridgeCallback;
	}

	public abstract void onFailed(String msg);
}
