/*
 * Converts between date strings, second or millisecond timestamps and display text such as
 * relative times, dates in several patterns, durations and countdown labels. Most methods build a
 * fresh SimpleDateFormat per call; getDateToString instead stores its formatter in a shared static
 * field. The timestamp-to-text methods tell seconds from milliseconds by string length, 10 or 13
 * digits, and return null for any other length. getTimer picks a countdown timer class by style
 * constant, and the span helpers split and colour such timer text.
 */
package com.ixdavio.supplier.utils.tool;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ixdavio.supplier.utils.tool.timer.JDCountDownTimer;
import com.ixdavio.supplier.utils.tool.timer.MikyouCountDownTimer;
import com.ixdavio.supplier.utils.tool.timer.VIPCountDownTimer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Only strToDate reads this pattern.
     */
    private static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /***
     * 得到年
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /***
     * 得到月
     */
    public static int getMonth() {
        // Calendar.MONTH counts from zero, so adding one yields 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /***
     * 得到日
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /***
     * 时间转换 String->10位TimeStamp
     */
    public static String dataOne2(String sdate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date;
        String dateString = null;
        // Any failure, including a null input, is caught and returns null. Cutting to ten
        // characters equals dividing by 1000 only while the millisecond value has exactly 13
        // digits.
        try {
            date = simpleDateFormat.parse(sdate);
            long ts = date.getTime();
            // 毫秒时间戳取前10位即秒级时间戳
            dateString = String.valueOf(ts).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 当前秒级时间戳
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 时间逻辑
     *
     * @param time
     * @return
     */
    public static String timeLogic(String time) {
        // Buckets the time elapsed since a "yyyy-MM-dd HH:mm:ss" string. For example, 45 s gives
        // "45秒前", 90 s gives "1分钟前" and 7200 s gives "2小时前". An elapsed time of 24 to 48 hours
        // gives "昨天", 48 to 72 hours gives "前天", and three days or more returns the input
        // unchanged. The buckets follow elapsed hours, not calendar days.
        Calendar calendar = Calendar.getInstance();
        int myDay = calendar.get(Calendar.DAY_OF_MONTH);
        long myTime = calendar.getTimeInMillis();
        Date date = strToDate(time);
        if (date == null) {
            return time;
        }
        calendar.setTime(date);
        long oTime = calendar.getTimeInMillis();
        long seconds = (myTime - oTime) / 1000;
        StringBuffer sb = new StringBuffer();
        // Zero or negative seconds, meaning the same second or a future time, reach the final else
        // and return "".
        if (0 < seconds && seconds < 60) {
            return sb.append(seconds + "秒前").toString();
        } else if (60 <= seconds && seconds < 60 * 60) {
            return sb.append((seconds / 60) + "分钟前").toString();
        } else if (60 * 60 <= seconds && seconds < 60 * 60 * 24) {
            return sb.append((seconds / 3600) + "小时前").toString();
        } else if (60 * 60 * 24 <= seconds && seconds < 60 * 60 * 24 * 2) {
            return sb.append("昨天").toString();
        } else if (60 * 60 * 24 * 2 <= seconds && seconds < 60 * 60 * 24 * 3) {
            return sb.append("前天").toString();
        } else if (60 * 60 * 24 * 3 <= seconds) {
            return time;
        } else {
            return "";
        }
    }

    /**
     * 时间逻辑
     *
     * @param time
     * @return
     */
    public static String timeLogicByNum(String time) {
        // Uses the same buckets, but the input is a millisecond timestamp string. Long.parseLong
        // throws NumberFormatException on null or non-numeric text.
        Calendar calendar = Calendar.getInstance();
        int myDay = calendar.get(Calendar.DAY_OF_MONTH);
        long myTime = calendar.getTimeInMillis();

        long oTime = Long.parseLong(time);
        long seconds = (myTime - oTime) / 1000;
        StringBuffer sb = new StringBuffer();
        if (0 < seconds && seconds < 60) {
            return sb.append(seconds + "秒前").toString();
        } else if (60 <= seconds && seconds < 60 * 60) {
            return sb.append((seconds / 60) + "分钟前").toString();
        } else if (60 * 60 <= seconds && seconds < 60 * 60 * 24) {
            return sb.append((seconds / 3600) + "小时前").toString();
        } else if (60 * 60 * 24 <= seconds && seconds < 60 * 60 * 24 * 2) {
            return sb.append("昨天").toString();
        } else if (60 * 60 * 24 * 2 <= seconds && seconds < 60 * 60 * 24 * 3) {
            return sb.append("前天").toString();
        } else if (60 * 60 * 24 * 3 <= seconds) {
            // From three days on, the timestamp is shown as a "yyyy-MM-dd" date.
            return dateFormat(time);
        } else {
            return "";
        }
    }

    /**
     * 字符串转日期
     *
     * @param strDate
     * @return
     */
    public static Date strToDate(String strDate) {
        // A null or empty input returns null without parsing. Parse errors are printed and also
        // give null.
        if (!TextUtils.isEmpty(strDate)) {
            DateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
            try {
                return formatter.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 时间戳转日期
     *
     * @param str
     * @return
     */
    public static String dateFormat(String str) {
        String seconds = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A 13-digit string is read as milliseconds and a 10-digit one as seconds times 1000, so
        // "1700000000" and "1700000000000" format to the same date. Other lengths return null, and
        // formatting uses the device's default time zone.
        if (str.length() == 13) {
            seconds = sdf.format(new Date(Long.parseLong(str)));
        } else if (str.length() == 10) {
            seconds = sdf.format(new Date(Long.parseLong(str) * 1000));
        }

        return seconds;
    }

    /**
     * 时间戳转日期
     *
     * @param str
     * @return
     */
    public static String dateFormat2(String str) {
        String seconds = null;
        // Same length rule as dateFormat, with a Chinese year-month-day pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        if (str.length() == 13) {
            seconds = sdf.format(new Date(Long.parseLong(str)));
        } else if (str.length() == 10) {
            seconds = sdf.format(new Date(Long.parseLong(str) * 1000));
        }

        return seconds;
    }

    public static String dateFormat3(String str) {
        String seconds = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (str.length() == 13) {
            seconds = sdf.format(new Date(Long.parseLong(str)));
        } else if (str.length() == 10) {
            seconds = sdf.format(new Date(Long.parseLong(str) * 1000));
        }

        return seconds;
    }

    public static String dateFormat8(String str) {
        String seconds = null;
        // Uses the same pattern and length rule as dateFormat3, so both give identical output.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (str.length() == 13) {
            seconds = sdf.format(new Date(Long.parseLong(str)));
        } else if (str.length() == 10) {
            seconds = sdf.format(new Date(Long.parseLong(str) * 1000));
        }

        return seconds;
    }

    /***
     * "yyyy-MM-dd HH:mm"格式的时间转毫秒，解析失败返回null
     */
    public static Long dateFormat4(String str) {
        // Returns epoch milliseconds despite the variable's name. Only ParseException is caught,
        // so a null string throws instead of returning null.
        Date date = null;
        long seconds = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            date = sdf.parse(str);
            seconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return seconds;

    }

    /***
     * 时间戳转月日时分
     */
    public static String dateFormat6(String str) {
        String seconds = null;
        // Drops the year. For 10-digit input, Long.parseLong(str) * 1000 turns seconds into
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        if (str.length() == 13) {
            seconds = sdf.format(new Date(Long.parseLong(str)));
        } else if (str.length() == 10) {
            seconds = sdf.format(new Date(Long.parseLong(str) * 1000));
        }
        return seconds;
    }

    /**
     * 两个时间戳相减的差
     */
    public static long countTimt(String firstTime, String secongTime) {
        // The result is in the inputs' own unit and is negative when the second value is smaller.
        // An empty input gives 0, and non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(firstTime)||TextUtils.isEmpty(secongTime)){
            return 0;
        }

        long first = Long.valueOf(firstTime);
        long secong = Long.valueOf(secongTime);

        return secong - first;
    }

    /**
     * 算两个时间的间隔天数
     */
    public static int betweenDays(String start, String end) {
        // The long difference is divided by the int divisor as a long, so the fraction is dropped
        // before the value becomes a double. Negating then gives end minus start, so a 47-hour
        // span gives 1. If either string fails to parse, dateFormat4 returns null and unboxing
        // throws.
        double days = (dateFormat4(start) - dateFormat4(end)) / (24 * 60 * 60
                * 1000);

        days = -days;

        String stringDays = days + "";

        // The double prints as "1.0" or "-1.0", and splitting at the dot keeps the whole part. A
        // zero span prints as "-0.0", which parses back to 0.
        return Integer.valueOf(stringDays.split("\\.")[0]);
    }

    /**
     * 算两个时间的间隔小时数
     */
    public static int betweenHours(String start, String end) {
        // Same scheme in hours, so a 90-minute span gives 1.
        double days = (dateFormat4(start) - dateFormat4(end)) / (60 * 60
                * 1000);

        days = -days;

        String stringDays = days + "";

        return Integer.valueOf(stringDays.split("\\.")[0]);
    }

    /**
     * 时间戳转时间格式
     */
    public static String dateFormat5(String str) {
        String seconds = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (str.length() == 13) {
            seconds = sdf.format(new Date(Long.parseLong(str)));
        } else if (str.length() == 10) {
            seconds = sdf.format(new Date(Long.parseLong(str) * 1000));
        }

        return seconds;
    }

    /**
     * 判断两个时间的大小
     */
    public static boolean comTwoTime(String first, String secong) {
        // Returns true only when the second value is strictly larger; equal values or an empty
        // input give false.
        if (TextUtils.isEmpty(first)||TextUtils.isEmpty(secong)){
            return false;
        }

        long firstTime = Long.valueOf(first);
        long secongTime = Long.valueOf(secong);

        return secongTime > firstTime;
    }

    /**
     * 时分秒补齐两位
     * @param date
     * @return
     */
    public String thanTen(int date) {
        String dateString = null;
        if (date < 10) {
            dateString = "0" + date;
        } else {
            dateString = date + "";
        }
        return dateString;
    }

    /**
     * 计算两个时间差
     *
     * @param date1
     * @param date2
     * @return
     */
    public String getTimeDifference(String date1, String date2) {

        // Builds "H小时M分", with M as total minutes minus whole hours times 60. For example, 26 h 35
        // min gives "26小时35分", because days are not split out. A parse failure returns "".
        String hours = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = df.parse(date1);
            d2 = df.parse(date2);
            // 毫秒ms
            long diff = d2.getTime() - d1.getTime();
            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000);
            long diffDays = diff / (24 * 60 * 60 * 1000);

            hours = diffHours+"";
            hours= (diffHours + "小时" + (diff / (60 * 1000) - diffHours*60)) + "分";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hours;
    }

    public static String getTimeDifference2(long millis){



        // The argument is in seconds. For example, 90061 gives "1天1:1:1", and the fields are not
        // zero-padded.
        long diff =  millis*1000;
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);

        String hours = diffDays+"";
        hours += "天" +  diffHours+ ":" + diffMinutes + ":" + diffSeconds ;

        return hours;

    }


    /**
     * Expects "yyyy-MM-dd HH:mm" text: the first and last '-', the first space and the last ':'
     * bound each field. dateType 1 to 5 pick year to minute, and any other value returns null. If
     * a separator is missing, substring throws.
     */
    public String getJsonParseShiJian(String time, int dateType) {
        String Year = time.substring(0, time.indexOf("-"));
        String Month = time.substring(time.indexOf("-") + 1, time.lastIndexOf("-"));
        String Day = time.substring(time.lastIndexOf("-") + 1, time.indexOf(" "));
        String Hour = time.substring(time.indexOf(" ") + 1, time.lastIndexOf(":"));
        String Minute = time.substring(time.lastIndexOf(":") + 1, time.length());
        switch (dateType) {
            case 1:
                return Year;
            case 2:
                return Month;
            case 3:
                return Day;
            case 4:
                return Hour;
            case 5:
                return Minute;
           default:
               return null;

        }
    }

    public int strToInt(String str) {
        return Integer.parseInt(str);
    }

    /**
     * 判断时间是否不早于当前时间
     *
     * @param time
     * @return true 时间大于等于当前 false 小于
     */
    public boolean compareNowTime(String time) {
        // The current time is formatted and parsed back to drop seconds, so a time in the current
        // minute counts as not earlier. A parse failure returns false.
        boolean boolea = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d1 = sdf.parse(time);
            long d3 = sdf.parse(sdf.format(new Date())).getTime() - d1.getTime();

            if (d3 <= 0) {
                boolea = true;
            } else {
                boolea = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return boolea;
    }


    /**
     * This field is shared by every call and thread, and getDateToString replaces it on each call.
     */
    private static SimpleDateFormat sdf;

    /**
     * 毫秒转日期
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }





    /**
     * 把时间戳转为时间
     *
     * @param s 时间戳
     * @param format 时间戳格式
     * @return
     */
    public static String timeStamp2Date(String s, String format) {
        // Expects seconds and turns them into milliseconds by appending "000" to the text. A null,
        // empty or literal "null" input returns "", and a null or empty format falls back to the
        // full date-time pattern.
        String res = "";

        if (s != null && !s.isEmpty() && !s.equals("null")) {
            if (format == null || format.isEmpty()) {
                format = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long lt = Long.valueOf(s + "000");
            Date date = new Date(lt);
            res = sdf.format(date);
        }
        return res;
    }


    /***
     *  时间转换 String->TimeStamp
     */
    public static long dataOne(String sdate) {
        // Returns epoch seconds, or 0 after a printed parse failure. Only ParseException is
        // caught, so a null input throws.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        long ts=0;
        try {
            date = simpleDateFormat.parse(sdate);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts/1000;
    }

    /***
     *  判断结束日期是否不早于开始日期
     *
     * @param startTime
     * @param endTime
     * @return
     */

    public static boolean compareTwoTime(String startTime, String endTime) {
        // Compares calendar days only, so two times on the same day give true. A parse failure
        // returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean boolea = false;
        try {
            Date d1 = sdf.parse(startTime);
            long d3 = sdf.parse(endTime).getTime() - d1.getTime();
            if (d3 >= 0) {
                boolea = true;
            } else {//开始时间大
                boolea = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return boolea;


    }

    /**
     * 判断时间大小
     * @param startTime
     * @param endTime
     * @return
     */
    public boolean compareTwoTime2(String startTime, String endTime) {
        // Same rule as compareTwoTime, but at minute precision; equal times give true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean boolea = false;
        try {
            Date d1 = sdf.parse(startTime);
            long d3 = sdf.parse(endTime).getTime() - d1.getTime();

            if (d3 >= 0) {
                boolea = true;
            } else {//开始时间大
                boolea = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return boolea;
    }

    public String getTimeYear(String time) {
        // Keeps the text before the last space, which is the date part of a date-time string. With
        // no space, substring throws.
        String Day = time.substring(0, time.lastIndexOf(" "));

        return Day;
    }

    /**
     * Turns decimal hours into hours and minutes. For example, "2.5" gives 0.5 × 60 = 30.0, then
     * "30", so the result is "2小时30分". Input without a dot throws.
     */
    private String convertTime(String time) {
        String H = time.substring(0, time.lastIndexOf("."));
        String t2;
        String M = Float.toString(Float.parseFloat("0." + time.substring(time.lastIndexOf(".") + 1, time.length())) * 60);
        t2 = H + "小时" + M.substring(0, M.lastIndexOf(".")) + "分";
        return t2;
    }

    /**
     * getTimer accepts these three values; any other style yields null.
     */
    public static final int JD_STYLE = 0;
    public static final int VIP_STYLE = 1;
    public static final int DEFAULT_STYLE = 3;
    public static final String TIME_STYLE_ONE = "HH:mm:ss";
    public static final String TIME_STYLE_TWO = "HH时mm分ss秒";
    public static final String TIME_STYLE_THREE = "dd天HH:mm:ss";
    public static final String TIME_STYLE_FOUR = "dd天HH时mm分";

    /**
     * Style 3 builds the base MikyouCountDownTimer; 0 and 1 build the two subclasses. The context,
     * duration, colour string and text size go to each constructor unchanged.
     */
    public static MikyouCountDownTimer getTimer(int style, Context context,
                                           long millisInFuture, String TextColor,
                                           int TextSize) {
        MikyouCountDownTimer myCountDownTimer = null;
        switch (style) {//0 京东，1 VIP，3 默认
            case 3:
                myCountDownTimer = new MikyouCountDownTimer(context,
                        millisInFuture, TextColor, TextSize);
                break;
            case 0:
                myCountDownTimer = new JDCountDownTimer(context,
                        millisInFuture, TextColor, TextSize);
                break;
            case 1:
                myCountDownTimer = new VIPCountDownTimer(context,
                        millisInFuture, TextColor, TextSize);
                break;
        }
        return myCountDownTimer;
    }

    public static String[] getNumInTimerStr(String timeText) {
        // Splits at every non-digit, so "02天03:04:05" gives ["02","03","04","05"]. Adjacent
        // non-digits leave empty strings between them, while trailing empty strings are dropped by
        // split.
        return timeText.split("[^\\d]");
    }

    public static char[] getNonNumInTimerStr(String timeText) {
        // Keeps only the separators in order, so "02天03:04:05" gives ['天',':',':']. Together with
        // getNumInTimerStr, this lets callers rebuild the text and find each number's offsets for
        // spans.
        return timeText.replaceAll("\\d", "").toCharArray();
    }

    public static ForegroundColorSpan getTextColorSpan(String color) {
        // Color.parseColor takes forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for unknown strings.
        return new ForegroundColorSpan(Color.parseColor(color));
    }

    public static void setContentSpan (SpannableString content, Object what, int start, int end) {
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either boundary is not covered by
        // the span.
        content.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static String formatLongToTimeStr(Long l) {
        // The input is in seconds. For example, 90061 gives hour 25, min 1 and second 1, which
        // prints as "剩余：1天1小时1分1秒". A null value throws on unboxing.
        int hour = (int) (l/3600);
        int min = (int) (l%3600/60);
        int second = (int) (l%3600%60);
        StringBuilder sb = new StringBuilder();
        sb.append("剩余：")
                .append(hour/24).append("天")
                .append(hour%24).append("小时")
                .append(min).append("分")
                .append(second).append("秒");

        return sb.toString();
    }

    /**
     * @param date
     * @param day
     * @return
     */
    public static String addDay(String date, int day) {

        // Calendar carries overflow into the next month or year, and a negative day count
        // subtracts. Any failure returns null.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            Date d1 = sdf.parse(date);
            c.setTime(d1);
            c.add(Calendar.DAY_OF_MONTH, day);
            return sdf.format(c.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param c
     * @param day
     * @return
     */
    public static String addDay(Calendar c, int day) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // This adds to the caller's own Calendar, so calling twice with the same object moves
            // it twice.
            c.add(Calendar.DAY_OF_MONTH, day);
            return sdf.format(c.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFormatYMD() {
        // Today's date in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
