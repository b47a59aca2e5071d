/*
 * GETs the main service's order-detail endpoint, with the order id appended as a URL parameter.
 * The response text is parsed as a JSON array of OrderModel, and only the first element is
 * converted to an OrderEntity through OrderUtils. withOrderId must be called before sending so
 * that the URL names the order.
 */
package com.alsalio.normandie.network.order;

import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.alsalio.normandie.network.okhttp.TypedAppAsynModel;
import com.alsalio.normandie.utils.OrderUtils;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.util.JsonArrayParser;
import com.ralretia.common.util.Pair;

import java.util.List;

public class OrderDetailRequest extends TypedAppAsynModel {

    @Override
    protected Object onResponse(int status, Pair body) throws Throwable {
        return parseOrder(status, body);
    }

    public OrderDetailRequest(BridgeCallback callback) {
        super(callback, OKHttpAsynModel.METHOD.GET,
                HttpClientManager.getInstance().serviceUrl("main") + "/v1/order/get_order_detail", OrderEntity.class);
    }

    public OrderDetailRequest withOrderId(String orderId) {
        // Concatenating with "" turns a null id into the text "null".
        appendUrlParams(new String[]{"" + orderId});
        return this;
    }

    protected OrderEntity parseOrder(int status, Pair<Integer, String> body) throws Throwable {
        // Only the first model is used. If the parsed list is empty, get(0) throws and the error
        // leaves onResponse.
        List<OrderModel> models = JsonArrayParser.parse(body.second, OrderModel.class);
        return OrderUtils.toOrderEntity(models.get(0));
    }
}
