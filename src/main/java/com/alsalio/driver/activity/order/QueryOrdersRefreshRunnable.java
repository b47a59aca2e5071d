package com.alsalio.driver.activity.order;

class QueryOrdersRefreshRunnable implements Runnable {

    QueryOrdersRefreshRunnable(QueryOrdersActivity activity) {
        this.activity = activity;
    }

    private final QueryOrdersActivity activity;

    @Override
    public void run() {
        // Shows the list refreshing and starts the search, as a pull down does: the library's
        // setRefreshing only shows it.
        activity.listView.setRefreshing(true);
        activity.refreshListener.onPullDownToRefresh(activity.listView);
    }

}
