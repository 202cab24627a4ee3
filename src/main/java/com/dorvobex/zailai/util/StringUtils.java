/*
 * Static text checks: blank detection, phone and password patterns, and lenient integer parsing.
 */
package com.dorvobex.zailai.util;

/**
 * 字符串校验与转换
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /**
     * 11 位手机号码，以 1 开头
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 6-16 位字母或数字
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 无法转换时返回 0
     */
    public static int toInt(String text) {
        try {
            // Trims first, so " 12 " gives 12. Null, "1.5" or an out-of-range number all give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
