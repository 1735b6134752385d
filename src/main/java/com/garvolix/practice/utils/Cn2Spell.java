/*
 * Returns the uppercase first letter of a string's first non-blank character, using the pinyin
 * reading for Chinese characters. A second method buckets that letter for A-Z grouping, and
 * anything that is not a single letter A-Z goes to "#".
 */
package com.garvolix.practice.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音首字母，用于A-Z排序和分组
 */
public class Cn2Spell {
    /**
     * Shared, and configured once in the static block as uppercase without tones, so a reading
     * starts with a capital letter.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 第一个字的首字母（大写）；汉字取拼音首字母，其它字符原样转大写，空串返回""
     */
    public static String converterToFirst(String chines) {
        if (chines == null || chines.trim().length() == 0) {
            return "";
        }
        char c = chines.trim().charAt(0);
        try {
            // When a character has several readings, only the first one is used. Characters with
            // no reading give null and fall through.
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (pinyin != null && pinyin.length > 0) {
                return pinyin[0].substring(0, 1);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // Characters that are not Chinese are returned uppercased, so "apple" gives "A" and "1x"
        // gives "1".
        return String.valueOf(c).toUpperCase();
    }

    /**
     * 首字母A-Z，其它归到"#"
     */
    public static String converterToFirst1(String chines) {
        String first = converterToFirst(chines);
        // Requires exactly one letter from A to Z. For example, "1x" gives "1", which maps to "#",
        // and an empty or blank input gives "", which also maps to "#".
        if (first.length() == 1 && first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
            return first;
        }
        return "#";
    }
}
