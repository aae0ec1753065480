/*
 * Does decimal arithmetic on amounts held as strings, using BigDecimal so no binary rounding
 * creeps in. An empty operand short-circuits before parsing, while any other non-numeric text
 * makes the BigDecimal constructor throw NumberFormatException.
 */
package com.ixdavio.supplier.utils.tool

import java.math.BigDecimal

object CalculateUtils {

    /**
     * 金额相加
     */
    fun addCalculate(a: String, b: String): String {
        if (StringUtils.isEmpty(a) && StringUtils.isEmpty(b)) {
            return "0"
        }
        if (StringUtils.isEmpty(a)) {
            return b
        }
        if (StringUtils.isEmpty(b)) {
            return a
        }
        // The sum keeps the larger of the two scales, so "1.20" plus "0.3" gives "1.50".
        var add = BigDecimal(a)
        var c = add.add(BigDecimal(b)).toString()
        return c
    }

    /**
     * 金额相减
     */
    fun minusCalculate(a: String, b: String): String {

        if (StringUtils.isEmpty(a) && StringUtils.isEmpty(b)) {
            return "0"
        }
        if (StringUtils.isEmpty(a)) {
            return "-" + b
        }
        if (StringUtils.isEmpty(b)) {
            return a
        }

        var minus = BigDecimal(a)
        var c = minus.subtract(BigDecimal(b)).toString()
        return c
    }

    /**
     * 比较 1 大于 0等于 -1小于
     */
    fun compare(a: String, b: String): Int {
        var ac: String = a
        var be: String = b
        if (StringUtils.isEmpty(ac)) {
            ac = "0"
        }
        if (StringUtils.isEmpty(be)) {
            be = "0"
        }
        if (StringUtils.isEmpty(ac) && StringUtils.isEmpty(be)) {
            return 0
        }
        // After the defaults, an empty side compares as zero, so compare("", "-1") returns 1.
        return BigDecimal(ac).compareTo(BigDecimal(be))
    }

    /**
     * 金额相乘
     */
    fun multiplicate(a: String, b: String): String {
        if (StringUtils.isEmpty(a) || StringUtils.isEmpty(b)) {
            return "0"
        }
        // The product's scale is the sum of both scales, so "1.5" times "2" gives "3.0".
        var mutil = BigDecimal(a)
        var c = mutil.multiply(BigDecimal(b)).toString()
        return c
    }


}
