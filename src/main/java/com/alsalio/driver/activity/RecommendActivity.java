/*
 * Driver-side recommend screen: it gives the shared recommend logic a driver share URL, WeChat
 * credentials from resources, and a cache for the recommend URL on the current driver record.
 * onCreate also sets up the right action-bar button for reward rules once the base setup has run.
 */
package com.alsalio.driver.activity;

import android.os.Bundle;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.android.user.widget.ActionBarButton;
import com.alsalio.normandie.activity.recommend.AbstRecommendActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DriverEntity;

public class RecommendActivity extends AbstRecommendActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionButton();
    }

    private void setupActionButton() {
        ActionBarButton actionBarButton = getRightButton();
        // rewardRuleVisible is read after super.onCreate, so its value at that point decides
        // whether the button shows.
        actionBarButton.setVisibility(rewardRuleVisible ? View.VISIBLE : View.GONE);
        actionBarButton.setButtonText(getString(R.string.reward_rule));
        actionBarButton.setButtonTextColor(getResources().getColor(R.color.home_orange));
        // Tapping the button opens the reward rules through RewardRulesClickListener.
        actionBarButton.setOnClickListener(new RewardRulesClickListener(this));
    }

    @Override
    protected String buildRecommendUrl() {
        // Fills the driver_recommend_url format string with the current user's uid.
        return String.format(getString(R.string.driver_recommend_url), AppContext.getInstance().getUserModule().getUid());
    }

    @Override
    protected String getWxAppId() {
        return getString(R.string.DRIVER_WX_APP_ID);
    }

    @Override
    protected String getWxAppSecret() {
        return getString(R.string.DRIVER_WX_APP_SECRET);
    }

    @Override
    public String getCachedRecommendUrl() {
        DriverEntity driverEntity = AppContext.getInstance().getDriverModule().getCurrentDriver();
        // With no current driver there is no cached URL, so null is returned.
        if (driverEntity != null)
            return driverEntity.getRecommendUrl();
        return null;
    }

    @Override
    protected void saveRecommendUrl(String url) {
        DriverEntity driverEntity = AppContext.getInstance().getDriverModule().getCurrentDriver();
        // Without a current driver the URL is not stored anywhere.
        if (driverEntity != null) {
            driverEntity.setRecommendUrl(url);
            // The updated driver record is saved so the URL can be read back later by
            // getCachedRecommendUrl.
            AppContext.getInstance().getDriverModule().saveDriver(driverEntity);
        }
    }
}
