/*
 * Adds view binding, result routing and a launcher to PartyQuotationActivity. onCreate registers
 * for view-change notices while injectionHelper is current around super.onCreate, then sets
 * activity_partygoing. Each setContentView overload notifies injectionHelper, and onViewChanged
 * binds recyclerView, wires btn_right and runs setupViews. onActivityResult sends REQUEST_ADD
 * results to onAddResult. IntentBuilder_ builds an intent for this subclass, so these bindings
 * apply.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.app.Activity;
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

import unnamed.ViewFinder;

/**
 * Subclass of PartyQuotationActivity that binds recyclerView and the btn_right click before
 * setupViews runs, and passes the add result on.
 */
public final class PartyQuotationActivity_
    extends PartyQuotationActivity
    implements unnamed.ViewFinder, unnamed.ViewChangedListener {

    private final unnamed.InjectionHelper injectionHelper = new unnamed.InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is restored right after super.onCreate, so injectionHelper is
        // current only during it.
        unnamed.InjectionHelper previousContext = unnamed.InjectionHelper.replaceNotifier(injectionHelper);
        unnamed.InjectionHelper.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        unnamed.InjectionHelper.replaceNotifier(previousContext);
        // Set after the swap; the overload below notifies injectionHelper once the layout exists.
        setContentView(R.layout.activity_partygoing);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    public static PartyQuotationActivity_.IntentBuilder_ intentFor(Context context) {
        return new PartyQuotationActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        recyclerView = (SuperRecyclerView) hasViews.findViewById(R.id.recyclerView);
        View rightButton = hasViews.findViewById(R.id.btn_right);
        // Without btn_right in the layout, no listener is set and the add screen cannot be opened
        // from it.
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PartyQuotationActivity_.this.onClick(view);
                }
            });
        }
        // Runs after recyclerView is bound, which setupViews needs.
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the result code is passed on; the returned intent is not read, and other codes
            // reach only super.
            case PartyQuotationActivity.REQUEST_ADD:
                onAddResult(resultCode);
                break;
        }
    }

    public static class IntentBuilder_
        extends unnamed.IntentBuilderBase<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PartyQuotationActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result returns to that activity's onActivityResult under requestCode. A
            // non-Activity context starts the screen plainly, passing options only on API 16 and
            // up.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
