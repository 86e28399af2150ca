/*
 * Subclass of RemindSettingActivity that binds the three switches from the layout and starts the
 * parent's setup; it also provides a builder for launching the screen. onCreate installs this
 * activity's InjectionHelper, registers the activity as a listener, runs the parent onCreate,
 * restores the earlier helper and then sets the layout. Each setContentView override notifies the
 * helper, which leads to onViewChanged. That method looks up the switches by id and calls
 * setupViews. The static intent methods create IntentBuilder_, whose startForResult chooses how to
 * launch from the source it was given.
 */
package com.caltanix.sommelier.ui.setting.remind;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class RemindSettingActivity_
  extends RemindSettingActivity
  implements ViewFinder, ViewChangedListener
{
  /**
   * Notifier owned by this activity; every setContentView override fires it, so onViewChanged
   * follows any layout change.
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
    // The layout is set only after the parent onCreate returns and the earlier helper is restored;
    // the switch fields stay null until this call leads to onViewChanged.
    setContentView(R.layout.activity_remind_setting);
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
    // Field names differ from the view ids: receiveInfoSwitch is switch_receive_info, voiceSwitch
    // is switch_voice and pushSwitch is switch_push. An id missing from the layout leaves the
    // field null, and setupViews then dereferences it.
    receiveInfoSwitch = ((SwitchCompat)viewFinder.findViewById(R.id.switch_receive_info));
    voiceSwitch = ((SwitchCompat)viewFinder.findViewById(R.id.switch_voice));
    pushSwitch = ((SwitchCompat)viewFinder.findViewById(R.id.switch_push));
    // Runs after every layout change, so the model is read again and all three listeners are
    // replaced each time.
    setupViews();
  }
  
  public static class IntentBuilder_
    extends IntentBuilderBase<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context)
    {
      super(context, RemindSettingActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      // The fragment's host activity becomes the context, so the fragment has to be attached when
      // the builder is created.
      super(fragment.getActivity(), RemindSettingActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), RemindSettingActivity_.class);
      this.supportFragment = supportFragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Launch sources are tried in this order: support fragment, platform fragment, Activity
      // context, plain context. Only the plain-context branches start without a request code, so
      // no result comes back from them. Launch options are dropped only on the pre-16 platform
      // branches.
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
