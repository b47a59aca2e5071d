/*
 * Builds a tab bar and swaps fragments in one content area, with one fragment per TabInfo that the
 * subclass returns from getTabs. onCreate runs initData first and stops if the screen is already
 * finishing. It then picks up any fragments the fragment manager restored under the tag
 * "order_state_tab_" plus the index, inflates one tab view per entry and opens tab 0. showTab
 * hides the other fragments, creates the chosen one on its first visit and marks only that tab's
 * view as selected.
 */
package com.alsalio.android.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.normandie.activity.base.BaseActivity;
import com.amap.api.maps.AMap;
import com.jiananda.driver.R;

/**
 * An order's state and its map as tabs (getTabs: one fragment class and arguments per tab);
 * initData reads the intent first. aMap is the map of the map tab once it is shown.
 */
public abstract class OrderStateAndMapActivity extends BaseActivity {

    public AMap aMap;
    private TabInfo[] tabs;
    private Fragment[] fragments;
    private LinearLayout tabBar;

    protected abstract void initData();

    protected abstract TabInfo[] getTabs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_state_map);
        setTitleText(getString(R.string.screens_order_track));
        initData();
        // If initData has finished the screen, nothing else is built: no getTabs call, no tab bar.
        if (isFinishing()) {
            return;
        }
        tabs = getTabs();
        fragments = new Fragment[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            // After a recreation, the fragments the manager restored are reused by tag, so showTab
            // hides them instead of adding a second copy.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("order_state_tab_" + i);
        }
        tabBar = (LinearLayout) findViewById(R.id.order_state_tabs);
        String[] titles = getResources().getStringArray(R.array.screens_order_state_tabs);
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_tab, tabBar, false);
            // Titles come from a string array, and tabs beyond its length get an empty title. For
            // example, with three tabs and two titles the third tab is blank.
            tab.setText(i < titles.length ? titles[i] : "");
            tab.setOnClickListener(new OrderTabClickListener(this, i));
            tabBar.addView(tab);
        }
        showTab(0);
    }

    void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        // The fragment is created on the first visit, with the same tag that onCreate looks up
        // after a recreation.
        if (fragments[index] == null) {
            fragments[index] = Fragment.instantiate(this, tabs[index].fragmentClass.getName(), tabs[index].arguments);
            transaction.add(R.id.order_state_content, fragments[index], "order_state_tab_" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
    }

    /** One tab: the fragment class and its arguments. */
    public static class TabInfo {
        final Class<? extends Fragment> fragmentClass;
        final Bundle arguments;

        public TabInfo(Class<? extends Fragment> fragmentClass, Bundle arguments) {
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }
}
