/*
 * Subclass that binds RegisterActivity to activity_register. onCreate registers it as a
 * view-change listener, and each setContentView overload reports back through onViewChanged. That
 * method assigns the annotated fields by id, hooks the two agreement links to onAgreementClick and
 * then calls setupViews. IntentBuilder_ creates the launch intent from a Context, a framework
 * Fragment or a support Fragment.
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
import android.widget.TextView;

import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class RegisterActivity_ extends RegisterActivity
    implements ViewFinder, ViewChangedListener {

  /**
   * Notifier owned by this instance; content changes reach onViewChanged through it.
   */
  private final InjectionHelper viewHook = new InjectionHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // viewHook is installed while the listener registers and super.onCreate runs, and the earlier
    // notifier is restored before the layout is set.
    InjectionHelper previous = InjectionHelper.replaceNotifier(viewHook);
    registerViewInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replaceNotifier(previous);
    // Setting the layout here is what triggers onViewChanged, so setupViews follows super.onCreate
    // rather than preceding it.
    setContentView(R.layout.activity_register);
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
    // Ids differ from field names, e.g. usernameEdit is edtTxt_register_username and
    // sendCodeButton is btn_code. setupViews uses the two buttons, all four edit fields and
    // inviteTipText, so each lookup must succeed.
    this.usernameEdit =
        (MaterialEditText) finder.findViewById(R.id.edtTxt_register_username);
    this.passwordEdit =
        (MaterialEditText) finder.findViewById(R.id.edtTxt_register_password);
    this.codeEdit =
        (MaterialEditText) finder.findViewById(R.id.edtTxt_register_code);
    this.sendCodeButton =
        (Button) finder.findViewById(R.id.btn_code);
    this.registerButton =
        (Button) finder.findViewById(R.id.btn_register);
    this.inviteCodeEdit =
        (MaterialEditText) finder.findViewById(R.id.edtTxt_invite_code);
    this.inviteTipText =
        (TextView) finder.findViewById(R.id.tv_invite_tip);
    // Only the agreement links get listeners here; the register and send-code buttons are wired
    // through RxUtil.click in setupViews.
    View view_tv_third =
        finder.findViewById(R.id.tv_third);
    View view_tv_protocol =
        finder.findViewById(R.id.tv_protocol);
    if (view_tv_third != null) {
      view_tv_third.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RegisterActivity_.this.onAgreementClick(view);
        }
      });
    }
    if (view_tv_protocol != null) {
      view_tv_protocol.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RegisterActivity_.this.onAgreementClick(view);
        }
      });
    }
    // Called last, so every field and listener exists when setupViews binds the view model.
    setupViews();
  }

  public static class IntentBuilder_
      extends IntentBuilderBase<IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, RegisterActivity_.class);
    }

    /**
     * Takes the fragment's host activity as the context and keeps the fragment for result routing
     * in startForResult.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), RegisterActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), RegisterActivity_.class);
      supportFragment = fragment;
    }

    /**
     * Tries the support fragment first, then the framework fragment, then an Activity context,
     * then a plain context. Options are passed on API 16 and above except on the support-fragment
     * path. The plain-context branch calls startActivity, which ignores requestCode.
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
