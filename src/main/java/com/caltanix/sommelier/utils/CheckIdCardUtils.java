/*
 * Checks 18-character ID numbers and reads age, gender and star sign out of them. validateCard
 * checks the pattern, then gets a real, non-future birth date from getBirthday, then compares the
 * check character. The other public methods parse substrings directly without checks, so they need
 * a number that has already passed validateCard. A malformed one makes them throw
 * NumberFormatException or StringIndexOutOfBoundsException.
 */
package com.caltanix.sommelier.utils;

import java.util.Calendar;

/**
 * 18 位居民身份证号：前 6 位地区码，7 到 14 位出生日期 yyyyMMdd，第 17 位单数为男双数为女，第 18 位校验码
 */
public class CheckIdCardUtils {

    /**
     * One weight per digit of the first 17. The weighted sum modulo 11 indexes CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 星座的起始日（月*100+日）与名称，按时间顺序
     */
    private static final int[] CONSTELLATION_STARTS = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};

    private static final String[] CONSTELLATIONS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * 18 位、前 17 位是数字、出生日期存在且不晚于今天、校验码相符（末位 x 不分大小写）
     */
    public static boolean validateCard(String idCard) {
        // The pattern takes exactly 17 digits and then a digit or x/X, so every later charAt and
        // substring is in range.
        if (idCard == null || !idCard.matches("\\d{17}[0-9xX]")) {
            return false;
        }
        Calendar birthday = getBirthday(idCard);
        // getBirthday returns null for impossible dates such as month 13 or day 32. A birthday at
        // midnight today is not after now, so it passes.
        if (birthday == null || birthday.after(Calendar.getInstance())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be 'X' or
        // 'x'.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * 周岁
     */
    public static int getAgeByIdCard(String idCard) {
        int year = Integer.parseInt(idCard.substring(6, 10));
        int monthDay = Integer.parseInt(idCard.substring(10, 14));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Compares month*100+day values. Today 614 against birth 615 means the birthday has not
        // come yet this year, so one year is taken off.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }

    /**
     * "男" 或 "女"
     */
    public static String getGenderByIdCard(String idCard) {
        // The 17th character decides gender: odd digits give "男", even digits give "女".
        return (idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }

    /**
     * 由出生月日得星座，如 0321 得 "白羊座"
     */
    public static String getConstellationById(String idCard) {
        int monthDay = Integer.parseInt(idCard.substring(10, 14));
        // Scans the start days from the latest back and takes the first one not after the
        // birthday. 0105 is below every start, so the loop ends and the return below gives "摩羯座".
        for (int i = CONSTELLATION_STARTS.length - 1; i >= 0; i--) {
            if (monthDay >= CONSTELLATION_STARTS[i]) {
                return CONSTELLATIONS[i];
            }
        }
        return CONSTELLATIONS[CONSTELLATIONS.length - 1];
    }

    private static Calendar getBirthday(String idCard) {
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        Calendar birthday = Calendar.getInstance();
        // Non-lenient fields make an out-of-range month or day, such as February 30, fail instead
        // of rolling into the next month. clear() drops the current time of day, so the result is
        // midnight.
        birthday.setLenient(false);
        birthday.clear();
        birthday.set(year, month - 1, day);
        try {
            // The fields are checked only when the time is computed, and that is where a
            // non-lenient Calendar throws for a bad date.
            birthday.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return birthday;
    }
}
