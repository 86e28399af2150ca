// Stand-in for Hyphenate IM's HyphenateException (no matching SDK is served).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
