/*
 * Runs as an rx Func2 that prepares one picture file for upload and returns an ImageUploadEntity
 * describing the result. It first reads the EXIF rotation, then decodes only the bounds to choose
 * a power-of-two sample size. It then decodes the scaled bitmap and compresses it into a new cache
 * file with a random name. The rotation is stored before any decoding, so degree is filled even
 * when decoding or writing fails.
 */
package com.qiniu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.biz.app.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import rx.functions.Func2;

/**
 * 上传前处理图片：读出原图的 EXIF 转角，按 2 的倍数缩到最长边不超过 MAX_SIDE，以 JPEG 写到缓存目录的新文件。
 * 新文件上传后删除并放进图片缓存。原图读不出或新文件写不成时 src 为 null。
 */
public class ReadFileStringToByteRequest implements Func2<String, ImageBackEnum, ImageUploadEntity> {

    private static final int MAX_SIDE = 1280;

    private static final int JPEG_QUALITY = 80;

    @Override
    public ImageUploadEntity call(String src, ImageBackEnum imageBackEnum) {
        ImageUploadEntity entity = new ImageUploadEntity();
        entity.degree = ExifInterfaceUtil.readPictureDegree(src);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sampleSize = 1;
        // Doubles until the longer side divided by sampleSize fits. For a 4000x3000 photo this
        // tries 4000, then 2000, then 1000, so sampleSize is 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Without this reset the second decode would again return only the bounds and no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return entity;
        }

        File file = new File(BaseApplication.getAppContext().getCacheDir(), UUID.randomUUID() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // A false return from compress becomes an IOException, so the catch deletes the partly
            // written file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("JPEG compress failed: " + file.getPath());
            }
            entity.src = file.getPath();
            entity.DeleteFile = true;
            entity.isDisCache = true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            entity.src = null;
        } finally {
            // Runs after success and after failure alike, since only the file on disk is kept.
            bitmap.recycle();
        }
        return entity;
    }
}
