/*
 * Shows a driver's withdrawable and frozen balance from a WalletDataDTO passed in the launching
 * intent, and opens related history screens on tap. onCreate sets the layout before calling
 * loadWalletData, because that method looks up its text views in that layout; when the extra is
 * absent the activity shows a tip and finishes instead.
 */
package com.alsalio.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.activity.BalanceFreezeActivity;
import com.alsalio.android.user.activity.pay.CashExtractActivity;
import com.alsalio.driver.activity.account.TradingRecordActivity;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.odin.bridge.trade.dto.WalletDataDTO;

public class MyBalanceActivity extends BaseActivity {
    private static final String TAG = MyBalanceActivity.class.getSimpleName();

    /**
     * Set once in loadWalletData; showHistory reads it again for the freeze screen.
     */
    private WalletDataDTO walletData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        this.setContentView(R.layout.activity_my_balance);
        setTitleText("账户余额");

        this.setupViews();

        // 设置数据
        this.loadWalletData();
    }

    private void setupViews() {

    }

    /**
     * 设置数据
     */
    private void loadWalletData() {
        Intent intent = getIntent();
        // The key must match the one used by the launching screen; a missing extra yields null,
        // handled just below.
        walletData = (WalletDataDTO) intent.getSerializableExtra("walletDataDTO");
        if (walletData == null) {
            this.showTips("账户数据异常，请确认！");
            this.finish();
            return;
        }

        TextView canGetAmount = (TextView) findViewById(R.id.account_amount_canget);
        // The amount is concatenated as-is with the yuan sign, so its text is the value's default
        // string form followed by "元".
        canGetAmount.setText(walletData.getCanWithdrawAmount() + "元");

        TextView freezeAmount = (TextView) findViewById(R.id.account_amount_freeze);
        freezeAmount.setText(walletData.getFrozeAmount() + "元");
    }

    /**
     * Chooses the target screen by the clicked view's id; any other id does nothing.
     */
    public void showHistory(View view) {
        if (view.getId() == R.id.account_cash_detail) {
            this.startActivity(new Intent(this, TradingRecordActivity.class));
        } else if (view.getId() == R.id.account_cash_record) {
            this.startActivity(new Intent(this, CashExtractActivity.class));
        } else if (view.getId() == R.id.freeze_record) {
            Intent intent = new Intent(this, BalanceFreezeActivity.class);
            // Forwards the frozen amount to the freeze screen under the "amount" key.
            intent.putExtra("amount", walletData.getFrozeAmount());
            this.startActivity(intent);
        }
    }

}
