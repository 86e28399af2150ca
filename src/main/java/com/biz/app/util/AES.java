/*
 * Turns a password string into Base64 ciphertext with a fixed AES key. ECB uses no random IV, so
 * the same password always yields the same output.
 */
package com.biz.app.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码的 AES 加密（AES/ECB/PKCS5Padding，UTF-8 明文，结果 Base64 无换行）
 */
public class AES {

    private static final String KEY = "SommelierPwdKey1";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String toAesPwd(String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 byte length sets the AES key size; a length other than 16, 24 or 32
            // bytes makes init throw.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(password.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
