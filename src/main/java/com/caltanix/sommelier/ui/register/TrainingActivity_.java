/*
 * Connects TrainingActivity to its layout and provides intent builders to open it. During onCreate
 * the activity is registered with its own notifier, the parent onCreate runs and the layout is
 * set. Setting content through any overload fires the notifier, which calls onViewChanged.
 * onViewChanged stores the web view and the six step views in the parent's fields and then calls
 * setupPage, which needs them bound. IntentBuilder_ picks the launcher from whatever it was built
 * with.
 */
package com.caltanix.sommelier.ui.register;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class TrainingActivity_ extends TrainingActivity
    implements ViewFinder, ViewChangedListener {

  private final InjectionHelper viewChangedNotifier_ = new InjectionHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this activity's notifier so initDelegate registers with it; the earlier one is
    // restored once super.onCreate returns.
    InjectionHelper previously = InjectionHelper.replaceNotifier(viewChangedNotifier_);
    initDelegate(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replaceNotifier(previously);
    // Setting the layout here, after the parent's onCreate, is what triggers binding and then
    // setupPage.
    setContentView(com.caltanix.sommelier.R.layout.activity_training_layout);
  }

  private void initDelegate(Bundle savedInstanceState) {
    InjectionHelper.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams lp) {
    super.setContentView(view, lp);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static TrainingActivity_.IntentBuilder_ intent(Context context) {
    return new TrainingActivity_.IntentBuilder_(context);
  }

  public static TrainingActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
    return new TrainingActivity_.IntentBuilder_(supportFragment);
  }

  public static TrainingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new TrainingActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(ViewFinder hasViews) {
    // A lookup that misses leaves its field null; markStepsFinished in setupPage dereferences the
    // icon and text fields without checks, so those ids must exist in the layout.
    TrainingActivity_.this.webView = ((WebView) hasViews.findViewById(com.caltanix.sommelier.R.id.webview));
    TrainingActivity_.this.personalInfoIcon = ((ImageView) hasViews.findViewById(com.caltanix.sommelier.R.id.ivPersonalInfo));
    TrainingActivity_.this.uploadPhotoIcon = ((ImageView) hasViews.findViewById(com.caltanix.sommelier.R.id.ivUploadPhoto));
    TrainingActivity_.this.trainOnlineIcon = ((ImageView) hasViews.findViewById(com.caltanix.sommelier.R.id.ivTrainOnline));
    TrainingActivity_.this.personalInfoText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.tvPersonalInfo));
    TrainingActivity_.this.uploadPhotoText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.tvUploadPhoto));
    TrainingActivity_.this.trainOnlineText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.tvTrainOnline));
    // setupPage runs again on each setContentView call; its fragment-tag check prevents a second
    // add, while the toolbar and step views are set again.
    setupPage();
  }

  public static class IntentBuilder_
      extends IntentBuilderBase<TrainingActivity_.IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, TrainingActivity_.class);
    }

    /**
     * Uses the fragment's activity as the context, which is null while the fragment is detached.
     */
    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), TrainingActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), TrainingActivity_.class);
      supportFragment = fragment;
    }

    /**
     * Preference order is support fragment, platform fragment, then context; with a platform
     * fragment lastOptions is passed on Jelly Bean or later and left out below that.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.startActivityForResult(intent, requestCode, lastOptions);
          } else {
            fragment.startActivityForResult(intent, requestCode);
          }
        } else {
          // An Activity context gets the result through ActivityCompat; any other context only
          // starts the activity, without a request code.
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              context.startActivity(intent, lastOptions);
            } else {
              context.startActivity(intent);
            }
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
