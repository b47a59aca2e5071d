/*
 * Answers the system account manager for the app's account type. Adding an account, and asking for
 * a token while the session token is empty, both return an intent that opens the login screen with
 * the authenticator response attached. Otherwise a token request returns the current session token
 * with the account's name and type. Editing properties throws, a feature check answers false, and
 * the other three calls return null.
 */
package com.alsalio.normandie.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.support.UserSession;

/**
 * The app's account type in the system account settings: adding an account opens the login
 * screen, and the auth token is the signed-in session's token.
 */
public class UserAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Kept only to build the login intent in addAccount.
     */
    private final Context context;

    public UserAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The response travels with the intent so the login screen can hand its result back to the
        // account manager.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        String token = UserSession.getToken();
        // With no session token the caller gets the same login-intent Bundle that addAccount
        // builds, not a token.
        if (token.length() == 0) {
            return addAccount(response, account.type, authTokenType, null, options);
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // No feature is reported as supported, whatever is asked.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
