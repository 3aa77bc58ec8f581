/*
 * Does money-style arithmetic on doubles by turning each through BigDecimal.valueOf, which uses
 * the shortest decimal text of the double, so 0.1 + 0.2 returns 0.3 rather than
 * 0.30000000000000004.
 */
package com.jh.utils;

import java.math.BigDecimal;

/**
 * 精确的加减乘除
 */

public class OperationUtils {
    public static double add(double a, double b){
        BigDecimal bdA = BigDecimal.valueOf(a);
        BigDecimal bdB = BigDecimal.valueOf(b);
        return bdA.add(bdB).doubleValue();
    }

    public static double sub(double a, double b){
        BigDecimal bdA = BigDecimal.valueOf(a);
        BigDecimal bdB = BigDecimal.valueOf(b);
        return bdA.subtract(bdB).doubleValue();
    }

    public static double mul(double a, double b){
        BigDecimal bdA = BigDecimal.valueOf(a);
        BigDecimal bdB = BigDecimal.valueOf(b);
        return bdA.multiply(bdB).doubleValue();
    }

    /**
     * The quotient is rounded half up to 10 decimal places, so 1 / 3 gives 0.3333333333; a zero
     * divisor throws ArithmeticException.
     */
    public static double div(double a, double b){
        BigDecimal bdA = BigDecimal.valueOf(a);
        BigDecimal bdB = BigDecimal.valueOf(b);
        return bdA.divide(bdB,10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Money text with two decimals, rounded half up on the decimal value: 25 gives "25.00",
     * 1.005 gives "1.01".
     */
    public static String formattingData(double a){
        return BigDecimal.valueOf(a).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
