/*
 * Shows one wine product. onCreate reads the product id and title from the intent, builds a
 * WineDetailViewModel, and sets up the toolbar, a two-page pager (details and comments) with tabs,
 * and the level-up popup. It then binds view-model streams to views and click streams to handlers,
 * and starts the load with progress shown. The view model's current item is the shared state:
 * favorite toggling, quantity, buying, the cart count and the collapsed toolbar title all read it.
 * After the first layout pass, a floating copy of the tab bar is added to the root view and shown
 * once scrolling passes the in-content tabs. Adding to the cart and buying go through a next-level
 * check that can open a popup instead.
 */
package com.caltanix.sommelier.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.app.base.BaseFragment;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.ShoppingCartNumber;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.product.adapter.PagerAdapter;
import com.caltanix.sommelier.ui.product.fragment.ProductCommentFragment;
import com.caltanix.sommelier.ui.product.fragment.WineDetailFragment;
import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.CertifiedDialog;
import com.caltanix.sommelier.view.NumberView;
import com.caltanix.sommelier.view.UpdateLevelPopupwindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WineDetailNewActivity extends BaseRetryActivity implements UpdateLevelPopupwindow.ActionCallBack {

    /**
     * Pages in pager order: detail at index 0, comments at index 1, which is the tab
     * updateTabTitle rewrites.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Fixed-size list; the count in the second title is replaced on the tabs themselves by
     * updateTabTitle, not in this list.
     */
    List<String> tabTitles = Arrays.asList("商品详情", "评价(0)");

    PagerAdapter pagerAdapter;

    @Bind(R.id.appbar)
    AppBarLayout mAppBar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.viewpager)
    ScrollViewPager viewpager;
    @Bind(R.id.scrollview)
    NestedScrollView mScrollView;

    @Bind(R.id.txt_cart)
    TextView txtCart;
    @Bind(R.id.txt_cart_num)
    TextView txtCartNum;
    @Bind(R.id.txt_add_cart)
    TextView txtAddCart;
    @Bind(R.id.txt_buy)
    TextView txtBuy;

    private DetailViewHolder viewHolder;


    private WineDetailFragment detailFragment;
    private ProductCommentFragment commentFragment;

    /**
     * Stays 0 when the intent has no "id" long extra; used for loading and for favorite calls.
     */
    long productId = 0;
    String title;
    private WineDetailViewModel viewModel;

    /**
     * Order matters: initViews creates the fragments and popup that bindViewModel's consumers and
     * the click handlers use, and bindViewModel creates viewHolder before bindClickListeners reads
     * its views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the override below, which also sets the root view and progress layout.
        setContentView(R.layout.activity_wine_detail_new_layout);
        ButterKnife.bind(this);
        productId = getIntent().getLongExtra("id", 0);
        title = getIntent().getStringExtra("title");
        viewModel = new WineDetailViewModel(this);
        initViewModel(viewModel);
        initViews();
        bindViewModel();
        bindClickListeners();
        loadProduct();
    }

    /**
     * Creating the holder binds it against the decor view, so the content view must already be
     * set. Each bindUi pairs a view-model stream with the consumer that applies its values.
     */
    private void bindViewModel() {
        viewHolder = new DetailViewHolder();
        viewHolder.tvName.setText("");
        bindUi(viewModel.nameObservable(), RxUtil.text(viewHolder.tvName));
        bindUi(viewModel.suggestedPriceObservable()
                .map(WineDetailNewActivity::formatRmbPrice), RxUtil.html(viewHolder.txtPrice));

        // Work is subscribed on the io scheduler and observed on the main thread, so the
        // strike-through and the text update run on the UI thread.
        bindUi(viewModel.marketPriceObservable()
                .map(WineDetailNewActivity::formatRmbAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::strikeOldPrice), RxUtil.text(viewHolder.txtOldPrice));

        bindUi(viewModel.imagesObservable(), viewModel.bindBanner(viewHolder.banner));

        bindUi(viewModel.introImagesObservable(), this::setBannerImages);

        bindUi(viewModel.favoriteObservable(), viewModel.bindFavoriteText(viewHolder.txtCollect));

        // The content wrapper is made visible when a score value arrives; the text passed to
        // showContent is ignored.
        bindUi(viewModel.scoreObservable()
                .map(WineDetailNewActivity::formatScore)
                .doOnNext(this::showContent), RxUtil.text(viewHolder.txtScore));

        bindUi(viewModel.salesVolumeObservable().map(WineDetailNewActivity::formatSalesNum), RxUtil.text(viewHolder.txtSalesNum));

        bindUi(viewModel.commissionObservable().map(WineDetailNewActivity::formatCommission), RxUtil.text(viewHolder.txtTiChen));

        // Sets the comment count on the second tab of both tab bars.
        bindUi(viewModel.reviewNumObservable()
                .map(WineDetailNewActivity::formatCommentCount), this::updateTabTitle);

        // The product id stream drives the cart-count text through the view model.
        bindUi(viewModel.idObservable(), viewModel.bindCartCount(viewHolder.txtShoppingCartNumber));

        bindUi(viewModel.itemObservable(), this::refreshComments);
    }

    public static String formatRmbPrice(Integer value) {
        return PriceUtil.formatRMB(value);
    }

    public static String formatRmbAmount(Integer value) {
        return PriceUtil.formatRMB(value);
    }

    /**
     * The text argument is ignored; setFlags replaces the paint's flags with strike-through plus
     * anti-aliasing.
     */
    public void strikeOldPrice(String text) {
        viewHolder.txtOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * detailFragment is assigned in setupViewPager, which runs before this binding.
     */
    public void setBannerImages(String[] images) {
        detailFragment.loadImages(images);
    }

    public void showContent(String text) {
        viewHolder.mContentWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Scores come in tenths: 45 becomes "4.5分", 40 becomes "4.0分".
     */
    public static String formatScore(Integer value) {
        return (value / 10f) + "分";
    }

    /**
     * For example, 120 becomes "已售120".
     */
    public static String formatSalesNum(Integer value) {
        return "已售" + value;
    }


    public static String formatCommission(Integer value) {
        return "提成金额 " + PriceUtil.formatRMB(value);
    }

    /**
     * For example, 12 becomes "评价(12)", the format of the second tab title.
     */
    public static String formatCommentCount(Integer value) {
        return "评价(" + value + ")";
    }

    /**
     * Expects floatingTabLayout to exist; it is assigned in the global layout callback set up in
     * bindClickListeners.
     */
    public void updateTabTitle(String text) {
        mTablayout.getTabAt(1).setText(text);
        floatingTabLayout.getTabAt(1).setText(text);
    }

    public void refreshComments(ProductInfo.ItemsEntity entity) {
        commentFragment.showComments(entity, 1);
    }

    /**
     * Registered on the certified row by the binder with debouncing; the switch handles only that
     * id.
     */
    @OnClick(R.id.relative_show_certified)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_show_certified:
                CertifiedDialog.show(getActivity());
                break;
        }
    }

    /**
     * Click streams go through bindUi. The scroll, layout and quantity listeners tie the floating
     * tabs and the chosen quantity to the current state.
     */
    private void bindClickListeners() {

        bindUi(RxUtil.click(viewHolder.txtCollect), this::onCollectClick);

        bindUi(RxUtil.click(txtCart), this::onCartClick);

        // If the user needs a next level and one is set, the level-up popup replaces the add.
        // Otherwise the view model adds the picked quantity and updates the cart-count view.
        bindUi(RxUtil.click(txtAddCart), new Action1<Object>() {
            @Override
            public void call(Object o) {
                UserInfo userInfo = UserModel.getInstance().getUserInfo();
                if (userInfo.isNeedNextLevel() && userInfo.getNextLevelCourse() != null) {
                    showLevelUpDialog();
                } else {
                    viewModel.addToCart(viewHolder.numberView, viewHolder.txtShoppingCartNumber);
                }
            }
        });

        bindUi(RxUtil.click(txtBuy), this::onBuyClick);

        // Show the floating tabs once the in-content tabs have scrolled out of view
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With tabLayoutTop 600, scrollY 600 shows the floating tabs and scrollY 599 hides
                // them.
                if ((tabLayoutTop - scrollY) <= 0) {
                    floatingTabLayout.setVisibility(View.VISIBLE);
                } else {
                    floatingTabLayout.setVisibility(View.GONE);
                }
            }
        });

        // Runs on the first layout pass, when the tab bar's top is known. It then removes itself
        // so only one floating tab bar is ever added.
        mTablayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabLayoutTop = mTablayout.getTop();
                floatingTabLayout = (TabLayout) LayoutInflater.from(WineDetailNewActivity.this)
                        .inflate(R.layout.tablayout, getRootView(), false);
                getRootView().addView(floatingTabLayout);
                // The floating tabs follow the same pager as the in-content tabs, so selecting
                // either one switches pages.
                floatingTabLayout.setupWithViewPager(viewpager);
                // Place the floating tabs below the status bar
                int statusBarHeight = getStatusBarHeight(WineDetailNewActivity.this);
                LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) floatingTabLayout.getLayoutParams();
                // Adds the status bar height to the margin from XML: a margin of 0 with a 72px
                // status bar gives 72.
                layoutParams.topMargin = statusBarHeight + layoutParams.topMargin;
                floatingTabLayout.setLayoutParams(layoutParams);
                // removeOnGlobalLayoutListener exists from API 16; older versions use the earlier
                // removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT >= 16) {
                    mTablayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mTablayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Stores the picked quantity on the current item, which submitOrder sends as productSize;
        // changes before the item loads are not kept.
        viewHolder.numberView.setValueChangeListener(new NumberView.ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                if (viewModel.getCurrentItem() != null) {
                    viewModel.getCurrentItem().number = value;
                }
            }
        });
    }

    /**
     * A favorite value of 0 adds the favorite; any other value removes it. Both paths update the
     * favorite text through the view model's binder.
     */
    public void onCollectClick(Object o) {
        ProductInfo.ItemsEntity entity = viewModel.getCurrentItem();
        if (entity != null) {
            ProgressDialogUtils.show(getActivity(), R.string.operatting);
            if (entity.favorite == 0) {
                viewModel.addFavorite(productId, viewModel.bindFavoriteText(viewHolder.txtCollect));
            } else {
                viewModel.removeFavorite(productId, viewModel.bindFavoriteText(viewHolder.txtCollect));
            }
        }
    }

    /**
     * Opens the shopping cart with an "index" extra of 1.
     */
    public void onCartClick(Object o) {
        Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
        intent.putExtra("index", 1);
        startActivity(intent);
    }

    /**
     * Uses the same next-level check as add-to-cart; a JSONException from building the order is
     * caught and printed.
     */
    public void onBuyClick(Object o) {
        try {
            UserInfo userInfo = UserModel.getInstance().getUserInfo();
            if (userInfo.isNeedNextLevel() && userInfo.getNextLevelCourse() != null) {
                showLevelUpDialog();
            } else {
                ProductInfo.ItemsEntity entity = viewModel.getCurrentItem();
                if (entity != null) {
                    submitOrder(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"wineList":[{"id":id,"productSize":number}]} and sends it to buyWine. The callback
     * receives an order id: non-null opens payment with order type 1, and null shows a failure
     * toast.
     */
    private void submitOrder(com.caltanix.sommelier.model.entity.ProductInfo.ItemsEntity entity) throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray wineList = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", entity.id);
        jsonObject.put("productSize", entity.number);
        wineList.put(jsonObject);
        object.put("wineList", wineList);
        Intent intent = new Intent(getActivity(), BuyWineActivity.class);
        intent.putExtra("json", object.toString());
        ProgressDialogUtils.show(this, "购买中...");
        viewModel.buyWine(object.toString(), new Action1() {

            @Override
            public void call(Object o) {
                // The result is cast to Long, so the view model must deliver a Long or null.
                handleOrderResult((Long) o);
            }

            public void handleOrderResult(Long orderId) {
                if (orderId != null) {
                    PayMentActivity_.intentBuilder(WineDetailNewActivity.this).setOrderType(1).setOrderId(orderId.longValue()).start();
                } else {
                    Toast.makeText(WineDetailNewActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fields are bound from the activity's decor view when the holder is constructed and are
     * released in onDestroy.
     */
    class DetailViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.banner)
        ConvenientBanner banner;
        @Bind(R.id.txt_price)
        TextView txtPrice;
        @Bind(R.id.txt_old_price)
        TextView txtOldPrice;
        @Bind(R.id.numberview)
        NumberView numberView;
        @Bind(R.id.txt_score)
        TextView txtScore;
        @Bind(R.id.txt_sales_num)
        TextView txtSalesNum;
        @Bind(R.id.txt_tichen_money)
        TextView txtTiChen;
        @Bind(R.id.txt_cart_num)
        TextView txtShoppingCartNumber;
        @Bind(R.id.content_wrapper)
        LinearLayout mContentWrapper;
        @Bind(R.id.txt_collect)
        TextView txtCollect;

        DetailViewHolder() {
            ButterKnife.bind(this, WineDetailNewActivity.this.getWindow().getDecorView());
        }
    }

    private void initViews() {
        setupToolbar();
        setupViewPager();
        setupTabLayout();
        initUpdateLevelPopup();
    }

    /**
     * Registering this activity as the callback routes the popup's actions to doBaoMing and
     * doCancel.
     */
    private void initUpdateLevelPopup() {
        levelPopup = new UpdateLevelPopupwindow(this);
        levelPopup.setActionCallBack(this);
    }

    private void setupToolbar() {
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The app bar is fully collapsed when the upward offset reaches the total scroll
                // range: with a range of 400, an offset of -400 shows the product name. Any
                // smaller offset sets a single space, which keeps the title blank.
                if (-verticalOffset >= mAppBar.getTotalScrollRange()) {
                    if (viewModel.getCurrentItem() != null && viewModel.getCurrentItem().name != null) {
                        String name = viewModel.getCurrentItem().name;
                        mCollapsingToolbarLayout.setTitle(name);
                    }
                } else {
                    mCollapsingToolbarLayout.setTitle(" ");
                }
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Fragments found in the manager are reused, and only missing ones are created, so the pager
     * never holds duplicate pages.
     */
    private void setupViewPager() {
        // After a restore the fragment manager already holds the pages; reuse them.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof WineDetailFragment) {
                detailFragment = (WineDetailFragment) f;
            } else if (f instanceof ProductCommentFragment) {
                commentFragment = (ProductCommentFragment) f;
            }
        }
        if (detailFragment == null) {
            detailFragment = WineDetailFragment.newInstance();
        }
        if (commentFragment == null) {
            commentFragment = ProductCommentFragment.newInstance();
        }
        fragments.add(detailFragment);
        fragments.add(commentFragment);

        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit equal to the page count keeps both pages alive, so calls to either fragment work
        // while the other tab is showing.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(pagerAdapter);
    }

    int tabLayoutTop = 0;

    TabLayout floatingTabLayout;

    private void setupTabLayout() {
        mTablayout.setupWithViewPager(viewpager);
    }

    /**
     * Reads the platform's "status_bar_height" dimension; returns 0 when the resource is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // The decor view becomes the root view, which is where the floating tab bar is added.
        setRootView((ViewGroup) getWindow().getDecorView());
        initProgressLayout();
    }

    /**
     * Only the holder is unbound here; the null check covers the case where the holder was never
     * created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewHolder != null) {
            ButterKnife.unbind(viewHolder);
        }
    }

    /**
     * hideProgress is passed as the completion callback, so progress stays visible until the view
     * model reports the load done.
     */
    private void loadProduct() {
        setProgressVisible(true);
        viewModel.loadWineDetail(productId, this::hideProgress);
    }

    public void hideProgress() {
        setProgressVisible(false);
    }


    /**
     * Retry hides the retry dialog and runs the same load path again.
     */
    @Override
    public void onRetry() {
        hideRetryDialog();
        loadProduct();
    }


    private UpdateLevelPopupwindow levelPopup;

    /**
     * Only events with type 1 refresh the cart count, using the current item's id.
     */
    public void onEventMainThread(ShoppingCartNumber data) {
        if (data.type == 1) {
            viewModel.showCartCount(viewModel.getCurrentItem().id, viewHolder.txtShoppingCartNumber);
        }
    }

    /**
     * Shows the next-level course from the current user, anchored to the toolbar.
     */
    void showLevelUpDialog() {
        UserInfo userInfo = UserModel.getInstance().getUserInfo();
        levelPopup.setData(userInfo.getNextLevelCourse());
        levelPopup.show(mToolbar);
    }

    /**
     * Starts payment for the next-level course id with order type 6.
     */
    @Override
    public void doBaoMing() {
        PayMentActivity_.intentBuilder(this).setCourseId(UserModel.getInstance().getUserInfo().getNextLevelCourse().getId().intValue()).setOrderType(6).start();
    }

    /**
     * Dismisses the popup only if it is showing.
     */
    @Override
    public void doCancel() {
        if (levelPopup.isShowing()) {
            levelPopup.dismiss();
        }
    }
}
