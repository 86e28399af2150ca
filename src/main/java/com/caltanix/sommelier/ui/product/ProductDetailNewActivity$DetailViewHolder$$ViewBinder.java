/*
 * Attaches the detail header's views to the fields of the activity's DetailViewHolder, which
 * covers text views, the image banner, two containers and two clickable entries, and clears them
 * again. bind and unbind forward to bindViews and unbindViews. The holder's constructor binds
 * against the window's decor view, and the activity's onDestroy unbinds it, so these fields are
 * usable only between those two calls.
 */
package com.caltanix.sommelier.ui.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.caltanix.sommelier.R;

/**
 * ProductDetailNewActivity$DetailViewHolder view binder class
 */
public class ProductDetailNewActivity$DetailViewHolder$$ViewBinder<T extends ProductDetailNewActivity.DetailViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
    * Bind view to target class fields.
    */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Forwards to bindViews, the single place that lists the holder's bindings.
        bindViews(finder, target, source);
    }

    /**
    * Unbind view from target class fields.
    */
    @Override
    public void unbind(T target) {
        // Forwards to unbindViews so the holder drops its references to the views.
        unbindViews(target);
    }

    /**
    * Bind all views to target class fields.
    */
    public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
        // Each assignment looks up the required view by id in source and casts it to the field's
        // type; the description names the field in the error raised when the id is missing or the
        // type does not match.
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.txt_name, "field 'tvName'"),
            R.id.txt_name, "field 'tvName'");
        target.banner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"),
            R.id.banner, "field 'banner'");
        target.txtPrice = finder.castView((View) finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'"),
            R.id.txt_price, "field 'txtPrice'");
        target.txtCurrentDistance = finder.castView((View) finder.findRequiredView(source, R.id.txt_current_distance, "field 'txtCurrentDistance'"),
            R.id.txt_current_distance, "field 'txtCurrentDistance'");
        target.txtDistrict = finder.castView((View) finder.findRequiredView(source, R.id.txt_district, "field 'txtDistrict'"),
            R.id.txt_district, "field 'txtDistrict'");
        target.txtScore = finder.castView((View) finder.findRequiredView(source, R.id.txt_score, "field 'txtScore'"),
            R.id.txt_score, "field 'txtScore'");
        target.txtAddress = finder.castView((View) finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'"),
            R.id.txt_address, "field 'txtAddress'");
        // txt_cart_num is also bound to the activity's txtCartNum, so this field and that one
        // resolve to the same view in the window.
        target.txtShoppingCartNumber = finder.castView((View) finder.findRequiredView(source, R.id.txt_cart_num, "field 'txtShoppingCartNumber'"),
            R.id.txt_cart_num, "field 'txtShoppingCartNumber'");
        target.mCouponWrapper = finder.castView((View) finder.findRequiredView(source, R.id.coupon_wrapper, "field 'mCouponWrapper'"),
            R.id.coupon_wrapper, "field 'mCouponWrapper'");
        target.mContentWrapper = finder.castView((View) finder.findRequiredView(source, R.id.content_wrapper, "field 'mContentWrapper'"),
            R.id.content_wrapper, "field 'mContentWrapper'");
        target.txtCollect = finder.castView((View) finder.findRequiredView(source, R.id.txt_collect, "field 'txtCollect'"),
            R.id.txt_collect, "field 'txtCollect'");
        // These two fields are plain View, so only the required lookup runs and no cast step is
        // needed.
        target.serviceWrapper = (View) finder.findRequiredView(source, R.id.im_service_wrapper, "field 'serviceWrapper'");
        target.phoneWrapper = (View) finder.findRequiredView(source, R.id.phone_wrapper, "field 'phoneWrapper'");
    }

    /**
    * Unbind all views from target class fields.
    */
    public void unbindViews(T target) {
        // Clears every field that bindViews set; reached through ButterKnife.unbind in the
        // activity's onDestroy.
        target.tvName = null;
        target.banner = null;
        target.txtPrice = null;
        target.txtCurrentDistance = null;
        target.txtDistrict = null;
        target.txtScore = null;
        target.txtAddress = null;
        target.txtShoppingCartNumber = null;
        target.mCouponWrapper = null;
        target.mContentWrapper = null;
        target.txtCollect = null;
        target.serviceWrapper = null;
        target.phoneWrapper = null;
    }

}
