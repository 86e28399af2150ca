/*
 * Checked exception for authorization failures; constructors mirror Exception's, and the
 * no-argument one is limited to subclasses and package code.
 */
package com.qiniu.util;

/**
 * 授权过程中的异常处理
 */

public class AuthException extends Exception {
    private static final long serialVersionUID = 1L;

    protected AuthException() {
    }

    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthException(Throwable cause) {
        super(cause);
    }
}
