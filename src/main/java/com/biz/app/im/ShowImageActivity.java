/*
 * Full-screen, swipeable viewer for every image message in the single chat with the user named by
 * the "userId" extra. onCreate builds a ConvenientBanner in code, places it on a black frame,
 * collects the conversation's IMAGE messages in stored order and gives them to the banner. Each
 * page is an ImageHolderView: createView makes its PhotoDraweeView, and UpdateUI routes the
 * message through handleImageMessage, which picks sources by message direction, to loadImage,
 * which chooses one Fresco request.
 */
package com.biz.app.im;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.app.R;
import com.biz.app.base.BaseActivity;
import com.biz.app.im.more.EaseCommonUtils;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.widget.photoview.PhotoDraweeView;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.biz.http.util.Lists;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.List;

public class ShowImageActivity extends BaseActivity {

    ConvenientBanner banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        banner = new ConvenientBanner(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        banner.setLayoutParams(layoutParams);
        banner.setId(R.id.cbLoopViewPager);
        setContentView(R.layout.fragment_with_toolbar);
        // The banner goes into the frame holder of the toolbar layout, so it fills the area below
        // the toolbar.
        FrameLayout frameLayout = getView(R.id.frame_holder);
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.addView(banner);
        List<EMMessage> messageList = Lists.newArrayList();
        String userId = getActivity().getIntent().getStringExtra("userId");
        // The final true asks the client to create the conversation when none exists, so an
        // unknown user yields an empty list of pages.
        EMConversation conversation =
                EMClient.getInstance().chatManager().getConversation(userId, EaseCommonUtils.getConversationType(1), true);
        List<EMMessage> allMessages = conversation.getAllMessages();
        for (EMMessage message : allMessages) {
            if (message.getType() == EMMessage.Type.IMAGE) {
                messageList.add(message);
            }
        }
        // Page dots and looping are enabled only when there is more than one image.
        banner.setPages(() -> new ImageHolderView(), messageList).setPointViewVisible(messageList.size() > 1)
                .setPageIndicator(new int[] {R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focus})
                .setPageIndicatorAlign(com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(messageList.size() > 1);
    }

    /**
     * Each holder owns one view, created in createView and reused by every UpdateUI call, so
     * createView must run first.
     */
    public class ImageHolderView implements Holder<EMMessage> {

        private PhotoDraweeView draweeView;

        @Override
        public View createView(Context context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            draweeView = new PhotoDraweeView(context);
            // Sized to the full screen in pixels, with the image fitted inside and centred.
            draweeView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
            draweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            return draweeView;
        }

        protected void handleImageMessage(PhotoDraweeView imageView, final EMMessage message) {
            EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
            String remoteFilePath = null;
            String thumbnailPath = imgBody.thumbnailLocalPath();
            // For a received message nothing is loaded while its thumbnail is still downloading or
            // pending, so the page stays blank until it is bound again.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                        || imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                    return;
                } else {
                    remoteFilePath = imgBody.getRemoteUrl();
                    loadImage(thumbnailPath, null, remoteFilePath);
                }
            } else {
                // Both branches of the sent case pass the same local path; loadImage checks again
                // whether that file exists.
                String currentFilePath = imgBody.getLocalUrl();
                if (currentFilePath != null && new File(currentFilePath).exists()) {
                    loadImage(thumbnailPath, imgBody.getLocalUrl(), null);
                } else {
                    loadImage(thumbnailPath, currentFilePath, null);
                }
            }
        }

        /**
         * Builds one request for each non-null source, then picks one: an existing local file
         * first, otherwise a remote URL containing "http", otherwise the thumbnail. For example, a
         * sent image whose local file is gone and has no remote URL falls back to the thumbnail;
         * with all three sources null, the request is null.
         */
        void loadImage(String thumbnailPath, String currentFilePath, String remoteFilePath) {
            ImageRequest thumbImageRequest = null;
            ImageRequest sendImageRequest = null;
            ImageRequest receiveImageRequest = null;
            ImageRequest backImageRequest = null;
            if (thumbnailPath != null) {
                Uri uri = LoadImageUtil.Builder().load(thumbnailPath).defaultBack().getImageLoadUri();
                thumbImageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true).build();
            }
            if (currentFilePath != null) {
                Uri uri = LoadImageUtil.Builder().load(currentFilePath).defaultBack().file().getImageLoadUri();
                sendImageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true).build();
            }
            if (remoteFilePath != null) {
                Uri uri = Uri.parse(remoteFilePath);
                receiveImageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true).build();
            }
            if (currentFilePath != null) {
                if (new File(currentFilePath).exists()) {
                    backImageRequest = sendImageRequest;
                } else if (remoteFilePath != null && remoteFilePath.contains("http")) {
                    backImageRequest = receiveImageRequest;
                } else {
                    backImageRequest = thumbImageRequest;
                }
            } else {
                if (remoteFilePath != null && remoteFilePath.contains("http")) {
                    backImageRequest = receiveImageRequest;
                } else {
                    backImageRequest = thumbImageRequest;
                }
            }
            PipelineDraweeControllerBuilder controllerBuilder =
                    Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true);
            final AbstractDraweeController controller = controllerBuilder.setControllerListener(
                    new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }
                    }).setImageRequest(backImageRequest).setOldController(draweeView.getController()).build();
            draweeView.setController(controller);
        }

        @Override
        public void UpdateUI(Context context, final int position, EMMessage data) {
            handleImageMessage(draweeView, data);
        }
    }

}
