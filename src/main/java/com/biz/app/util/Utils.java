/*
 * Static helpers with no shared state apart from the two request codes. They cover dp-to-pixel
 * rounding, lenient number parsing, camera and gallery launchers whose results arrive through
 * onActivityResult, copying a picked image to a local path, dialing, drawable-to-bitmap conversion
 * and great-circle distance. For a photo, goCamera creates a timestamped file in the app's
 * external pictures directory, gives the camera a FileProvider URI for that file, and returns the
 * plain file URI for the caller to keep until the result comes back.
 */
package com.biz.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 常用工具：尺寸换算、数字解析、拍照与相册、拨号、距离
 */
public class Utils {

    /**
     * 拍照的请求码，结果在 onActivityResult 里按它区分
     */
    public static final int REQUEST_CAMERA = 2;

    /**
     * 相册的请求码
     */
    public static final int REQUEST_GALLERY = 1;

    /**
     * Radius in meters, which is why mesureDistance returns meters.
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * Adding 0.5 rounds non-negative results to the nearest pixel: 3 dp at density 1.5 is 4.5,
     * plus 0.5 gives 5. This overload reads the system resources rather than an app context.
     */
    public static int dip2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 解析失败（含 null、空串）得 0，下同
     */
    public static long getLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Malformed or out-of-range text, such as "12.5" or "99999999999999999999", throws
            // NumberFormatException and yields 0.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float getFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double getDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 打开相机拍照，结果以 REQUEST_CAMERA 返回；返回照片文件的 file 链接，getPath() 即文件路径
     */
    public static Uri goCamera(Activity activity) {
        File file = newPhotoFile(activity);
        activity.startActivityForResult(cameraIntent(activity, file), REQUEST_CAMERA);
        return Uri.fromFile(file);
    }

    /**
     * Same as the Activity version, but the result is delivered to the fragment. The fragment must
     * be attached so that getActivity is non-null.
     */
    public static Uri goCamera(Fragment fragment) {
        File file = newPhotoFile(fragment.getActivity());
        fragment.startActivityForResult(cameraIntent(fragment.getActivity(), file), REQUEST_CAMERA);
        return Uri.fromFile(file);
    }

    /**
     * 打开相册选图，结果以 REQUEST_GALLERY 返回
     */
    public static void goGallery(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    public static void goGallery(Fragment fragment) {
        fragment.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    /**
     * 图片链接对应的本地文件路径：file 链接直接取路径，其它链接的内容复制到缓存目录后返回副本路径；
     * 读取失败得 null
     */
    public static String getPath(Context context, Uri uri) {
        // A URI with no scheme falls through to the copy path, because equalsIgnoreCase(null) is
        // false.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // The copy is named by the current time in milliseconds, so each call writes a separate
        // file in the cache directory.
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams on every exit, including the early null return.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getPath();
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_CALL places the call without showing the dialer, which needs the call-phone
        // permission; without it, startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a plain color reporting -1, makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 两点间的球面距离（米），每点先经度后纬度
     */
    public static double mesureDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine form. For two points one degree of latitude apart on the same meridian, a ≈
        // 0.017453 rad, s ≈ 0.017453, and the result is about 111,319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    private static File newPhotoFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 相机经 FileProvider（authority 为包名 + ".fileprovider"）写入照片文件
     */
    private static Intent cameraIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under one of that provider's configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These flags let the camera app write the photo to, and read, the content URI it is
        // given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
}
