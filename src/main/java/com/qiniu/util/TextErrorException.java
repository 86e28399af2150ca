/*
 * Unchecked exception whose message is ready for users to read, used to fail upload streams.
 */
package com.qiniu.util;

/**
 * Description：该异常的errorMsg，提供给用户阅读
 */

public class TextErrorException extends RuntimeException {
    public TextErrorException(String detailMessage) {
        super(detailMessage);
    }
}
