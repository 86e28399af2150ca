/*
 * Adds extras and view binding to PartyListActivity. onCreate registers for view-change notices,
 * copies customerId and isOrder from the intent, runs super.onCreate, then sets
 * activity_partygoing. Each setContentView overload notifies injectionHelper, and onViewChanged
 * binds recyclerView and calls setupViews. setIntent re-reads the extras.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import unnamed.ViewFinder;

/**
 * Subclass of PartyListActivity that reads the customerId and isOrder extras and binds recyclerView
 * before setupViews runs. The chat starts it by class name with these two extras.
 */
public final class PartyListActivity_
    extends PartyListActivity
    implements unnamed.ViewFinder, unnamed.ViewChangedListener {

    /**
     * Each key equals its field's name and must match what the starting screen puts in the intent.
     */
    public final static String EXTRA_CUSTOMER_ID = "customerId";
    public final static String EXTRA_IS_ORDER = "isOrder";
    private final unnamed.InjectionHelper injectionHelper = new unnamed.InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        unnamed.InjectionHelper previousContext = unnamed.InjectionHelper.replaceNotifier(injectionHelper);
        unnamed.InjectionHelper.registerOnViewChangedListener(this);
        // Loaded before super.onCreate and the layout, so setupViews sees the real flag and
        // customer.
        loadExtras();
        super.onCreate(savedInstanceState);
        unnamed.InjectionHelper.replaceNotifier(previousContext);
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

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        recyclerView = (SuperRecyclerView) hasViews.findViewById(R.id.recyclerView);
        setupViews();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // A missing key leaves that field as it is: 0 and false in a new activity.
            if (extras_.containsKey(EXTRA_CUSTOMER_ID)) {
                customerId = extras_.getLong(EXTRA_CUSTOMER_ID);
            }
            if (extras_.containsKey(EXTRA_IS_ORDER)) {
                isOrder = extras_.getBoolean(EXTRA_IS_ORDER);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields change; the adapter and title that setupViews already built keep the old
        // values.
        loadExtras();
    }

}
