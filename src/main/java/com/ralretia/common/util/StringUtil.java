package com.ralretia.common.util;

import com.ralretia.AppEnvironment;

import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern ALPHANUMERIC = Pattern.compile("[0-9A-Za-z]+");
    /** 15 digits, or 17 digits and a check digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("[0-9]{15}|[0-9]{17}[0-9Xx]");

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Only the digits 0-9, at least one. */
    public static boolean isNumeric(String s) {
        return s != null && NUMERIC.matcher(s).matches();
    }

    /** Only Latin letters and digits, at least one. */
    public static boolean isAlphanumeric(String s) {
        return s != null && ALPHANUMERIC.matcher(s).matches();
    }

    /** A value worth showing: not blank and not the text "null". */
    public static boolean isValid(String s) {
        return s != null && s.trim().length() > 0 && !"null".equalsIgnoreCase(s.trim());
    }

    public static boolean isIdCard(String s) {
        return s != null && ID_CARD.matcher(s).matches();
    }

    /** Whether the application has a connected network. */
    public static boolean isNetworkAvailable() {
        return AppEnvironment.getApplication() != null && NetWorkUtil.isConnected(AppEnvironment.getApplication());
    }
}
