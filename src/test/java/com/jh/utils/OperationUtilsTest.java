/*
 * Checks OperationUtils: add and sub must equal the decimal answer with zero tolerance, and
 * formattingData prints two decimals.
 */
package com.jh.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OperationUtilsTest {

    /** Money sums stay exact in decimal and the price text rounds half up to two places. */
    @Test
    public void decimalArithmeticAndMoneyText() {
        assertEquals(0.3, OperationUtils.add(0.1, 0.2), 0);
        assertEquals(0.7, OperationUtils.sub(1.0, 0.3), 0);
        assertEquals("3.30", OperationUtils.formattingData(OperationUtils.mul(3, 1.1)));
        // Passes only with half-up rounding of the decimal value, since the nearest double to
        // 1.005 lies just below it.
        assertEquals("1.01", OperationUtils.formattingData(1.005));
    }
}
