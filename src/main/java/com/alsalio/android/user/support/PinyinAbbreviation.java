/*
 * Produces every initial-letter abbreviation of a string, covering characters that have several
 * readings. For each input char, toPinyinAbbreviation writes either its lowercase, toneless pinyin
 * initials joined by commas (for chars above 128, via pinyin4j) or the char itself, and ends each
 * with a space. splitPinyinVariants turns that text into one set of letters per position, and
 * combinePinyinVariants takes the product of the sets and joins the results with commas. For
 * example, chars with initials {c,z} then {p} give cp and zp.
 */
package com.alsalio.android.user.support;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinAbbreviation {

	public static String toPinyinAbbreviation(String cc) {
		String strChineseFirstPY = "";
		char[]arrCc = cc.toCharArray();

		HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
		hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for(int i=0; i<arrCc.length; i++) {
			// Only chars above 128 go through pinyin4j; ASCII, and 128 itself, is copied
			// unchanged.
			if (arrCc[i] > 128) {
				try {
					String[] str = PinyinHelper.toHanyuPinyinStringArray(arrCc[i], hanyuPinyinOutputFormat);
					// A null result means no reading is known, so the char adds only the
					// separator. That yields an empty segment, which later contributes nothing to
					// the abbreviations.
					if (str != null) {
						for(int j=0; j<str.length; j++) {
							// 每个读音取首字母，以","分隔
							strChineseFirstPY += str[j].charAt(0);
							if(j != str.length - 1) {
								strChineseFirstPY += ",";
							}
                        }
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				strChineseFirstPY += arrCc[i];
			}

			strChineseFirstPY += " ";
		}

		// 处理多音字
		return combinePinyinVariants(splitPinyinVariants(strChineseFirstPY));
	}

	/**
	 * 处理多音字
	 * 输入 strChineseFirstPY = "c,z p,b a,o c,z "
	 * 输出 [{c=1, z=1}, {p=1, b=1}, {a=1, o=1}, {c=1, z=1}]
	 */
	private static List<Map<String, Integer>> splitPinyinVariants(String strChineseFirstPY) {
		String []strArray = strChineseFirstPY.split(" ");
		List<Map<String, Integer>> result = null;
		result = new ArrayList<Map<String, Integer>>();
		for (int i = 0; i < strArray.length; i++) {
			Map<String, Integer> map = new Hashtable<String, Integer>();
			String []str = strArray[i].split(",");
			for(int j = 0; j < str.length; j++) {
				// Counts repeated initials; for example, two readings that both start with c give
				// {c=2}. Only the keys are used later.
				Integer num = map.get(str[j]);
				if (num == null) {
					map.put(str[j], new Integer(1));
				} else {
					map.remove(str[j]);
					map.put(str[j], num.intValue() + 1);
				}
			}
			result.add(map);
		}
		return result;
	}

	/**
	 * 将分节的字母组成新的缩写字符串
	 * 输入 arrRes [{c=1, z=1}, {p=1, b=1}, {a=1, o=1}, {c=1, z=1}]
	 * 输出 各节字母的所有组合，以","分隔
	 */
	private static String combinePinyinVariants(List<Map<String,Integer>> arrRes) {
		Map<String, Integer> mapTo = null;
		Map<String, Integer> mapFrom = null;

		// mapTo holds every prefix built so far. Each pass appends each letter of position i to
		// each prefix, so result counts multiply: [{c,z},{p,b}] gives cp, cb, zp and zb.
		for (int i = 0; i < arrRes.size(); i++) {
			mapFrom = new Hashtable<String, Integer>();
			if (mapTo != null) {
				// 上个循环处理后的结果
				Iterator<String> iterTo = mapTo.keySet().iterator();
				while(iterTo.hasNext()) {
					String strTo = iterTo.next();

					Iterator<String> iterFrom = arrRes.get(i).keySet().iterator();
					while(iterFrom.hasNext()) {
						String strFrom = iterFrom.next();
						mapFrom.put(strTo + strFrom, 1);
                    }
				}
				if (mapFrom != null && mapFrom.size() > 0) {
					mapTo.clear();
				}
			} else {
				Iterator<String> iterFrom = arrRes.get(i).keySet().iterator();
				while(iterFrom.hasNext()) {
					mapFrom.put(iterFrom.next(), 1);
				}
			}

			// If a position produced no combinations, the previous prefixes are kept rather than
			// replaced.
			mapTo = (mapFrom != null && mapFrom.size() > 0) ? mapFrom : mapTo;
		}
		String strFinal = "";
		// 输出map(key) mapTo
		if (mapTo != null) {
			// Hashtable iteration order is unspecified, so the order of alternatives in the
			// returned text is not fixed.
			Iterator<String> iterFinal = mapTo.keySet().iterator();
			while(iterFinal.hasNext()) {
				String key = iterFinal.next();
				strFinal += key + ",";
			}
		}
		// 删除最后一个","
		strFinal = strFinal.length() > 0 ? strFinal.substring(0, strFinal.length() - 1) : strFinal;
		return strFinal;
	}
}
