/*
 * Binds EditConsigneeAddressActivity to its layout and starts it. During onCreate it installs its
 * own InjectionHelper as the notifier and registers itself for view-change callbacks. Each
 * setContentView override then notifies that helper, which leads to onViewChanged: views are
 * looked up by id, click listeners forwarding to onViewClick are attached, and initViews runs.
 * IntentBuilder_ builds the launch intent from a context, a platform fragment or a support
 * fragment, and starts it for a result through whichever one it holds.
 */
package com.caltanix.sommelier.ui.account.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class EditConsigneeAddressActivity_
  extends EditConsigneeAddressActivity
  implements ViewFinder, ViewChangedListener
{
  
  /**
   * A per-instance notifier that receives the registration made during onCreate.
   */
  private final InjectionHelper viewWatcher = new InjectionHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this instance's notifier so the registration targets it, then restores the previous
    // one after super.onCreate returns.
    InjectionHelper previousWatcher = InjectionHelper.replaceNotifier(viewWatcher);
    registerBinder(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replaceNotifier(previousWatcher);
    // Goes through the override below, so views are bound and initViews runs after super.onCreate.
    setContentView(R.layout.activity_edit_consignee_address);
  }

  private void registerBinder(Bundle savedInstanceState) {
    InjectionHelper.registerOnViewChangedListener(this);
  }
  
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each content-view change re-runs onViewChanged, which calls initViews again.
    viewWatcher.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewWatcher.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewWatcher.notifyViewChanged(this);
  }

  public static EditConsigneeAddressActivity_.IntentBuilder_ intentBuilder(Context context) {
    return new EditConsigneeAddressActivity_.IntentBuilder_(context);
  }

  public static EditConsigneeAddressActivity_.IntentBuilder_ intentBuilder(Fragment supportFragment) {
    return new EditConsigneeAddressActivity_.IntentBuilder_(supportFragment);
  }

  public static EditConsigneeAddressActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment fragment) {
    return new EditConsigneeAddressActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(ViewFinder viewFinder) {
    // Any id missing from the layout yields null, and the click listener for that view is then
    // skipped.
    nameInput = ((EditText) viewFinder.findViewById(R.id.etConsigneeName));
    phoneInput = ((EditText) viewFinder.findViewById(R.id.etConsigneePhone));
    administrativeDivisionLayout = ((RelativeLayout) viewFinder.findViewById(R.id.rlConsigneeAdministrativeDivision));
    addressInput = ((EditText) viewFinder.findViewById(R.id.etConsigneeAddress));
    saveButton = ((Button) viewFinder.findViewById(R.id.btnSave));
    selectedAddressText = ((TextView) viewFinder.findViewById(R.id.tvSelectAddress));
    if (saveButton != null) {
      saveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EditConsigneeAddressActivity_.this.onViewClick(view);
        }
      }
      );
    }
    if (administrativeDivisionLayout != null) {
      administrativeDivisionLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EditConsigneeAddressActivity_.this.onViewClick(view);
        }
      }
      );
    }
    // Called last so that initViews sees every view field already assigned.
    initViews();
  }

  /**
   * Remembers which fragment, if any, launched it, so the result is delivered back to that
   * fragment.
   */
  public static class IntentBuilder_
      extends IntentBuilderBase<EditConsigneeAddressActivity_.IntentBuilder_>
  {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public IntentBuilder_(Context context) {
      super(context, EditConsigneeAddressActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), EditConsigneeAddressActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), EditConsigneeAddressActivity_.class);
      supportFragment = fragment;
    }

    /**
     * The launcher is chosen in this order: support fragment, then platform fragment, then an
     * Activity context. A plain Context falls back to startActivity, which drops the request code.
     * lastOptions is passed to the platform calls only on Jelly Bean and later.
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
      // The returned starter is bound to the builder's context.
      return new PostActivityStarter(context);
    }

  }

}
