/*
 * Connects the retry button (R.id.btnRetryPay) of an OrderPayFailedActivity to its onClick through
 * ButterKnife's DebouncingOnClickListener, which drops repeat clicks that arrive too quickly;
 * unbind has nothing to release because bind assigns no field.
 */
package com.caltanix.sommelier.ui.order.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltanix.sommelier.R;

public class OrderPayFailedActivity$$ViewBinder<T extends OrderPayFailedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.btnRetryPay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
                  android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
