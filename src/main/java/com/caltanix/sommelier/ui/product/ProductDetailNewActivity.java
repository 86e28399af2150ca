/*
 * Shows one shop's detail screen: a collapsing header with name, price, score, address, image
 * banner and voucher rows whose quantities the user picks, above a pager with a detail tab and a
 * review tab. onCreate binds views, reuses or creates the two fragments, reads the id and title
 * extras, and builds a ProductDetailViewModel that holds the DetailViewHolder; it then wires
 * view-model observables to views and clicks to actions before requesting the product. Voucher
 * counters write the chosen number into their Voucher objects, and submitOrder reads number from
 * the current item's vouchers to build the purchase JSON. headerHeight sums the voucher rows'
 * heights and the tab strip's top, and the scroll listener compares it with the scroll offset to
 * show a second tab strip pinned below the status bar.
 */
package com.caltanix.sommelier.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseFragment;
import com.biz.app.util.DrawableHelper;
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
import com.caltanix.sommelier.ui.product.fragment.ProductDetailFragment;
import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.NumberView;
import com.caltanix.sommelier.view.UpdateLevelPopupwindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Implementing the popup's callback routes the upgrade popup's two buttons to doBaoMing and
 * doCancel.
 */
public class ProductDetailNewActivity extends BaseRetryActivity implements UpdateLevelPopupwindow.ActionCallBack {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.appbar)
    AppBarLayout mAppBar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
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


    /**
     * Kept as fields so data callbacks can push detail and comments into them; onCreate prefers
     * instances restored by the fragment manager over new ones.
     */
    private ProductDetailFragment detailFragment;
    private ProductCommentFragment commentFragment;
    PagerAdapter adapter;
    /**
     * List order sets page and tab order: index 0 is detail and index 1 is comments, which
     * setCommentTabTitle relies on when it retitles tab 1.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Arrays.asList gives a fixed-size list; the second tab's text is replaced with the real
     * review count once it arrives.
     */
    List<String> tabTitles = Arrays.asList("餐厅详情", "评价(0)");

    /**
     * Read from the "id" extra and left at 0 if it is absent; used for the detail load and the
     * favourite requests.
     */
    long productId = 0;
    /**
     * Created on the first global layout of mTablayout and added to the decor view, so it is null
     * until that pass has run.
     */
    private TabLayout floatingTabLayout;
    private DetailViewHolder detailHolder;
    ProductDetailViewModel viewModel;
    /**
     * Scroll offset in pixels at which the floating tab strip appears: each voucher row's measured
     * height plus mTablayout's top, e.g. two 120 px rows and a top of 900 give 1140.
     */
    int headerHeight = 0;
    String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_new_layout);
        // Must follow setContentView, because the lookups need the inflated layout.
        ButterKnife.bind(this);

        // When restoring from saved state the fragment manager's restored instances are reused;
        // new fragment instances are created for any that are not found.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            // Picks up fragments the fragment manager recreated, so the pager does not end up with
            // duplicates of the same page.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof ProductDetailFragment) {
                    detailFragment = (ProductDetailFragment) f;
                } else if (f instanceof ProductCommentFragment) {
                    commentFragment = (ProductCommentFragment) f;
                }
            }
        }
        if (detailFragment == null) {
            detailFragment = ProductDetailFragment.newInstance();
        }
        if (commentFragment == null) {
            commentFragment = ProductCommentFragment.newInstance();
        }
        // Adding detail before comments makes index 0 the detail page, matching the order of
        // tabTitles.
        fragments.add(detailFragment);
        fragments.add(commentFragment);
        productId = getIntent().getLongExtra("id", 0);
        title = getIntent().getStringExtra("title");



        // The holder binds against the decor view in its constructor, so it must be created after
        // setContentView; the view model receives it before any observable is bound.
        detailHolder = new DetailViewHolder();
        viewModel = new ProductDetailViewModel(this);
        initViewModel(viewModel);
        viewModel.setDetailViewHolder(detailHolder);

        // Views and pager are set up first, then listeners, which need detailHolder and
        // mTablayout, then the observable bindings, and last the load request that makes those
        // observables emit.
        initViews();
        bindListeners();
        bindData();
        loadProduct();
    }



    /**
     * 数据绑定
     */
    private void bindData() {
        // Shows the title extra at once so a name is visible before the request returns; the name
        // observable overwrites it afterwards.
        detailHolder.tvName.setText(title);
        bindUi(viewModel.getNameObservable(), RxUtil.text(detailHolder.tvName));

        bindUi(viewModel.getMoneyPerObservable().map(ProductDetailNewActivity::formatPerCapita), RxUtil.html(detailHolder.txtPrice));
        bindUi(viewModel.getStoreScoreObservable().map(ProductDetailNewActivity::formatScore), RxUtil.text(detailHolder.txtScore));
        bindUi(viewModel.getAddressObservable(), RxUtil.text(detailHolder.txtAddress));
        bindUi(viewModel.getImagesObservable(), viewModel.createBannerAction(detailHolder.banner));

        /* 详情数据 */
        bindUi(viewModel.getDetailObservable(), new Action1() {
            @Override
            public void call(Object o) {
                // The Action1 is raw, so the emitted value is cast to the item entity before the
                // detail fragment receives it.
                showDetail((ProductInfo.ItemsEntity) o);
            }

            public void showDetail(ProductInfo.ItemsEntity entity) {
                detailFragment.showDetail(entity);
            }
        });
        /* 显示现金券 */
        bindUi(viewModel.getVoucherObservable(), new Action1() {
            @Override
            public void call(Object o) {
                showVouchers((List<ProductInfo.Voucher>) o);
            }

            public void showVouchers(List<ProductInfo.Voucher> vouchers) {
                // A null list adds nothing; rows are appended after any already present in
                // mCouponWrapper, one per voucher.
                if (vouchers != null) {
                    for (int i = 0; i < vouchers.size(); i++) {
                        ProductInfo.Voucher voucher = vouchers.get(i);
                        // Inflated with attachToRoot false so the root only supplies layout
                        // params; the row is added to the coupon wrapper further down.
                        View v = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_coupon_layout, getRootView(), false);
                        TextView txtCouponTitle = ((TextView) v.findViewById(R.id.txt_coupon_title));
                        TextView txtCouponMoney = ((TextView) v.findViewById(R.id.txt_coupon_money));
                        TextView txtTichenMoney = ((TextView) v.findViewById(R.id.txt_tichen_money));
                        NumberView txtCouponNum = ((NumberView) v.findViewById(R.id.numberview));

                        // The two leading spaces give the ImageSpan a character to replace: the
                        // span covers index 0 to 1, so the first space is drawn as the coupon
                        // badge and the second separates it from the name.
                        SpannableString spanString = new SpannableString("  " + voucher.name);
                        Drawable d = DrawableHelper.getDrawable(getActivity(), R.drawable.text_coupon);
                        ImageSpan span = new ImageSpan(d);
                        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txtCouponTitle.setText(spanString);

                        txtCouponMoney.setText(PriceUtil.formatRMB(voucher.suggestedPrice));
                        txtTichenMoney.setText("提成金额" + PriceUtil.formatRMB(voucher.commissionAmount));

                        // The tag links each row to its voucher; mCouponWrapper, which holds these
                        // rows, is what add-to-cart passes to saveCouponSelection.
                        v.setTag(voucher);
                        detailHolder.mCouponWrapper.addView(v, detailHolder.mCouponWrapper.getChildCount());

                        // calculate header height
                        v.measure(0, 0);
                        // measure(0, 0) passes UNSPECIFIED specs, so this is the row's natural
                        // height; each row pushes the floating-tab threshold down by that much,
                        // e.g. three 150 px rows add 450.
                        headerHeight += v.getMeasuredHeight();

                        // Each counter writes into its own voucher object, which submitOrder later
                        // reads as voucher.number.
                        txtCouponNum.setValueChangeListener(new VoucherNumberListener(voucher));
                    }
                }
            }
        });
        bindUi(viewModel.getFavoriteObservable(), viewModel.createFavoriteTextAction(detailHolder.txtCollect));

        /* 数据绑定 */
        bindUi(viewModel.getReviewNumObservable().map(ProductDetailNewActivity::formatCommentCount), this::setCommentTabTitle);
        // Each emitted item is handed to the comment fragment through updateCommentItem.
        bindUi(viewModel.getItemObservable(), this::updateCommentItem);

        // The id observable drives the cart-count text in the header.
        bindUi(viewModel.getIdObservable(), viewModel.createCouponCountAction(detailHolder.txtShoppingCartNumber));
    }

    /**
     * 人均消费
     */
    public static String formatPerCapita(Double price) {
        // Prefixes the formatRMB result with the per-capita label.
        return "人均" + PriceUtil.formatRMB(price);
    }

    /**
     * 总分
     */
    public static String formatScore(Integer score) {
        // Float division keeps the decimal: 45 becomes 4.5 and 40 becomes 4.0, followed by the
        // unit suffix.
        return (score / 10f) + "分";
    }

    public static String formatCommentCount(Integer count) {
        // Builds the second tab's text with the count in parentheses, e.g. 12 gives the review
        // label followed by (12).
        return "评价(" + count + ")";
    }

    public void setCommentTabTitle(String title) {
        // Both strips are retitled so whichever one is visible matches; the floating strip exists
        // only after the first global layout pass.
        mTablayout.getTabAt(1).setText(title);
        floatingTabLayout.getTabAt(1).setText(title);
    }

    /**
     * 更新评论区内容
     */
    public void updateCommentItem(ProductInfo.ItemsEntity item) {

        // Passes the whole item to the comment fragment with a fixed second argument of 0.
        commentFragment.showComments(item,0);
    }

    /**
     * 点击事件
     */

    private void bindListeners() {
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {

                // The floating strip shows once the scroll reaches headerHeight: with 1140, y =
                // 1139 hides it and y = 1140 shows it.
                if (headerHeight - y <= 0) {
                    floatingTabLayout.setVisibility(View.VISIBLE);
                } else {
                    floatingTabLayout.setVisibility(View.GONE);
                }
            }
        });

        // getTop is valid only after layout, so the tab strip's offset is read and the floating
        // copy is built on the first layout pass.
        mTablayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight += mTablayout.getTop();

                floatingTabLayout = (TabLayout) LayoutInflater.from(ProductDetailNewActivity.this).inflate(R.layout.tablayout, getRootView(), false);
                // Added to the decor view so it overlays the content instead of scrolling with it.
                getRootView().addView(floatingTabLayout);
                // Attaching to the same pager keeps both strips' selected tab in step with the
                // current page.
                floatingTabLayout.setupWithViewPager(viewpager);
                int statusbarHeight = getStatusBarHeight(ProductDetailNewActivity.this);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) floatingTabLayout.getLayoutParams();
                // Adds the status bar height to the top margin so the strip sits just below the
                // status bar inside the decor view.
                lp.topMargin += statusbarHeight;
                floatingTabLayout.setLayoutParams(lp);
                // removeOnGlobalLayoutListener exists from API 16, while older versions only have
                // the deprecated name; removal makes this block run once instead of adding a strip
                // and raising headerHeight on every layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTablayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mTablayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        bindUi(RxUtil.click(txtCart), this::openShoppingCart);

        bindUi(RxUtil.click(txtAddCart), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Same gate as submitOrder: continues only when the user needs no upgrade or has
                // no next-level course; otherwise the upgrade popup is shown.
                UserInfo userInfo = UserModel.getInstance().getUserInfo();
                if (!userInfo.isNeedNextLevel() || userInfo.getNextLevelCourse() == null) {
                    viewModel.saveCouponSelection(detailHolder.mCouponWrapper, detailHolder.txtShoppingCartNumber);
                } else {
                    showUpdateLevelPopup();
                }
            }
        });

        bindUi(RxUtil.click(detailHolder.serviceWrapper), this::contactService);

        bindUi(RxUtil.click(detailHolder.phoneWrapper), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does
                // not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + viewModel.getItem().tel));
                startActivity(intent);
            }
        });

        bindUi(RxUtil.click(txtBuy), this::submitOrder);

        bindUi(RxUtil.click(detailHolder.txtCollect), this::toggleFavorite);
    }

    public void openShoppingCart(Object o) {
        startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
    }

    public void contactService(Object o) {
        // Opens a chat with the id held in the ease_service string resource.
        startSingleChat(getString(R.string.ease_service));
    }

    public void submitOrder(Object o) {
        // JSONObject.put declares JSONException, which is caught at the end and only printed.
        try {
            UserInfo userInfo = UserModel.getInstance().getUserInfo();
            if (!userInfo.isNeedNextLevel() || userInfo.getNextLevelCourse() == null) {
                ProductInfo.ItemsEntity item = viewModel.getItem();
                // Before the product has loaded there is no item, and the click does nothing.
                if (item == null) return;

                JSONObject json = new JSONObject();
                JSONArray voucherList = new JSONArray();
                json.put("shopStoreId", item.id);

                List<ProductInfo.Voucher> vouchers = item.voucher;
                if (vouchers != null) {
                    for (int i = 0; i < vouchers.size(); i++) {
                        ProductInfo.Voucher voucher = vouchers.get(i);
                        // Only vouchers with a nonzero chosen count are sent, each as its id plus
                        // that count as productSize; counts 2, 0 and 1 give two entries.
                        if (voucher.number != 0) {
                            JSONObject obj = new JSONObject();
                            obj.put("id", voucher.id);
                            obj.put("productSize", voucher.number);
                            voucherList.put(obj);
                        }
                    }
                    // The list goes into the JSON only when the item has vouchers; with none, the
                    // array stays empty and the check below stops the order.
                    json.put("shopVoucherTypeList", voucherList);
                }

                // An order with no voucher selected stops here with a toast asking the user to
                // pick one.
                if (voucherList.length() == 0) {
                    showToast("请选择现金券");
                    return;
                }

                Intent i = new Intent(getActivity(), BuyFoodActivity.class);
                i.putExtra("json", json.toString());

                ProgressDialogUtils.show(ProductDetailNewActivity.this, "购买中...");
                // Sends the JSON body; the callback receives the new order id as a Long, or null.
                viewModel.requestBuyFood(json.toString(), new Action1() {
                    @Override
                    public void call(Object o) {
                        handleOrderId((Long) o);
                    }

                    public void handleOrderId(Long orderId) {
                        // A non-null id opens the payment screen with order type 0; null shows a
                        // purchase-failed toast.
                        if (orderId != null) {
                            PayMentActivity_.intentBuilder(ProductDetailNewActivity.this).setOrderType(0).setOrderId(orderId.longValue()).start();
                        } else
                            Toast.makeText(ProductDetailNewActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                showUpdateLevelPopup();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void toggleFavorite(Object o) {
        // Before the item has loaded, the click is ignored.
        ProductInfo.ItemsEntity item = viewModel.getItem();
        if (item != null) {
            ProgressDialogUtils.show(getActivity(), R.string.operatting);
            // A favorite flag of 0 means the product is not yet a favourite, so it is added; any
            // other value removes it. Both paths refresh txtCollect through a new action.
            if (item.favorite == 0) {
                viewModel.requestFavoriteAdd(productId, viewModel.createFavoriteTextAction(detailHolder.txtCollect));
            } else {
                viewModel.requestFavoriteDelete(productId, viewModel.createFavoriteTextAction(detailHolder.txtCollect));
            }
        }
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        // The pager gets its adapter before the tabs are linked, since setupWithViewPager builds
        // the tabs from the adapter's pages and titles.
        setupToolbar();
        setupViewPager();
        linkTabWithPager();

        initUpdateLevelPopup();
    }

    private void showCouponHint() {
        TextView txtCouponTitle = ((TextView) findViewById(R.id.txt_coupon_title));
        SpannableString spanString = new SpannableString("  500元无门槛现金券1张,可叠加,永不过期 ");
        Drawable d = DrawableHelper.getDrawable(getActivity(), R.drawable.text_coupon);
        ImageSpan span = new ImageSpan(d);
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtCouponTitle.setText(spanString);
    }

    /**
     * 标题栏
     * 设置标题、返回按钮
     */
    private void setupToolbar() {
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is 0 when expanded and grows more negative as the bar collapses, so it is
                // negated for comparison; with a range of 600, an offset of -600 counts as fully
                // collapsed.
                int offset = -i;
                if (offset >= mAppBar.getTotalScrollRange()) {

                    if (viewModel.getItem() != null) {
                        // A null name becomes a single space, and the expanded case also sets a
                        // single space, which keeps the bar blank.
                        String title = viewModel.getItem().name == null ? " " : viewModel.getItem().name;
                        mCollapsingToolbarLayout.setTitle(title);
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

    private void setupViewPager() {
        // fragments and tabTitles must have the same length and order, since the adapter pairs
        // them by index.
        adapter = new PagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit equal to the page count keeps both fragments alive, so detail and comments can
        // be pushed into either one whatever page is selected.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(adapter);
    }

    /**
     * 关联tab与pager
     */
    private void linkTabWithPager() {
        mTablayout.setupWithViewPager(viewpager);
    }

    /**
     * 获取系统状态栏高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, in which case
        // the height is reported as 0.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Installs the layout through the AppCompat delegate, then records the decor view as the
        // root that getRootView returns for inflating voucher rows and the floating strip.
        getDelegate().setContentView(layoutResID);
        setRootView((ViewGroup) getWindow().getDecorView());
        initProgressLayout();
    }

    /**
     * An inner, non-static class so its constructor can reach the activity's window.
     */
    public class DetailViewHolder {

        @Bind(R.id.txt_name)
        public TextView tvName;

        @Bind(R.id.banner)
        public ConvenientBanner banner;

        @Bind(R.id.txt_price)
        public TextView txtPrice;

        @Bind(R.id.txt_current_distance)
        public TextView txtCurrentDistance;

        @Bind(R.id.txt_district)
        public TextView txtDistrict;

        @Bind(R.id.txt_score)
        public TextView txtScore;

        @Bind(R.id.txt_address)
        public TextView txtAddress;

        @Bind(R.id.txt_cart_num)
        public TextView txtShoppingCartNumber;

        @Bind(R.id.coupon_wrapper)
        public LinearLayout mCouponWrapper;

        @Bind(R.id.content_wrapper)
        public LinearLayout mContentWrapper;

        @Bind(R.id.txt_collect)
        public TextView txtCollect;

        @Bind(R.id.im_service_wrapper)
        public View serviceWrapper;

        @Bind(R.id.phone_wrapper)
        public View phoneWrapper;

        DetailViewHolder() {
            // Binding against the decor view lets any id in the window resolve, including
            // txt_cart_num, which the activity also binds.
            ButterKnife.bind(DetailViewHolder.this, getWindow().getDecorView());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailHolder != null) {
            // Clears the holder's view fields through its binder once the activity is destroyed.
            ButterKnife.unbind(detailHolder);
        }
    }

    private void loadProduct() {
        setProgressVisible(true);
        // Shows progress, then asks the view model for the product with hideProgress as the
        // completion callback.
        viewModel.requestProductDetailRefresh(productId, this::hideProgress);
    }

    /**
     * 隐藏加载loadingbar
     */
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void onRetry() {
        // Resets the threshold to the tab strip's top before the reload adds voucher heights
        // again.
        headerHeight = mTablayout.getTop();
        hideRetryDialog();
        loadProduct();
    }

    /**
     * Binds one voucher to one counter so each change updates only that voucher.
     */
    class VoucherNumberListener implements NumberView.ValueChangeListener {

        ProductInfo.Voucher voucher;

        VoucherNumberListener(ProductInfo.Voucher voucher) {
            this.voucher = voucher;
        }

        @Override
        public void onValueChanged(int value) {
            // Overwrites the chosen count instead of adding to it, so the last value shown is what
            // submitOrder sends.
            voucher.number = value;
        }
    }


    private UpdateLevelPopupwindow updateLevelPopup;

    private void initUpdateLevelPopup() {
        // Created once during initViews and reused for every later showing.
        updateLevelPopup = new UpdateLevelPopupwindow(this);
        updateLevelPopup.setActionCallBack(this);
    }

    void showUpdateLevelPopup() {
        UserInfo userInfo = UserModel.getInstance().getUserInfo();
        // Both callers get here only when the user needs an upgrade and has a non-null next-level
        // course, so setData receives a course.
        updateLevelPopup.setData(userInfo.getNextLevelCourse());
        // Anchored to the toolbar.
        updateLevelPopup.show(mToolbar);
    }

    @Override
    public void doBaoMing() {
        // Opens the payment screen for the next-level course id with order type 6, where
        // submitOrder uses 0.
        PayMentActivity_.intentBuilder(this)
                .setCourseId(UserModel.getInstance().getUserInfo().getNextLevelCourse().getId().intValue())
                .setOrderType(6).start();
    }

    @Override
    public void doCancel() {
        // Dismisses only when the popup is showing, so a second cancel does nothing.
        if (updateLevelPopup.isShowing())
            updateLevelPopup.dismiss();
    }

    public void onEventMainThread(ShoppingCartNumber shoppingCartNumber) {
        // Only events of type 0 refresh the header's cart count.
        if (shoppingCartNumber.type == 0) {
            // Skips the refresh when the view model or its item is not there yet, e.g. before the
            // product has loaded.
            if(viewModel !=null && viewModel.getItem() !=null)
            viewModel.showCouponCount(viewModel.getItem().id, detailHolder.txtShoppingCartNumber);
        }
    }

}
