/*
 * Rounds numbers half-up: Double values through BigDecimalUtils, Long values through
 * BigDecimal.setScale.
 */
package com.selrenia.domain.common.utils;

import com.selrenia.domain.common.BigDecimalUtils;

import java.math.BigDecimal;

/**
 * Half-up rounding of report sums to a number of decimal places.
 */
public class PriceUtil {

    public static Double round(Double value, int scale) {
        return BigDecimalUtils.roundToDouble(value, scale);
    }

    /** A whole number keeps its value for scale >= 0; a negative scale rounds to tens, hundreds... */
    public static Long roundLong(Long value, int scale) {
        // Example: 1250 at scale -2 gives 1300, since 12.5 hundreds rounds up, and -1250 gives
        // -1300 because half-up rounds away from zero.
        return value == null ? null : BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).longValue();
    }
}
