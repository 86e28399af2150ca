/*
 * Checks how PriceUtil shows amounts kept in fen as yuan strings, with and without the currency
 * sign.
 */
package com.biz.app.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Amounts are kept in fen and shown in yuan.
 */
public class PriceUtilTest {

    @Test
    public void fenShowAsYuanWithTwoDecimalsRoundedHalfUp() {
        assertEquals("12.50", PriceUtil.format(1250L));
        assertEquals("0.05", PriceUtil.format(5L));
        // 0.5 fen rounds half up to 1 fen, which shows as 0.01.
        assertEquals("0.01", PriceUtil.format(0.5));
        // 1234.4 fen rounds down to 1234 fen, which shows as 12.34.
        assertEquals("12.34", PriceUtil.format(1234.4));
        assertEquals("¥12.50", PriceUtil.formatRMB(1250L));
        // The whole-yuan form drops the fen instead of rounding, so 1299 gives 12, not 13.
        assertEquals("12", PriceUtil.formatPriceInteger(1299L));
    }
}
