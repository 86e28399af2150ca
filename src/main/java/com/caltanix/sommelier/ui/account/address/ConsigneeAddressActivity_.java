/*
 * Subclass that carries out ConsigneeAddressActivity's annotations. It installs its own
 * InjectionHelper as the notifier while super.onCreate runs, registers itself, and then restores
 * the previous notifier. It then sets the layout, which makes the helper call onViewChanged to
 * bind the recycler view and run initData. onActivityResult forwards request code 1 to
 * onAddressActivityResult. The nested IntentBuilder_ starts this class from a context, a platform
 * fragment or a support fragment.
 */
package com.caltanix.sommelier.ui.account.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class ConsigneeAddressActivity_
        extends ConsigneeAddressActivity
        implements ViewFinder, ViewChangedListener
{

    /**
     * Per-instance notifier that receives the view-changed registration made during onCreate.
     */
    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionHelper previous = InjectionHelper.replaceNotifier(helper);
        // Must run while helper is installed, otherwise onViewChanged is never invoked.
        registerViewHook(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps other objects' registrations out of this
        // helper.
        InjectionHelper.replaceNotifier(previous);
        // Setting the layout after super.onCreate means binding happens only once the base class
        // is set up.
        setContentView(R.layout.activity_consignee_address);
    }

    private void registerViewHook(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies the helper, so replacing the content rebinds addressList and
        // reruns initData.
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
        addressList = ((SuperRecyclerView) finder.findViewById(R.id.recyclerViewConsigneeAddress));
        // initData uses addressList, so it is called only after the lookup.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the superclass handles the result, codes other than 1 are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                onAddressActivityResult(resultCode, data);
                break;

            default:
                break;
        }
    }

    /**
     * At most one of the two fragment fields is set, depending on the constructor used.
     */
    public static class IntentBuilder_
            extends IntentBuilderBase<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ConsigneeAddressActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConsigneeAddressActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ConsigneeAddressActivity_.class);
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
            return new PostActivityStarter(context);
        }

    }

}
