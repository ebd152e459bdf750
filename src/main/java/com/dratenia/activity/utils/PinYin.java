/*
 * Converts a string one character at a time. Each character pinyin4j knows becomes its first
 * reading, in lowercase, without tones and with v for ü. Any other character is copied unchanged,
 * so "律师" gives "lvshi" and "a1" stays "a1".
 */
package com.dratenia.activity.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 汉字转成小写、无声调的拼音(ü 写作 v),其他字符不变 */
public class PinYin {

	public static String getPinYin(String input) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : input.toCharArray()) {
			String[] pinyin = null;
			try {
				// Returns null for characters that are not Chinese. A character with several
				// readings gives several entries, and only the first is kept, so the result for
				// such words may not match their usual reading.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
