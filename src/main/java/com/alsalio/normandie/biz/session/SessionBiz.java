/*
 * Session business service whose create, login and logout hooks all do nothing.
 */
package com.alsalio.normandie.biz.session;

import com.alsalio.normandie.biz.BizService;

/**
 * 会话业务
 */
public class SessionBiz extends BizService {

    @Override
    public void onCreate() {
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
    }

}
