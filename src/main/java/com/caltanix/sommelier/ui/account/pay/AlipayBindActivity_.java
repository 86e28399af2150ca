/*
 * Subclass of the Alipay bind screen that does at runtime what the base class's annotations
 * declare: it finds the views, wires the bind click and then calls setupView. onCreate installs
 * this activity's own InjectionHelper as the current notifier while super.onCreate runs, restores
 * the previous one and then sets the layout. Each setContentView overload tells the helper the
 * view tree changed, and the helper calls back into onViewChanged. The nested IntentBuilder_
 * launches this subclass rather than the base class, from a Context, a platform Fragment or a
 * support Fragment.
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
import android.widget.Button;

import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class AlipayBindActivity_ extends AlipayBindActivity
    implements ViewFinder, ViewChangedListener {

  /**
   * Per-instance helper; setContentView notifies it so onViewChanged runs against this activity's
   * view tree.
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
    // The previous notifier is saved so it can be put back once super.onCreate finishes;
    // registration must happen while this holder is current.
    InjectionHelper previousContext = InjectionHelper.replaceNotifier(holder);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restored before setContentView, so the layout notification comes through this activity's own
    // holder.
    InjectionHelper.replaceNotifier(previousContext);
    // Setting the layout last is what triggers injection and then setupView, after the base
    // onCreate has finished.
    setContentView(R.layout.alipay_bind_layout);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the super call means findViewById in onViewChanged can already see the new
    // views.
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
    // A view that is missing from the layout leaves its field null; setupView later reads all
    // three fields.
    accountInput = (MaterialEditText) hasViews.findViewById(R.id.edit_zhifubao);
    bindButton = (Button) hasViews.findViewById(R.id.btn_bind);
    accountNameInput = (MaterialEditText) hasViews.findViewById(R.id.edit_zhifubao_name);
    // The null check skips click wiring when the layout has no bind button, but setupView still
    // runs.
    if (bindButton!=null) {
      bindButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onBindClick(view);
        }
      });
    }
    // setupView is called last so every injected field is assigned before it uses them.
    setupView();
  }

  /**
   * Both Fragment constructors take the context from fragment.getActivity() and remember the
   * fragment so the result is delivered back to it.
   */
  public static class IntentBuilder_ extends IntentBuilderBase<IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, AlipayBindActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AlipayBindActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AlipayBindActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment is checked first, then a platform fragment, then the bare context.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        // From API 16 on, the launch options in lastOptions are passed along; earlier versions
        // drop them.
        if (Build.VERSION.SDK_INT >= 16) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          fragment.startActivityForResult(intent, requestCode);
        }
      } else {
        // Only an Activity context can receive a result; any other Context gets a plain
        // startActivity, so requestCode is ignored there.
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
      // The returned starter wraps the same context that was used for the launch.
      return new PostActivityStarter(context);
    }
  }

}
