/*
 * Deletes one contact on the remote ContactService and then from the local database, and runs a
 * callback once both are done. The contact comes from setContactEntity, and only its object id is
 * sent, wrapped in a one-element list. Every failure is logged and never reported to the caller.
 */
package com.alsalio.normandie.biz.request;

import com.alsalio.android.user.support.FileLogger;
import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.v1.ContactService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RemoveContactRequest extends BaseHessianRequest{

    private ContactDetailEntity contactEntity;
    private static  final String TAG = RemoveContactRequest.class.getSimpleName();
    private Runnable callback;

    public RemoveContactRequest(Class clazz, String methodName) {
        super(clazz, methodName);
    }

    @Override
    public void onFailed(String message) {
        FileLogger.getInstance().error(TAG, "连接服务器异常");
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        if(service instanceof ContactService){
            ContactService contactService = (ContactService) service;
            // A contact with a null or empty object id is skipped silently: no call, no log entry
            // and no callback.
            if(contactEntity != null && contactEntity.getObjectId() != null && contactEntity.getObjectId().length() > 0){
                List<String> contacts = new ArrayList<String>();
                contacts.add(contactEntity.getObjectId());
                RpcResponse response = contactService.removeContacts(contacts);
                if(response.getStatus() == 200){
                    //delete first
                    AppComponents.getInstance().getDaoSession().getContactDetailEntityDao().delete(contactEntity);
                    FileLogger.getInstance().info(TAG, "添加常用联系地址成功");
                    // Must be set whenever a removal can succeed, because it is called without a
                    // null check.
                    callback.run();
                }else{
                    // Non-200 statuses log only the server message; the local row stays.
                    FileLogger.getInstance().error(TAG, response.getMessage());
                }
            }
        } else{
            onFailed("连接服务器异常");
        }
    }

    public void setContactEntity(ContactDetailEntity contactEntity) {
        this.contactEntity = contactEntity;
    }

    public void setCallback(Runnable callback){
        this.callback = callback;
    }
}
