/*
 * Subclass of RegisterInfoActivity that connects the registration-info form to its layout and
 * provides intent builders for opening it. onCreate installs this instance's notifier and
 * registers the activity as its listener. It then runs the parent onCreate, restores the previous
 * notifier and sets the layout. Every setContentView overload fires the notifier, which calls
 * onViewChanged. That method stores the form views in the parent's fields, routes clicks on five
 * views to onItemClick and edits on two fields to their handlers, then calls setupViews last.
 */
package com.caltanix.sommelier.ui.register;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class RegisterInfoActivity_ extends RegisterInfoActivity
    implements ViewFinder, ViewChangedListener {

  /**
   * One notifier per activity instance; it holds the listener registered during onCreate and is
   * fired by each setContentView overload.
   */
  private final InjectionHelper viewChangedNotifier_ = new InjectionHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier is swapped in so that the registration in initDelegate attaches to
    // viewChangedNotifier_; the saved notifier is restored once super.onCreate returns, so the
    // swap covers only that window.
    InjectionHelper previously = InjectionHelper.replaceNotifier(viewChangedNotifier_);
    initDelegate(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replaceNotifier(previously);
    // The layout is set after super.onCreate, so the parent's onCreate runs before any view is
    // bound; this call reaches onViewChanged through the overridden setContentView.
    setContentView(com.caltanix.sommelier.R.layout.activity_register_info);
  }

  private void initDelegate(Bundle savedInstanceState) {
    InjectionHelper.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after every content change rebinds the fields, re-attaches listeners for the new
    // hierarchy and runs setupViews again.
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

  /**
   * Factory entry points; each returns a new builder tied to the given context or fragment.
   */
  public static RegisterInfoActivity_.IntentBuilder_ intent(Context context) {
    return new RegisterInfoActivity_.IntentBuilder_(context);
  }

  public static RegisterInfoActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
    return new RegisterInfoActivity_.IntentBuilder_(supportFragment);
  }

  public static RegisterInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new RegisterInfoActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(ViewFinder hasViews) {
    // A lookup whose id is missing from the layout leaves its field null; the null checks below
    // then skip listener setup for missing views.
    RegisterInfoActivity_.this.specialtyText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.tv_specialty));
    RegisterInfoActivity_.this.satisfyText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.tv_satisfy));
    RegisterInfoActivity_.this.ageEdit = ((EditText) hasViews.findViewById(com.caltanix.sommelier.R.id.et_age));
    RegisterInfoActivity_.this.bloodText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.tv_blood));
    RegisterInfoActivity_.this.weightText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.et_weight));
    RegisterInfoActivity_.this.signatureCounterText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.text_limit));
    RegisterInfoActivity_.this.heightText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.et_height));
    RegisterInfoActivity_.this.sexText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.tv_sex));
    RegisterInfoActivity_.this.idCardEdit = ((EditText) hasViews.findViewById(com.caltanix.sommelier.R.id.edtTxt_register_info_id_card));
    RegisterInfoActivity_.this.nameEdit = ((EditText) hasViews.findViewById(com.caltanix.sommelier.R.id.edtTxt_register_info_name));
    RegisterInfoActivity_.this.nicknameEdit = ((EditText) hasViews.findViewById(com.caltanix.sommelier.R.id.edtTxt_register_info_nickname));
    RegisterInfoActivity_.this.signatureEdit = ((EditText) hasViews.findViewById(com.caltanix.sommelier.R.id.edtTxt_personaized_signature_info));
    RegisterInfoActivity_.this.zodiacText = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.tv_zodiac));
    final View view_ll_sex_select = hasViews.findViewById(com.caltanix.sommelier.R.id.ll_sex_select);
    final View view_btn_right = hasViews.findViewById(com.caltanix.sommelier.R.id.btn_right);
    final View view_ll_blood_type = hasViews.findViewById(com.caltanix.sommelier.R.id.ll_blood_type);
    final View view_ll_select_satisfy = hasViews.findViewById(com.caltanix.sommelier.R.id.ll_select_satisfy);
    final View view_ll_select_specialty = hasViews.findViewById(com.caltanix.sommelier.R.id.ll_select_specialty);
    // heightEdit and weightEdit reuse the views already stored in heightText and weightText, so
    // each pair refers to one widget; the cast throws ClassCastException if that view is not an
    // EditText.
    RegisterInfoActivity_.this.heightEdit = ((EditText) heightText);
    RegisterInfoActivity_.this.weightEdit = ((EditText) weightText);
    // The container found above is passed to onItemClick rather than the click argument; both are
    // the same object here.
    if (view_ll_sex_select!= null) {
      view_ll_sex_select.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          RegisterInfoActivity_.this.onItemClick(view_ll_sex_select);
        }

      }
      );
    }
    if (view_btn_right!= null) {
      view_btn_right.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          RegisterInfoActivity_.this.onItemClick(view_btn_right);
        }

      }
      );
    }
    if (view_ll_blood_type!= null) {
      view_ll_blood_type.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          RegisterInfoActivity_.this.onItemClick(view_ll_blood_type);
        }

      }
      );
    }
    if (view_ll_select_satisfy!= null) {
      view_ll_select_satisfy.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          RegisterInfoActivity_.this.onItemClick(view_ll_select_satisfy);
        }

      }
      );
    }
    if (view_ll_select_specialty!= null) {
      view_ll_select_specialty.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          RegisterInfoActivity_.this.onItemClick(view_ll_select_specialty);
        }

      }
      );
    }
    // Only afterTextChanged forwards, handing the parent the field and its final Editable after
    // each edit; the other two callbacks do nothing.
    final TextView textView_edtTxt_register_info_id_card;
    textView_edtTxt_register_info_id_card = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.edtTxt_register_info_id_card));
    if (textView_edtTxt_register_info_id_card!= null) {
      textView_edtTxt_register_info_id_card.addTextChangedListener(new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSquence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSquence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          RegisterInfoActivity_.this.onIdCardChanged(textView_edtTxt_register_info_id_card, editable);
        }

      }
      );
    }
    final TextView textView_edtTxt_personaized_signature_info;
    textView_edtTxt_personaized_signature_info = ((TextView) hasViews.findViewById(com.caltanix.sommelier.R.id.edtTxt_personaized_signature_info));
    if (textView_edtTxt_personaized_signature_info!= null) {
      textView_edtTxt_personaized_signature_info.addTextChangedListener(new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSquence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSquence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          RegisterInfoActivity_.this.onSignatureChanged(textView_edtTxt_personaized_signature_info, editable);
        }

      }
      );
    }
    // Called last so setupViews can rely on every field above being bound and every listener
    // attached.
    setupViews();
  }

  /**
   * Builds the launch intent for this activity; the fragment fields record which fragment, if any,
   * should start it and receive the result.
   */
  public static class IntentBuilder_
      extends IntentBuilderBase<RegisterInfoActivity_.IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, RegisterInfoActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // getActivity() supplies the context, so the fragment must be attached when the builder is
      // made; a detached fragment yields a null context.
      super(fragment.getActivity(), RegisterInfoActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), RegisterInfoActivity_.class);
      supportFragment = fragment;
    }

    /**
     * Dispatch order is support fragment, then platform fragment, then context. A builder made
     * with intent(activity) has both fragment fields null and an Activity context, so
     * ActivityCompat starts it with requestCode and lastOptions, and the result returns to that
     * activity's onActivityResult.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          // The overload that takes an options Bundle exists only from Jelly Bean; older releases
          // start without options.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.startActivityForResult(intent, requestCode, lastOptions);
          } else {
            fragment.startActivityForResult(intent, requestCode);
          }
        } else {
          // A context that is not an Activity cannot receive a result, so it is started with
          // startActivity and the request code is not passed.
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
      // The returned starter wraps the builder's context, whichever path was taken above.
      return new PostActivityStarter(context);
    }

  }

}
