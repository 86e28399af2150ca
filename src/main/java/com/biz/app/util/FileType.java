/*
 * Reads the first bytes of a file and returns them as hex text, to be matched against known file
 * signatures.
 */
package com.biz.app.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按文件头判断文件类型
 */
public class FileType {

    /**
     * 文件前 4 个字节的十六进制大写串，如 GIF 得 "47494638"；读不到时为空串。
     */
    public static String getFileHeader(String path) {
        byte[] head = new byte[4];
        int length;
        try (InputStream in = new FileInputStream(path)) {
            // A file shorter than four bytes fills only length bytes. An empty file gives -1, so
            // the loop adds nothing and an empty string is returned.
            length = in.read(head);
        } catch (IOException e) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Masking gives the unsigned value, so byte -119 prints as 89.
            builder.append(String.format("%02X", head[i] & 0xFF));
        }
        return builder.toString();
    }
}
