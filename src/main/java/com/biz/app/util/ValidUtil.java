/*
 * Validates phone numbers and passwords; both checks reject null.
 */
package com.biz.app.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidUtil {

    /**
     * 大陆手机号：11 位数字，以 1 开头，第二位 3 到 9。
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final int PWD_MIN_LENGTH = 6;

    public static boolean phoneNumberValid(String phone) {
        // matches() requires the whole string to fit the pattern, so surrounding spaces or a
        // country prefix fail.
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 密码至少 6 位。
     */
    public static boolean pwdValid(String pwd) {
        // Length counts UTF-16 chars, so any six characters pass.
        return pwd != null && pwd.length() >= PWD_MIN_LENGTH;
    }
}
