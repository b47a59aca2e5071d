/*
 * Message service that owns a MessageStore, writes incoming messages into the local database, and
 * sends read receipts to the server through a readMessage RPC on MessageService.
 */
package com.alsalio.normandie.biz.message;

import android.text.TextUtils;

import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.biz.message.store.MessageStore;
import com.alsalio.normandie.database.MessageEntity;
import com.alsalio.normandie.network.rpc.RpcCall;
import com.alsalio.service.user.api.v1.MessageService;
import com.ralretia.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageBiz extends BizService {

    private MessageStore store = new MessageStore();

    public MessageStore getStore() {
        return store;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
    }

    public void saveMessage(String msgTag, int type, String content){
        // With no id, saving always takes the saveOrUpdate path.
        saveMessageWithId(msgTag, type, content, null);
    }

    public void saveMessageWithId(String msgTag, int type, String content, String id){
        // Empty content means nothing is stored.
        if(!StringUtil.isEmpty(content)) {
            MessageEntity entity = new MessageEntity();
            // Arguments are mapped across fields: msgTag goes into content, type into state, and
            // content into group id.
            entity.setContent(msgTag);
            entity.setState(type);
            entity.setGroupId(content);
            // The created time is in whole seconds, the same unit MessageStore compares with its
            // cutoff.
            entity.setCreated(((int) (System.currentTimeMillis() / 1000)));

            // A new entity has no id, so saveOrUpdate inserts it; a given id sends it to
            // insertMessage, which inserts or replaces by the entity's own key.
            if(TextUtils.isEmpty(id)){
                store.saveOrUpdate(entity);
            }else{
                store.insertMessage(entity, id);
            }
        }
    }

    public void markMessagesRead(String msgId){
        List<String> ids = new ArrayList<String>();
        ids.add(msgId);
        // The single id is wrapped in a list because the readMessage call takes a list of ids.
        RpcCall call = new RpcCall("readMessage", MessageService.class, new Object[]{ids});
        // A null callback means the server's reply is not handled here.
        new MessageRequest(call, null).start(1);
    }
}
