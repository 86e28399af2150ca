/*
 * Subclass that binds BindingWithdrawActivity to its layout. In onCreate it registers itself for
 * view-change notices, and each setContentView overload then triggers onViewChanged. That method
 * looks up the annotated views by id, attaches the two pay-row click listeners and calls
 * setupViews, so setupViews runs with its fields assigned. IntentBuilder_ builds the launch intent
 * from a Context or from either kind of Fragment.
 */
package com.caltanix.sommelier.ui.register;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class BindingWithdrawActivity_ extends BindingWithdrawActivity
    implements ViewFinder, ViewChangedListener {

  /**
   * Per-instance notifier; every setContentView overload passes the change through it to
   * onViewChanged.
   */
  private final InjectionHelper viewHook = new InjectionHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration and super.onCreate run while viewHook is swapped in; the returned previous
    // notifier is put back right after, before the layout is set.
    InjectionHelper previous = InjectionHelper.replaceNotifier(viewHook);
    registerViewInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replaceNotifier(previous);
    // The layout is set last, so view lookup and setupViews happen only after super.onCreate has
    // finished.
    setContentView(R.layout.activity_binding_withdraw);
  }

  private void registerViewInjection(Bundle savedInstanceState_) {
    InjectionHelper.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    this.viewHook.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    super.setContentView(view, layoutParams);
    this.viewHook.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.viewHook.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(ViewFinder finder) {
    // Field names differ from layout ids, e.g. uploadPhotoIcon comes from ivUploadPhoto.
    // setupViews calls methods on all six flow views, so each of these ids must resolve in the
    // layout.
    uploadPhotoIcon =
        (ImageView) finder.findViewById(R.id.ivUploadPhoto);
    trainOnlineIcon =
        (ImageView) finder.findViewById(R.id.ivTrainOnline);
    bindWithdrawIcon =
        (ImageView) finder.findViewById(R.id.ivBindWithdraw);
    uploadPhotoText =
        (TextView) finder.findViewById(R.id.tvUploadPhoto);
    trainOnlineText =
        (TextView) finder.findViewById(R.id.tvTrainOnline);
    bindWithdrawText =
        (TextView) finder.findViewById(R.id.tvBindWithdraw);
    wechatPayIcon =
        (AppCompatImageView) finder.findViewById(R.id.mgView_wechat_pay);
    alipayIcon =
        (AppCompatImageView) finder.findViewById(R.id.mgView_alipay);
    View view_ll_alipay =
        finder.findViewById(R.id.ll_alipay);
    View view_ll_wechat_pay =
        finder.findViewById(R.id.ll_wechat_pay);
    // The null checks let a layout without these rows still load; the rows then simply get no
    // click handler.
    if (view_ll_alipay != null) {
      view_ll_alipay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BindingWithdrawActivity_.this.onPayItemClick(view);
        }
      });
    }
    if (view_ll_wechat_pay != null) {
      view_ll_wechat_pay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BindingWithdrawActivity_.this.onPayItemClick(view);
        }
      });
    }
    // Runs after every field and listener is set, which the AfterViews method depends on.
    setupViews();
  }

  public static class IntentBuilder_
      extends IntentBuilderBase<IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, BindingWithdrawActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context and keeps the fragment, so startForResult
      // can route the result back to it.
      super(fragment.getActivity(), BindingWithdrawActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), BindingWithdrawActivity_.class);
      supportFragment = fragment;
    }

    /**
     * Picks the launcher in this order: support fragment, framework fragment, Activity context,
     * then any other context. Options are passed only on API 16 and above, and never on the
     * support-fragment path. A non-Activity context uses startActivity, so requestCode is dropped
     * and no result returns.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          fragment.startActivityForResult(intent, requestCode);
        }
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,
            lastOptions);
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          context.startActivity(intent, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
