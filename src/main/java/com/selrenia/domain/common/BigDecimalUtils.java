/*
 * Arithmetic and rounding helpers that turn Double or Object inputs into BigDecimal through their
 * decimal text, apply one operation, optionally round, and convert the result back. The Double
 * overloads return Double, and the Object overloads return BigDecimal. The two-argument Object
 * forms pass a scale of -1 to their three-argument twins, which skips rounding. In both families a
 * null operand counts as "0.00", and division returns the dividend when the divisor is null, zero
 * or negative. All methods are static and share no state.
 */
package com.selrenia.domain.common;

import java.math.BigDecimal;

public class BigDecimalUtils {
    /**
     * 将 Object类型的值转换成BigDecimal类型，转换失败返回0
     *
     * @param user
     */
    public static BigDecimal getValueBigDecimal(Object user) {
        BigDecimal userBig;
        try {
            // String.valueOf turns null into the text "null" and any object into its toString. So
            // null, empty or non-numeric input makes the constructor throw, and the catch yields
            // zero, while "12.50" keeps its scale of 2.
            userBig = new BigDecimal(String.valueOf(user));
        } catch (Exception e) {
            userBig = new BigDecimal("0");
        }
        return userBig;
    }

    /**
     * 加法<br>
     * <strong>保留几位小数，取决于传进来的值，包含0</strong>
     *
     * @param val1
     * @param val2
     * @param scale 保留几小数位;如果设成负数，则不处理直接返回
     * @return
     */
    public static Double add(Double val1, Double val2, int scale) {
        // String.valueOf of a Double gives its shortest decimal form, so 0.1 becomes exactly 0.1
        // rather than the binary expansion that new BigDecimal(double) would hold.
        String val1Str = "0.00";
        String val2Str = "0.00";
        if (val1 != null) {
            try {
                val1Str = String.valueOf(val1);
            } catch (Exception e) {
            }
        }
        if (val2 != null) {
            try {
                val2Str = String.valueOf(val2);
            } catch (Exception e) {
            }
        }
        // A negative scale returns the exact sum unrounded. A NaN or infinite operand becomes
        // "NaN" or "Infinity", which the BigDecimal constructor rejects with
        // NumberFormatException.
        if (scale < 0) {
            return new BigDecimal(val1Str).add(new BigDecimal(val2Str)).doubleValue();
        }
        // Rounding works on the decimal text: add(1.005, 0.0, 2) gives 1.005 + 0.00 = 1.005, which
        // rounds HALF_UP to 1.01.
        return new BigDecimal(val1Str).add(new BigDecimal(val2Str)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 减法<br>
     * <strong>保留几位小数，取决于传进来的值，包含0</strong>
     *
     * @param val1
     * @param val2
     * @param scale 保留几小数位;如果设成负数，则不处理直接返回
     * @return
     */
    public static Double sub(Double val1, Double val2, int scale) {
        String val1Str = "0.00";
        String val2Str = "0.00";
        if (val1 != null) {
            try {
                val1Str = String.valueOf(val1);
            } catch (Exception e) {
            }
        }
        if (val2 != null) {
            try {
                val2Str = String.valueOf(val2);
            } catch (Exception e) {
            }
        }
        if (scale < 0) {
            return new BigDecimal(val1Str).subtract(new BigDecimal(val2Str)).doubleValue();
        }
        // sub(2.345, 0.0, 2) gives 2.345, which rounds HALF_UP to 2.35.
        return new BigDecimal(val1Str).subtract(new BigDecimal(val2Str)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 乘法<br>
     * <strong>保留几位小数，取决于传进来的值，包含0</strong>
     *
     * @param val1
     * @param val2
     * @param scale 保留几小数位;如果设成负数，则不处理直接返回
     * @return
     */
    public static Double mul(Double val1, Double val2, int scale) {
        String val1Str = "0.00";
        String val2Str = "0.00";
        if (val1 != null) {
            try {
                val1Str = String.valueOf(val1);
            } catch (Exception e) {
            }
        }
        if (val2 != null) {
            try {
                val2Str = String.valueOf(val2);
            } catch (Exception e) {
            }
        }
        if (scale < 0) {
            return new BigDecimal(val1Str).multiply(new BigDecimal(val2Str)).doubleValue();
        }
        // Before rounding, the product's scale is the sum of the operand scales: mul(1.15, 3.0, 1)
        // gives 3.450, which rounds HALF_UP to 3.5.
        return new BigDecimal(val1Str).multiply(new BigDecimal(val2Str)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 除法<br>
     * <strong>除数小于等于0时不做除法，直接返回被除数</strong>
     *
     * @param val1
     * @param val2
     * @param scale 保留几小数位;如果设成负数，则按4位小数计算
     * @return
     */
    public static Double div(Double val1, Double val2, int scale) {
        String val1Str = "0.00";
        String val2Str = "0.00";
        if (val1 != null) {
            try {
                val1Str = String.valueOf(val1);
            } catch (Exception e) {
            }
        }
        if (val2 != null) {
            try {
                val2Str = String.valueOf(val2);
            } catch (Exception e) {
            }
        }
        // The test uses the Double itself, so a negative divisor also skips division and returns
        // the dividend, rounded only when scale is non-negative.
        if (val2 == null || val2 <= 0) {
            if (scale < 0) {
                return new BigDecimal(val1Str).doubleValue();
            }
            return new BigDecimal(val1Str).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        if (scale < 0) {
            // A negative scale divides to four places with HALF_DOWN: div(1.0, 3.0, -1) gives
            // 0.3333.
            return new BigDecimal(val1Str).divide(new BigDecimal(val2Str), 4, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        }
        // The divide already rounds HALF_DOWN at the requested scale, so the HALF_UP setScale
        // after it changes nothing: div(1.0, 8.0, 2) gives 0.125, which becomes 0.12, not 0.13.
        return new BigDecimal(val1Str).divide(new BigDecimal(val2Str), scale, BigDecimal.ROUND_HALF_DOWN).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 将val1对象转换成指定小数位数的Double<br>
     * <strong>null按0.00处理</strong>
     *
     * @param val1
     * @param scale 保留几位小数
     * @return
     */
    public static Double roundToDouble(Object val1, int scale) {
        String val1Str = "0.00";
        if (val1 != null) {
            try {
                val1Str = String.valueOf(val1);
            } catch (Exception e) {
            }
        }
        // A negative scale goes straight to setScale, which rounds left of the decimal point: 125
        // at scale -1 becomes 1.3E+2, returned as 130.0. Text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(val1Str).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 将val1对象转换成指定小数位数的String<br>
     * <strong>保留几位小数，取决于传进来的值，包含0</strong>
     *
     * @param val1
     * @param scale 保留几位小数;如果设成负数，则不处理直接返回
     * @return
     */
    public static String roundToString(Object val1, int scale) {
        String val1Str = "0.00";
        if (val1 != null) {
            try {
                val1Str = String.valueOf(val1);
            } catch (Exception e) {
            }
        }
        if (scale < 0) {
            // With a negative scale the value comes back as parsed, and toString may use exponent
            // form: the string "0.0000001" comes back as "1E-7".
            return new BigDecimal(val1Str).toString();
        }
        // A null value becomes "0.00", so roundToString(null, 1) gives "0.0".
        return new BigDecimal(val1Str).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 去除多余小数点后面的0
     *
     * @param num
     * @return
     */
    public static String getPrettyNumber(Double num) {
        // BigDecimal.valueOf goes through Double.toString, and toPlainString keeps whole numbers
        // out of exponent form: 100.0 strips to 1E+2 but prints "100", and 12.50 prints "12.5". A
        // null argument fails on unboxing.
        return BigDecimal.valueOf(num).stripTrailingZeros().toPlainString();
    }

    /******************************** Object 运算，返回 BigDecimal ********************************/


    /**
     * 加法<br>
     * <strong>null按0.00处理</strong>
     *
     * @param val1
     * @param val2
     * @param scale 保留几小数位;如果设成负数，则不处理直接返回
     * @return
     */
    public static BigDecimal add(Object val1, Object val2, int scale) {
        String val2Str = "0.00";
        BigDecimal val1Bg;
        // Only the first operand is guarded. A null becomes "0.00" and unparseable text becomes 0,
        // while unparseable text in the second operand reaches the BigDecimal constructor outside
        // any catch and throws NumberFormatException.
        try {
            if (val1 == null) {
                val1 = "0.00";
            }
            val1Bg = new BigDecimal(String.valueOf(val1));
        } catch (Exception e) {
            val1Bg = new BigDecimal("0");
        }
        if (val2 != null) {
            try {
                val2Str = String.valueOf(val2);
            } catch (Exception e) {
            }
        }
        if (scale < 0) {
            // Without rounding, the sum takes the larger operand scale, so add(null, "2.5")
            // returns 0.00 + 2.5 = 2.50.
            val1Bg = val1Bg.add(new BigDecimal(val2Str));
        } else {
            val1Bg = val1Bg.add(new BigDecimal(val2Str)).setScale(scale, BigDecimal.ROUND_HALF_UP);
        }
        return val1Bg;
    }


    /**
     * 加法<br>
     * <strong>不处理小数位</strong>
     *
     * @param val1
     * @param val2
     * @return
     */
    public static BigDecimal add(Object val1, Object val2) {
        return add(val1, val2, -1);
    }

    /**
     * 减法<br>
     * <strong>null按0.00处理</strong>
     *
     * @param val1
     * @param val2
     * @param scale 保留几小数位;如果设成负数，则不处理直接返回
     * @return
     */
    public static BigDecimal sub(Object val1, Object val2, int scale) {
        String val2Str = "0.00";
        BigDecimal val1Bg;
        // Operands are handled as in add(Object, Object, int): the first counts as zero when null
        // or unparseable, and the second falls back to "0.00" only when null.
        try {
            if (val1 == null) {
                val1 = "0.00";
            }
            val1Bg = new BigDecimal(String.valueOf(val1));
        } catch (Exception e) {
            val1Bg = new BigDecimal("0");
        }
        if (val2 != null) {
            try {
                val2Str = String.valueOf(val2);
            } catch (Exception e) {
            }
        }
        if (scale < 0) {
            // sub("5", null) returns 5 - 0.00 = 5.00, which carries the scale of the "0.00"
            // default.
            val1Bg = val1Bg.subtract(new BigDecimal(val2Str));
        } else {
            val1Bg = val1Bg.subtract(new BigDecimal(val2Str)).setScale(scale, BigDecimal.ROUND_HALF_UP);
        }
        return val1Bg;
    }


    /**
     * 减法<br>
     * <strong>不处理小数位</strong>
     *
     * @param val1
     * @param val2
     * @return
     */
    public static BigDecimal sub(Object val1, Object val2) {
        return sub(val1, val2, -1);
    }


    /**
     * 乘法<br>
     * <strong>null按0.00处理</strong>
     *
     * @param val1
     * @param val2
     * @param scale 保留几小数位;如果设成负数，则不处理直接返回
     * @return
     */
    public static BigDecimal mul(Object val1, Object val2, int scale) {
        String val2Str = "0.00";
        BigDecimal val1Bg;
        try {
            if (val1 == null) {
                val1 = "0.00";
            }
            val1Bg = new BigDecimal(String.valueOf(val1));
        } catch (Exception e) {
            val1Bg = new BigDecimal("0");
        }
        if (val2 != null) {
            try {
                val2Str = String.valueOf(val2);
            } catch (Exception e) {
            }
        }
        if (scale < 0) {
            // An unrounded product carries the sum of the scales: mul("1.5", "2.25") returns
            // 3.375, and mul(null, "3") returns 0.00.
            val1Bg = val1Bg.multiply(new BigDecimal(val2Str));
        } else {
            val1Bg = val1Bg.multiply(new BigDecimal(val2Str)).setScale(scale, BigDecimal.ROUND_HALF_UP);
        }
        return val1Bg;
    }

    /**
     * 乘法<br>
     * <strong>不处理小数位</strong>
     *
     * @param val1
     * @param val2
     * @return
     */
    public static BigDecimal mul(Object val1, Object val2) {
        return mul(val1, val2, -1);
    }


    /**
     * 除法<br>
     * <strong>除数小于等于0时不做除法，直接返回被除数；null按0.00处理</strong>
     *
     * @param val1
     * @param val2
     * @param scal  保留几小数位;除法先按4位小数计算，如果设成负数，则不再处理
     * @return
     */
    public static BigDecimal div(Object val1, Object val2, int scal) {
        String val2Str = "0.00";
        BigDecimal val1Bg;
        try {
            if (val1 == null) {
                val1 = "0.00";
            }
            val1Bg = new BigDecimal(String.valueOf(val1));
        } catch (Exception e) {
            val1Bg = new BigDecimal("0");
        }
        if (val2 != null) {
            try {
                val2Str = String.valueOf(val2);
            } catch (Exception e) {
            }
        }
        // The divisor is parsed before the sign test, so text that is not a number throws here.
        // Null, zero and negative divisors leave val1Bg as the dividend, rounded only when scal is
        // non-negative.
        BigDecimal v2Bg = new BigDecimal(val2Str);
        if (v2Bg.doubleValue() <= 0) {
            if (scal >= 0) {
                val1Bg = val1Bg.setScale(scal, BigDecimal.ROUND_HALF_UP);
            }
        } else {
            if (scal < 0) {
                val1Bg = val1Bg.divide(v2Bg, 4, BigDecimal.ROUND_HALF_DOWN);
            } else {
                // Rounding happens twice, first HALF_DOWN to four places and then HALF_UP to scal.
                // So div("2", "3", 2) gives 0.6667 and then 0.67, and div("0.00149", "1", 3) gives
                // 0.0015 and then 0.002.
                val1Bg = val1Bg.divide(v2Bg, 4, BigDecimal.ROUND_HALF_DOWN).setScale(scal, BigDecimal.ROUND_HALF_UP);
            }
        }
        return val1Bg;
    }


    /**
     * 除法<br>
     * <strong>按4位小数计算</strong>
     *
     * @param val1
     * @param val2
     * @return
     */
    public static BigDecimal div(Object val1, Object val2) {
        return div(val1, val2, -1);
    }


    /**
     * 将val1转换成指定小数位数的String<br>
     * <strong>null返回0.00</strong>
     *
     * @param val1
     * @param scale 保留几位小数
     * @return
     */
    public static String roundToString(BigDecimal val1, int scale) {
        // Null gives "0.00" whatever the scale.
        if (val1 == null) {
            return "0.00";
        }
        return val1.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * 去除多余小数点后面的0，无法解析时原样返回
     *
     * @param num
     * @return
     */
    public static String getPrettyNumber(Object num) {
        try {
            // Parsing through double keeps only about 17 significant digits. Text that fails to
            // parse, including null (which String.valueOf makes "null"), comes back unchanged:
            // "3.1400" becomes "3.14", and "abc" stays "abc".
            return BigDecimal.valueOf(Double.parseDouble(String.valueOf(num))).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return String.valueOf(num);
        }
    }

}
