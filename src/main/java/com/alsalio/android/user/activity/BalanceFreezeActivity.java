/*
 * Shows a frozen balance on its own titled screen. The amount comes from the intent's "amount"
 * extra and is formatted through the yuan string.
 */
package com.alsalio.android.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alsalio.normandie.activity.base.BaseActivity;
import com.jiananda.driver.R;

/**
 * The frozen part of the balance (extra "amount", in yuan).
 */
public class BalanceFreezeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_freeze);
        setTitleText(getString(R.string.screens_freeze_title));
        // A missing extra shows 0. The amount is read as an int, so no fractions of a yuan can
        // appear.
        int amount = getIntent().getIntExtra("amount", 0);
        ((TextView) findViewById(R.id.freeze_amount)).setText(getString(R.string.screens_yuan, amount));
    }
}
