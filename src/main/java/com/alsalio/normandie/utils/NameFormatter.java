package com.alsalio.normandie.utils;

/**
 * Formats an address name for a list row: null reads as "", and surrounding blanks are dropped.
 */
public class NameFormatter {

    public static String format(String name) {
        return name == null ? "" : name.trim();
    }
}
