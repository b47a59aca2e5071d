/*
 * Turns a login response into stored local state and then notifies the subclass. An Account result
 * goes through handleLogin, which records preferences, initializes the database, converts the
 * account into user and role entities, and then calls onUserSuccess or onFailed. A String result
 * is treated as an avatar URL and written onto the current driver or freight entity. Both success
 * paths end by calling the no-argument onSuccess hook.
 */
package com.alsalio.normandie.biz.callback;

import android.util.Log;

import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.database.FreightEntity;
import com.alsalio.normandie.database.UserEntity;
import com.alsalio.normandie.network.hessian.BaseHessianResult;
import com.alsalio.service.user.api.entities.Account;
import com.ralretia.common.util.StringUtil;

/**
 * 登陆请求结果处理回调
 */
public abstract class LoginResultHandler extends BaseHessianResult {
	
    /**
     * Empty hook that runs last on both success paths, after the stored state has been updated.
     */
    public void onSuccess(){
	    
    }   

    /**
     * The hook still runs after handleLogin has reported onFailed, because nothing here checks the
     * conversion result.
     */
    public void onSuccess(Account responseObject) {
        handleLogin(responseObject);
        onSuccess();
    }
    
    /**
     * The role check picks which entity receives the URL; if no current entity of that role
     * exists, nothing is saved.
     */
    private void saveIconUrl(String iconUrl){
    	if(AppContext.getInstance().getUserManager().isDriver()){//保存司机个人信息			
			DriverEntity driver = AppContext.getInstance().getUserManager().getCurrentDriver();
			if(driver!=null){
				driver.setIconUrl(iconUrl);
				AppContext.getInstance().getUserManager().saveDriver(driver);
			} 
		}else{//保存商户个人信息			
			FreightEntity freightEntity = AppContext.getInstance().getUserManager().getCurrentFreight();
			if(freightEntity!=null){
				freightEntity.setIconUrl(iconUrl);
				AppContext.getInstance().getUserManager().saveFreight(freightEntity);
			}
		}
    }
		
	public void onSuccess(String responseObject) {	    
	    saveIconUrl(responseObject);
	    onSuccess();
	}

	private void handleLogin(Account response) {
	    if (response != null && response.user != null){
	        // An empty secret key does not stop the login; it is only written to the file log with
	        // the register flag and creation time.
	        if(StringUtil.isEmpty(response.user.secretKey)){
	            FileLogger.getInstance().error("HandleLogin" , "注册状态:"+ response.isRegister+"\n登录时间:"+ response.user.created+ "\n密钥为空");
	        }
	    	Log.d("UserAccountResponse", "handleLogin:"+response.user.userid);
	    	if(!StringUtil.isEmpty(response.user.userid)){
				PreferenceUtil.put("userId", response.user.userid);
			} 
	    }
	    
	    // The database is initialized before the conversions below, and this runs even when the
	    // response or its user is null.
	    AppComponents.getInstance().initDatabase();

	    UserEntity entity = AppContext.getInstance().getUserManager().toUserEntity(response);
        if (entity != null) {
            PreferenceUtil.put("uid",	entity.getUid());

            //保存司机或者商户个人信息
            if (AppContext.getInstance().getUserManager().isDriver()) {
            	DriverEntity driver = AppContext.getInstance().getUserManager().toDriverEntity(response);
            	if(driver!=null && driver.getIconUrl()!=null){
            		PreferenceUtil.put("driver_head_icon_url", driver.getIconUrl());
            	}
            } else {
                // The converted freight entity is not kept here; only the driver branch stores an
                // avatar URL preference.
                AppContext.getInstance().getUserManager().toFreightEntity(response);
            }
            if(response!=null){
            	if(response.isRegister == 1) {//第一次注册
            		AppContext.getInstance().getUserManager().updateRegisteredCity();
            	}
            }
            
            // The session is saved only for a non-negative entity id and a present user, with an
            // empty second value.
            if(entity.getId()>=0  && response!=null && response.user!=null)
                UserSession.save(response.user.userid, "");
            
            onUserSuccess(entity);
        }else{
            // A null entity ends the flow through onFailed, and onUserSuccess is not called.
            onFailed("服务器返回数据异常");
        }
        
	}
	
    public abstract void onUserSuccess(UserEntity entity);
    
}
