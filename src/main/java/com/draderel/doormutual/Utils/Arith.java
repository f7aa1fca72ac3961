package com.draderel.doormutual.Utils;

import java.math.BigDecimal;

/**
 * 精确的数值运算 (BigDecimal on the decimal text)
 */
public class Arith {

    /** Text that is not a number gives 0. */
    public static double getDouble(String value) {
        try {
            return new BigDecimal(value.trim()).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Text that is not a number gives 0; a fraction is cut off. */
    public static int getInt(String value) {
        try {
            return new BigDecimal(value.trim()).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * v1 × v2 as money: rounded half-up to 2 decimals, trailing zeros dropped ("100" × "0.99" gives
     * "99").
     */
    public static String mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1.trim());
        BigDecimal b2 = new BigDecimal(v2.trim());
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
