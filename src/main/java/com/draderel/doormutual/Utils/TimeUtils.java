/*
 * Converts millisecond and second counts into zero-padded clock strings or Chinese day/hour/minute
 * text, turns date strings into Date objects and back, and measures or compares the gap between
 * two date strings. Every method builds its own SimpleDateFormat or Calendar per call, so no state
 * is shared between calls. returnTimeValue formats both of its inputs to second precision and
 * hands them to dateDiff, while secToTime and secToTime2 pad each field through unitFormat. On a
 * parse failure the stack trace is printed and the method returns null, an empty string, 0 or its
 * own input, depending on the method.
 */
package com.draderel.doormutual.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description：日期工具类
 */

public class TimeUtils {
    //根据毫秒数转换时分秒
    public static String getHourMinuteSecond(long timecount) {
        String hour, minute, second;
        // Hours are not capped at 24, so 90,000,000 ms gives "25:00:00". Worked example: 3,725,000
        // ms gives sumHour 1 ("01"), leaving 125,000 ms for 2 minutes ("02") and 5 seconds ("05"),
        // so the result is "01:02:05".
        long sumHour = timecount / (60 * 60 * 1000);
        if (sumHour == 0) {
            hour = "00";
        } else if (sumHour < 10) {
            hour = "0" + sumHour;
        } else {
            hour = sumHour + "";
        }
        // Minutes come from what remains after the whole hours are taken out.
        long sumMinute = (timecount - sumHour * 60 * 60 * 1000) / (60 * 1000);
        if (sumMinute == 0) {
            minute = "00";
        } else if (sumMinute < 10) {
            minute = "0" + sumMinute;
        } else {
            minute = sumMinute + "";
        }
        // Integer division drops any leftover milliseconds under 1000, so 1,999 ms counts as 1
        // second.
        long sumSecond = (timecount - sumHour * 60 * 60 * 1000 - sumMinute * 60 * 1000) / 1000;
        if (sumSecond == 0) {
            second = "00";
        } else if (sumSecond < 10) {
            second = "0" + sumSecond;
        } else {
            second = sumSecond + "";
        }
        return hour + ":" + minute + ":" + second;
    }

    //根据毫秒数转换分秒
    public static String getMinuteSecond(long timecount) {
        String minute, second;
        // Whole hours are computed only so they can be subtracted, so the result wraps every hour:
        // 3,725,000 ms gives "02:05", not "62:05".
        long sumHour = timecount / (60 * 60 * 1000);
        long sumMinute = (timecount - sumHour * 60 * 60 * 1000) / (60 * 1000);
        if (sumMinute == 0) {
            minute = "00";
        } else if (sumMinute < 10) {
            minute = "0" + sumMinute;
        } else {
            minute = sumMinute + "";
        }
        long sumSecond = (timecount - sumHour * 60 * 60 * 1000 - sumMinute * 60 * 1000) / 1000;
        if (sumSecond == 0) {
            second = "00";
        } else if (sumSecond < 10) {
            second = "0" + sumSecond;
        } else {
            second = sumSecond + "";
        }
        return minute + ":" + second;
    }

    /**
     * Expects "minutes:seconds" text, so "02:05" gives 2 * 60 + 5 = 125. The input needs at least
     * one colon, otherwise parts[1] throws ArrayIndexOutOfBoundsException.
     */
    public static int getTotalSeconds(String timecount) {
        String[] parts = timecount.split(":");
        return Arith.getInt(parts[0]) * 60 + Arith.getInt(parts[1]);
    }

    /**
     * Returns only the seconds within the current minute, without padding: 3,725,000 ms gives "5".
     */
    public static String getSecond(long timecount) {
        String minute, second;
        long sumHour = timecount / (60 * 60 * 1000);
        long sumMinute = (timecount - sumHour * 60 * 60 * 1000) / (60 * 1000);
        if (sumMinute == 0) {
            minute = "00";
        } else if (sumMinute < 10) {
            minute = "0" + sumMinute;
        } else {
            minute = sumMinute + "";
        }
        long sumSecond = (timecount - sumHour * 60 * 60 * 1000 - sumMinute * 60 * 1000) / 1000;
        return sumSecond + "";
    }

