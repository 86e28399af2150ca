/*
 * Checks ValidUtil's phone and password rules, including null input, which returns false instead
 * of throwing.
 */
package com.biz.app.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The input rules of the login, register and password screens.
 */
public class ValidUtilTest {

    @Test
    public void aPhoneIsElevenDigitsFrom13To19AndAPasswordHasAtLeastSixCharacters() {
        assertTrue(ValidUtil.phoneNumberValid("13800000001"));
        assertTrue(ValidUtil.phoneNumberValid("19912345678"));
        // The second digit must be 3 to 9, so a number starting with 12 fails.
        assertFalse(ValidUtil.phoneNumberValid("12800000001"));
        // Ten digits is one too few; the next line's twelve is one too many.
        assertFalse(ValidUtil.phoneNumberValid("1380000000"));
        assertFalse(ValidUtil.phoneNumberValid("138000000012"));
        // A letter in place of a digit fails even when the length is eleven.
        assertFalse(ValidUtil.phoneNumberValid("1380000000a"));
        assertFalse(ValidUtil.phoneNumberValid(null));

        assertTrue(ValidUtil.pwdValid("123456"));
        // Five characters is one short of the six-character minimum.
        assertFalse(ValidUtil.pwdValid("12345"));
        assertFalse(ValidUtil.pwdValid(null));
    }
}
