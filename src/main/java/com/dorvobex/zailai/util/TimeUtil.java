/*
 * Turns a send time into relative text, based on the whole minutes between it and the given now.
 */
package com.dorvobex.zailai.util;

/**
 * 消息时间显示
 */
public class TimeUtil {

    /**
     * sendTime 为毫秒数字符串，now 为服务器当前时间
     */
    public static String formatTime(String sendTime, long now) {
        long time = Long.parseLong(sendTime);
        // Uses integer division: 150000 ms is 2 minutes, and 7200000 ms is 120 minutes, shown as 2
        // hours. A send time later than now also falls into the first case.
        long minutes = (now - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return AppUtils.formatDateWith(time, "yyyy-MM-dd");
    }
}
