/*
 * Supplies an empty onUserSuccess so subclasses need only override other hooks.
 */
package com.alsalio.normandie.biz.callback;

import com.alsalio.normandie.database.UserEntity;

public abstract class UserSuccessLoginHandler extends LoginResultHandler {
	
    @Override
	public void onUserSuccess(UserEntity entity){       

    }
	
}
