/*
 * Subclass that performs InvitationActivity's view injection and provides its launch builder.
 * onCreate runs init, then super.onCreate with its own InjectionHelper installed, then sets the
 * layout. Every setContentView overload then notifies that helper, which leads to onViewChanged
 * looking up the three views by id and calling initData. IntentBuilder_ starts this subclass from
 * a Context, a framework Fragment or a support Fragment, choosing the matching start call. Launch
 * through intent(...) so this class, not its parent, is created.
 */
package com.caltanix.sommelier.ui.account.invitation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class InvitationActivity_
    extends InvitationActivity
    implements ViewFinder, ViewChangedListener
{

    private final InjectionHelper eventHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in initFromBundle happens while eventHelper is installed, and
        // the previous notifier is restored once super.onCreate returns.
        InjectionHelper previous = InjectionHelper.replaceNotifier(eventHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previous);
        // Setting the layout here triggers onViewChanged and so initData; until this line the
        // @ViewById fields are still null.
        setContentView(R.layout.activity_invitation);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so views are looked up again and initData runs again whenever
        // the content view changes.
        eventHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        eventHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        eventHelper.notifyViewChanged(this);
    }

    public static InvitationActivity_.IntentBuilder_ intent(Context context) {
        return new InvitationActivity_.IntentBuilder_(context);
    }

    public static InvitationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InvitationActivity_.IntentBuilder_(fragment);
    }

    public static InvitationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InvitationActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder finder) {
        invitationCodeView = ((TextView) finder.findViewById(R.id.tvInvitationCode));
        codeEditText = ((EditText) finder.findViewById(R.id.edtTxtInvitationCode));
        ruleListView = ((ListView) finder.findViewById(R.id.lvRuleList));
        // Called only after all three lookups, so initData can use the fields.
        initData();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<InvitationActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, InvitationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, while the fragment is kept so it can
            // start the activity itself in startForResult.
            super(fragment.getActivity(), InvitationActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InvitationActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence: support fragment, then framework fragment, then an Activity context,
            // then a plain context; the JELLY_BEAN checks guard the overloads that take an options
            // Bundle.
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
                            // A non-Activity context cannot receive a result, so requestCode is
                            // not used on this path.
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
