/*
 * Maps characters to initial letters. ASCII chars come back as themselves, lowercased. Other chars
 * are encoded to bytes, turned into a two-byte code and looked up in a table of code intervals.
 * getInitials applies this to each char of a string and returns the initials in upper case.
 */
package com.alsalio.android.user.support;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class PinyinInitials {
    /**
     * 取字符串首字符的首字母，ASCII 字符直接返回其小写形式
     */
    public static Character firstLetter(final String str)
    {
        Character l;

        if (TextUtils.isEmpty(str))
        {
            l = null;
        }
        else
        {
            char c = str.toLowerCase().charAt(0);
            // c >> 7 == 0 holds exactly when c < 128, so only ASCII takes this branch.
            if (c >> 7 == 0)
            {
                l = Character.valueOf(c);
            }
            else
            {
                l = charInitial(c);
            }
        }
        return l;
    }


    /**
     * 按编码后的字节查找汉字的首字母，查不到时返回 null
     */
    public static Character charInitial(char ch)
    {
        Character l = null;
        byte[] bytes = null;
        try
        {
            bytes = String.valueOf(ch).getBytes("");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return l;
        }
        if (null != bytes)
        {
            // Java bytes are signed, so a lead byte with its high bit set reads as negative and
            // passes the <= 0 test.
            if (bytes[0] >= 128 || bytes[0] <= 0)
            {
                l = lookupGbInitial(bytes);
            }
        }

        return l;
    }


	/**
	 * 区位码区间的边界
	 */
	private static final int[] rangeBoundaries = new int[] {};

	/**
	 * 和 区域对应的首字母
	 */
	private static final char[] rangeInitials = new char[] {};

	/**
	 * 由两个字节算出区位码，再查找其所在区间对应的首字母
	 */
	private static Character lookupGbInitial(byte[] bytes)
	{
		// Changes the caller's array in place and needs at least two bytes. Byte arithmetic wraps;
		// for example, 0xB0 (-80) minus 0xa0 gives 16.
		for(int i = 0; i < bytes.length; i ++) {
			bytes[i] -= 0xa0;
		}
		int code = bytes[0] * 100 + bytes[1];
		for (int i = 0; i < 23; i++)
		{
			// Intervals are half-open, so a code equal to rangeBoundaries[i + 1] belongs to the
			// next interval.
			if (code >= rangeBoundaries[i] && code < rangeBoundaries[i + 1])
			{
				return Character.valueOf(rangeInitials[i]);
			}
		}
		return null;
	}


	public static String getInitials(String str)
	{
		String tmpStr = str.replace("", "");
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < tmpStr.length(); i++)
		{
			Character initial = firstLetter(String.valueOf(tmpStr.charAt(i)));
			if (initial != null)
				builder.append(initial);
		}
		// Chars with no initial are skipped, and the result is uppercased; for example, "ab1"
		// gives "AB1".
		return builder.toString().toUpperCase();
	}

}
