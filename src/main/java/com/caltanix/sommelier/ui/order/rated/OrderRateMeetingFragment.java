/*
 * Takes one star rating and a text review for an order's meeting, and lists the order's meeting
 * rates. init starts the bar at five stars, sends its changes to readyScoreService, and loads the
 * rates through OrderViewModel; onRatesLoaded then shows them through RateMeetingAdapter. The
 * activity's right button shows progress and calls submitRating, which sends the score times ten
 * with the review through saveMeetingInfo. onCommitResult hides progress and, on success, closes
 * the activity and posts refresh events.
 */
package com.caltanix.sommelier.ui.order.rated;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biz.app.base.BaseFragment;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.model.entity.MeetRateInfo;
import com.caltanix.sommelier.model.entity.RateInfo;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.rated.adapter.RateMeetingAdapter;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.CustomerRatingBar;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.AfterViews;
import unnamed.Extra;
import unnamed.FragmentLayout;
import unnamed.OnTextChanged;
import unnamed.ViewById;

@FragmentLayout(R.layout.fragment_meeting_rated)
public class OrderRateMeetingFragment extends BaseFragment {

    @ViewById(R.id.lv_customer)
    MyLinearLayoutForListView customerList;
    @ViewById(R.id.ratingbar_comment_3)
    CustomerRatingBar ratingBar;
    @ViewById(R.id.et_review)
    EditText reviewInput;
    @ViewById(R.id.scrollView)
    ScrollView scrollView;

    @ViewById(R.id.tv_index)
    TextView indexText;
    /**
     * Filled from the "orderId" argument before the view is built; it is 0 if that argument is
     * absent.
     */
    @Extra
    long orderId;

    OrderViewModel viewModel;
    /**
     * A star count; only submitRating scales it.
     */
    private int score;

    /**
     * Needs the bound views, so it runs at the end of view binding rather than at creation.
     */
    @AfterViews
    void init() {
        viewModel = new OrderViewModel(getActivity());
        initViewModel(viewModel);

        bindUi(RxUtil.click(getBaseActivity().getBtn_right()), object -> {
            setProgressVisible(true);
            submitRating();
        });

        //评分点击事件
        ratingBar.setStar(5f);
        // Matches the five stars set above, in stars as the bar reports them. If it is left
        // unchanged, it is submitted as 5 * 10 = 50.
        score = 5;
        // The lambda's score parameter shadows the field, and readyScoreService copies it into the
        // field. The listener is attached after setStar, so the initial value does not trigger it.
        ratingBar.setOnRatingChangeListener(score -> readyScoreService(score));

        setProgressVisible(true);
        // Progress stays visible until onRatesLoaded runs.
        viewModel.getOrderMeetingInfo(list -> onRatesLoaded(list), orderId);
    }

    public void readyScoreService(final int score) {
        this.score = score;
    }

    public void submitRating() {
        final RateInfo rateInfo = new RateInfo();

        // For example, 4 stars go out as 40.
        rateInfo.score = score * 10;

        // Sent in full even past 150 characters; onReviewChanged only warns.
        rateInfo.content = reviewInput.getText().toString();
        rateInfo.orderId = orderId;

        viewModel.saveMeetingInfo(result -> onCommitResult(result), rateInfo);
    }

    public void onRatesLoaded(final List<MeetRateInfo> list) {
        setProgressVisible(false);
        showMeetingRates(list);
    }

    /**
     * Unboxing o throws NullPointerException when it is null; on false, only the progress is
     * hidden and the screen stays open.
     */
    public void onCommitResult(final Boolean o) {
        setProgressVisible(false);
        if (o) {
            showToast(getActivity().getString(R.string.commit_ok));
            getActivity().finish();
            // Posted after finish(), which only schedules the close, so these posts still run.
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_WAITING_COMMENT));
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_COMPLETE));
            EventBus.getDefault().post(new OrderRefreshEvent());
        }
    }

    private void showMeetingRates(final List<MeetRateInfo> list) {
        // A fresh adapter is built on each load and replaces any previous one.
        RateMeetingAdapter adapter = new RateMeetingAdapter(getActivity());
        adapter.setData(list);
        customerList.setAdapter(adapter);
    }

    @OnTextChanged(R.id.et_review)
    void onReviewChanged(Editable editable) {
        // Past 150 characters, a toast is shown and the counter keeps its last value, for example
        // "150/150".
        if (editable.toString().length() > 150)
            showToast(getString(R.string.rate_limit));
        else {
            indexText.setText(String.format("%d/150", editable.toString().length()));
        }
    }
}
