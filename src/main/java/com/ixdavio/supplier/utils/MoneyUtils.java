/*
 * Static helpers that turn prices into short display strings by dropping zero decimals; all
 * fixed-point formatting uses Locale.US, so the separator is always a dot.
 */
package com.ixdavio.supplier.utils;

import android.text.TextUtils;

import java.util.Locale;

public class MoneyUtils {

    /**
     * Truncates to int and compares, so 12.0 gives "12" and 12.5 stays "12.5".
     */
    public static String getFormatMoney(double price) {
        int size = new Double(price).intValue();
        if (size == price) {
            return size + "";
        }
        return price + "";
    }


    public static String getMoney(double money) {
        // Anything below one cent, including zero and negatives, becomes an empty string.
        if (money < 0.01) {
            return "";
        }
        return saveTwoPoint(money);
    }

    /**
     * Trims zero decimals from a price string: "12.00" and "12.0" give "12", "0.00" gives empty,
     * and "12.50" is returned unchanged.
     */
    public static String formatStringMoney(String money) {
        if (TextUtils.isEmpty(money)){
            return "";
        }
        if ("0.00".equals(money)){
            return "";
        }

        if (money.contains(".")){
            if (money.endsWith(".00")){
                return String.format(Locale.US, "%s", money.substring(0, money.indexOf(".")));
            }else if (money.endsWith(".0")){
                money = String.format(Locale.US, "%s", money.substring(0, money.indexOf(".")));
            }
        }
        return money;
    }

    /**
     * 精确到小数点后两位
     *
     * @param money 钱
     * @return 转换后的钱
     */
    public static String saveTwoPoint(double money) {
        // Rounds to two places, then strips trailing zeros: 3.456 gives "3.46", 3.1 gives "3.1"
        // and 3.0 gives "3".
        String format = String.format(Locale.US, "%.2f", money);//截取小数点后2位
        if (format.endsWith(".00")) {
            return String.format(Locale.US, "%s", format.substring(0, format.indexOf(".")));
        } else if (format.endsWith("0")) {
            return String.format(Locale.US, "%s", format.substring(0, format.length() - 1));
        } else
            return String.format(Locale.US, "%s", format);
    }

    public static String saveOnePoint(double money) {
        // One place only: 2.04 rounds to "2.0" and returns "2".
        String format = String.format(Locale.US, "%.1f", money);//截取小数点后1位
        if (format.endsWith(".0")) {
            return String.format(Locale.US, "%s", format.substring(0, format.indexOf(".")));
        } else
            return String.format(Locale.US, "%s", format);
    }



    public static String formatMoney(double money) {

        // Same trimming as saveTwoPoint with a ¥ prefix, so 5.5 gives "¥5.5".
        String s = String.format(Locale.US, "%.2f", money);//截取小数点后2位
        if (s.endsWith(".00")) {
            return String.format(Locale.US, "¥%s", s.substring(0, s.indexOf(".")));
        } else if (s.endsWith("0")) {
            return String.format(Locale.US, "¥%s", s.substring(0, s.length() - 1));
        } else
            return String.format(Locale.US, "¥%s", s);

    }
}
