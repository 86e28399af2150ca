/*
 * Shows the wines of one order as a list where each row can be rated and reviewed, and sends those
 * reviews when the activity's right toolbar button is tapped. init runs after the views are bound:
 * it shows progress, asks OrderViewModel for the order's items, and wires the button.
 * onItemsLoaded builds the adapter from the loaded items. submitReview collects the adapter's
 * RateWineInfo list and saves it, and onSubmitResult refreshes the order lists and closes the
 * screen on success.
 */
package com.caltanix.sommelier.ui.order.rated;

import android.graphics.Color;

import com.biz.app.base.BaseFragment;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.model.entity.OrderItem;
import com.caltanix.sommelier.model.entity.RateWineRequest;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.rated.adapter.RatedWineListAdapter;
import com.caltanix.sommelier.utils.RxUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.AfterViews;
import unnamed.Extra;
import unnamed.FragmentLayout;
import unnamed.ViewById;

@FragmentLayout(R.layout.fragment_order_list)
public class OrderRateWineFragment extends BaseFragment {

    /**
     * Bound from the layout by the generated subclass before init runs.
     */
    @ViewById(R.id.recyclerview)
    SuperRecyclerView recyclerView;

    OrderViewModel viewModel;

    /**
     * Filled from the fragment arguments by the generated subclass; it selects which order's wines
     * are loaded.
     */
    @Extra
    long orderId;

    /**
     * Stays null until the first load finishes, so submitting before then does nothing.
     */
    RatedWineListAdapter adapter;

    @AfterViews
    void init() {
        setProgressVisible(true);
        viewModel = new OrderViewModel(getActivity());
        initViewModel(viewModel);
        viewModel.getWineRatedList(this::onItemsLoaded, orderId);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        // On the first init the adapter is still null; setupAdapter attaches the real one once the
        // items arrive.
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).drawable(R.drawable.divider_line).build());
        // The button belongs to the hosting activity, so this fragment only works inside an
        // activity that shows a right button.
        bindUi(RxUtil.click(getBaseActivity().getBtn_right()), this::onRateClicked);
    }

    public void onItemsLoaded(List<OrderItem> items) {
        setProgressVisible(false);
        setupAdapter(items);
    }

    public void onRateClicked(Object any) {
        submitReview();
    }

    private void submitReview() {
        // Items have not loaded yet, so there is nothing to submit.
        if (adapter == null) {
            return;
        }
        RateWineRequest request = new RateWineRequest();
        // This is the adapter's live list of per-item infos, holding the scores and texts typed
        // into the rows.
        request.review = adapter.getRateInfos();
        setProgressVisible(true);
        viewModel.saveWineListRated(this::onSubmitResult, request);
    }

    public void onSubmitResult(Boolean ok) {
        setProgressVisible(false);
        // Success posts a refresh for the executing, waiting-for-comment and complete order lists,
        // plus one with no type, then finishes the activity; a failed save only hides progress and
        // leaves the screen open.
        if (ok) {
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_WAITING_COMMENT));
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_COMPLETE));
            EventBus.getDefault().post(new OrderRefreshEvent());
            showToast(getActivity().getString(R.string.commit_ok));
            getActivity().finish();
        }
    }

    private void setupAdapter(List<OrderItem> list) {
        // The adapter and its list are set only once; a later call reattaches the same adapter
        // without taking the new list.
        if (adapter == null) {
            adapter = new RatedWineListAdapter(getActivity());
            adapter.setFragment(this);
            adapter.setList(list);
        }
        recyclerView.setAdapter(adapter);
    }

}
