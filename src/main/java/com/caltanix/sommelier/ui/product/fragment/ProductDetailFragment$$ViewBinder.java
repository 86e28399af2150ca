/*
 * Fills the seven view fields of ProductDetailFragment from its layout and clears them again. bind
 * finds each view by id through findRequiredView and converts it with castView to the field's
 * declared type. The quoted field name appears only in the error raised when an id is missing.
 * unbind nulls the same fields and is reached from the fragment's onDestroyView through
 * ButterKnife.unbind, after which showDetail must not run.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

public class ProductDetailFragment$$ViewBinder<T extends ProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootview, "field 'mRootview'");
    target.mRootview = finder.castView(view, R.id.rootview, "field 'mRootview'");
    view = finder.findRequiredView(source, R.id.txt_remarks, "field 'txtRemarks'");
    target.txtRemarks = finder.castView(view, R.id.txt_remarks, "field 'txtRemarks'");
    view = finder.findRequiredView(source, R.id.txt_tuijian, "field 'txtTuijian'");
    target.txtTuijian = finder.castView(view, R.id.txt_tuijian, "field 'txtTuijian'");
    view = finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo'");
    target.txtInfo = finder.castView(view, R.id.txt_info, "field 'txtInfo'");
    // The three wrapper layouts are bound alongside their text views so that showDetail can hide a
    // whole section, not only its text.
    view = finder.findRequiredView(source, R.id.remarks_wrapper, "field 'remarksWrapper'");
    target.remarksWrapper = finder.castView(view, R.id.remarks_wrapper, "field 'remarksWrapper'");
    view = finder.findRequiredView(source, R.id.tuijian_wrapper, "field 'tuijianWrapper'");
    target.tuijianWrapper = finder.castView(view, R.id.tuijian_wrapper, "field 'tuijianWrapper'");
    view = finder.findRequiredView(source, R.id.info_wrapper, "field 'infoWrapper'");
    target.infoWrapper = finder.castView(view, R.id.info_wrapper, "field 'infoWrapper'");
  }

  @Override
  public void unbind(T target) {
    target.mRootview = null;
    target.txtRemarks = null;
    target.txtTuijian = null;
    target.txtInfo = null;
    target.remarksWrapper = null;
    target.tuijianWrapper = null;
    target.infoWrapper = null;
  }
}
