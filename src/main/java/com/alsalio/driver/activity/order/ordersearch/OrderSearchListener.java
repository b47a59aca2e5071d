/*
 * Callback for a search result, receiving the position of the chosen or matched entry.
 */
package com.alsalio.driver.activity.order.ordersearch;

public interface OrderSearchListener {
    void onResult(int position);
}
