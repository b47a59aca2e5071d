/*
 * Shows the withdrawable amount and the bound card, and sends a withdrawal of a whole-number
 * amount to that card. onCreate fires the wallet and card requests, and their answers, told apart
 * by request id, fill the two text views and set card. withdraw refuses to send anything until
 * card is set. After a successful withdrawal the amount field is cleared and the wallet data is
 * fetched again, so the shown amount follows.
 */
package com.alsalio.android.user.activity.pay;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.odin.bridge.trade.dto.WalletDataDTO;
import com.alsalio.odin.bridge.trade.dto.request.BindBankCardRequestDTO;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.jiananda.driver.R;

/**
 * 提现: the withdrawable amount and the bound card; withdraws the amount typed to that card.
 */
public class CashActivity extends BaseActivity {

    /**
     * Request ids passed to the trade manager and handed back to onRequestSuccess to tell the
     * three answers apart.
     */
    static final int REQ_DATA = 1;
    static final int REQ_CARD = 2;
    static final int REQ_WITHDRAW = 3;

    TextView availableText;
    TextView cardText;
    EditText amountEdit;
    /**
     * Stays null until the card answer arrives, and also stays null when that answer has no card.
     */
    BindBankCardRequestDTO card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        setTitleText(getString(R.string.screens_cash_title));
        availableText = (TextView) findViewById(R.id.cash_available);
        cardText = (TextView) findViewById(R.id.cash_card);
        amountEdit = (EditText) findViewById(R.id.cash_amount);
        findViewById(R.id.cash_submit).setOnClickListener(new WithdrawClickListener(this));
        // Both requests go out at once, and their answers may come back in either order.
        AppContext.getInstance().getTradeManager().getWithdrawData(REQ_DATA, this);
        AppContext.getInstance().getTradeManager().getBindedBankCard(REQ_CARD, this);
    }

    void withdraw() {
        if (card == null) {
            showTips(getString(R.string.screens_bind_card_first));
            return;
        }
        // A parse failure counts as 0 and so takes the invalid-amount tip. Empty text, "12.5",
        // "abc" and a value beyond int range all throw; " 50 " is trimmed and parses to 50.
        int amount;
        try {
            amount = Integer.parseInt(amountEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Catches the 0 from a failed parse as well as typed zero or negative amounts such as
        // "-5".
        if (amount <= 0) {
            showTips(getString(R.string.screens_amount_invalid));
            return;
        }
        showLoadingDialog(getString(R.string.screens_submitting));
        AppContext.getInstance().getTradeManager().doWithdraw(card.getCardNo(), amount, REQ_WITHDRAW, this);
    }

    @Override
    public void onRequestSuccess(int reqid, Object result) {
        if (reqid == REQ_DATA) {
            WalletDataDTO data = (WalletDataDTO) result;
            // A null answer shows 0 rather than failing.
            availableText.setText(getString(R.string.screens_cash_available, data == null ? 0 : data.getCanWithdrawAmount()));
        } else if (reqid == REQ_CARD) {
            card = (BindBankCardRequestDTO) result;
            cardText.setText(card == null ? getString(R.string.screens_no_card)
                    : getString(R.string.screens_card, card.getBankName(), card.getCardNo()));
        } else if (reqid == REQ_WITHDRAW) {
            dismissLoading();
            amountEdit.setText("");
            showTips(getString(R.string.screens_cash_done));
            // Asks for the wallet data again so the withdrawable amount reflects the withdrawal.
            AppContext.getInstance().getTradeManager().getWithdrawData(REQ_DATA, this);
        }
    }

    @Override
    public void onRequestFailed(int reqid, String msg, AsynEventException e) {
        super.onRequestFailed(reqid, msg, e);
        showTips(msg);
    }
}
