/*
 * Adds, subtracts or multiplies two floats in BigDecimal, choosing the operation by an int code.
 */
package com.zalsatra.genesis.library.base.util;

import java.math.BigDecimal;

/**
 * 金额计算，经 BigDecimal 避免 float 误差
 */
public class NumCalcUtil {

    /**
     * @param type 1 加，2 减（num1 - num2），3 乘
     */
    public static float calc(float num1, float num2, int type) {
        // Float.toString gives the short decimal form, so 0.1f becomes exactly 0.1; 0.1 plus 0.2
        // then yields 0.3.
        BigDecimal b1 = new BigDecimal(Float.toString(num1));
        BigDecimal b2 = new BigDecimal(Float.toString(num2));
        switch (type) {
            case 1:
                return b1.add(b2).floatValue();
            case 2:
                return b1.subtract(b2).floatValue();
            case 3:
                return b1.multiply(b2).floatValue();
            default:
                // Any code but 1, 2 or 3 throws.
                throw new IllegalArgumentException("type: " + type);
        }
    }
}
