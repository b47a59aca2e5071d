/*
 * Shows the driver's account balance and hands taps on the balance, withdrawal, bank-card, payroll
 * and rule buttons to separate click listeners, each built with this activity. Each onStart
 * requests the wallet data again for the logged-in user and passes this activity as the callback.
 * The reply comes back through onSuccess or onFailure under event type 2048, and the total amount
 * is written into countView.
 */
package com.alsalio.driver.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jiananda.driver.R;
import com.alsalio.android.user.widget.ActionBarButton;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.odin.bridge.trade.dto.WalletDataDTO;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;

/**
 * 司机-我的账户
 */
public class AccountActivity extends BaseActivity{

    private TextView countView;
    /**
     * Last wallet reply that was not null; replaced on each successful 2048 reply.
     */
    WalletDataDTO walletData;

    /**
     * Only builds the layout and wires the listeners; the balance is fetched in onStart, which
     * runs after this, so countView is assigned before any reply can arrive.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);
        setTitleText("我的账户");

        initViews();
    }

    private void initViews(){
        countView = (TextView) findViewById(R.id.account_count_tv);

        ActionBarButton actionBarBtn = getRightButton();
        actionBarBtn.setButtonText("入账规则");
        actionBarBtn.setVisibility(View.VISIBLE);
        actionBarBtn.setOnClickListener(new AccountRuleListener(this));

        findViewById(R.id.account_count_top).setOnClickListener(new AccountBalanceClickListener(this));

        //提现
        findViewById(R.id.account_card_to_cash_tv).setOnClickListener(new AccountCashClickListener(this));
        //绑定银行卡
        findViewById(R.id.account_bind_bankcard_tv).setOnClickListener(new AccountBankCardClickListener(this));
        // The payroll row opens the payroll.
        findViewById(R.id.account_payroll_tv).setOnClickListener(new AccountPayrollClickListener(this));
    }

    /**
     * Every refresh goes through loadAccount; onStart calls this, so coming back to the screen
     * fetches the balance again.
     */
    private void reloadAccount(){
        loadAccount();
    }

    private void loadAccount(){
        showLoadingDialog("正在获取账户数据...");
        // Both the current user and its uid must be non-null; otherwise no request is sent and the
        // user is asked to log in.
        if(AppContext.getInstance().getUserManager().getCurrentUser() != null && AppContext.getInstance().getUserManager().getCurrentUser().getUid() != null){
            // 2048：钱包数据
            AppContext.getInstance().getTradeManager().getWalletData(2048, (BridgeCallback) AccountActivity.this);
        }else{
            showMessage("您尚未登录~请登录");
        }
    }

    /**
     * Runs on first display and on every return to the foreground, so the balance is reloaded each
     * time the screen becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        reloadAccount();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailure(int asynEventType, String erroMessage, AsynEventException execption) {
        super.onFailure(asynEventType, erroMessage, execption);
        // After the base handling, the error text from the reply is shown as a tip.
        showTips(erroMessage);
    }

    @Override
    public void onSuccess(int asynEventType, Object result) {
        // Only event 2048 is handled; any other event type has no effect here. A null result is
        // shown as a failure to fetch the account data, and the displayed balance is left
        // unchanged.
        switch (asynEventType){
            case 2048:
                if(result != null){
                    walletData = (WalletDataDTO) result;
                    // Concatenating with an empty string turns the amount into text; it is shown
                    // as returned, with no formatting and no currency unit.
                    countView.setText(walletData.getTotalAmount() + "");
                }else{
                    showTips("获取账户数据失败");
                }
                break;
        }
    }
}
