/*
 * Attaches the activity's toolbar, app bar, collapsing toolbar, tab strip, pager, scroll view and
 * four bottom-bar text views to the activity's fields by resource id, and clears them again. bind
 * and unbind only forward to bindViews and unbindViews, so the field list lives in two places that
 * must stay in step: a field added to one belongs in the other too. Every lookup here is required,
 * so a layout missing one of these ids fails at bind time instead of leaving a null field.
 */
package com.caltanix.sommelier.ui.product;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

/**
 * ProductDetailNewActivity view binder class
 */
public class ProductDetailNewActivity$$ViewBinder<T extends ProductDetailNewActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
    * Bind view to target class fields.
    */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Forwards to bindViews so the same binding can also be run by calling bindViews directly.
        bindViews(finder, target, source);
    }

    /**
    * Unbind view from target class fields.
    */
    @Override
    public void unbind(T target) {
        // Forwards to unbindViews, which clears exactly the fields bindViews set.
        unbindViews(target);
    }

    /**
    * Bind all views to target class fields.
    */
    public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
        // Each assignment finds the view by id in source and then casts it to the field's declared
        // type; the description string names the field in the error raised when the id is absent
        // or the view has another type.
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"),
            R.id.toolbar, "field 'mToolbar'");
        target.mAppBar = finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'mAppBar'"),
            R.id.appbar, "field 'mAppBar'");
        target.mCollapsingToolbarLayout = finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'"),
            R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
        target.mTablayout = finder.castView((View) finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'"),
            R.id.tablayout, "field 'mTablayout'");
        target.viewpager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"),
            R.id.viewpager, "field 'viewpager'");
        target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'"),
            R.id.scrollview, "field 'mScrollView'");
        target.txtCart = finder.castView((View) finder.findRequiredView(source, R.id.txt_cart, "field 'txtCart'"),
            R.id.txt_cart, "field 'txtCart'");
        // The same id is also bound by the detail holder's binder to its cart-count field, so both
        // fields can refer to one view in the window.
        target.txtCartNum = finder.castView((View) finder.findRequiredView(source, R.id.txt_cart_num, "field 'txtCartNum'"),
            R.id.txt_cart_num, "field 'txtCartNum'");
        target.txtAddCart = finder.castView((View) finder.findRequiredView(source, R.id.txt_add_cart, "field 'txtAddCart'"),
            R.id.txt_add_cart, "field 'txtAddCart'");
        target.txtBuy = finder.castView((View) finder.findRequiredView(source, R.id.txt_buy, "field 'txtBuy'"),
            R.id.txt_buy, "field 'txtBuy'");
    }

    /**
    * Unbind all views from target class fields.
    */
    public void unbindViews(T target) {
        // Nulls every field set in bindViews so the activity stops holding the view tree; no field
        // depends on another, so the order does not matter.
        target.mToolbar = null;
        target.mAppBar = null;
        target.mCollapsingToolbarLayout = null;
        target.mTablayout = null;
        target.viewpager = null;
        target.mScrollView = null;
        target.txtCart = null;
        target.txtCartNum = null;
        target.txtAddCart = null;
        target.txtBuy = null;
    }

}
