/*
 * Collects three star ratings (service, taste, environment) and a text review for one order, lists
 * the order's shops, and submits them through OrderViewModel. init starts each bar at five stars
 * with a matching score field, sends bar changes to the three setters, and asks the view model for
 * shop info, which showShops renders. Tapping the host activity's right button shows progress and
 * runs submitRating, which scales each score by ten and hands an OrderItem to saveShopInfo.
 * onCommitResult then hides progress and, on success, closes the activity and posts refresh
 * events.
 */
package com.caltanix.sommelier.ui.order.rated;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biz.app.base.BaseFragment;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.model.entity.OrderItem;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.CustomerRatingBar;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.AfterViews;
import unnamed.FoodCouponAdapter;
import unnamed.FragmentLayout;
import unnamed.Extra;
import unnamed.OnTextChanged;
import unnamed.ViewById;

@FragmentLayout(R.layout.fragment_order_food_rated)
public class OrderRateFoodFragment extends BaseFragment {

    @ViewById(R.id.iv_photo)
    CustomDraweeView photoView;
    @ViewById(R.id.tv_title)
    TextView titleView;
    @ViewById(R.id.tv_left_2)
    TextView leftLabel;
    /**
     * Service reads ratingbar_comment_3, taste reads _2 and environment reads _1, so the ids run
     * in reverse of the screen's field order.
     */
    @ViewById(R.id.ratingbar_comment_3)
    CustomerRatingBar serviceRating;
    @ViewById(R.id.ratingbar_comment_2)
    CustomerRatingBar tasteRating;
    @ViewById(R.id.tv_left_3)
    TextView rightLabel;
    @ViewById(R.id.ratingbar_comment_1)
    CustomerRatingBar environRating;
    @ViewById(R.id.lv_shops)
    MyLinearLayoutForListView shopList;
    @ViewById(R.id.et_review)
    EditText reviewInput;
    @ViewById(R.id.tv_index)
    TextView indexText;
    /**
     * No id is given here; the binding subclass looks it up as R.id.scrollView, and it only
     * becomes visible once the shop list arrives.
     */
    @ViewById
    ScrollView scrollView;


    /**
     * Read from the fragment arguments under the key "orderId" before the view exists; it stays 0
     * when that key is absent.
     */
    @Extra
    long orderId;
    OrderViewModel viewModel;
    /**
     * These hold star counts, not the values sent; init sets each one to 5 before the user can
     * touch a bar.
     */
    int tasteScore = 0, environScore = 0, serviceScore = 0;

    /**
     * Uses the bound rating bars, review box and activity button, so it must run only after the
     * views are found; the binding subclass calls it at the end of onViewChanged.
     */
    @AfterViews
    void init() {
        viewModel = new OrderViewModel(getActivity());
        initViewModel(viewModel);


        bindUi(RxUtil.textChanges(reviewInput), viewModel.searchKeywordAction());

        // Progress is shown before the request and is hidden again only in onCommitResult.
        bindUi(RxUtil.click(getBaseActivity().getBtn_right()), object -> {
            setProgressVisible(true);
            submitRating();
        });

        // 服务评分点击事件
        serviceRating.setStar(5f);
        // Kept in step with the five stars set above, in stars as the bar reports them: submitting
        // without touching the bar sends 5 * 10 = 50, as a wine's rating does.
        serviceScore = 5;
        // The listener is attached after setStar, so setting the initial stars cannot reach
        // setServiceScore; only later changes do.
        serviceRating.setOnRatingChangeListener(score -> setServiceScore(score));

        // 环境评分点击事件
        environRating.setStar(5f);
        environScore = 5;
        environRating.setOnRatingChangeListener(score -> setEnvironScore(score));

        // 口味评分点击事件
        tasteRating.setStar(5f);
        tasteScore = 5;
        tasteRating.setOnRatingChangeListener(score -> setTasteScore(score));

        // 商铺信息回调
        setProgressVisible(true);
        // Progress stays up until showShops runs with the result.
        viewModel.getOrderShopInfo(list -> showShops(list), orderId);


    }

    public void setServiceScore(final int score) {
        serviceScore = score;
    }

    public void setEnvironScore(final int score) {
        environScore = score;
    }

    public void setTasteScore(final int score) {
        tasteScore = score;
    }

    /**
     * The list arrives untyped and is handed to FoodCouponAdapter as is; a new adapter replaces
     * any earlier one.
     */
    public void showShops(final List list) {
        scrollView.setVisibility(View.VISIBLE);
        setProgressVisible(false);
        shopList.setAdapter(new FoodCouponAdapter(getActivity(), list));
    }


    /**
     * Each score (stars) is multiplied by 10 before sending, so the default five stars go out as 50.
     */
    public void submitRating() {
        final OrderItem item = new OrderItem();

        // 隐藏软键盘
        dismissKeyboard();
        final String content = reviewInput.getText().toString();

        // For example, 3 service, 4 taste and 5 environment stars go out as 30, 40 and 50.
        item.serviceScore = serviceScore * 10;
        item.tasteScore = tasteScore * 10;
        item.environScore = environScore * 10;
        item.orderId = orderId;
        // The review is sent as typed; the 150-character check in onReviewChanged only warns and
        // does not cut the text.
        item.content = content;

        viewModel.saveShopInfo(result -> onCommitResult(result), item);
    }

    /**
     * o must not be null, because if (o) unboxes it and a null Boolean throws
     * NullPointerException. On false, only the progress is hidden and the screen stays open for
     * another try.
     */
    public void onCommitResult(final Boolean o) {
        setProgressVisible(false);
        if (o) {
            showToast(getActivity().getString(R.string.commit_ok));
            getActivity().finish();
            // These are posted after finish(), which only schedules the close, so all four posts
            // still run: three for specific order states and one default.
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_WAITING_COMMENT));
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_COMPLETE));
            EventBus.getDefault().post(new OrderRefreshEvent());
        }
    }

    @OnTextChanged(R.id.et_review)
    void onReviewChanged(Editable editable) {
        // Over 150 characters, a toast is shown and the counter keeps its last value; typing a
        // 151st character leaves "150/150" on screen.
        if (editable.toString().length() > 150)
            showToast(getString(R.string.rate_limit));
        else {
            indexText.setText(String.format("%d/150", editable.toString().length()));
        }
    }
}
