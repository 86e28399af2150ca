/*
 * Upload callback receiving integer progress, an error message, or the stored key on success.
 */
package com.qiniu.util;

/**
 * Description：上传图片的观察者
 */

public interface QiniuObserver {
    void onNext(int responseMessage);

    void onError(String responseMessage);

    void onCompleted(String qiniuKey);
}
