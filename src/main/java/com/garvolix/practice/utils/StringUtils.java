/*
 * Static helpers for blank checks, lenient number parsing that falls back to a default, rounding
 * doubles and converting hundredths to units with BigDecimal, formatting sizes, distances and time
 * left, masking text, and regex checks for phone numbers, user names and passwords. No method
 * keeps state between calls. The only shared values are the public static regex strings and the
 * two compiled patterns at the end. isEmpty is the common blank test that several other helpers
 * call first.
 */
package com.garvolix.practice.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @category 字符串工具类
 */
@SuppressLint("DefaultLocale")
public class StringUtils {
    // 邮编的格式检测正则
    public static String ZIPCODE_REGEX = "[1-9]\\d{5}(?!\\d)";
    // 网址
    public static String WEBSITE_REGEX = "(http[s]{0,1}://){0,1}([\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?)";
    // QQ规则
    public static String QQ_REGEX = "[1-9][0-9]{4,}";
    // 邮箱
    public static String Email_REGEX = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";
    // 字母和数字，中间可含连字符
    public static String CHAR_REGEX = "^[0-9a-zA-Z][0-9a-zA-Z\\-]+[0-9a-zA-Z]$";
    // 验证昵称仅为英文、数字、下划线、中文
    public static String CHINA_CHAT_REGEX = "^[A-Za-z0-9_\u4e00-\u9fa5]+$";
    // 不是 ? ' " % 的单个字符
    public static String SYMBOL_CHAT_REGEX = "[^?'\"%]";

