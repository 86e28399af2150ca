/*
 * Subclass of the pay-bind screen that does at runtime what the base class's annotations declare:
 * it looks up the six annotated views, sends clicks on four of them to onBindClick and then calls
 * setupView. onCreate makes this activity's InjectionHelper the current notifier during
 * super.onCreate, restores the previous one and then sets the layout. Each setContentView overload
 * notifies the helper, which calls onViewChanged, so injection follows any change of content view.
 * The nested IntentBuilder_ launches this subclass from a Context, a platform Fragment or a
 * support Fragment, and sends results back to the fragment when one was given.
 */
package com.caltanix.sommelier.ui.account.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class PayBindActivity_ extends PayBindActivity
    implements ViewFinder, ViewChangedListener {

  /**
   * Per-instance helper that routes view-changed notifications back to this activity's
   * onViewChanged.
   */
  private final InjectionHelper holder = new InjectionHelper();

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration happens while this holder is the current notifier; the old notifier is saved
    // for restoring.
    InjectionHelper previousContext = InjectionHelper.replaceNotifier(holder);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replaceNotifier(previousContext);
    // Setting the layout after super.onCreate is what runs injection and then setupView.
    setContentView(R.layout.activity_pay_bind);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the super call lets onViewChanged find the views that were just inflated.
    holder.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    holder.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    holder.notifyViewChanged(this);
  }

  private void registerListener(Bundle savedInstanceState) {
    InjectionHelper.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(ViewFinder hasViews) {
    // Missing views leave their fields null; refreshBindStatus and setupView read these fields
    // later.
    alipayIcon = (ImageView) hasViews.findViewById(R.id.img_zhifubao);
    wechatIcon = (ImageView) hasViews.findViewById(R.id.img_weixin);
    alipayLabel = (TextView) hasViews.findViewById(R.id.tv_zhifubao);
    wechatLabel = (TextView) hasViews.findViewById(R.id.tv_weixin);
    cancelAlipayText = (TextView) hasViews.findViewById(R.id.tv_cancel_bind_zhifubao);
    cancelWechatText = (TextView) hasViews.findViewById(R.id.tv_cancel_bind_weixin);
    // The two bind rows are only looked up for click wiring and are not kept in fields.
    View viewById = hasViews.findViewById(R.id.bind_zhifubao);
    View bindWechatView = hasViews.findViewById(R.id.bind_weichat);
    // Each listener is set only when its view exists; all four forward the clicked view to
    // onBindClick, which switches on its id.
    if (viewById!=null){
      viewById.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onBindClick(view);
        }
      });
    }
    if (bindWechatView!=null){
      bindWechatView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onBindClick(view);
        }
      });
    }
    // The unbind links are wired here as well, before setupView subscribes to their clicks.
    if (cancelAlipayText!=null){
      cancelAlipayText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onBindClick(view);
        }
      });
    }
    if (cancelWechatText!=null){
      cancelWechatText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onBindClick(view);
        }
      });
    }
    // Called last, so every field is assigned before setupView loads data and subscribes to
    // clicks.
    setupView();
  }

  /**
   * Both Fragment constructors take the context from fragment.getActivity() and keep the fragment
   * as the result target.
   */
  public static class IntentBuilder_ extends IntentBuilderBase<IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, PayBindActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), PayBindActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), PayBindActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of preference: support fragment, then platform fragment, then the context itself.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        // lastOptions are passed only from API 16 on.
        if (Build.VERSION.SDK_INT >= 16) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          fragment.startActivityForResult(intent, requestCode);
        }
      } else {
        // A non-Activity context cannot receive a result, so it falls back to startActivity and
        // requestCode is unused.
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(
                  ((Activity) context),
                  intent, requestCode,
                  lastOptions);
        } else {
          if (Build.VERSION.SDK_INT >= 16) {
            context.startActivity(intent, lastOptions);
          } else {
            context.startActivity(intent);
          }
        }
      }
      // The starter is built on the same context used for the launch.
      return new PostActivityStarter(context);
    }
  }

}
