package com.alsalio.driver.activity.order;

class QueryOrdersRefreshRunnable implements Runnable {

    QueryOrdersRefreshRunnable(QueryOrdersActivity activity) {
        this.activity = activity;
    }

    private final QueryOrdersActivity activity;

    @Override
    public void run() {
        // Makes a single call on the activity's list view.
        activity.listView.setRefreshing(true);
    }

}
