/*
 * Mutable holder for one prepared upload image and its after-upload handling flags.
 */
package com.qiniu.util;

public class ImageUploadEntity {
    public String src;
    public boolean DeleteFile;
    public boolean isDisCache;
    public int degree;
}
