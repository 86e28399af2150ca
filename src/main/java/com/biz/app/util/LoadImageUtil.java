/*
 * Builds a Fresco image Uri from a key, path, asset name or resource id. displayImage then applies
 * placeholder and failure images to a SimpleDraweeView and hands it the Uri. The Builder records
 * the source and image space, and build resolves them into a Uri once. The resulting object
 * carries only that Uri and the two image ids, and an empty address yields a null Uri.
 */
package com.biz.app.util;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.biz.app.model.db.InitDaoHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.util.ImageBackEnum;

import java.io.File;

/**
 * Fresco 图片加载。
 * <pre>
 * LoadImageUtil.Builder().load(key).defaultBack().http().build()
 *         .imageOptions(R.mipmap.placeholder, R.mipmap.failure).displayImage(draweeView);
 * </pre>
 * 图片地址的来源：
 * <ul>
 * <li>http()：网络图片；以 http:// 或 https:// 开头的原样使用，否则是七牛 key，前面加上所选空间（defaultBack() 为
 * 个人图片空间，与 UploadImageUtil 的默认空间相同）的域名</li>
 * <li>file()：本地文件路径</li>
 * <li>drawable()：load(int) 的资源 id</li>
 * <li>loadAssets(name)：assets 里的文件</li>
 * <li>都不指定时：以 "/" 开头的是本地文件，其余同 http()</li>
 * </ul>
 * 图片由 Fresco 在后台线程读取与解码，displayImage 只设置控制器。
 */
public class LoadImageUtil {

    private enum Source {
        DEFAULT, HTTP, FILE, DRAWABLE, ASSETS
    }

    /**
     * Null when there is no image address, in which case setImageURI receives null.
     */
    private final Uri uri;
    private int placeholderId;
    private int failureId;

    private LoadImageUtil(Uri uri) {
        this.uri = uri;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * 加载中（以及失败时）显示的图片或颜色
     */
    public LoadImageUtil imageOptions(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    /**
     * 加载中显示 placeholderId，失败时显示 failureId
     */
    public LoadImageUtil imageOptions(int placeholderId, int failureId) {
        this.placeholderId = placeholderId;
        this.failureId = failureId;
        return this;
    }

    public void displayImage(SimpleDraweeView view) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // Only non-zero ids are applied. When this call gives no id, a reused view keeps the
        // placeholder or failure image set on it earlier.
        if (placeholderId != 0) {
            hierarchy.setPlaceholderImage(DrawableHelper.getDrawable(view.getContext(), placeholderId));
        }
        if (failureId != 0) {
            hierarchy.setFailureImage(DrawableHelper.getDrawable(view.getContext(), failureId));
        }
        view.setImageURI(uri);
    }

    public static class Builder {
        /**
         * Every load variant except load(String), and each of http, file and drawable, sets
         * source. The last of these calls decides where the address comes from.
         */
        private Source source = Source.DEFAULT;
        private String url;
        private int resId;
        /**
         * Read only when a key is turned into a network address; it stays null unless defaultBack
         * is called.
         */
        private ImageBackEnum back;

        public Builder load(String url) {
            this.url = url;
            return this;
        }

        public Builder load(@DrawableRes int resId) {
            this.resId = resId;
            this.source = Source.DRAWABLE;
            return this;
        }

        public Builder loadAssets(String name) {
            this.url = name;
            this.source = Source.ASSETS;
            return this;
        }

        public Builder defaultBack() {
            this.back = ImageBackEnum.USER;
            return this;
        }

        public Builder http() {
            this.source = Source.HTTP;
            return this;
        }

        public Builder file() {
            this.source = Source.FILE;
            return this;
        }

        public Builder drawable() {
            this.source = Source.DRAWABLE;
            return this;
        }

        /**
         * 完整的图片地址；没有图片（空地址）时为传入的 url 本身
         */
        public String getImageLoadUrl() {
            switch (source) {
                case DRAWABLE:
                    // This uses Fresco's res scheme. resId is still 0 if drawable() was called
                    // without load(int).
                    return "res:///" + resId;
                case ASSETS:
                    return "asset:///" + url;
                case FILE:
                    return Uri.fromFile(new File(url)).toString();
                default:
                    // Empty addresses and full http or https addresses pass through unchanged.
                    // HTTP also reaches this branch, so http() differs from the default only in
                    // the check below.
                    if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
                        return url;
                    }
                    if (source == Source.DEFAULT && url.startsWith("/")) {
                        return Uri.fromFile(new File(url)).toString();
                    }
                    // Example: key a/b.jpg with defaultBack gives the domain InitDaoHelper returns
                    // for the USER space, passed through UrlUtils.addEndSeparator, followed by
                    // a/b.jpg.
                    return UrlUtils.addEndSeparator(InitDaoHelper.getInstance().getUrlName(back)) + url;
            }
        }

        /**
         * 没有图片时为 null
         */
        public Uri getImageLoadUri() {
            String loadUrl = getImageLoadUrl();
            // An empty address becomes null rather than an empty Uri.
            return TextUtils.isEmpty(loadUrl) ? null : Uri.parse(loadUrl);
        }

        public LoadImageUtil build() {
            return new LoadImageUtil(getImageLoadUri());
        }
    }
}
