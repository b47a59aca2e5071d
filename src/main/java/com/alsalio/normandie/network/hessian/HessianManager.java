package com.alsalio.normandie.network.hessian;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the blocking Hessian requests one after another on a worker thread, never on the UI thread.
 */
public class HessianManager {

	private static final HessianManager INSTANCE = new HessianManager();

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static HessianManager getInstance() {
		return INSTANCE;
	}

	public void submitRequest(Runnable request) {
		executor.execute(request);
	}
}
