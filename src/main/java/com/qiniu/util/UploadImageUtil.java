/*
 * Uploads a local image to Qiniu storage as an RxJava Observable that emits the stored object key
 * once and then completes. On subscription the path and backend become an ImageUploadEntity and
 * its rotation is written to EXIF. uploadImage then signs a token and hands the file to the SDK's
 * UploadManager. SDK callbacks come back through a QiniuObserver, which forwards errors and, on
 * success, runs deleteFile to cache and optionally remove the local file before the key is
 * emitted.
 */
package com.qiniu.util;

import android.text.TextUtils;
import android.util.Log;

import com.biz.app.R;
import com.biz.app.application.BaseApplication;
import com.biz.app.model.db.InitDaoHelper;
import com.biz.app.util.UrlUtils;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallback;
import com.biz.http.util.SharedPreferencesUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class UploadImageUtil {

    /**
     * 上传服务地址的设置（"volleyConfig"中），有时代替七牛的默认上传域名
     */
    public static final String KEY_UPLOAD_URL = "qiniu_upload_url";

    public static Observable<String> upload(String src) {
        return upload(src, ImageBackEnum.USER);
    }

    /**
     * 图片上传统一入口
     *
     * @param src      本地绝对地址
     * @param imageKey 默认图片key
     */
    public static Observable<String> upload(String src, ImageBackEnum imageKey) {
        // A null backend falls back to USER; the copy into a final local lets the anonymous
        // classes capture it.
        if (imageKey == null)
            imageKey = ImageBackEnum.USER;
        final ImageBackEnum finalKey = imageKey;
        // Nothing runs until subscription, and each subscriber triggers its own preparation and
        // upload.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {

                // ReadFileStringToByteRequest combines path and backend into the entity cast
                // below; a failure there reaches the second action and is forwarded to the
                // subscriber.
                Observable.combineLatest(Observable.just(src), Observable.just(finalKey), new ReadFileStringToByteRequest()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        final ImageUploadEntity entity = (ImageUploadEntity) o;
                        System.gc();
                        // An empty prepared path fails the stream with a readable message, and no
                        // upload is attempted.
                        if (TextUtils.isEmpty(entity.src)) {
                            subscriber.onError(new TextErrorException(BaseApplication.getAppContext().getString(R.string.text_upload_image_handle_error)));
                        } else {
                            // The rotation goes into the file's EXIF before upload, so the
                            // uploaded bytes carry it.
                            ExifInterfaceUtil.SavePictureDegree(entity.src, entity.degree);
                            uploadImage(finalKey, entity.degree, entity.src, new QiniuObserver() {
                                // Progress arrives here but is not passed on; subscribers only see
                                // the final key.
                                @Override
                                public void onNext(int responseMessage) {
                                }

                                @Override
                                public void onError(String responseMessage) {
                                    subscriber.onError(new TextErrorException(responseMessage));
                                }

                                // Caching and optional deletion finish before the key is emitted,
                                // so the local file may already be gone when a subscriber reacts.
                                @Override
                                public void onCompleted(String qiniuKey) {
                                    //删除生成的bitmap src地址
                                    deleteFile(entity, qiniuKey, finalKey);
                                    subscriber.onNext(qiniuKey);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        subscriber.onError((Throwable) throwable);
                    }
                });
            }
        });
    }

    /**
     * A fresh random UUID string is used as the stored object's base name, so repeated uploads get
     * distinct keys.
     */
    private static String getName() {
        return UUID.randomUUID().toString();
    }

    /**
     * 多次四舍五入后取整
     */
    private static int roundPercent(double percent) {
        // Rounds to hundredths, then to tenths, then to a whole number, adding 0.5 before each
        // Math.round. Example: 50.0 gives 5000.5, then 5001, then 50.01; next 500.6, then 501,
        // then 50.1; the result is 50. 100.0 gives 10001, then 1001, and ends at 100.
        return (int) (Math.round(Math.round(Math.round(percent * 100 + 0.5) / 100.0 * 10 + 0.5) / 10.0));
    }

    /**
     * 将上传的图片存入缓存中，并按需删除本地文件
     */
    private static void deleteFile(ImageUploadEntity entity, String qiniuKey, final ImageBackEnum imageKey) {
        // Runs only for an entity with a path; caching also needs a non-empty key and isDisCache.
        if (entity != null && !TextUtils.isEmpty(entity.src)) {
            if (!TextUtils.isEmpty(qiniuKey) && entity.isDisCache) {
                if (entity.degree != 0)
                    ExifInterfaceUtil.SavePictureDegree(entity.src, entity.degree);
                try {
                    final FileInputStream fileInputStream = new FileInputStream(entity.src);
                    try {
                    // Stores the local bytes in Fresco's main disk cache under the full remote
                    // URL, so a later load of that URL can be served without downloading.
                    SimpleCacheKey key = new SimpleCacheKey(getUriImage(qiniuKey, imageKey));
                    Fresco.getImagePipelineFactory()
                            .getMainDiskStorageCache()
                            .insert(key, new WriterCallback() {
                                @Override
                                public void write(OutputStream os) throws IOException {
                                    // Copies the file in 1 KB chunks. The stream is closed here
                                    // and again in the finally block, which also covers an insert
                                    // that fails before write.
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = fileInputStream.read(buf)) != -1) {
                                        os.write(buf, 0, len);
                                    }
                                    fileInputStream.close();//记得关闭文件流
                                }
                            });
                    } finally {
                        fileInputStream.close();
                    }
                } catch (IOException ignored) {
                }
            }
            // Deletion comes after caching because the cache copy is read from this file, and it
            // runs even if caching failed; a failed delete is not reported.
            if (entity.DeleteFile) {
                File file = new File(entity.src);
                if (file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
            }
        }
    }

    /**
     * 根据七牛返回的qiniuKey获取完整的图片地址
     */
    private static String getUriImage(String qiniuKey, ImageBackEnum imageKey) {
        if (!UrlUtils.isBeginIndexOf(qiniuKey, "http://")) {
            qiniuKey = UrlUtils.addEndSeparator(InitDaoHelper.getInstance().getUrlName(imageKey)) + qiniuKey;
        }
        return qiniuKey;
    }

    /**
     * 生成七牛token，开始图片上传
     *
     * @param src      图片文件
     * @param observer 回调监听
     */
    private static void uploadImage(final ImageBackEnum imageKey, int degree, final String src, final QiniuObserver observer) {
        final File file = new File(src);
        // For a missing file the error goes to the observer, and no token or upload is attempted.
        if (!file.exists()) {
            if (observer != null)
                observer.onError(BaseApplication.getAppContext().getString(R.string.text_upload_image_file_not_exists));
            return;
        }
        // This name plus .jpg is both the stored key and the value reported on success.
        final String name = getName();
        //获取七牛Token
        String token = QiniuToken.getInstance().getToken(InitDaoHelper.getInstance().getBackName(imageKey), null);
        String uploadUrl = SharedPreferencesUtil.getString(BaseApplication.getAppContext(),
                SharedPreferencesUtil.FILE_NAME, KEY_UPLOAD_URL, null);
        // 设置了上传地址时，SDK 的每个请求都改发到该地址（含端口：分片上传的 mkfile 会丢掉端口）
        UploadManager uploadManager = TextUtils.isEmpty(uploadUrl) ? new UploadManager()
                : new UploadManager(new Configuration.Builder()
                .urlConverter(url -> uploadUrl + url.replaceFirst("^\\w+://[^/]*", "")).build());

        //上传监听
        UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The response JSON and key argument are ignored; only info.isOK chooses between
                // the generated key and a generic network error.
                if (observer != null) {
                    if (info.isOK()) {
                        observer.onCompleted(name + ".jpg");
                    } else {
                        observer.onError(BaseApplication.getAppContext().getString(R.string.text_upload_image_network_error));
                    }
                }
            }
        };

        //上传进度管理
        UpProgressHandler upProgressHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.e("qiniu", key + ": " + percent + "  " + Thread.currentThread().getName());
                // The SDK's 0 to 1 fraction is scaled to 0 to 100 before rounding. A result of 100
                // is dropped because completion is reported through onCompleted instead.
                int data = roundPercent(percent * 100);
                if (data < 100) {
                    observer.onNext(data);
                }
            }
        };

        //上传配置项
        UploadOptions uploadOptions = new UploadOptions(null, null, false, upProgressHandler, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        });

        uploadManager.put(file, name + ".jpg", token, upCompletionHandler, uploadOptions);

    }


}
