package com.biz.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * SimpleDraweeView with shortcuts for its hierarchy. setSize makes later setImageURI calls decode
 * the image down to that size. Overlays can only be given when a hierarchy is built, so
 * setOverlay and setPressedStateOverlayId build a new one from the settings made so far.
 */
public class CustomDraweeView extends SimpleDraweeView {

    private GenericDraweeHierarchyBuilder mBuilder;
    private ResizeOptions mResizeOptions;

    public CustomDraweeView(Context context) {
        this(context, null);
    }

    public CustomDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBuilder = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
    }

    /**
     * Width and height in pixels that the images set afterwards are decoded to.
     */
    public void setSize(int width, int height) {
        mResizeOptions = new ResizeOptions(width, height);
    }

    public ResizeOptions getResizeOptions() {
        return mResizeOptions;
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        if (mResizeOptions == null || uri == null) {
            super.setImageURI(uri, callerContext);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(mResizeOptions)
                .build();
        setController(Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setImageRequest(request)
                .setOldController(getController())
                .build());
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(roundAsCircle);
        getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * The image (or color) shown until the real image is set.
     */
    public void setPlaceholderId(int resId) {
        mBuilder.setPlaceholderImage(ContextCompat.getDrawable(getContext(), resId));
        getHierarchy().setPlaceholderImage(resId);
    }

    /**
     * The image (or color) drawn over the view while it is pressed.
     */
    public void setPressedStateOverlayId(int resId) {
        mBuilder.setPressedStateOverlay(ContextCompat.getDrawable(getContext(), resId));
        rebuildHierarchy();
    }

    /**
     * A drawable drawn over the image, such as a border.
     */
    public void setOverlay(Drawable overlay) {
        mBuilder.setOverlay(overlay);
        rebuildHierarchy();
    }

    private void rebuildHierarchy() {
        mBuilder.setActualImageScaleType(getHierarchy().getActualImageScaleType());
        mBuilder.setRoundingParams(getHierarchy().getRoundingParams());
        setHierarchy(mBuilder.build());
    }
}
