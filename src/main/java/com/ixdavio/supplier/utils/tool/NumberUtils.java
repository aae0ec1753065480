/*
 * Cuts doubles toward zero to one or two decimal places using BigDecimal. It also shortens counts
 * above ten thousand to units of ten thousand with a "w" suffix. DealPeopleToMyriad goes through
 * getDoubleOne, so the shortened count is cut rather than rounded.
 */
package com.ixdavio.supplier.utils.tool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {

    /*保留一位小数*/
    public static Double getDoubleOne(Double d) {

        BigDecimal bigDecimal = BigDecimal.valueOf(d);

        // RoundingMode.DOWN cuts toward zero, so 3.79 gives 3.7 and -3.79 gives -3.7.
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 0.1 stays 0.1
        // instead of its longer binary expansion.
        bigDecimal = bigDecimal.setScale(1, RoundingMode.DOWN);

        return bigDecimal.doubleValue();
    }

    /*保留两位小数*/
    public static Double getDoubleTwo(Double d) {

        BigDecimal bigDecimal = BigDecimal.valueOf(d);

        bigDecimal = bigDecimal.setScale(2, RoundingMode.DOWN);

        return bigDecimal.doubleValue();
    }
    /*保留两位小数*/
    public static String getDoubleTwoString(Double d) {

        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        // "#0.00" always prints two decimals. For example, 2.5 prints as "2.50", and 0.456 is
        // first cut to 0.45 and then prints as "0.45".
        DecimalFormat df = new DecimalFormat("#0.00");
        bigDecimal = bigDecimal.setScale(2, RoundingMode.DOWN);

        String format = df.format(bigDecimal.doubleValue());
        return format;
    }
    /*处理人数大于一万*/
    public static String DealPeopleToMyriad(Long number) {
        String dealNumber="";
        // Exactly 10000 is not greater, so it comes back as "10000". 12345 becomes 1.2345, is cut
        // to 1.2 and gives "1.2w". A null number throws on unboxing.
        if (number > 10000) {
            double value = (double) number / 10000;

            dealNumber = getDoubleOne(value) + "w";
            return dealNumber;
        }
        return number + "";
    }
}
