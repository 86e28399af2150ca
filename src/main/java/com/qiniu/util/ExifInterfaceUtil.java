/*
 * Writes and reads an image file's EXIF orientation tag as a rotation in degrees, mapping only 90,
 * 180 and 270 to their tag values and treating everything else as 0.
 */
package com.qiniu.util;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * 保存、读取图片旋转角度
 */

public class ExifInterfaceUtil {
    /**
     * 保存图片属性转角信息
     */
    public static void SavePictureDegree(String filepath, int degree) {
        try {
            final ExifInterface exif = new ExifInterface(filepath);
            // Any other degree, 0 included, leaves the tag as it was, yet saveAttributes still
            // rewrites the file.
            switch (degree) {
                case 90:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_90));
                    break;
                case 180:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_180));
                    break;
                case 270:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_270));
                    break;
            }
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取图片属性旋转的角度
     */
    public static int readPictureDegree(String filepath) {
        int degree = 0;
        try {
            final ExifInterface exif = new ExifInterface(filepath);
            // A missing tag defaults to ORIENTATION_NORMAL, and that or any other value, such as a
            // flip, falls through to 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
