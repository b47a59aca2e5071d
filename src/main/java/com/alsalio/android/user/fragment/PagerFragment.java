/*
 * Loads each page's data once the page is visible and has a view. Both onActivityCreated and
 * setUserVisibleHint lead into request, whose flag lets requestData run at most once per instance.
 */
package com.alsalio.android.user.fragment;

import android.app.Activity;
import android.os.Bundle;

/**
 * Fragment that loads its data (requestData) once its view exists and it is the visible page.
 */
public abstract class PagerFragment extends BaseFragment {

    private boolean requested;

    protected abstract void requestData();

    public Activity getHostActivity() {
        return hostActivity != null ? hostActivity : getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            request();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without the view check, a hint that arrives before the view exists would load early;
        // onActivityCreated covers that case later.
        if (isVisibleToUser && getView() != null) {
            request();
        }
    }

    private void request() {
        if (!requested) {
            requested = true;
            requestData();
        }
    }
}