    /**
     * 判断是否为null或全是空格.
     *
     * @param str 字符串
     * @return boolean
     */
    public static boolean isEmpty(String str) {
        // Starts as true, so a string made only of blank characters falls through the loop and is
        // reported empty.
        boolean isNullOrSpace = true;

        // The literal text "null", in any letter case, counts as empty too, so "NULL" returns
        // true.
        if (str == null || "".equals(str) || "null".equalsIgnoreCase(str)) {
            isNullOrSpace = true;
        } else {

            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                // Only space, tab, CR and LF count as blank. Any other character, including other
                // Unicode spaces, makes the string non-empty: " \t" is true, " a" is false.
                if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                    continue;
                } else {
                    isNullOrSpace = false;
                    break;
                }
            }
        }
        return isNullOrSpace;
    }

    /**
     * 过滤掉给定的字符串为空的字符串
     *
     * @param c 字符串
     * @return String
     */
    public static String filterNull(String c) {
        // Turns null, blank or "null" text into "", so callers can use the result without a null
        // check.
        if (isEmpty(c))
            return "";
        return c;
    }

    /**
     * 将str中的空格都去掉
     *
     * @param str
     * @return String
     */
    public static String filterEmptyWord(String str) {
        if (isEmpty(str))
            return "";
        // Removes only ' ' characters, anywhere in the string. Tabs and newlines stay, so "a b\tc"
        // becomes "ab\tc".
        return str.replace(" ", "");
    }

    public static int toInt(String str, int defValue) {
        try {
            // parseInt throws for null, decimals such as "1.5", surrounding spaces and values
            // outside int range. Each of these returns defValue.
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        // Parses the object's toString text, so a Double 3.0 gives "3.0" and falls back to 0.
        return toInt(obj.toString(), 0);
    }

    public static long toLong(String obj) {
        try {
            // Failure returns 0, which callers cannot tell apart from a parsed "0".
            return Long.parseLong(obj);
        } catch (Exception e) {
        }
        return 0;
    }

    public static Double toDouble(String str, Double defValue) {
        try {
            // parseDouble trims surrounding whitespace first. Null throws NullPointerException,
            // which is caught, so defValue comes back.
            return Double.parseDouble(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * 把double数转化成int型
     *
     * @param f
     * @param defValue
     * @return
     */
    public static int doubleToInt(double f, int defValue) {
        try {
            // Pattern "0" rounds half-even to a whole number, so 2.5 gives 2 and 3.5 gives 4.
            // Values beyond int range fail in parseInt and return defValue.
            DecimalFormat df = new DecimalFormat("0");
            String w = df.format(f);
            return Integer.parseInt(w);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 把double数保留两位小数
     *
     * @param f
     * @return
     */
    public static Double getTwoDecimalPointDouble(double f) {
        // Formatting uses a dot as the decimal separator whatever the default locale, so the
        // text always parses. Half-even: 1.125 -> 1.12.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // If the formatted text does not parse, the result is 0.0.
        return toDouble(df.format(f), (double) 0);
    }


    /**
     * 把double数保留一位小数
     *
     * @param f
     * @return
     */
    public static Double getOneDecimalPointDouble(double f) {
        // Also half-even: 0.25 gives 0.2 and 0.35 gives 0.4 as its binary value is just above
        // 0.35.
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        return toDouble(df.format(f), (double) 0);
    }


    public static Boolean toBoolean(String b, boolean defValue) {
        try {
            // parseBoolean does not throw. It returns true only for "true" in any letter case, and
            // false for anything else, including null.
            return Boolean.parseBoolean(b);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static float toFloat(String b, int defValue) {
        try {
            // The int default is widened to float when parsing fails.
            return Float.parseFloat(b);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * 获取InputStream字节流的byte数组
     *
     * @param inputStream
     * @return byte[]，读取出错时为null
     */
    public static byte[] readBytes(InputStream inputStream) {
        // Stays null unless the whole stream is read, so any IOException returns null. The stream
        // is left open for the caller to close, and a null stream throws outside the catch.
        byte[] bytes = null;
        try {

            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            final int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len;
            while (true) {
                // Reads up to 1024 bytes at a time until read returns -1 at end of stream. Only
                // the len bytes read are copied.
                len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                byteBuffer.write(buffer, 0, len);
            }
            bytes = byteBuffer.toByteArray();

        } catch (IOException ex) {
        }
        return bytes;
    }

    /**
     * 获取分隔字符串的后四个字符
     *
     * @param spliteStr
     * @return
     */
    public static String getLast4Word(final String spliteStr) {
        String rstStr = "";
        // Blank or "null" input returns "".
        if (isEmpty(spliteStr)) {
            return rstStr;
        } else {
            rstStr = spliteStr;
            // Strings of four characters or fewer are returned whole. "13812345678" gives "5678".
            if (rstStr.length() > 4) {
                rstStr = rstStr.substring(rstStr.length() - 4, rstStr.length());
            }
        }

        return rstStr;
    }

    public static boolean isMobile(String strMobile) {
        boolean rst = false;

        // Needs exactly 11 characters that parse as a long. The first two digits of the parsed
        // value are then checked against 13, 14, 15 and 18, so "13812345678" passes and
        // "17012345678" fails.
        if (!isEmpty(strMobile) && strMobile.length() == 11) {
            try {
                Long mobile = Long.parseLong(strMobile);
                String estr = String.valueOf(mobile).substring(0, 2);

                if (estr.equals("13") || estr.equals("14") || estr.equals("15") || estr.equals("18")) {
                    rst = true;
                }
            } catch (Exception e) {
            }
        }

        return rst;
    }

    /**
     * 将存储大小转成字符串
     *
     * @param size 存储大小
     * @return 格式化的存储大小
     */
    public static String convertStorage(long size) {
        String storageFormat = "";
        // Units step by 1024. Each branch tests its threshold from the largest unit down.
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        if (size >= gb) {
            // 除以1024后，需要把long转为float，否则会丢失精度
            storageFormat = String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            // Above 100 the decimals are dropped: 157286400 bytes is 150.0 MB, giving "150 MB".
            // Exactly 100.0 still shows "100.0 MB".
            storageFormat = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            storageFormat = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else
            storageFormat = String.format("%d B", size);
        return storageFormat;
    }

    /**
     * 将数值除以100，并进行四舍五入
     */
    public static String convertFTY(long amount) {
        // Division by 100 always terminates, so divide needs no MathContext. The doubleValue step
        // drops trailing zeros: 12345 gives "123.45" and 12300 gives "123.0".
        BigDecimal decimal = BigDecimal.valueOf(amount);
        //保留2位小数  四舍五入
        return String.valueOf(decimal.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static String convertFTY(double amount) {
        // BigDecimal.valueOf goes through Double.toString, so 1234.5 is exactly 1234.5. Dividing
        // gives 12.345, which rounds half-up to "12.35".
        BigDecimal decimal = BigDecimal.valueOf(amount);
        return String.valueOf(decimal.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static String convertFTY(double amount, int roundMode) {
        BigDecimal decimal = BigDecimal.valueOf(amount);
        // roundMode is a BigDecimal ROUND_ constant. An unknown value makes setScale throw
        // IllegalArgumentException.
        return String.valueOf(decimal.divide(new BigDecimal(100)).setScale(2, roundMode).doubleValue());
    }

    public static double roundDownDouble(double amount) {
        BigDecimal decimal = BigDecimal.valueOf(amount);
        // Divides by 100 and cuts to two decimals toward zero: 1299.9 becomes 12.999 and then
        // 12.99, and -1299.9 becomes -12.99.
        return decimal.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static String roundDownDouble(double amount, int roundMode) {
        BigDecimal decimal = BigDecimal.valueOf(amount);
        // Same arithmetic as the three-argument convertFTY, with the result returned as text.
        return String.valueOf(decimal.divide(new BigDecimal(100)).setScale(2, roundMode).doubleValue());
    }

    /**
     * 保留两位小数
     *
     * @param amount
     * @return
     */
    public static double double2Format(double amount) {
        BigDecimal decimal = BigDecimal.valueOf(amount);
        // No division by 100 here. It only cuts to two decimals toward zero, so 3.999 gives 3.99.
        return decimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 获取米和公里的格式，默认为米
     *
     * @param meterValue 米
     * @return 带单位的距离
     */
    @SuppressLint("DefaultLocale")
    public static String getKiloMeterFormat(double meterValue) {
        String kiloMeterFormat = "";
        try {

            double kiloMeterValue = meterValue / 1000.0d;
            // Switches to kilometres only strictly above 1 km. So 1000 gives "1000.00 m" and 1500
            // gives "1.50 Km", with default-locale separators.
            if (kiloMeterValue > 1) {
                kiloMeterFormat = String.format("%.2f Km", kiloMeterValue);
            } else {
                kiloMeterFormat = String.format("%.2f m", meterValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return kiloMeterFormat;
    }

    /**
     * 根据time计算出剩余时间
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getLastDurationTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "时间错误";
        } else if (time.length() < 8) {
            return "时间错误";
        } else {
            try {
                // The date parses to midnight at the start of that day in the default time zone.
                // The format is lenient and ignores any text after the eight digits.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                Date now = df.parse(time);
                Date date = new Date();

                // Positive when the target is still ahead. Past dates give a negative diff, and
                // each part then comes out as zero or negative because integer division truncates
                // toward zero.
                long diff = now.getTime() - date.getTime();//这样算出来的就是毫秒数
                // 86400000 ms per day fits in an int. If now is noon on the day before the target,
                // diff is 43200000, giving "还剩0天12时0分".
                long day = diff / (24 * 60 * 60 * 1000);
                long hour = (diff / (60 * 60 * 1000) - day * 24);
                long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                return "还剩" + day + "天" + hour + "时" + min + "分";
            } catch (ParseException e) {
                return "时间错误";
            }
        }
    }

    /**
     * 根据长度隐藏字符串的中间，修改为以星号代替
     */

    public static String hideMiddleStr(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Masks indexes n/3 through 2*(n/3) using integer division. For "13812345678" (n=11)
            // that is indexes 3 to 6, giving "138****5678". For n under 3 only index 0 is masked,
            // so "ab" becomes "*b". Null input throws.
            if (i > str.length() / 3 - 1 && i < str.length() / 3 * 2 + 1) {
                // 中间部分，以*代替
                stringBuilder.append('*');
            } else {
                // 其他部分显示原内容
                stringBuilder.append(str.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 验证手机号码
     *
     * @param mobiles
     * @return
     */
    public static boolean isMobileNumber(String mobiles) {
        // 15 must be followed by any digit except 4, 13, 17 and 18 by any digit, and then 8 more
        // digits.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");

        Matcher m = p.matcher(mobiles);
        boolean issure = m.matches();
        if (issure == false) {
            // 00或+86开头的号码也视为有效
            if (mobiles.indexOf("00") == 0 || mobiles.indexOf("+86") == 0) {
                issure = true;
            }
        }
        return issure;
    }

    public static boolean isMobileNO(String mobiles) {
        // 1开头的11位数字
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(1[0-9][0-9]))\\d{8}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isUserNameFormatCorrect(String userName) {
        // matches needs the whole string. With the + quantifier, at least two characters are
        // required from digits, ASCII letters and CJK ideographs, with no underscore.
        String regex = "([0-9]|[a-zA-Z\u4E00-\u9FA5])[a-zA-Z0-9\u4E00-\u9FA5]+";
        return userName.matches(regex);
    }

    public static boolean isPasswordFormatCorrect(String password) {
        // Only 6 to 12 ASCII letters, digits or underscores are allowed.
        String regex = "^\\w{6,12}$";
        return password.matches(regex);
    }

    /**
     * 根据正则表达式判断输入内容是否正确
     *
     * @param inputStr 输入内容
     * @param regex    正则表达式
     * @return
     */
    public static boolean isInputFromatCorrect(String inputStr, String regex) {
        boolean flag = false;
        try {
            // The catch turns a PatternSyntaxException from a bad regex, or a NullPointerException
            // from null input, into false.
            flag = inputStr.matches(regex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 话题(#xx#)与@昵称
     **/
    public static Pattern topicPattern = Pattern.compile("#\\w+#");
    public static Pattern nickPattern = Pattern.compile("@\\w+");
}
