/*
 * A BizService whose init, prepare and release hooks all do nothing.
 */
package com.alsalio.normandie.biz.common;

import com.alsalio.normandie.biz.BizService;

public class DefaultBiz extends BizService {
	@Override
	public void init() {

	}

	@Override
	public void prepare() {

	}

	@Override
	public void release() {

	}

}
