/*
 * Connects the six view fields of ShopingCartFoodFragment to views in an inflated layout and
 * clears them again. bind looks up each view by resource id through the ButterKnife finder;
 * findRequiredView throws when the id is absent. It casts five of the views to TextView or
 * SuperRecyclerView. unbind sets every field back to null, and the fragment relies on this when it
 * checks mBottomView after teardown.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

public class ShopingCartFoodFragment$$ViewBinder<T extends com.caltanix.sommelier.ui.product.fragment.ShopingCartFoodFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
        target.txtSelectAll = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_select_all, "field 'txtSelectAll'"), R.id.txt_select_all, "field 'txtSelectAll'");
        target.txtDel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_del, "field 'txtDel'"), R.id.txt_del, "field 'txtDel'");
        target.mTxtTotalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_total_price, "field 'mTxtTotalPrice'"), R.id.txt_total_price, "field 'mTxtTotalPrice'");
        target.txtBuy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_buy, "field 'txtBuy'"), R.id.txt_buy, "field 'txtBuy'");
        target.mRecyclerView = (SuperRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
        // mBottomView is a plain View, so no cast is needed.
        target.mBottomView = (View) finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    }

    public void unbindViews(T target) {
        target.txtSelectAll = null;
        target.txtDel = null;
        target.mTxtTotalPrice = null;
        target.txtBuy = null;
        target.mRecyclerView = null;
        target.mBottomView = null;
    }
}
