/*
 * Connects RegisterStatusActivity to its layout and supplies intent builders for it. onCreate
 * registers this activity with its own notifier while the parent onCreate runs, then sets the
 * layout. Each setContentView overload fires the notifier, which calls onViewChanged. That method
 * stores the start button, routes its clicks to onStartClicked and then calls setupToolbar.
 * IntentBuilder_ launches from a support fragment, a platform fragment or a context, in that order
 * of preference.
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
import android.widget.Button;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class RegisterStatusActivity_ extends RegisterStatusActivity
    implements ViewFinder, ViewChangedListener {

  private final InjectionHelper viewChangedNotifier_ = new InjectionHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    InjectionHelper previously = InjectionHelper.replaceNotifier(viewChangedNotifier_);
    initDelegate(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The previous notifier is restored right after super.onCreate, so the swap covers only
    // initDelegate and the parent's onCreate.
    InjectionHelper.replaceNotifier(previously);
    setContentView(com.caltanix.sommelier.R.layout.activity_register_status);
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

  public static RegisterStatusActivity_.IntentBuilder_ intent(Context context) {
    return new RegisterStatusActivity_.IntentBuilder_(context);
  }

  public static RegisterStatusActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
    return new RegisterStatusActivity_.IntentBuilder_(supportFragment);
  }

  public static RegisterStatusActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new RegisterStatusActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(ViewFinder hasViews) {
    // The field is filled from btn_start; if the lookup returns null, the button gets no listener.
    RegisterStatusActivity_.this.startButton = ((Button) hasViews.findViewById(com.caltanix.sommelier.R.id.btn_start));
    if (startButton!= null) {
      startButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          // The clicked view is forwarded, so its id is btn_start and matches the case in
          // onStartClicked.
          RegisterStatusActivity_.this.onStartClicked(view);
        }

      }
      );
    }
    // Runs after the button is bound, once per content change.
    setupToolbar();
  }

  public static class IntentBuilder_
      extends IntentBuilderBase<RegisterStatusActivity_.IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, RegisterStatusActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The fragment's activity becomes the context, so the fragment must already be attached.
      super(fragment.getActivity(), RegisterStatusActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), RegisterStatusActivity_.class);
      supportFragment = fragment;
    }

    /**
     * A support fragment receives the result first. A platform fragment is next, with options
     * passed from Jelly Bean on. An Activity context comes next, through ActivityCompat. Any other
     * context just starts the activity.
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
