/*
 * Subclass that wires MySelfPromoteActivity's views and routes its activity results. onCreate puts
 * this instance's InjectionHelper in place as notifier while the superclass runs, restores the
 * previous one, then sets the layout. Each setContentView overload calls notifyViewChanged on the
 * helper, and onViewChanged looks up the three views by id and runs setupViews. IntentBuilder_
 * starts the screen from a Context, a framework Fragment or a support Fragment, and
 * onActivityResult forwards request codes 1 and 2 to the create and edit handlers.
 */
package com.caltanix.sommelier.ui.promotion.promote;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class MySelfPromoteActivity_
    extends MySelfPromoteActivity
    implements ViewFinder, ViewChangedListener
{

    private final InjectionHelper injector = new InjectionHelper();

    public static MySelfPromoteActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new MySelfPromoteActivity_.IntentBuilder_(context);
    }

    public static MySelfPromoteActivity_.IntentBuilder_ createIntentBuilder(Fragment fragment) {
        return new MySelfPromoteActivity_.IntentBuilder_(fragment);
    }

    public static MySelfPromoteActivity_.IntentBuilder_ createIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new MySelfPromoteActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was active before, so it can be put back after super.onCreate.
        InjectionHelper injector = InjectionHelper.replaceNotifier(this.injector);

        bindInjection(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Restored before setContentView, so the layout notification below goes through
        // this.injector directly.
        InjectionHelper.replaceNotifier(injector);
        this.setContentView(R.layout.activity_myself_promote);
    }

    private void bindInjection(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the superclass has set the layout, so lookups by id see the new
        // views.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(ViewFinder finder) {
        // The fields must be assigned before setupViews, which uses recyclerView right away.
        this.recyclerView = ((SuperRecyclerView) finder.findViewById(R.id.superRecyclerView_cousre_collect));
        this.emptyLayout = ((RelativeLayout) finder.findViewById(R.id.rl_nodata));
        this.emptyText = ((TextView) finder.findViewById(R.id.tv_nodata));
        setupViews();
    }

    /**
     * <p>Starting this activity from an <code>Intent</code> thanks to the {@link com.caltanix.sommelier.ui.promotion.promote.MySelfPromoteActivity_.IntentBuilder_} builder.
     */
    public static class IntentBuilder_
        extends IntentBuilderBase<MySelfPromoteActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, MySelfPromoteActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MySelfPromoteActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MySelfPromoteActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    {
                        // The overload taking an options bundle exists only from Jelly Bean on, so
                        // older versions drop lastOptions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            fragment.startActivityForResult(intent, requestCode, lastOptions);
                        } else {
                            fragment.startActivityForResult(intent, requestCode);
                        }
                    }
                } else {
                    // Only an Activity can receive a result; any other context starts the screen
                    // plainly and requestCode is not used.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes match the @OnActivityResult values on the parent's handlers; any other code is
        // ignored after the superclass call.
        switch (requestCode) {
            case 1:
                onCreateResult(resultCode, data);
                break;
            case 2:
                onEditResult(resultCode, data);
                break;
            default:
                break;
        }
    }

}
