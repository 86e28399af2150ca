/*
 * onCreate swaps in this instance's InjectionHelper notifier around super.onCreate and registers
 * this activity as the listener while that notifier is in place. Afterwards it restores the
 * previous notifier. Each setContentView variant calls notifyViewChanged directly on viewNotifier,
 * so onViewChanged runs after every content change. IntentBuilder_ starts this class.
 */
package com.caltanix.sommelier.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

/**
 * Subclass that binds the activity_city_selected views and then calls initViews.
 */
public final class CitySelectedActivitiy_ extends CitySelectedActivitiy implements ViewFinder, ViewChangedListener {

    /**
     * Per-instance notifier; the setContentView overrides call it directly rather than through the
     * static swap.
     */
    private final InjectionHelper viewNotifier = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(viewNotifier);
        InjectionHelper.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
        // This runs after the previous notifier is restored, yet the notification still reaches
        // this activity because the override uses viewNotifier.
        setContentView(R.layout.activity_city_selected);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        locationCityText = (TextView) hasViews.findViewById(R.id.tv_location_city);
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.recyclerview);
        // initViews runs once per setContentView call, so the layout must be set only once, or a
        // second list load and location service would start.
        initViews();
    }

    public static class IntentBuilder_ extends IntentBuilderBase<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, CitySelectedActivitiy_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an Activity the request code is honored; from any other context the intent
            // starts plainly and no result comes back.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