    //得到间隔年数，小周岁,用于显示用的
    public static int yearDateDiff(String startTime, String endTime) {
        // Both strings are read with the pattern "yyyy", so only the leading year digits count and
        // months and days are ignored. Two dates 30 calendar years apart give 30 even if the later
        // one is earlier in its year. A null or empty argument stands for the current year.
        int years = 0;
        Calendar stime = Calendar.getInstance();
        Calendar etime = Calendar.getInstance();
        stime.setTime(stringTodate(startTime, "yyyy"));
        etime.setTime(stringTodate(endTime, "yyyy"));
        years = etime.get(Calendar.YEAR) - stime.get(Calendar.YEAR);
        return years;
    }

    /*
   * 将时间字符串按格式转换为日期，为空时取当前时间
   */
    public static Date stringTodate(String time, String sformat) {
        // Parsing, formatting with the same pattern and parsing again cuts the date down to the
        // pattern's fields. With "yyyy", any date comes back as midnight on January 1 of its year.
        // A null or empty time yields the current moment cut down the same way, and a parse
        // failure yields null.
        SimpleDateFormat sdr = new SimpleDateFormat(sformat);
        Date date = null;
        if (time == null || time.equals("")) {
            String nowTime = sdr.format(new Date());
            try {
                date = sdr.parse(nowTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                String times = sdr.format(sdr.parse(time));
                date = sdr.parse(times);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /*
    *将日期减去指定年数，返回 yyyy-MM-dd
     */
    public static String yearOldVaule(String endTime, int value) {
        // endTime is read by the deprecated Date(String) constructor, not by a SimpleDateFormat,
        // and only the output uses yyyy-MM-dd. Calendar.add clamps the day, so February 29 minus
        // one year becomes February 28.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(endTime));
        cal.add(Calendar.YEAR, -(value));
        return format.format(cal.getTime());
    }

    /**
     * 将秒换算成01:08:23
     */
    public static String secToTime(int secend) {
        // Zero or negative input returns the two-field "00:00", while any positive input gets
        // three fields. Whole days are split off first and prefixed with 天. For example, 90,061 s
        // gives day 1 and s 3,661; minute is then 61, which is 60 or more, so the hours are split
        // out and the result is "1天01:01:01". An input of 125 gives "00:02:05".
        int s = secend;
        if (s <= 0) {
            return "00:00";
        }
        int day = 0;
        if (s >= 24 * 60 * 60) {
            day = s / (24 * 60 * 60);
            s = s % (24 * 60 * 60);
        }
        String time;
        int minute = s / 60;
        if (minute < 60) {
            s = s % 60;
            time = "00:" + unitFormat(minute) + ":" + unitFormat(s);
        } else {
            int hour = minute / 60;
            minute = minute % 60;
            // This equals s % 60, because hour * 3600 + minute * 60 is the whole-minute part of s.
            s = s - hour * 3600 - minute * 60;
            time = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(s);
        }
        if (day > 0) {
            time = day + "天" + time;
        }
        return time;
    }

    /**
     * 将秒换算成01:08:23
     */
    public static String secToTime2(int secend) {
        // Every line matches secToTime, so both methods give the same output for every input.
        int s = secend;
        if (s <= 0) {
            return "00:00";
        }
        int day = 0;
        if (s >= 24 * 60 * 60) {
            day = s / (24 * 60 * 60);
            s = s % (24 * 60 * 60);
        }
        String time;
        int minute = s / 60;
        if (minute < 60) {
            s = s % 60;
            time = "00:" + unitFormat(minute) + ":" + unitFormat(s);
        } else {
            int hour = minute / 60;
            minute = minute % 60;
            s = s - hour * 3600 - minute * 60;
            time = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(s);
        }
        if (day > 0) {
            time = day + "天" + time;
        }
        return time;
    }

    /**
     * 将分钟换算成分钟小时天
     */
    public static String minuteToTime(int minute) {
        // Zero or negative minutes give "0分钟". Under an hour only minutes are shown, and under a
        // day the minutes are dropped when they are zero. From a day upward, any zero hour or
        // minute part is left out, so 1,500 gives hour 25, which becomes day 1, hour 1, minute 0
        // and the text "1天1小时". An input of 90 gives "1小时30分钟".
        String time;
        if (minute <= 0) {
            time = "0分钟";
        } else {
            int hour = minute / 60;
            if (hour == 0) {
                minute = minute % 60;
                time = new StringBuffer().append(minute).append("分钟").toString();
            } else if (hour < 24) {
                minute = minute % 60;
                if (minute == 0) {
                    time = new StringBuffer().append(hour).append("小时").toString();
                } else {
                    time = new StringBuffer().append(hour).append("小时").append(minute).append("分钟").toString();
                }
            } else {
                int day = hour / 24;
                hour = hour % 24;
                minute = minute % 60;
                StringBuffer str = new StringBuffer();
                str.append(day).append("天");
                if (hour != 0) {
                    str.append(hour).append("小时");
                }
                if (minute != 0) {
                    str.append(minute).append("分钟");
                }
                time = str.toString();
            }
        }
        return time;
    }

    /**
     * 毫秒数转换成对应时间格式
     */
    public static String formatData(String dateFormat, long time) {
        // A value of 0 is treated as "no time" and gives an empty string instead of the epoch.
        // Other values are formatted in the default time zone.
        if (time == 0) {
            return "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            String formatTime = sdf.format(new Date(time));
            return formatTime;
        }
    }

    /**
     * 从指定时间到毫秒时间点的时间差，转化成 X小时X分钟
     */
    public static String returnTimeValue(Date time, long milliseconds) {
        // Both moments are rendered as yyyy-MM-dd HH:mm:ss and passed to dateDiff with time first,
        // so the text measures from time to milliseconds. A target earlier than time gives "已过期".
        // A milliseconds of 0 turns into "" through formatData, which dateDiff cannot parse, so
        // the result is "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time1 = formatData("yyyy-MM-dd HH:mm:ss", milliseconds);
        String time2 = sdf.format(time);
        String value = dateDiff(time2, time1, "yyyy-MM-dd HH:mm:ss");
        return value;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero: 7 gives "07", while 123 and -3 pass through unchanged.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * 获取当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String currentTime = df.format(date);
        return currentTime;
    }

    /**
     * 获取自定义格式 时间
     *
     * @param dateTimeFormat 为空时使用 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateStr(Date date, String dateTimeFormat) {
        // A null or empty pattern falls back to the full date-time pattern.
        if (dateTimeFormat == null || dateTimeFormat.isEmpty()) dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sDateFormat = new SimpleDateFormat(dateTimeFormat);
        String sTimeStr = sDateFormat.format(date);
        return sTimeStr;
    }

    /**
     * 相差时间
     */
    public static String dateDiff(String time1, String time2, String fromatstr) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(fromatstr);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        // 获得两个时间的毫秒时间差异
        try {
            // time2 minus time1, so time2 is expected to be the later one. For example, a diff of
            // 93,780,000 ms gives day 1, hour 2 and min 3, which becomes "1天2小时3分钟".
            diff = sd.parse(time2).getTime() - sd.parse(time1).getTime();
            day = diff / nd;// 计算差多少天
            hour = diff % nd / nh;// 计算差多少小时
            min = diff % nd % nh / nm;// 计算差多少分钟
            sec = diff % nd % nh % nm / ns;// 计算差多少秒
            String str = "";
            // Java's % keeps the sign, so a time2 earlier by a minute or more makes at least one
            // part negative and gives "已过期". A time2 less than a minute earlier truncates every
            // part to zero and gives "0小时0分钟".
            if (day >= 0 && hour >= 0 && min >= 0) {
                if (day > 0) {
                    str = day + "天" + hour + "小时" + min + "分钟";
                } else {
                    str = hour + "小时" + min + "分钟";
                }
            } else {
                str = "已过期";
            }
            return str;
        } catch (ParseException e) {
            e.printStackTrace();
            // Either string failing to parse with fromatstr gives an empty result.
            return "";
        }
    }

    /**
     * 比较两个传入时间的大小
     */
    public static int getTimeCompareSize(String time1, String time2) {
        int flag = 0;
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date data1 = simpleDate.parse(time1);
            Date date = simpleDate.parse(time2);
            // The flag describes time2 relative to time1: 1 when earlier, 2 when equal, 3 when
            // later. It stays 0 when either string fails to parse.
            if (date.getTime() < data1.getTime()) {
                //小于
                flag = 1;
            } else if (date.getTime() == data1.getTime()) {
                //等于
                flag = 2;
            } else if (date.getTime() > data1.getTime()) {
                //大于
                flag = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    //时间字符串返回 年.月.日 格式
    public static String returnFromatTime(String returnTime) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDate.parse(returnTime);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);
            StringBuffer str = new StringBuffer();
            // Calendar.MONTH counts from 0, hence the +1. Fields are not padded, so month index 2
            // and day 5 give "year.3.5". Unparseable input is returned unchanged.
            str.append(year + "").append(".").append((month + 1) + "").append(".").append(day + "");
            return str.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return returnTime;
        }
    }
}
