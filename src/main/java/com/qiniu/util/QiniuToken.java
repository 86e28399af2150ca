/*
 * Lazily created singleton holding an access and secret key pair, used to sign upload tokens and
 * time-limited private download URLs. Each call builds a fresh Auth from the current field values,
 * so changing the fields affects later calls.
 */
package com.qiniu.util;

import java.util.Calendar;

/**
 * 七牛授权帮助类
 */
public class QiniuToken {

    private static volatile QiniuToken qiniuToken;
    public String QINIU_AK = "";
    public String QINIU_SK = "";

    public static QiniuToken getInstance() {
        if (qiniuToken == null) {
            synchronized (QiniuToken.class) {
                // The instance is fully set up in a local before it is stored in the volatile
                // field, so no thread sees it with its keys unset.
                if (qiniuToken == null) {
                    QiniuToken token = new QiniuToken();
                    token.QINIU_AK = "YOUR_QINIU_ACCESS_KEY";
                    token.QINIU_SK = "YOUR_QINIU_SECRET_KEY";
                    qiniuToken = token;
                }
            }
        }
        return qiniuToken;
    }


    public String getToken(String dataSpace, String policy) {
        Auth auth = Auth.create(QINIU_AK, QINIU_SK);
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, 2099);
        instance.set(Calendar.MONTH, 1);
        instance.set(Calendar.DAY_OF_YEAR, 1);
        // Token lifetime in seconds: the milliseconds from now until a fixed far-future calendar
        // instant, divided by 1000.
        long expires = (instance.getTimeInMillis() - System.currentTimeMillis()) / 1000;

        return auth.uploadToken(dataSpace, null, expires, new StringMap().putNotEmpty("persistentOps", policy), true);
    }

    /**
     * 获取文件下载的私有外链地址
     * 公开的不用设置
     */
    public String getPrivateUrl(String fileUrl) {
        Auth auth = Auth.create(QINIU_AK, QINIU_SK);
        return auth.privateDownloadUrl(fileUrl, 60 * 60L);//过期时间一小时
    }
}
