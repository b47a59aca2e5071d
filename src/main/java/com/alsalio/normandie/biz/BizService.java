package com.alsalio.normandie.biz;

/**
 * Base of every business service held by {@link AppContext}. The services were written against
 * several lifecycle vocabularies, so every hook is declared here as a no-op and each subclass
 * overrides the set it uses. AppContext drives all of them.
 */
public abstract class BizService {

	public void init() {
	}

	public void prepare() {
	}

	public void release() {
	}

	public void onCreate() {
	}

	public void onInit() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onLogin() {
	}

	public void onLogout() {
	}

	public void start() {
	}

	public void stop() {
	}

	public void clear() {
	}

	public void reset() {
	}

}
