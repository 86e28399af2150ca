/*
 * Shows the food and voucher shopping cart. It lets the user delete checked entries and buy
 * checked vouchers, as long as they all come from one shop. onCreateView binds the views, creates
 * the view model and adapter, and wires the actions; onViewCreated then calls lazyLoad to load the
 * cart. The adapter's list is the shared state: buying and deleting both read its checked flags.
 * deleteSelected changes that list in place, deletes the matching rows through
 * ShoppingCartDbService and posts EventBus events so other listeners refresh. Buying builds a JSON
 * request, gets an order id from the view model and opens payment.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.base.LazyFragment;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.event.ShoppingCartNumber;
import com.caltanix.sommelier.event.ShoppingCartRefreshEvent;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.product.BuyFoodActivity;
import com.caltanix.sommelier.ui.product.adapter.ShoppingCartFoodAdapter;
import com.caltanix.sommelier.ui.product.model.FoodShoppingCartViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class ShopingCartFoodFragment extends LazyFragment {
    @Bind(R.id.txt_select_all)
    TextView txtSelectAll;

    @Bind(R.id.txt_del)
    TextView txtDel;

    @Bind(R.id.txt_total_price)
    TextView mTxtTotalPrice;

    @Bind(R.id.txt_buy)
    TextView txtBuy;

    @Bind(R.id.recyclerview)
    SuperRecyclerView mRecyclerView;

    private ShoppingCartFoodAdapter adapter;

    @Bind(R.id.bottom_view)
    View mBottomView;

    private FoodShoppingCartViewModel viewModel;

    /**
     * Kept in a field so the confirm and cancel callbacks can close the dialog they belong to.
     */
    private MaterialDialog confirmDialog;

    public static ShopingCartFoodFragment newInstance() {
        Bundle args = new Bundle();

        ShopingCartFoodFragment fragment = new ShopingCartFoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View linearLayout = inflater.inflate(R.layout.fragment_food_shopping_cart, container, false);

        ButterKnife.bind(this, linearLayout);
        // initViews needs the views that are already bound, and the click handlers read the
        // adapter and view model that initViews creates.
        initViews();
        bindActions();

        return linearLayout;
    }

    private void bindActions() {
        mRecyclerView.setRefreshListener(this::reloadCart);

        bindUi(RxUtil.click(txtDel), this::confirmDelete);

        bindUi(RxUtil.click(txtBuy), new Action1<Object>() {
            @Override
            public void call(Object o) {
                try {
                    // The same list object is later passed to deleteSelected, so removals there
                    // also change the adapter's data.
                    final ArrayList<ProductInfo.ItemsEntity> list = adapter.getList();

                    if (list == null || list.size() == 0) {
                        return;
                    }

                    // Stays true until at least one checked voucher is found.
                    boolean empty = true;
                    JSONObject jsonObjectAll = new JSONObject();
                    JSONArray jsonArray = new JSONArray();

                    for (int i = 0; i < list.size(); i++) {
                        final ProductInfo.ItemsEntity entity = list.get(i);

                        final List<ProductInfo.Voucher> voucher = entity.voucher;

                        if (voucher != null) {
                            for (int j = 0; j < voucher.size(); j++) {
                                final ProductInfo.Voucher vc = voucher.get(j);

                                if (vc.checked) {
                                    // optInt returns 0 when the key is missing, so 0 means no shop
                                    // has been recorded yet. Example: a checked voucher under
                                    // entity 12 records 12. A checked voucher under entity 15 then
                                    // shows the toast and returns before any request is made.
                                    int existShopStoreId = jsonObjectAll.optInt("shopStoreId");

                                    // vouchers of only one shop can be bought at a time
                                    if (existShopStoreId != 0 && entity.id != existShopStoreId) {
                                        showToast("一次只能购买一个商家的优惠券!");
                                        return;
                                    }

                                    // Written again for every checked voucher; the value never
                                    // changes once set.
                                    jsonObjectAll.put("shopStoreId", entity.id);

                                    JSONObject childJsonObject = new JSONObject();

                                    // Each checked voucher becomes one entry holding its id and
                                    // its quantity as productSize.
                                    childJsonObject.put("id", vc.id);
                                    childJsonObject.put("productSize", vc.number);

                                    jsonArray.put(childJsonObject);

                                    empty = false;
                                }
                            }
                        }
                    }

                    if (empty) {
                        showToast("请选择一个商品");
                        return;
                    }

                    // The request body ends up like
                    // {"shopStoreId":12,"shopVoucherTypeList":[{"id":3,"productSize":2}]}.
                    jsonObjectAll.put("shopVoucherTypeList", jsonArray);


                    Intent intent = new Intent(getActivity(), BuyFoodActivity.class);
                    intent.putExtra("json", jsonObjectAll.toString());

                    // Shown only after the JSON is complete. The callback's first step hides it
                    // again.
                    ProgressDialogUtils.show(getActivity(), "购买中...");

                    viewModel.loadBuyFoodInfo(jsonObjectAll.toString(), new Action1() {
                        @Override
                        public void call(Object orderId) {
                            // The view model passes either an order id or null as the result.
                            onOrderCreated((Long) orderId);
                        }

                        public void onOrderCreated(Long orderId) {

                            ProgressDialogUtils.hideProgress();

                            // A null id means the order failed: a toast is shown and the cart is
                            // left unchanged.
                            if (orderId != null) {

                                PayMentActivity_.intentBuilder(getActivity())
                                        .setOrderType(0)
                                        .setOrderId(orderId)
                                        .start();
                            } else {
                                Toast.makeText(getActivity(), "购买失败", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Runs one second later after a successful order. It removes the checked items
                            // from the cart and asks listeners to refresh.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // deleteSelected checks the flags as they are when it runs one
                                    // second later, not as they were at click time.
                                    deleteSelected(list);
                                    EventBus.getDefault().post(new ShoppingCartRefreshEvent());
                                }
                            }, 1000);



                        }
                    });

                } catch (JSONException e) {
                    // JSON errors are only printed. They can occur only before the progress dialog
                    // is shown, so no dialog is left open.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The pull-to-refresh entry point.
     */
    public void reloadCart() {
        loadCart();
    }

    /**
     * Only the vouchers' checked flags count here. deleteSelected also removes entries whose own
     * checked flag is set.
     */
    public void confirmDelete(Object o) {
        final ArrayList<ProductInfo.ItemsEntity> list = adapter.getList();

        if (list == null || list.size() == 0) {
            Toast.makeText(getActivity(), "请选择一个要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean empty = true;
        for (int i = 0; i < list.size(); i++) {
            final ProductInfo.ItemsEntity entity = list.get(i);

            final List<ProductInfo.Voucher> voucher = entity.voucher;

            if (voucher != null && voucher.size() != 0) {

                for (int j = 0; j < voucher.size(); j++) {
                    final ProductInfo.Voucher vc = voucher.get(j);

                    if (vc.checked) {
                        empty = false;
                    }
                }
            }
        }

        if (empty) {
            Toast.makeText(getActivity(), "请选择一个要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }

        // The lambda captures the same list so the confirm action deletes from the adapter's data.
        confirmDialog = DialogUtil.createConfirmAndCancelDialog(getActivity(),
                "确认要删除吗?", v -> onConfirmDelete(list, v), this::onCancelDelete);
    }

    public void onConfirmDelete(ArrayList<ProductInfo.ItemsEntity> list, View v) {
        // The dialog is closed before deleting so it does not stay open while the list changes.
        confirmDialog.cancel();

        deleteSelected(list);
    }

    public void onCancelDelete(View v) {
        confirmDialog.cancel();
    }

    /**
     * A checked entry is removed whole and deleted from the database by its id. Otherwise, only
     * its checked vouchers are removed, each deleted by entry id and voucher id. An entry whose
     * vouchers are all removed stays in the list with an empty voucher list.
     */
    private void deleteSelected(ArrayList<ProductInfo.ItemsEntity> list) {
        final Iterator<ProductInfo.ItemsEntity> iterator = list.iterator();

        while (iterator.hasNext()) {
            final ProductInfo.ItemsEntity productEntity = iterator.next();
            if (productEntity.checked) {
                ShoppingCartDbService.getInstance().delShopShoppingCart(productEntity.id);
                // Removing through the iterator avoids the ConcurrentModificationException that
                // list.remove would cause during iteration.
                iterator.remove();
            } else {

                final List<ProductInfo.Voucher> voucher = productEntity.voucher;

                if (voucher != null) {

                    Iterator<ProductInfo.Voucher> voucherIterator = voucher.iterator();

                    while (voucherIterator.hasNext()) {
                        final ProductInfo.Voucher vc = voucherIterator.next();

                        if (vc.checked) {

                            voucherIterator.remove();
                            ShoppingCartDbService.getInstance().delCoupon(productEntity.id, vc.id);

                        }
                    }
                }
            }
        }

        // The adapter shares this list, so it redraws without the removed rows.
        adapter.notifyDataSetChanged();

        // Other screens are told the cart changed: first the count event, then the refresh event.
        EventBus.getDefault().post(new ShoppingCartNumber(0, 0));

        EventBus.getDefault().post(new ShoppingCartRefreshEvent());

        // The delayed call after buying can run once the view is gone and its fields are unbound.
        if (mBottomView == null) {
            return;
        }

        // Select-all is shown checked only if every remaining entry is checked and none of them
        // has a checked voucher. Example: entries [checked, unchecked] stop at the second entry,
        // giving false.
        boolean selectAll = true;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                final ProductInfo.ItemsEntity entity = list.get(i);

                if (!entity.checked) {
                    selectAll = false;
                    break;
                } else {
                    final List<ProductInfo.Voucher> voucher = entity.voucher;

                    if (voucher != null) {
                        boolean noVoucherChecked = true;

                        for (int j = 0; j < voucher.size(); j++) {
                            final ProductInfo.Voucher vc = voucher.get(j);

                            if (vc.checked) {
                                noVoucherChecked = false;
                                break;
                            }
                        }

                        if (!noVoucherChecked) {
                            selectAll = false;
                            break;
                        }
                    }
                }
            }

            updateSelectAll(selectAll);
        } else {
            // An empty cart clears select-all and hides the bottom bar.
            updateSelectAll(false);

            mBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * The tag records the select-all state next to the icon that shows it.
     */
    void updateSelectAll(boolean checked) {
        txtSelectAll.setTag(checked);

        if (checked) {
            Drawable drawable = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_vector_selected);
            txtSelectAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_vector_unselected);
            txtSelectAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void initViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyTitleText(R.string.shopping_cart_empty);
        mRecyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(getColors(R.color.color_f3f3f3))
                        .sizeResId(R.dimen.dimen5)
                        .showLastDivider()
                        .build()
        );

        // A new view model is made each time the view is created, because onCreateView calls
        // initViews.
        viewModel = new FoodShoppingCartViewModel(getActivity());
        initViewModel(viewModel);

        // The adapter is given the select-all, bottom bar and total-price views in addition to the
        // view model.
        adapter = new ShoppingCartFoodAdapter(getActivity(), viewModel, txtSelectAll, mBottomView, mTxtTotalPrice);

        viewModel.setAdapter(adapter);

        mRecyclerView.setAdapter(adapter);

        // The progress view stays until onCartLoaded hides it.
        mRecyclerView.showProgress();
    }

    @Override
    public void lazyLoad() {
        if (isLazyLoad()) {
            loadCart();
        }
    }

    private void loadCart() {
        // Both lazyLoad and pull-to-refresh load through this call, which ends in onCartLoaded.
        viewModel.submitFoodShoppingCart(this::onCartLoaded);
    }

    /**
     * A reload resets select-all to unchecked and the total to ¥0. The bottom bar is visible only
     * when hasMore is true, so false hides it.
     */
    public void onCartLoaded(Boolean hasMore) {
        mRecyclerView.hideProgress();
        mRecyclerView.showRecycler();
        mRecyclerView.setLoadCount(hasMore);

        updateSelectAll(false);
        mTxtTotalPrice.setText("合计: ¥0");

        mBottomView.setVisibility(hasMore ? View.VISIBLE : View.GONE);

        // Records in base state that the cart has loaded.
        setHasLoaded(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what deleteSelected checks through
        // mBottomView.
        ButterKnife.unbind(this);
    }
}
