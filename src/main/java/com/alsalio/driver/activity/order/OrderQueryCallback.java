/*
 * Response handler for the order list query in QueryOrdersActivity. It parses on the calling
 * thread and hands every UI change to runOnUiThread. State 0 with records builds OrderEntity
 * objects and posts OrderListUpdater, while state 0 with an empty array only stops the refresh. A
 * nonzero state, or a parse failure after logging, also only stops the refresh, and a transport
 * exception shows a network error tip.
 */
package com.alsalio.driver.activity.order;

import com.alsalio.normandie.database.OrderModel;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.normandie.utils.OrderUtils;
import com.alsalio.android.user.support.FileLogger;
import com.ralretia.common.util.JsonArrayParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderQueryCallback implements com.alsalio.normandie.network.callback.ResponseCallback {
    final QueryOrdersActivity activity;
    OrderQueryCallback(QueryOrdersActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompleted(JSONObject jsonObject) {
        if (jsonObject.optInt("state") == 0) {
            final JSONObject data = jsonObject.optJSONObject("data");
            JSONArray array = data.optJSONArray("records");
            // An empty records array never reaches OrderListUpdater, so pageIndex stays put and
            // the pull mode keeps its previous setting.
            if (array.length() >= 1) {
                try {
                    final List<OrderEntity> orderEntities = OrderUtils.toOrderEntities(JsonArrayParser.parseArray(array, OrderModel.class));
                    activity.runOnUiThread(new OrderListUpdater(this, orderEntities, data));
                } catch (Exception exp) {
                    FileLogger.getInstance().error("QueryOrdersActivity", exp.getMessage());
                    activity.runOnUiThread(new StopRefreshOnErrorRunnable(this));
                }
            } else {
                activity.runOnUiThread(new StopRefreshRunnable(this));
            }
        } else {
            activity.runOnUiThread(new StopRefreshOnErrorRunnable(this));
        }
    }
    @Override
    public void onException(Exception e) {
        activity.runOnUiThread(new ShowNetworkErrorRunnable(this));
    }
}
