/*
 * Uploads one locally stored contact to the remote ContactService and, on success, rewrites the
 * local row with the id the server assigned. onGetServiceSuccess converts the ContactDetailEntity
 * given to setContactEntity into a Contact, parsing its stored JSON address, then calls
 * addContact. After a 200 it deletes the row, updates the id, address and timestamps, inserts the
 * row again and runs the callback. Failures are only logged.
 */
package com.alsalio.normandie.biz.request;

import com.alsalio.android.user.support.FileLogger;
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

public class AddContactRequest extends BaseHessianRequest{

    /**
     * Must be set before the request runs; if it is null, nothing is sent and the callback never
     * runs.
     */
    private ContactDetailEntity contactEntity;
    private static  final String TAG = AddContactRequest.class.getSimpleName();
    /**
     * Run only after a successful add and the local reinsert.
     */
    private Runnable callback;

    public AddContactRequest(Class clazz, String methodName) {
        super(clazz, methodName);
    }

    @Override
    public void onFailed(String message) {
        // Connection failures are logged with a fixed message, and the callback is not run, so the
        // caller gets no failure signal.
        FileLogger.getInstance().error(TAG, "连接服务器异常");
    }

    @Override
    public void onGetServiceSuccess(Object service) throws JSONException {
        if(service instanceof ContactService){
            ContactService contactService = (ContactService) service;
            if(contactEntity != null){
                Contact contact = new Contact();
                contact.setName(contactEntity.getName());
                // The address column holds JSON. An address is attached only when it parses and
                // has a location, so a contact without coordinates is sent with no address.
                AddressEntity addressEntity = JsonArrayParser.parseObject(contactEntity.getAddress(), AddressEntity.class);
                if(addressEntity != null && addressEntity.getLocation() != null)
                {
                    Address address = new Address();
                    address.location = new Address.Location();
                    address.location.lat = addressEntity.getLocation().lat;
                    address.location.lng = addressEntity.getLocation().lng;
                    address.name = addressEntity.getName();
                    address.address = addressEntity.getAddress();
                    contact.setAddress(address);
                }
                contact.setPhoneNumber(contactEntity.getPhoneNumber());
                contact.setNote(contactEntity.getNote());
                contact.setObjectId(contactEntity.getObjectId());

                RpcResponse response = contactService.addContact(contact);
                if(response.getStatus() == 200){
                    //delete first
                    AppComponents.getInstance().getDaoSession().getContactDetailEntityDao().delete(contactEntity);
                    if(addressEntity!=null){
                        // Marks the stored address with source type 2 and writes it back as JSON.
                        addressEntity.setSourceType(2);
                        contactEntity.setAddress(JsonArrayParser.toJson(addressEntity));
                    }
                    // The response body is the new server object id, stored as a String.
                    contactEntity.setObjectId((String)response.getBody());
                    contactEntity.setIsSavedAddress(true);
                    // Stored in seconds, not milliseconds: 12,345 ms becomes 12.
                    contactEntity.setRefreshTime(System.currentTimeMillis()/1000);
                    AppComponents.getInstance().getDaoSession().getContactDetailEntityDao().insert(getContactEntity());
                    FileLogger.getInstance().info(TAG, "添加常用联系地址成功");
                    callback.run();
                }else{
                    // On a non-200 status only the server message is logged, and the local row is
                    // left as it was.
                    FileLogger.getInstance().error(TAG, response.getMessage());
                }
            }
        } else{
            onFailed("连接服务器异常");
        }
    }

    public ContactDetailEntity getContactEntity() {
        return contactEntity;
    }

    public void setContactEntity(ContactDetailEntity contactEntity) {
        this.contactEntity = contactEntity;
    }

    public void setCallback(Runnable callback){
        this.callback = callback;
    }
}
