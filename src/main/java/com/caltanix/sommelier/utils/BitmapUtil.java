/*
 * Prepares images for upload: scales a bitmap down to a longer side of at most 1280 pixels, writes
 * bitmaps to files as JPEG and clears Fresco's memory cache. The methods do not depend on each
 * other and share only the size and quality constants.
 */
package com.caltanix.sommelier.utils;

import android.graphics.Bitmap;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 上传前的图片处理
 */
public class BitmapUtil {

    /**
     * 上传图片的最长边（像素）
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * 长边超过 MAX_SIDE 时等比缩小，否则原样返回；null 得 null
     */
    public static Bitmap getBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= MAX_SIDE) {
            return bitmap;
        }
        // Example: 2560x1920 gives scale 0.5 and a 1280x960 result, so the ratio is kept.
        float scale = (float) MAX_SIDE / longSide;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        // The input is recycled only when a scaled copy is returned, so after scaling the caller
        // must use the returned bitmap and not the one it passed in.
        bitmap.recycle();
        return scaled;
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /**
     * 以 JPEG 写到 path，覆盖原文件
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        // try-with-resources closes the stream even when compress throws.
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
    }

    /**
     * 清除 Fresco 的内存图片缓存
     */
    public static void clearImageCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
