/*
 * Pushes edits of one locally stored contact to the remote ContactService and refreshes the local
 * row once the server accepts them. The ContactDetailEntity given to setContactEntity is converted
 * to a Contact, with its JSON address parsed and copied when it has a location. The Contact is
 * sent to updateContact with its existing object id. On a 200 the row is deleted, given a new hash
 * and refresh time, inserted again, and the callback runs; any other outcome is only logged.
 */
package com.alsalio.normandie.biz.request;

import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.HashUtil;
import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.network.hessian.BaseHessianRequest;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.user.api.entities.Address;
import com.alsalio.service.user.api.entities.Contact;
import com.alsalio.service.user.api.v1.ContactService;
import com.ralretia.common.util.JsonArrayParser;

import org.json.JSONException;

public class UpdateContactRequest extends BaseHessianRequest{

    /**
     * Must be set before running; if it is null, no call is made and no callback runs.
     */
    private ContactDetailEntity contactEntity;
    private static  final String TAG = UpdateContactRequest.class.getSimpleName();
    private Runnable callback;

    public UpdateContactRequest(Class clazz, String methodName) {
        super(clazz, methodName);
    }

    @Override
    public void onFailed(String message) {
        // Ignores the passed message and logs a fixed one; the caller is not notified.
        FileLogger.getInstance().error(TAG, "连接服务器异常");
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        if(service instanceof ContactService){
            ContactService contactService = (ContactService) service;
            if(contactEntity != null){
                Contact contact = new Contact();
                contact.setName(contactEntity.getName());
                // Only an address that parses and carries a location is sent; otherwise the
                // contact goes without one.
                AddressEntity addressEntity = JsonArrayParser.parseObject(contactEntity.getAddress(), AddressEntity.class);
                if(addressEntity != null && addressEntity.getLocation() != null)
                {
                    Address address = new Address();
                    address.location = new Address.Location();
                    address.location.lat = addressEntity.getLocation().lat;
                    address.location.lng = addressEntity.getLocation().lng;
                    address.name = addressEntity.getName();
                    contact.setAddress(address);
                }
                contact.setPhoneNumber(contactEntity.getPhoneNumber());
                contact.setNote(contactEntity.getNote());
                // The existing object id identifies which server contact to update.
                contact.setObjectId(contactEntity.getObjectId());
                RpcResponse response = contactService.updateContact(contact);
                if(response.getStatus() == 200){
                    //delete
                    AppComponents.getInstance().getDaoSession().getContactDetailEntityDao().delete(contactEntity);
                    //update
                    contactEntity.setHashCode(HashUtil.hashOf(contactEntity.getName(), contactEntity.getPhoneNumber(), contactEntity.getAddress()));
                    // The hash has just been recomputed from the name, phone number and address
                    // string, so the reinserted row matches the values sent. The refresh time is
                    // in seconds: 4,500 ms becomes 4.
                    contactEntity.setRefreshTime(System.currentTimeMillis()/1000);
                    //save
                    AppComponents.getInstance().getDaoSession().getContactDetailEntityDao().insert(contactEntity);
                    FileLogger.getInstance().info(TAG, "添加常用联系地址成功");
                    // Runs only after the reinsert and is called without a null check.
                    callback.run();
                }else{
                    // On a non-200 status the local row is unchanged and only the server message
                    // is logged.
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
