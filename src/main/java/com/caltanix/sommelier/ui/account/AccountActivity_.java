/*
 * Subclass that carries out AccountActivity's annotations. While super.onCreate runs, it installs
 * its own InjectionHelper as the current notifier and registers itself with it, then puts the
 * previous notifier back. Setting the layout afterwards makes the helper call onViewChanged. That
 * method looks up the seven rows, attaches click listeners that all forward to onEntryClick, and
 * then runs setupToolbar. The nested IntentBuilder_ starts this class from a context, a platform
 * fragment or a support fragment, choosing a launch call that can return a result.
 */
package com.caltanix.sommelier.ui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class AccountActivity_
        extends AccountActivity
        implements ViewFinder, ViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is installed receive its
     * view-changed calls.
     */
    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier so it can be put back once this activity's registration is
        // done.
        InjectionHelper previous = InjectionHelper.replaceNotifier(helper);
        // Registration must happen while helper is the installed notifier, otherwise onViewChanged
        // would never be called for this activity.
        registerViewHook(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring right after super.onCreate keeps registrations made later by other objects out
        // of this activity's helper.
        InjectionHelper.replaceNotifier(previous);
        // The layout is set after creation, so the base class has finished its setup before view
        // binding and setupToolbar run.
        setContentView(R.layout.activity_account);
    }

    private void registerViewHook(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this screen; each returns a builder whose start methods target
     * AccountActivity_.
     */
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
    public void onViewChanged(ViewFinder finder) {
        // Views are looked up in the current content view; an id missing from the layout yields
        // null, and the matching null check below skips its listener.
        invitationCodeLayout = ((LinearLayout) finder.findViewById(R.id.llInvitationCode));
        consigneeAddressLayout = ((LinearLayout) finder.findViewById(R.id.llConsigneeAddress));
        myCouponLayout = ((LinearLayout) finder.findViewById(R.id.llMyCoupon));
        payBindCardLayout = ((LinearLayout) finder.findViewById(R.id.llPayBindCard));
        myCollectionLayout = ((LinearLayout) finder.findViewById(R.id.llMyCollection));
        usingHelpLayout = ((LinearLayout) finder.findViewById(R.id.llUsingHelp));
        contactCustomerServiceLayout = ((LinearLayout) finder.findViewById(R.id.llContactCustomerService));
        if (invitationCodeLayout != null) {
            invitationCodeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AccountActivity_.this.onEntryClick(view);
                }

            }
            );
        }
        if (consigneeAddressLayout!= null) {
            consigneeAddressLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AccountActivity_.this.onEntryClick(view);
                }

            }
            );
        }
        if (myCouponLayout!= null) {
            myCouponLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AccountActivity_.this.onEntryClick(view);
                }

            }
            );
        }
        if (payBindCardLayout!= null) {
            payBindCardLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AccountActivity_.this.onEntryClick(view);
                }

            }
            );
        }
        if (myCollectionLayout!= null) {
            myCollectionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AccountActivity_.this.onEntryClick(view);
                }

            }
            );
        }
        if (usingHelpLayout!= null) {
            usingHelpLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AccountActivity_.this.onEntryClick(view);
                }

            }
            );
        }
        if (contactCustomerServiceLayout!= null) {
            contactCustomerServiceLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AccountActivity_.this.onEntryClick(view);
                }

            }
            );
        }
        // Runs after all lookups, so the toolbar setup sees the bound fields.
        setupToolbar();
    }

    /**
     * Intent builder for this screen; at most one of the two fragment fields is set, depending on
     * which constructor was used.
     */
    public static class IntentBuilder_
            extends IntentBuilderBase<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's hosting activity is the context the intent is built against.
            super(fragment.getActivity(), AccountActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), AccountActivity_.class);
            this.supportFragment = supportFragment;
        }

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
            // The returned starter is bound to the builder's context, whichever launcher was used.
            return new PostActivityStarter(context);
        }

    }

}
