/*
 * Opens the payment screen with an order type, an order id and a course id, and attaches its
 * fragment once a layout has been set. onCreate installs this activity's own
 * OnViewChangedNotifier, reads the intent extras and registers itself as a listener, then restores
 * the previous notifier after super.onCreate. Each setContentView override calls the superclass
 * first and then notifies, so onViewChanged runs initFragment only after a layout exists.
 * IntentBuilder_ stores extras under the same keys that loadExtras reads, and it can start the
 * activity from a context, a framework fragment or a support fragment.
 */
package com.caltanix.sommelier.ui.order.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.OnViewChangedNotifier;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class PayMentActivity_ extends PayMentActivity implements ViewFinder, ViewChangedListener {

	public static final String ORDER_TYPE = "orderType";
	public static final String ORDER_ID = "orderId";
	public static final String COURSE_ID = "couseId";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This notifier has to be current while init_ registers the listener, so the registration
		// lands on onViewChangedNotifier_ and not on whatever notifier was active before.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// This runs after super.onCreate, so the notification that triggers initFragment fires
		// with the extras already loaded.
		setContentView(R.layout.activity_order_rated);
	}

	private void init_(Bundle savedInstanceState) {
		loadExtras();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(ViewFinder view) {
		initFragment();
	}

	public static PayMentActivity_.IntentBuilder_ intentBuilder(Context context) {
		return new PayMentActivity_.IntentBuilder_(context);
	}

	public static PayMentActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
		return new PayMentActivity_.IntentBuilder_(fragment);
	}

	public static PayMentActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
		return new PayMentActivity_.IntentBuilder_(supportFragment);
	}

	/**
	 * A field is overwritten only when its key is present. With no extras or a missing key it
	 * keeps its current value: the default during onCreate, or the earlier value after setIntent.
	 */
	private void loadExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey(ORDER_TYPE)) {
				this.orderType = extras_.getInt(ORDER_TYPE);
			}
			if (extras_.containsKey(ORDER_ID)) {
				this.itemId = extras_.getLong(ORDER_ID);
			}
			if (extras_.containsKey(COURSE_ID)) {
				this.courseId = extras_.getLong(COURSE_ID);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reading the extras here lets a replacement intent's extras replace the fields,
		// because getIntent now returns that intent.
		loadExtras();
	}

	public static class IntentBuilder_
			extends IntentBuilderBase<PayMentActivity_.IntentBuilder_> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, PayMentActivity_.class);
		}

		/**
		 * The fragment's activity becomes the builder's context, so the fragment must be attached
		 * when this is called.
		 */
		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), PayMentActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), PayMentActivity_.class);
			supportFragment = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					fragment.startActivityForResult(intent, requestCode);
				}
			} else if (context instanceof Activity) {
				ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					context.startActivity(intent, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
			return new PostActivityStarter(context);
		}

		public PayMentActivity_.IntentBuilder_ setOrderType(int orderType) {
			// The key equals ORDER_TYPE's value, so loadExtras reads it back as an int.
			return super.extra("orderType", orderType);
		}

		public PayMentActivity_.IntentBuilder_ setOrderId(long orderId) {
			return super.extra("orderId", orderId);
		}

		public PayMentActivity_.IntentBuilder_ setCourseId(long courseId) {
			// The key equals COURSE_ID's value, which loadExtras reads back as a long.
			return super.extra("couseId", courseId);
		}

	}

}
