/*
 * Shows images in a full-width PopupWindow that drops down below an anchor view. It can show
 * either a single image in mIvPhoto through setImage or a swipeable set of pages built by
 * setViewPager. setViewPager creates one image view per URL and hands them to the inner
 * PagerAdapter, which adds and removes those same view objects as pages. It also registers the
 * popup as page listener so that tvNum shows the current position. Tapping mIvPhoto or any page
 * dismisses the popup, and showPopupWindow toggles it.
 */
package com.biz.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.R;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.Utils;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowBigPhotoPop extends PopupWindow implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    public CustomDraweeView mIvPhoto;

    public Context context;
    public phonePagerAdapter adapter;
    public ViewPager vrPhone;
    public List<CustomDraweeView> photoViews;
    public TextView tvNum;

    public ShowBigPhotoPop(Context context, int viewHeight) {
        this.context = context;
        View photoView = LayoutInflater.from(context).inflate(R.layout.popupwindow_big_photo,
                null, false);
        mIvPhoto = (CustomDraweeView) photoView.findViewById(R.id.iv_photo);
        tvNum = (TextView) photoView.findViewById(R.id.tv_num);
        vrPhone = (ViewPager) photoView.findViewById(R.id.vr_phone);
        mIvPhoto.setOnClickListener(this);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The height leaves out viewHeight plus a 25dp margin converted by Utils.dip2px. For
        // example, a 1920 px screen with viewHeight 200 and a margin of 75 px gives 1645.
        int height = metrics.heightPixels - viewHeight - Utils.dip2px(25.0F);

        setContentView(photoView);
        setHeight(height);
        setWidth(width);
        setFocusable(true);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.popwindow_bottom_show);
        // A transparent background (color 0), set alongside outside touch, so taps outside the
        // popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));

        adapter = new phonePagerAdapter();
    }


    /**
     * setViewPager 设置显示的图片和位置
     * @param itemArrayList 图片地址列表
     * @param num 当前显示的位置
     * @param hasAddPhone 为 true 时不显示列表的最后一项
     */
    public void setViewPager(List<String> itemArrayList, int num, boolean hasAddPhone) {
        // Each call builds a fresh list of views, so earlier pages are not reused.
        photoViews = new ArrayList<>();
        if (itemArrayList != null && itemArrayList.size() > 0) {
            // With hasAddPhone the last URL gets no page: four URLs give three pages, and a single
            // URL gives an empty pager without the toast.
            final int itemSize = hasAddPhone ? itemArrayList.size() - 1 : itemArrayList.size();
            for (int j = 0; j < itemSize; j++) {
                CustomDraweeView itemPhotoView = new CustomDraweeView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                itemPhotoView.setLayoutParams(params);   // 设置图片铺满父布局
                itemPhotoView.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);

                String url = itemArrayList.get(j);
                LoadImageUtil.Builder().load(url).defaultBack().http().build()
                        .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo)
                        .displayImage(itemPhotoView);
                // Every page dismisses the popup when tapped, like mIvPhoto does.
                itemPhotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                photoViews.add(itemPhotoView);
            }
            adapter.setListView(photoViews);
            vrPhone.setAdapter(adapter);
            // num is a page index, counted after the last item has been dropped when hasAddPhone
            // is set.
            vrPhone.setCurrentItem(num);
            vrPhone.setOnPageChangeListener(this);
        } else {
            Toast.makeText(context,"没有数据",Toast.LENGTH_SHORT).show();
        }
    }

    public void setImage(String url){
        LoadImageUtil.Builder().load(url).defaultBack().http().build().imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo).displayImage(mIvPhoto);
    }

    //显示PopupWindow
    public void showPopupWindow(View parent) {
        // Toggles visibility: a call while showing closes the popup instead of showing it again.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }



    /**
     * Measures with unspecified width and height, so the result is the height the view asks for
     * without any limit from a parent, and it can be read before layout.
     */
    public static int getWidgetHeight(View widget) {
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        widget.measure(width, height);
        return widget.getMeasuredHeight();
    }


    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (photoViews!=null && photoViews.size()>0){
            // The counter is refreshed while scrolling, with position the leftmost visible page.
            // Index 2 of five pages reads "(3/5)".
            tvNum.setText("(" + (position + 1) + "/" + photoViews.size() + ")");
        }else{
            // Shown when no pages have been built, for example when scrolling starts with an empty
            // list.
            tvNum.setText("数据出错");
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // ViewPager 适配器
    class phonePagerAdapter extends PagerAdapter {

        /**
         * Holds the page views themselves; each page object is its view, which is why
         * isViewFromObject compares by identity.
         */
        private List<CustomDraweeView> list;

        public void setListView(List<CustomDraweeView> lists) {
            list = lists;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance from the list is added each time the page is created and
            // removed again in destroyItem.
            container.addView(list.get(position));
            return list.get(position);
        }
    }
}
