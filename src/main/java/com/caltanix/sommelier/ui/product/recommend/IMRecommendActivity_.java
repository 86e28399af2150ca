/*
 * Subclass that runs the annotation-driven setup inside the activity lifecycle and provides intent
 * builders for launching the activity. onCreate registers the activity as a view-changed listener
 * while this instance's InjectionHelper is the active notifier. It then sets the layout, and every
 * setContentView overload calls notifyViewChanged, which reaches onViewChanged and therefore
 * initFragment. IntentBuilder_ records whether a context, a platform fragment or a support
 * fragment created it, and startForResult launches through that source.
 */
package com.caltanix.sommelier.ui.product.recommend;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class IMRecommendActivity_ extends IMRecommendActivity
	implements ViewFinder, ViewChangedListener
{

	/**
	 * Notifier for this activity; the setContentView overloads report view changes through it.
	 */
	private final InjectionHelper annotationHelper = new InjectionHelper();

	public static IntentBuilder_ intent(android.content.Context context) {
		return new IMRecommendActivity_.IntentBuilder_(context);
	}

	public static IMRecommendActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new IMRecommendActivity_.IntentBuilder_(fragment);
	}

	public static IMRecommendActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
		return new IMRecommendActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The helper returned here is passed back after super.onCreate, so this instance's helper
		// is the notifier only while injection and the superclass setup run.
		final InjectionHelper helper = InjectionHelper.replaceNotifier(annotationHelper);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		InjectionHelper.replaceNotifier(helper);
		// Setting the layout is what calls onViewChanged and thus initFragment, so the fragment is
		// added only after super.onCreate has finished.
		setContentView(R.layout.activity_replace_holder);
	}

	private void initInjection(Bundle savedInstanceState) {
		InjectionHelper.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each overload notifies after the view is in place, so initFragment can find
		// R.id.place_holder whichever overload is used.
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		annotationHelper.notifyViewChanged(this);
	}

	/**
	 * Runs on every view-change notification and adds the chosen fragment through initFragment.
	 */
	@Override
	public void onViewChanged(ViewFinder hasViews) {
		initFragment();
	}

	public static class IntentBuilder_
		extends IntentBuilderBase<IMRecommendActivity_.IntentBuilder_>
	{

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, IMRecommendActivity_.class);
		}

		/**
		 * The fragment's activity supplies the context, so the fragment must already be attached
		 * when the builder is created.
		 */
		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), IMRecommendActivity_.class);
			this.supportFragment = fragment;
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), IMRecommendActivity_.class);
			this.fragment = fragment;
		}

		/**
		 * A support fragment wins over a platform fragment, which wins over the context. Only an
		 * Activity context can receive a result. Any other context falls back to startActivity,
		 * and the request code is dropped. On the platform-fragment and plain-context paths,
		 * options are passed only from JELLY_BEAN up.
		 */
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (supportFragment != null) {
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
