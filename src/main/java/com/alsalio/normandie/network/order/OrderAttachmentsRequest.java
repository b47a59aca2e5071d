/*
 * GETs the user service's order-attachments endpoint, with the order id appended as a URL
 * parameter, and hands back the raw response text unparsed. String.class is given to the base
 * TypedAppAsynModel as the result type.
 */
package com.alsalio.normandie.network.order;

import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.alsalio.normandie.network.okhttp.TypedAppAsynModel;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.util.Pair;

public class OrderAttachmentsRequest extends TypedAppAsynModel {

    @Override
    protected Object onResponse(int status, Pair body) throws Throwable {
        return parseAttachments(status, body);
    }

    public OrderAttachmentsRequest(BridgeCallback callback) {
        super(callback, OKHttpAsynModel.METHOD.GET,
                HttpClientManager.getInstance().serviceUrl("user") + "/v1/order/get_attachments", String.class);
    }

    public OrderAttachmentsRequest withOrderId(String orderId) {
        // The id is passed as a bare value. Concatenating with "" turns a null id into the text
        // "null".
        appendUrlParams(new String[]{"" + orderId});
        return this;
    }

    /**
     * Returns the body text as it is; the caller must parse it.
     */
    protected String parseAttachments(int status, Pair<Integer, String> body) throws Throwable {
        return body.second;
    }
}
