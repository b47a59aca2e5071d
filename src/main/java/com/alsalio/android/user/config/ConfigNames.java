package com.alsalio.android.user.config;

/**
 * Names of the server environments; UserSession.getEnvironmentIndex() picks one.
 */
public class ConfigNames {

    public static final String[] names = {"production", "test", "development"};
}
