/*
 * Checks user input against fixed patterns; each check returns false for null and requires the
 * whole string to match.
 */
package com.telrevo.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class RegexValidateUtil {
    //字母开头，6-20 位字母、数字、下划线
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{5,19}$");
    //大陆手机号
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    //6-32 位，不含非法字符
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9_!@#$%^&*.]{6,32}$");
    //15 位或 18 位身份证号
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    public static boolean isUserName(String str) {
        // The leading letter counts toward the length, so {5,19} means 6 to 20 characters:
        // "a12345" passes and "a1234" fails.
        return str != null && USER_NAME.matcher(str).matches();
    }

    public static boolean isChinaPhoneLegal(String str) {
        // Exactly 11 digits, starting with 1 and then 3 to 9.
        return str != null && CHINA_PHONE.matcher(str).matches();
    }

    public static boolean isPassword(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    public static boolean isIdCard(String str) {
        // Only length and a final X or x are checked; no checksum or date check is done.
        return str != null && ID_CARD.matcher(str).matches();
    }
}
