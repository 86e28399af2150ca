/*
 * Reads and writes the server base addresses in the shared preferences file, and falls back to
 * string resources when nothing is stored. DispatcherUtil saves addresses through setUrls. Request
 * uses getMasterUrl when no head address is given. Preferences are read on every call, so a new
 * address applies to the next request.
 */
package com.biz.http.cache;

import android.content.Context;
import android.text.TextUtils;

import com.biz.http.R;
import com.biz.http.application.HttpApplication;
import com.biz.http.util.SharedPreferencesUtil;

/**
 * 服务器地址缓存：主服务器地址存在"volleyConfig"的"master_url"中，默认为R.string.api_init_master；
 * 主服务器head地址存在"master_head_url"中，没有时用已存的主服务器地址，再没有用R.string.api_init_master_head。
 * 地址末尾不带"/"。
 */
public class HttpUrlCache {

    public static final String KEY_MASTER_URL = "master_url";
    public static final String KEY_MASTER_HEAD_URL = "master_head_url";

    private static HttpUrlCache httpUrlCache;

    /**
     * Holds no state of its own; every method reads the preferences directly.
     */
    public static HttpUrlCache getInstance() {
        if (httpUrlCache == null) {
            synchronized (HttpUrlCache.class) {
                httpUrlCache = new HttpUrlCache();
            }
        }
        return httpUrlCache;
    }

    public String getMasterUrl() {
        Context context = HttpApplication.getAppContext();
        return SharedPreferencesUtil.getString(context, SharedPreferencesUtil.FILE_NAME, KEY_MASTER_URL,
                context.getString(R.string.api_init_master));
    }

    public String getMasterHeadUrl() {
        Context context = HttpApplication.getAppContext();
        // The order is the stored master_head_url, then the stored master_url, then the resource.
        // Example: if only master_url is stored, that address is returned.
        String url = SharedPreferencesUtil.getString(context, SharedPreferencesUtil.FILE_NAME, KEY_MASTER_HEAD_URL,
                SharedPreferencesUtil.getString(context, SharedPreferencesUtil.FILE_NAME, KEY_MASTER_URL, null));
        return TextUtils.isEmpty(url) ? context.getString(R.string.api_init_master_head) : url;
    }

    /**
     * 保存分发得到的地址，空值不保存
     */
    public void setUrls(String masterUrl, String masterHeadUrl) {
        Context context = HttpApplication.getAppContext();
        // Skipping empty values keeps a partial reply from erasing a stored address. Without this,
        // getMasterUrl would return the stored empty string.
        if (!TextUtils.isEmpty(masterUrl)) {
            SharedPreferencesUtil.setString(context, SharedPreferencesUtil.FILE_NAME, KEY_MASTER_URL, masterUrl);
        }
        if (!TextUtils.isEmpty(masterHeadUrl)) {
            SharedPreferencesUtil.setString(context, SharedPreferencesUtil.FILE_NAME, KEY_MASTER_HEAD_URL, masterHeadUrl);
        }
    }
}
