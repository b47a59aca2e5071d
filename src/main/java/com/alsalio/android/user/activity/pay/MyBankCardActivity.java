/*
 * Shows the bound bank card with a remove button, or a form to bind one, and only one of the two
 * layouts is visible at a time. Binding takes two requests in order. bind checks the form and
 * authenticates the real name, and only on that success is the card bound from the form fields. A
 * bind or a removal ends by reloading the card, which switches the layouts. The card field is
 * shared with RemoveClickListener, which removes that card.
 */
package com.alsalio.android.user.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.odin.bridge.trade.dto.request.BindBankCardRequestDTO;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.jiananda.driver.R;

import java.util.List;

/**
 * 我的银行卡: shows the bound card and removes it, or binds one (the real name is authenticated
 * first, then the card is bound).
 */
public class MyBankCardActivity extends BaseActivity {

    /**
     * Request ids handed back to onRequestSuccess. REQ_AUTH and REQ_BIND are the two ordered steps
     * of a bind.
     */
    static final int REQ_CARD = 1;
    static final int REQ_BANKS = 2;
    static final int REQ_AUTH = 3;
    static final int REQ_BIND = 4;
    static final int REQ_REMOVE = 5;

    View cardLayout;
    View bindLayout;
    TextView cardText;
    EditText nameEdit;
    EditText cardNoEdit;
    Spinner bankSpinner;
    /**
     * Null while no card is bound, or before the first card answer arrives.
     */
    BindBankCardRequestDTO card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        setTitleText(getString(R.string.screens_bank_card_title));
        cardLayout = findViewById(R.id.bank_card_layout);
        bindLayout = findViewById(R.id.bank_bind_layout);
        cardText = (TextView) findViewById(R.id.bank_card_text);
        nameEdit = (EditText) findViewById(R.id.bank_real_name);
        cardNoEdit = (EditText) findViewById(R.id.bank_card_no);
        bankSpinner = (Spinner) findViewById(R.id.bank_name_spinner);
        findViewById(R.id.bank_card_remove).setOnClickListener(new RemoveClickListener(this));
        findViewById(R.id.bank_bind_submit).setOnClickListener(new BindClickListener(this));
        loadCard();
        AppContext.getInstance().getTradeManager().getBankList(REQ_BANKS, this);
    }

    /**
     * Shows the loading dialog, which the REQ_CARD answer dismisses. It runs at start and after
     * each bind or removal.
     */
    void loadCard() {
        showLoadingDialog(getString(R.string.screens_loading));
        AppContext.getInstance().getTradeManager().getBindedBankCard(REQ_CARD, this);
    }

    void bind() {
        String name = nameEdit.getText().toString().trim();
        String cardNo = cardNoEdit.getText().toString().trim();
        // The spinner has no selection until the bank list has arrived and is non-empty, so
        // binding is refused before then.
        if (name.length() == 0 || cardNo.length() == 0 || bankSpinner.getSelectedItem() == null) {
            showTips(getString(R.string.screens_bank_fill_all));
            return;
        }
        showLoadingDialog(getString(R.string.screens_submitting));
        // Only the name is sent here. The bank and card number are read from the form again once
        // this succeeds. The loading dialog stays up through both steps until the card reload
        // dismisses it.
        AppContext.getInstance().getTradeManager().cardAuthenticate(name, REQ_AUTH, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(int reqid, Object result) {
        if (reqid == REQ_CARD) {
            dismissLoading();
            card = (BindBankCardRequestDTO) result;
            // A null card shows the bind form, and a card shows its details with the remove
            // button.
            cardLayout.setVisibility(card == null ? View.GONE : View.VISIBLE);
            bindLayout.setVisibility(card == null ? View.VISIBLE : View.GONE);
            if (card != null) {
                cardText.setText(getString(R.string.screens_card_owner, card.getRealName(), card.getBankName(), card.getCardNo()));
            }
        } else if (reqid == REQ_BANKS) {
            List<String> banks = (List<String>) result;
            // A null bank list leaves the spinner without items, so bind keeps refusing.
            if (banks != null) {
                bankSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, banks));
            }
        } else if (reqid == REQ_AUTH) {
            // Built from the fields as they read now, so any edits made while authenticating are
            // what gets bound.
            BindBankCardRequestDTO dto = new BindBankCardRequestDTO();
            dto.setRealName(nameEdit.getText().toString().trim());
            dto.setBankName(String.valueOf(bankSpinner.getSelectedItem()));
            dto.setCardNo(cardNoEdit.getText().toString().trim());
            AppContext.getInstance().getTradeManager().doBindBankCard(dto, REQ_BIND, this);
        } else if (reqid == REQ_BIND || reqid == REQ_REMOVE) {
            showTips(getString(reqid == REQ_BIND ? R.string.screens_bank_bound : R.string.screens_bank_removed));
            // Reloading the card swaps the visible layout to match the new state.
            loadCard();
        }
    }

    @Override
    public void onRequestFailed(int reqid, String msg, AsynEventException e) {
        // The base class handles the failure first, then the message is shown as a tip.
        super.onRequestFailed(reqid, msg, e);
        showTips(msg);
    }
}
