/*
 * Subclass of BindingPhotoActivity that binds the number text and the change button and starts the
 * parent's setup; it also provides a builder for launching the screen. onCreate installs this
 * activity's InjectionHelper, registers the activity, runs the parent onCreate, restores the
 * earlier helper and then sets the layout. Each setContentView override notifies the helper, which
 * calls onViewChanged. That method binds the two views, forwards button clicks to
 * onChangePhoneClick and runs setupViews. The static intent methods create IntentBuilder_, whose
 * startForResult picks the launch path from its source.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class BindingPhotoActivity_
  extends BindingPhotoActivity
  implements ViewFinder, ViewChangedListener
{
  /**
   * Notifier owned by this activity; each setContentView override fires it so the views are bound
   * again after a layout change.
   */
  private final InjectionHelper onViewChangedNotifier_ = new InjectionHelper();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Use this activity's notifier while the superclass is created, then restore the previous one
    InjectionHelper previousHelper = InjectionHelper.replaceNotifier(onViewChangedNotifier_);
    // Runs between the two replaceNotifier calls, while this activity's notifier is the installed
    // one.
    registerCallbacks(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replaceNotifier(previousHelper);
    // Binding and setupViews happen only through this call, via onViewChanged.
    setContentView(R.layout.activity_binding_phone);
  }
  
  private void registerCallbacks(Bundle savedInstanceState)
  {
    InjectionHelper.registerOnViewChangedListener(this);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  @Override
  public void onViewChanged(ViewFinder viewFinder)
  {
    // mobileText is bound to tv_binding_tel, so the field name does not match its id.
    mobileText = ((TextView)viewFinder.findViewById(R.id.tv_binding_tel));
    changePhoneButton = ((Button)viewFinder.findViewById(R.id.btn_change_phone));
    // The listener is attached only when the button exists in the layout, and clicks are forwarded
    // to onChangePhoneClick, which checks the id again.
    if (changePhoneButton != null) {
      changePhoneButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BindingPhotoActivity_.this.onChangePhoneClick(view);
        }
      });
    }
    // setupViews runs after binding because it writes into mobileText.
    setupViews();
  }
  
  public static class IntentBuilder_
    extends IntentBuilderBase<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context)
    {
      super(context, BindingPhotoActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      // The fragment's host activity becomes the context, so the fragment has to be attached when
      // the builder is created.
      super(fragment.getActivity(), BindingPhotoActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), BindingPhotoActivity_.class);
      this.supportFragment = supportFragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Launch sources are tried in this order: support fragment, platform fragment, Activity
      // context, plain context. Only the plain-context branches start without a request code, so
      // no result returns from them.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        if (Build.VERSION.SDK_INT >= 16) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          fragment.startActivityForResult(intent, requestCode);
        }
      } else if ((context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
      } else if (Build.VERSION.SDK_INT >= 16) {
        context.startActivity(intent, lastOptions);
      } else {
        context.startActivity(intent);
      }
      return new PostActivityStarter(context);
    }
  }
}
