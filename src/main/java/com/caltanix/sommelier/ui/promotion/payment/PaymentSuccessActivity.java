/*
 * Shows the outcome of a payment based on the success extra: either a success layout with a list
 * of promoted items, or a failure layout. updateResult runs once the views are bound. It sets the
 * title and posts a UserInfoEvent carrying the outcome, and on success it loads the items through
 * PaySuccessGetInfoViewModel into partyContainer. The options menu shows the learning action only
 * on success, and that action opens the course page for orderId.
 */
package com.caltanix.sommelier.ui.promotion.payment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.widget.CustomDraweeView;
import com.biz.http.cache.HttpUrlCache;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.UserInfoEvent;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.AdvertisingMessage;
import com.caltanix.sommelier.ui.promotion.collect.WatchCourseActivity_;
import com.caltanix.sommelier.ui.promotion.promote.MySelfPromoteActivity_;
import com.caltanix.sommelier.ui.sommelier.adapter.AdvertisingMessageAdapter;
import com.caltanix.sommelier.ui.sommelier.model.PaySuccessGetInfoViewModel;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ActivityExtra;
import unnamed.OptionsItem;
import unnamed.OptionsMenu;
import unnamed.ViewById;
import unnamed.LongIntCallback;

@ActivityLayout(R.layout.activity_payment_success)
@OptionsMenu(R.menu.menu_pay_success)
public class PaymentSuccessActivity extends BaseSommelierActivity implements LongIntCallback {
	private CustomDraweeView courseImage;
	private TextView courseDescribe;
	RecyclerView recyclerView;
	private AdvertisingMessageAdapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	private PaySuccessGetInfoViewModel viewModel;

	@ActivityExtra boolean success;
	@ActivityExtra long orderId;
	@ActivityExtra String title;

	@ViewById RelativeLayout successLayout;
	@ViewById RelativeLayout failureLayout;
	@ViewById LinearLayout partyContainer;
	private RelativeLayout courseTimeLayout;

	@AfterViews
	void updateResult(){
		// success defaults to false, so a launch without the flag shows the failure layout.
		if (success){
			mToolbar.setRealTitle(this, getResources().getString(R.string.text_pay_success));
			loadAdvertising();
			EventBus.getDefault().post(new UserInfoEvent(true));
		} else {
			EventBus.getDefault().post(new UserInfoEvent(false));
			mToolbar.setRealTitle(this, getResources().getString(R.string.text_pay_failure));
			successLayout.setVisibility(View.GONE);
			failureLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (success){
			// Runs each time the menu is prepared, so the item's visibility follows success.
			menu.findItem(R.id.action_learning).setVisible(true);
		}else {
			menu.findItem(R.id.action_learning).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void handle(long courseId, int position) {

	}

	/**
	 * The URL is the server's web address with the exam page's path, then the user's mobile, then
	 * "&courseID=" and orderId. For example, orderId 42 ends the URL with "&courseID=42".
	 */
	@OptionsItem
	void openCourse(){
		WatchCourseActivity_.intent(getActivity()).title(title).url(HttpUrlCache.getInstance().getMasterHeadUrl() + getString(R.string.api_yixiang_kaoshi_url)
				+ UserModel.getInstance().getUserInfo().getMobile() + "&courseID=" +orderId).start();
	}

	public void loadAdvertising(){
		// A new view model is created on each call, and initViewModel receives it before the
		// request starts.
		viewModel = new PaySuccessGetInfoViewModel(this);
		initViewModel(viewModel);
		viewModel.loadPaySuccessInfo(new Action1<AdvertisingMessage>() {
			@Override
			public void call(AdvertisingMessage advertisingMessage) {
				showItems(advertisingMessage);
			}
		},orderId);
	}
	public void showItems(AdvertisingMessage advertisingMessages){
        // Each item gets its own inflated row. courseImage, courseDescribe and courseTimeLayout
        // are reassigned per row, so afterwards they refer only to the last row.
        for (int i = 0; i < advertisingMessages.getItems().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.listitem_course,null,false);
            courseTimeLayout = (RelativeLayout)view.findViewById(R.id.rl_course_list_time);
            courseTimeLayout.setVisibility(View.GONE);
	        courseImage = (CustomDraweeView)view.findViewById(R.id.customDraweeView_course_collect);
	        courseDescribe = (TextView)view.findViewById(R.id.tvCourceDescribe);
            LoadImageUtil.Builder()
                    .load(advertisingMessages.getItems().get(i).getIcon())
                    .defaultBack().build()
                    .imageOptions(R.drawable.vector_drawable_licence)
                    .displayImage(courseImage);
            // The row's description text is the item's rank.
            courseDescribe.setText(advertisingMessages.getItems().get(i).getRank());
            // Adding at getChildCount() appends each row, so rows follow the order of getItems()
            // and come after any children already in the container.
            partyContainer.addView(view,partyContainer.getChildCount());
        }
	}

	@Override
	public void onBackPressed() {
		// After the base handling, this starts the self-promote screen, posts a UserInfoEvent with
		// true whatever the payment result was, and finishes this activity.
		super.onBackPressed();
		MySelfPromoteActivity_.createIntentBuilder(this).start();
		EventBus.getDefault().post(new UserInfoEvent(true));
		finish();
	}
}
