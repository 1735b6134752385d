/*
 * Turns emoticon codes such as "[ee_5]" in text into inline images taken from the drawables with
 * the same name. getSmiledText finds candidates with a regex and keeps only those whose number
 * containsKey places between 1 and 102. It then looks the drawable up by name at run time and
 * covers the code's characters with an ImageSpan. The public constants hold each code string.
 */
package com.garvolix.practice.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字中的表情代码（如"[ee_1]"）显示为同名图片ee_1至ee_102。
 * ChatActivity按表情图片名反射读取下面的同名字段得到表情代码，所以不能混淆
 */
public class SmileUtils {

    /**
     * Each value is its own field name inside square brackets, so the field for drawable ee_N
     * holds exactly the text the pattern matches.
     */
    public static final String ee_1 = "[ee_1]", ee_2 = "[ee_2]", ee_3 = "[ee_3]", ee_4 = "[ee_4]", ee_5 = "[ee_5]",
            ee_6 = "[ee_6]", ee_7 = "[ee_7]", ee_8 = "[ee_8]", ee_9 = "[ee_9]", ee_10 = "[ee_10]",
            ee_11 = "[ee_11]", ee_12 = "[ee_12]", ee_13 = "[ee_13]", ee_14 = "[ee_14]", ee_15 = "[ee_15]",
            ee_16 = "[ee_16]", ee_17 = "[ee_17]", ee_18 = "[ee_18]", ee_19 = "[ee_19]", ee_20 = "[ee_20]",
            ee_21 = "[ee_21]", ee_22 = "[ee_22]", ee_23 = "[ee_23]", ee_24 = "[ee_24]", ee_25 = "[ee_25]",
            ee_26 = "[ee_26]", ee_27 = "[ee_27]", ee_28 = "[ee_28]", ee_29 = "[ee_29]", ee_30 = "[ee_30]",
            ee_31 = "[ee_31]", ee_32 = "[ee_32]", ee_33 = "[ee_33]", ee_34 = "[ee_34]", ee_35 = "[ee_35]",
            ee_36 = "[ee_36]", ee_37 = "[ee_37]", ee_38 = "[ee_38]", ee_39 = "[ee_39]", ee_40 = "[ee_40]",
            ee_41 = "[ee_41]", ee_42 = "[ee_42]", ee_43 = "[ee_43]", ee_44 = "[ee_44]", ee_45 = "[ee_45]",
            ee_46 = "[ee_46]", ee_47 = "[ee_47]", ee_48 = "[ee_48]", ee_49 = "[ee_49]", ee_50 = "[ee_50]",
            ee_51 = "[ee_51]", ee_52 = "[ee_52]", ee_53 = "[ee_53]", ee_54 = "[ee_54]", ee_55 = "[ee_55]",
            ee_56 = "[ee_56]", ee_57 = "[ee_57]", ee_58 = "[ee_58]", ee_59 = "[ee_59]", ee_60 = "[ee_60]",
            ee_61 = "[ee_61]", ee_62 = "[ee_62]", ee_63 = "[ee_63]", ee_64 = "[ee_64]", ee_65 = "[ee_65]",
            ee_66 = "[ee_66]", ee_67 = "[ee_67]", ee_68 = "[ee_68]", ee_69 = "[ee_69]", ee_70 = "[ee_70]",
            ee_71 = "[ee_71]", ee_72 = "[ee_72]", ee_73 = "[ee_73]", ee_74 = "[ee_74]", ee_75 = "[ee_75]",
            ee_76 = "[ee_76]", ee_77 = "[ee_77]", ee_78 = "[ee_78]", ee_79 = "[ee_79]", ee_80 = "[ee_80]",
            ee_81 = "[ee_81]", ee_82 = "[ee_82]", ee_83 = "[ee_83]", ee_84 = "[ee_84]", ee_85 = "[ee_85]",
            ee_86 = "[ee_86]", ee_87 = "[ee_87]", ee_88 = "[ee_88]", ee_89 = "[ee_89]", ee_90 = "[ee_90]",
            ee_91 = "[ee_91]", ee_92 = "[ee_92]", ee_93 = "[ee_93]", ee_94 = "[ee_94]", ee_95 = "[ee_95]",
            ee_96 = "[ee_96]", ee_97 = "[ee_97]", ee_98 = "[ee_98]", ee_99 = "[ee_99]", ee_100 = "[ee_100]",
            ee_101 = "[ee_101]", ee_102 = "[ee_102]";

    /** 表情数量 */
    private static final int SMILE_COUNT = 102;
    /**
     * Group 1 captures the digits only. "[ee_07]" matches with "07", which parses to 7 and passes
     * the range check, but the drawable lookup then searches for "ee_07".
     */
    private static final Pattern SMILE_PATTERN = Pattern.compile("\\[ee_(\\d+)\\]");

    /**
     * 把文字中的表情代码换成表情图片
     *
     * @param context 上下文
     * @param text    文字
     * @return 带表情图片的文字
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Spans are set on this new spannable, which starts with the same characters as the input.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        Matcher matcher = SMILE_PATTERN.matcher(text);
        while (matcher.find()) {
            // Codes outside 1 to 102 are left as text. For example, "[ee_103]" is found but
            // rejected here.
            if (containsKey(matcher.group())) {
                // The resource name is rebuilt from the digits exactly as written, then resolved
                // to a drawable in the app's own package.
                int resId = context.getResources().getIdentifier("ee_" + matcher.group(1), "drawable",
                        context.getPackageName());
                // 0 means no drawable has that name, so the code stays visible as plain text.
                if (resId != 0) {
                    // EXCLUSIVE_EXCLUSIVE keeps text added right at either edge out of the image
                    // span.
                    spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    /**
     * 是否是表情代码
     *
     * @param key 文字
     * @return 是表情代码返回true
     */
    public static boolean containsKey(String key) {
        // matches() requires the whole string to be one code, so "x[ee_1]" is rejected.
        Matcher matcher = SMILE_PATTERN.matcher(key);
        if (!matcher.matches()) {
            return false;
        }
        try {
            // A long digit run such as "[ee_99999999999]" overflows int and throws, and the catch
            // below turns that into false.
            int index = Integer.parseInt(matcher.group(1));
            return index >= 1 && index <= SMILE_COUNT;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
