/*
 * Standby-area screen: it hosts an AddressListFragment in R.id.framelayout and turns the title
 * bar's right button into a "清空" action handled by ResultCloseClickListener. Picking and clearing
 * an address happen in those helpers.
 */
package com.alsalio.driver.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.driver.fragment.AddressListFragment;
import com.alsalio.normandie.activity.base.BaseActivity;

/**
 * 待命区域设置
 */
public class StandbyAreaActivity extends BaseActivity {

    /**
     * Created together with the activity, so each screen instance has its own fragment.
     */
    final AddressListFragment addressFragment = new AddressListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRightButton().setButtonText("清空");
        getRightButton().setOnClickListener(new ResultCloseClickListener(this));
        getRightButton().setVisibility(View.VISIBLE);

        setContentView(R.layout.layout_standby_area);
        setTitleText("待命区域");
        // Added only after setContentView, which supplies the R.id.framelayout container.
        addFragment(R.id.framelayout, addressFragment);
    }
}
