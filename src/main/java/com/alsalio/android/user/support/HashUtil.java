/*
 * Hashes three strings as one value, and tests whether a string parses as an int.
 */
package com.alsalio.android.user.support;

public class HashUtil {
    /**
     * 将三个字段拼接后取 String.hashCode()
     */
    public static long hashOf(String phoneNumber, String time, String code) {
        String string = phoneNumber + time + code;
        // The int hash of the joined text is widened to long, so it stays in int range; for
        // example "a", "b", "c" gives 96354.
        return new Long(string.hashCode());
    }

    public static boolean isInteger(String value) {
    	try {
    		// Any parse failure returns false, including null and values outside the int range.
    		Integer.valueOf(value).intValue();
    		return true;
    	} catch(Exception e) {
    		return false;
    	}
    }
}
