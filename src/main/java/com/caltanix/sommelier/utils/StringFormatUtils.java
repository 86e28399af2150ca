/*
 * Maps small integer codes to Chinese display labels: zodiac sign indices 0 to 11 and gender codes
 * 0 to 2. Codes outside those ranges match no case and return an empty string, never null.
 */
package com.caltanix.sommelier.utils;

/**
 * 用于字符串转换
 */
public class StringFormatUtils
{
    /**
     * Indices follow sign order, with Aquarius at 0 and Capricorn at 11, so 2 yields the Aries
     * label and 12 or -1 yield "".
     */
    public static String getZodiacStr(int zodiacId)
    {
        String zodiacStr = "";
        switch (zodiacId)
        {
            case 0:
                zodiacStr = "水瓶座";
                break;
            case 1:
                zodiacStr = "双鱼座";
                break;
            case 2:
                zodiacStr = "白羊座";
                break;
            case 3:
                zodiacStr = "金牛座";
                break;
            case 4:
                zodiacStr = "双子座";
                break;
            case 5:
                zodiacStr = "巨蟹座";
                break;
            case 6:
                zodiacStr = "狮子座";
                break;
            case 7:
                zodiacStr = "处女座";
                break;
            case 8:
                zodiacStr = "天秤座";
                break;
            case 9:
                zodiacStr = "天蝎座";
                break;
            case 10:
                zodiacStr = "射手座";
                break;
            case 11:
                zodiacStr = "摩羯座";
                break;
        }
        return zodiacStr;
    }


    /**
     * 0 gives the female label, 1 the male label and 2 the unknown label; 3 gives "".
     */
    public static String getSexStr(int gender)
    {
        String sexStr = "";
        switch (gender)
        {
            case 0:
                sexStr = "女";
                break;
            case 1:
                sexStr = "男";
                break;
            case 2:
                sexStr = "未知";
                break;
        }
        return sexStr;
    }
}
