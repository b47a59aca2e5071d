/*
 * Opens the account-entry rules page: a tap starts WebViewActivity with a fixed title and the URL
 * read from the app's string resources.
 */
package com.alsalio.driver.activity.account;

import android.content.Intent;
import android.view.View;

import com.jiananda.driver.R;
import com.alsalio.android.user.activity.WebViewActivity;

class AccountRuleListener implements View.OnClickListener {

    /**
     * The held activity supplies both the context for the Intent and the string lookup.
     */
    final AccountActivity accountActivity;
    AccountRuleListener(AccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

    @Override
    public void onClick(View paramView) {
        accountActivity.startActivity(new Intent(accountActivity, WebViewActivity.class)
                .putExtra("title", "入账规则")
                .putExtra("url", accountActivity.getString(R.string.account_rule_url)));
    }
}
