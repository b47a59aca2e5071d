/*
 * Hosts an order search screen: a results list underneath and a suggestion panel on top that fades
 * in and out over it. The panel fades in after the first resume and whenever the search field
 * gains focus. It fades out when focus leaves, a search starts or back is pressed. The panel's
 * alpha doubles as its open or closed state: 0 counts as closed and 1 as open.
 */
package com.alsalio.driver.activity.order.ordersearch;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.android.user.widget.ClearableEditText;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;

public class OrderSearchActivity extends BaseActivityNoTitle {

    View searchPanel;
    OrderSearchResultFragment resultFragment;
    OrderSearchSuggestionFragment suggestionFragment;
    ClearableEditText searchEditText;

    /**
     * True until the first delayed show has run. While true, focus changes on the search field are
     * ignored.
     */
    boolean animateOnResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_search);

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (animateOnResume) {
            searchPanel.postDelayed(new InitialShowRunnable(this), 300);
        }
    }

    private void initViews() {
        searchPanel = findViewById(R.id.content2);
        searchEditText = (ClearableEditText)findViewById(R.id.action_bar_et_search);

        resultFragment = new OrderSearchResultFragment();
        suggestionFragment = new OrderSearchSuggestionFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content, resultFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.content2, suggestionFragment).commit();

        suggestionFragment.setListener(new SuggestionSelectHandler(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        findViewById(R.id.actionbar_left_btn).setOnClickListener(new ToolbarBackListener(this));
    }

    final void showSearchPanel() {
        // Starts only from full transparency, so calls while the panel is open or already fading
        // in do nothing.
        if (searchPanel.getAlpha() == 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
            animator.addUpdateListener(new ShowAlphaListener(this));
            animator.addListener(new ShowAnimListener(this));
            animator.start();
        }
    }

    final boolean hideSearchPanel() {
        // Returns true only when a fade-out actually starts. Mid-fade the alpha is neither 0 nor
        // 1, so a back press then falls through to finishing the activity.
        if (searchPanel.getAlpha() == 1) {
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0).setDuration(200);
            animator.addUpdateListener(new HideAlphaListener(this));
            animator.addListener(new HideAnimListener(this));
            animator.start();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel and finishes the screen only when nothing was closed.
        if (!hideSearchPanel()) {
            super.onBackPressed();
        }
    }
}
