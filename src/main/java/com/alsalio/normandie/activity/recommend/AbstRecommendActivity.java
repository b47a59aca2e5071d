package com.alsalio.normandie.activity.recommend;

import com.alsalio.android.user.activity.WebViewActivity;
import com.jiananda.driver.R;

/**
 * The invitation page of the logged-in user. Its address is built once and then kept by the
 * subclass; the reward rules entry shows unless the intent says "rewardRuleVisible" false.
 */
public abstract class AbstRecommendActivity extends WebViewActivity {

    protected boolean rewardRuleVisible;

    protected abstract String buildRecommendUrl();

    protected abstract String getWxAppId();

    protected abstract String getWxAppSecret();

    public abstract String getCachedRecommendUrl();

    protected abstract void saveRecommendUrl(String url);

    @Override
    protected void initPage() {
        setTitleText(getString(R.string.screens_recommend_title));
        rewardRuleVisible = getIntent().getBooleanExtra("rewardRuleVisible", true);
        String url = getCachedRecommendUrl();
        if (url == null || url.length() == 0) {
            url = buildRecommendUrl();
            saveRecommendUrl(url);
        }
        loadPage(url);
    }
}
