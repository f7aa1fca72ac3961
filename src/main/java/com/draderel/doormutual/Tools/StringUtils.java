package com.draderel.doormutual.Tools;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Price text: rounded to 2 decimals, with trailing zeros and a bare point dropped, e.g.
     * "300.0" gives "300", "12.50" gives "12.5". Text that is not a number is returned as it is.
     */
    public static String SubInteger(String number) {
        try {
            return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * Two decimals, e.g. "2.345" gives "2.35". Text that is not a number is returned as it is.
     */
    public static String twoPoint(String number) {
        try {
            return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * Strips any of the characters in stripChars from both ends of str.
     */
    public static String strip(String str, String stripChars) {
        if (str == null || str.length() == 0 || stripChars == null) {
            return str;
        }
        int start = 0;
        int end = str.length();
        while (start < end && stripChars.indexOf(str.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && stripChars.indexOf(str.charAt(end - 1)) >= 0) {
            end--;
        }
        return str.substring(start, end);
    }
}
