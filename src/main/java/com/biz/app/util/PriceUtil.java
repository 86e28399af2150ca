/*
 * Turns integer amounts in fen into yuan text. toYuan moves the decimal point two places and
 * rounds half-up to two decimals, and the other methods wrap that text in a ¥ sign or an HTML font
 * tag.
 */
package com.biz.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格格式化：金额以分为单位保存，显示为元。
 */
public class PriceUtil {

    /**
     * 分转元，保留两位小数（四舍五入），如 1250 得 "12.50"。
     */
    public static String format(long fen) {
        return toYuan(BigDecimal.valueOf(fen)).toPlainString();
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal text, so 1250.5 becomes 12.505 and
     * then rounds to "12.51".
     */
    public static String format(double fen) {
        return toYuan(BigDecimal.valueOf(fen)).toPlainString();
    }

    /**
     * 带人民币符号，如 1250 得 "¥12.50"。
     */
    public static String formatRMB(long fen) {
        return "¥" + format(fen);
    }

    public static String formatRMB(double fen) {
        return "¥" + format(fen);
    }

    /**
     * 不带符号的元，如 1250 得 "12.50"。
     */
    public static String formatRMBNoSymbol(double fen) {
        return format(fen);
    }

    /**
     * 红色的带符号金额，供 Html.fromHtml 显示，如 1250 得 "<font color=#ed3030>¥12.50</font>"。
     */
    public static String formatRedHtml(long fen) {
        return "<font color=#ed3030>" + formatRMB(fen) + "</font>";
    }

    /**
     * 只取元的整数部分，如 1250 得 "12"。
     */
    public static String formatPriceInteger(long fen) {
        // Integer division truncates toward zero, so 1299 gives "12" and -150 gives "-1".
        return String.valueOf(fen / 100);
    }

    /**
     * 评分以十分之一保存，显示一位小数，如 85 得 "8.5"。
     */
    public static String formatScoreInteger(double score) {
        // Rounds half-up after the shift, so 85.6 becomes 8.56 and then "8.6".
        return BigDecimal.valueOf(score).movePointLeft(1).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal toYuan(BigDecimal fen) {
        return fen.movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
    }
}
