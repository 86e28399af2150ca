/*
 * Takes one star rating and a text review for an order, and lists the order's customers. init
 * starts the bar at five stars, sends its changes to readyScoreService, and loads customer info
 * through OrderViewModel; onCustomersLoaded shows it through RateCustomerAdapter. The activity's
 * right button shows progress and runs submitRating, which sends the score times ten with the
 * review through saveCustomerInfo. onCommitResult hides progress and, on success, posts refresh
 * events and then closes the activity.
 */
package com.caltanix.sommelier.ui.order.rated;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biz.app.base.BaseFragment;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.model.entity.CustomerInfo;
import com.caltanix.sommelier.model.entity.RateInfo;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.rated.adapter.RateCustomerAdapter;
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

@FragmentLayout(R.layout.fragment_sommelier_rated)
public class OrderRateSommelierFragment extends BaseFragment {


    @ViewById(R.id.lv_customer)
    MyLinearLayoutForListView customerList;
    @ViewById(R.id.ratingbar_comment_3)
    CustomerRatingBar ratingBar;
    @ViewById(R.id.et_review)
    EditText reviewInput;
    @ViewById(R.id.scrollView)
    ScrollView scrollView;
    /**
     * No id is given here; the binding subclass looks it up as R.id.tv_index.
     */
    @ViewById
    TextView indexText;
    /**
     * Filled from the "orderId" argument before the view exists; it is 0 if that argument is
     * missing.
     */
    @Extra
    long orderId;

    OrderViewModel viewModel;
    /**
     * A star count from the bar, scaled only when submitted.
     */
    private int score;

    /**
     * Relies on the bound views, so it is run at the end of view binding, not at creation.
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
        // The lambda parameter shadows the field; it is attached after setStar, so the starting
        // five stars do not reach readyScoreService.
        ratingBar.setOnRatingChangeListener(score -> readyScoreService(score));

        setProgressVisible(true);
        // Progress stays visible until onCustomersLoaded runs.
        viewModel.getOrderCustomerInfo(list -> onCustomersLoaded(list), orderId);
    }

    public void readyScoreService(final int score) {
        this.score = score;
    }

    public void onCustomersLoaded(final List<CustomerInfo> list) {
        setProgressVisible(false);
        showCustomers(list);
    }

    public void submitRating() {
        final RateInfo rateInfo = new RateInfo();


        // For example, 2 stars go out as 20.
        rateInfo.score = score * 10;
        // Sent as typed, even past 150 characters.
        rateInfo.content = reviewInput.getText().toString();
        rateInfo.orderId = orderId;


        viewModel.saveCustomerInfo(result -> onCommitResult(result), rateInfo);
    }

    /**
     * o must be non-null, because unboxing a null Boolean throws NullPointerException; on false,
     * only the progress is hidden.
     */
    public void onCommitResult(final Boolean o) {
        setProgressVisible(false);
        if (o) {
            // Here the events are posted before the toast and finish(), the reverse of the other
            // two rating screens.
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_WAITING_COMMENT));
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_COMPLETE));
            EventBus.getDefault().post(new OrderRefreshEvent());
            showToast(getActivity().getString(R.string.commit_ok));
            getActivity().finish();
        }
    }

    private void showCustomers(final List<CustomerInfo> list) {
        // A new adapter is made for each load and replaces the previous one.
        RateCustomerAdapter adapter = new RateCustomerAdapter(getActivity());
        adapter.setData(list);
        customerList.setAdapter(adapter);
    }

    @OnTextChanged(R.id.et_review)
    void onReviewChanged(Editable editable) {
        // Beyond 150 characters, a toast is shown and the counter keeps its last value, such as
        // "150/150".
        if (editable.toString().length() > 150)
            showToast(getString(R.string.rate_limit));
        else {
            indexText.setText(String.format("%d/150", editable.toString().length()));
        }
    }
}
