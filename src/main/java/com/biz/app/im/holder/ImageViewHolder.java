/*
 * Shows image messages in a chat row. Received images wait for their thumbnail download through
 * the receive callback and then load, while sent images load from the local file and show their
 * send status. showImageView builds Fresco requests, preferring the full local image over the
 * thumbnail, and once the image is decoded setPictureLayout sizes the view from its aspect ratio.
 * Every callback completion refreshes the whole adapter through onUpdateView.
 */
package com.biz.app.im.holder;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.app.R;
import com.biz.app.im.ShowImageActivity;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.PathUtil;

import java.io.File;

public class ImageViewHolder extends BaseChatViewHolder {

    public CustomDraweeView imageView;

    public ImageViewHolder(View view, int mType) {
        super(view);
        // The row type is stored before any bind, so setAvatar can apply the avatar navigation
        // rule.
        this.mType = mType;
        imageView = (CustomDraweeView) getView(R.id.image);
        // Starts as a 160dp square to match the request resize size; setPictureLayout replaces
        // this once the real image size is known.
        imageView.setSize(Utils.dip2px(160), Utils.dip2px(160));
        imageView.setOnClickListener((v) -> {
            // Only the hosting activity's userId extra is passed on, not the tapped image.
            Intent i = new Intent(activity, ShowImageActivity.class);
            i.putExtra("userId", activity.getIntent().getStringExtra("userId"));
            activity.startActivity(i);
        });
    }

    @Override
    public void handleMessage(EMMessage message) {
        super.handleMessage(message);
        handleImageMessage(message);
    }

    protected void handleImageMessage(final EMMessage message) {//包含了发送中接收中与已发送到对方ui处理状态
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody(); //图片消息体
        if (message.direct() == EMMessage.Direct.RECEIVE) {  //接收消息

            // While the thumbnail is pending or downloading, the controller is cleared so a
            // recycled row does not show an earlier image, and the receive callback triggers the
            // refresh once the download ends.
            if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                    imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {//缩略图下载中
                imageView.setController(null);
                setMessageReceiveCallback(message); //通过回调更新下载进度
            } else {
                // Any other download state, including a failed one, hides the progress views and
                // tries to load from local paths.
                progressBar.setVisibility(View.GONE);
                percentageView.setVisibility(View.GONE);
                showImageView(imgBody.thumbnailLocalPath(), imageView, imgBody.getLocalUrl(), message);
            }
        } else {  //自己发送的消息
            String filePath = imgBody.getLocalUrl();
            // The thumbnail path is derived from the local file name; with no local file the image
            // is cleared.
            if (filePath != null && new File(filePath).exists()) {
                showImageView(getThumbnailImagePath(filePath), imageView, filePath, message);
            } else {
                imageView.setController(null);
            }
            // Send status is applied whether or not the local image could be shown.
            handleSendMessage(message);
        }
    }

    /**
     * Unlike the text handler, CREATE and any other unlisted status fall to the default branch and
     * show the status icon, and INVISIBLE is used instead of GONE so the row keeps its layout
     * space.
     */
    protected void handleSendMessage(final EMMessage message) {
        setMessageSendCallback(message);
        switch (message.status()) {
            case SUCCESS:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) percentageView.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.INVISIBLE);
                break;
            case FAIL:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) percentageView.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                progressBar.setVisibility(View.VISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.VISIBLE);
                    percentageView.setText(message.progress() + "%");
                }
                statusView.setVisibility(View.INVISIBLE);
                break;
            default:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) percentageView.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onUpdateView() {
        // The callback carries no row position, so every row is redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes the text after the last '/', prefixes "th" and puts it in the SDK image directory; for
     * example "/sdcard/pics/a.jpg" becomes the image directory plus "/tha.jpg". Input with no '/'
     * uses the whole string, and null input throws.
     */
    public static String getThumbnailImagePath(String thumbRemoteUrl) {
        String fileName = thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1,
                thumbRemoteUrl.length());
        String thumbImageName = "th" + fileName;
        return PathUtil.getInstance().getImagePath() + "/" + thumbImageName;
    }

    /**
     * load image into image view
     *
     * @param thumbernailPath 缩略图本地地址
     * @param imageView       图像视图
     * @param imagePath       原图本地地址
     * @return always true
     */
    private boolean showImageView(final String thumbernailPath, final CustomDraweeView imageView,
                                  final String imagePath, final EMMessage message) {//对消息体的一个展示，展示具体内容
        // Both requests decode down to about 160dp square and rotate the image by its EXIF
        // orientation.
        ImageRequest thumbnailRequest =
                ImageRequestBuilder.newBuilderWithSource(LoadImageUtil.Builder()
                        .load(thumbernailPath)
                        .defaultBack()
                        .file()
                        .getImageLoadUri())
                        .setResizeOptions(new ResizeOptions(Utils.dip2px(160), Utils.dip2px(160)))
                        .setAutoRotateEnabled(true)
                        .build();
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(LoadImageUtil.Builder()
                        .load(imagePath)
                        .defaultBack()
                        .file()
                        .getImageLoadUri())
                        .setResizeOptions(new ResizeOptions(Utils.dip2px(160), Utils.dip2px(160)))
                        .setAutoRotateEnabled(true)
                        .build();

        // 原图存在则加载原图，否则加载缩略图
        File file = new File(imagePath);
        // Only the existence of the full image is checked; otherwise the thumbnail request is used
        // even if that file is missing too.
        ImageRequest requestToUse = file.exists() ? imageRequest : thumbnailRequest;
        // Set up the DraweeController
        imageView.setController(
                Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                                        @Nullable Animatable anim) {
                                super.onFinalImageSet(id, imageInfo, anim);
                                // Sizing waits for the final image because it needs the decoded
                                // width and height; a failed load leaves the view at its current
                                // size.
                                setPictureLayout(imageInfo, imageView, message);
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                            }
                        })
                        .setImageRequest(requestToUse)
                        .setOldController(imageView.getController())
                        .build());
        return true;
    }


    /**
     * The long side becomes 150dp and the short side keeps the aspect ratio, but is clamped to
     * 60dp once the ratio passes 2.5. For example, 1000x200 (ratio 5) becomes 150x60dp, 800x600
     * becomes 150 by 112dp after truncation, and a 500x500 square takes the second branch and
     * becomes 150x150dp. Only the second branch sets CENTER_CROP.
     */
    protected void setPictureLayout(ImageInfo imageInfo, CustomDraweeView imageView,
                                    EMMessage message) {//按图片宽高比设置显示大小
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // 图片显示的最小边长
        float minH = Utils.dip2px(60);
        // 图片显示的最大边长
        float maxH = Utils.dip2px(150);
        // 长边与短边的最大比例
        float scaleWOrH = maxH / minH;
        int width = imageInfo.getWidth();
        int height = imageInfo.getHeight();
        if (width > height) {// 图片宽度大于高度，宽度固定为最大边长
            if (width / (float) height > scaleWOrH) {//最大比例
                layoutParams.width = (int) maxH;
                layoutParams.height = (int) minH;
            } else {
                layoutParams.width = (int) maxH;
                layoutParams.height = (int) (maxH * height / width);
            }
            imageView.setLayoutParams(layoutParams);
        } else {// 图片高度不小于宽度，高度固定为最大边长
            if (height / (float) width > scaleWOrH) {
                layoutParams.height = (int) maxH;
                layoutParams.width = (int) minH;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = (int) maxH;
                layoutParams.width = (int) (maxH * width / height);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(layoutParams);
            }
        }
        // The view is made clickable after sizing so taps reach the viewer listener.
        imageView.setClickable(true);
    }
}
