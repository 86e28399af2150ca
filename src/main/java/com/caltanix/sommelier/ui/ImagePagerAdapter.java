/*
 * Gives a ViewPager one zoomable Fresco drawee view per image entry. Each page's URL comes from
 * passing the entry through LoadImageUtil's builder. When the final image arrives, its width and
 * height are passed to the photo view. The page object returned is the view itself, which is why
 * isViewFromObject compares by identity and destroyItem removes that view from the container.
 */
package com.caltanix.sommelier.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.widget.photoview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> images;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return images != null ? images.size() : 0;
    }

    public ImagePagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built for each page; nothing is reused between positions.
        final PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        //获取图片
        controller.setUri(Uri.parse(LoadImageUtil.Builder().load(images.get(position)).defaultBack().getImageLoadUrl()));
        // Hands the view's current controller to the builder so it can be reused rather than
        // replaced outright.
        controller.setOldController(photoView.getController());
        controller.setControllerListener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                // The image info can be null, in which case the update call is skipped.
                ImageInfo info =(ImageInfo)imageInfo;
                super.onFinalImageSet(id, info, animatable);
                if (info != null) {
                    photoView.update(info.getWidth(), info.getHeight());
                }
            }
        });
        photoView.setController(controller.build());
        // A failure to add the view is only printed; the view is still returned as the page
        // object.
        try {
            //添加到容器中
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This works because instantiateItem returns the same view it added to the container.
        container.removeView((View) object);
    }
}
