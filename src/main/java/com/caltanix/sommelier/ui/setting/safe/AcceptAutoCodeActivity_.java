/*
 * Subclass of AcceptAutoCodeActivity that binds its five views and starts the parent's setup; it
 * also provides a builder for launching the screen. onCreate installs this activity's
 * InjectionHelper, registers the activity as a listener, runs the parent onCreate, restores the
 * earlier helper and only then sets the layout. Each setContentView override notifies the helper,
 * which calls onViewChanged to bind the views and run setupViews. The static intent methods create
 * IntentBuilder_, which launches from a context, a platform fragment or a support fragment.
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

import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class AcceptAutoCodeActivity_
  extends AcceptAutoCodeActivity
  implements ViewFinder, ViewChangedListener
{
  /**
   * Notifier owned by this activity; each setContentView override fires it, so view binding
   * follows every layout change.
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
    // Setting the layout here leads to onViewChanged; until then every bound field is null.
    setContentView(R.layout.activity_accept_auto_code);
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
    // Binds each view by the id named in its @ViewById annotation; a cast fails if the layout
    // holds a different widget type at that id.
    mobileText = ((TextView)viewFinder.findViewById(R.id.tv_accept_auto_code));
    codeEdit = ((MaterialEditText)viewFinder.findViewById(R.id.edtTxt_register_code));
    sendCodeButton = ((Button)viewFinder.findViewById(R.id.btn_code));
    divider = viewFinder.findViewById(R.id.line);
    commitButton = ((Button)viewFinder.findViewById(R.id.btn_commit_modify));
    // setupViews requests a code on every run, so each further setContentView sends another
    // request and rebuilds the timer.
    setupViews();
  }
  
  public static class IntentBuilder_
    extends IntentBuilderBase<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context)
    {
      super(context, AcceptAutoCodeActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      // The fragment's host activity becomes the context, so the fragment has to be attached when
      // the builder is created.
      super(fragment.getActivity(), AcceptAutoCodeActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), AcceptAutoCodeActivity_.class);
      this.supportFragment = supportFragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Launch sources are tried in this order: support fragment, platform fragment, Activity
      // context, plain context. The two plain-context branches pass no request code, so no result
      // is delivered from them.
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
