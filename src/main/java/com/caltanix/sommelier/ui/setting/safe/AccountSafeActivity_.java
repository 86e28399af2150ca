/*
 * Subclass of AccountSafeActivity that attaches click handling to the three menu rows and sets the
 * toolbar title; it also provides a builder for launching the screen. onCreate installs this
 * activity's InjectionHelper, registers the activity, runs the parent onCreate, restores the
 * earlier helper and then sets the layout. Each setContentView override notifies the helper,
 * leading to onViewChanged. That method finds the rows by id, gives each one a listener that
 * forwards to onSafeItemClick, and calls setupViews. The static intent methods create
 * IntentBuilder_, whose startForResult picks how to launch.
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

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class AccountSafeActivity_
  extends AccountSafeActivity
  implements ViewFinder, ViewChangedListener
{
  /**
   * Notifier owned by this activity; each setContentView override fires it so the row listeners
   * are attached again after a layout change.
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
    // The rows get their listeners only through this call, via onViewChanged.
    setContentView(R.layout.activity_accont_safe);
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
    // The rows are kept as plain Views, since only their ids and clicks are needed.
    View modifyPasswordView = viewFinder.findViewById(R.id.ll_modify_password);
    View bindingPhoneView = viewFinder.findViewById(R.id.ll_binding_phone);
    View payPasswordView = viewFinder.findViewById(R.id.ll_pay_password);
    // Each row is null-checked, so a layout without one of these ids still loads and simply leaves
    // that row without a listener.
    if (modifyPasswordView != null) {
      modifyPasswordView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // All three listeners forward to the same method, which tells the rows apart by view id.
          AccountSafeActivity_.this.onSafeItemClick(view);
        }
      });
    }
    if (bindingPhoneView != null) {
      bindingPhoneView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          AccountSafeActivity_.this.onSafeItemClick(view);
        }
      });
    }
    if (payPasswordView != null) {
      payPasswordView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          AccountSafeActivity_.this.onSafeItemClick(view);
        }
      });
    }
    // setupViews runs after the listeners are attached and only sets the title.
    setupViews();
  }
  
  public static class IntentBuilder_
    extends IntentBuilderBase<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context)
    {
      super(context, AccountSafeActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      // The fragment's host activity becomes the context, so the fragment has to be attached when
      // the builder is created.
      super(fragment.getActivity(), AccountSafeActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), AccountSafeActivity_.class);
      this.supportFragment = supportFragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Launch sources are tried in this order: support fragment, platform fragment, Activity
      // context, plain context. Only the plain-context branches start without a request code, and
      // only the pre-16 platform branches drop the launch options.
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
