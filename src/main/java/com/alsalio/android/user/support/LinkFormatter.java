/*
 * Builds HTML anchors whose href uses an orderid: or phoneNumber: scheme, inserting the arguments
 * exactly as given.
 */
package com.alsalio.android.user.support;

public final class LinkFormatter
{
	
	public static String orderLink(String orderId, String linkText)
	{
		return String.format("<a href='orderid:%s'>%s</a>", orderId, linkText);
	}
	
    public static String phoneLink(String phoneNo)
    {
        return String.format("<a href='phoneNumber:%s'>%s</a>", phoneNo, phoneNo);
    }
}
