/*
 * Shows the wine shopping cart as a list with a bottom bar for select-all, delete, total price and
 * buy. The view model loads cart entries into the shared adapter and reports through showData
 * whether any exist. The fragment then reads and mutates the adapter's list directly. Deleting and
 * buying both end in removeChecked, which drops checked entries from the list and from the local
 * cart database, refreshes the adapter and posts cart events on EventBus. The select-all label's
 * tag holds the current select-all state as a Boolean, or null until it is first set.
 */
package com.caltanix.sommelier.ui.product.fragment;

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
import com.caltanix.sommelier.ui.product.adapter.ShoppingCartWineAdapter;
import com.caltanix.sommelier.ui.product.model.ShoppingCartViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class ShopingCartWineFragment extends LazyFragment {
    @Bind(R.id.txt_select_all) TextView txtSelectAll;
    @Bind(R.id.txt_del) TextView txtDel;
    @Bind(R.id.txt_total_price) TextView mTxtTotalPrice;
    @Bind(R.id.txt_buy) TextView txtBuy;
    @Bind(R.id.recyclerview) SuperRecyclerView mRecyclerView;
    @Bind(R.id.bottom_view) View mBottomView;

    /**
     * Created by deleteSelected; both button callbacks cancel it, so it must be assigned before
     * either callback runs.
     */
    private MaterialDialog deleteDialog;
    /**
     * Created in initRecyclerView during onCreateView; the adapter is also handed to the view
     * model so that cart loads fill it.
     */
    private ShoppingCartViewModel viewModel;
    private ShoppingCartWineAdapter adapter;

    public ShopingCartWineFragment() {
    }

    public static ShopingCartWineFragment newInstance() {
        Bundle args = new Bundle();
        ShopingCartWineFragment fragment = new ShopingCartWineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shopping_cart, container, false);
        // Binding must happen right after inflation because initRecyclerView and bindListeners
        // both use the bound fields.
        ButterKnife.bind(this, view);
        initRecyclerView();
        bindListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load; lazyLoad only loads when the base class's isLazyLoad allows it.
        lazyLoad();
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        // Pull-to-refresh reloads the whole cart through the view model.
        mRecyclerView.setRefreshListener(this::refreshData);

        bindUi(RxUtil.click(txtSelectAll),this::toggleSelectAll);
        bindUi(RxUtil.click(txtDel),this::deleteSelected);
        // Builds a payload of every checked entry with a non-zero quantity and requests an order;
        // for [A checked qty 2, B unchecked qty 1] the body is
        // {"wineList":[{"id":A.id,"productSize":2}]}.
        bindUi(RxUtil.click(txtBuy),new Action1<Object>() {
            @Override
            public void call(Object v) {
                try {
                    ArrayList<ProductInfo.ItemsEntity> list = adapter.getList();
                    // An empty cart does nothing, not even a toast.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // flag stays true until at least one entry qualifies, which chooses the toast
                    // branch below.
                    boolean flag = true;
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        ProductInfo.ItemsEntity entity = list.get(i);
                        if (entity.shoppintCartNumber != 0 && entity.checked) {
                            flag = false;
                            JSONObject obj = new JSONObject();
                            obj.put("id", entity.id);
                            obj.put("productSize", entity.shoppintCartNumber);
                            arr.put(obj);
                        }
                    }
                    if (flag) {
                        showToast("请选择一个商品");
                    } else {
                        JSONObject obj = new JSONObject();
                        obj.put("wineList", arr);

                        // The progress dialog stays up until the view model calls back;
                        // handleOrderResult hides it on both success and failure.
                        ProgressDialogUtils.show(getActivity(), "购买中...");
                        viewModel.requestBuyWineInfo(obj.toString(), new Action1<Long>() {
                            @Override
                            public void call(Long orderId) {
                                handleOrderResult(orderId);
                            }
                            /**
                             * 生成订单后的支付操作
                             * @param orderId ddh
                             */
                            public void handleOrderResult(Long orderId) {
                                ProgressDialogUtils.hideProgress();
                                // A null order id counts as failure and leaves the cart untouched.
                                if (orderId != null) {
                                    // Only entries that were sent with the order leave the cart.
                                    for (ProductInfo.ItemsEntity entity : list) {
                                        if (entity.shoppintCartNumber == 0) {
                                            entity.checked = false;
                                        }
                                    }
                                    removeChecked(list);
                                    // After removal, listeners are told to refresh the cart and
                                    // the payment screen opens for the new order id with order
                                    // type 1.
                                    EventBus.getDefault().post(new ShoppingCartRefreshEvent());
                                    PayMentActivity_.intentBuilder(getActivity()).setOrderType(1).setOrderId(orderId).start();
                                } else {
                                    Toast.makeText(getActivity(), "购买失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    // A JSONException can only come from the puts, which all run before the dialog
                    // is shown, so it is only printed and nothing is requested.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        loadData();
    }

    /**
     * 全选或全不选
     */
    public void toggleSelectAll(Object v) {
        // A null tag means select-all has not been set yet, so the first tap selects everything;
        // otherwise the stored Boolean is flipped.
        Object tag = txtSelectAll.getTag();
        if(adapter==null)
            return;
        if (tag == null) {
            setSelectAllState(true);
            adapter.setAllChecked(true);
        } else {
            boolean selectAll = !((boolean) tag);
            setSelectAllState(selectAll);
            adapter.setAllChecked(selectAll);
        }
        // Recomputes the total label after the check states change.
        adapter.updateTotal(mTxtTotalPrice);
    }

    /**
     * remove selected
     */
    public void deleteSelected(Object v) {
        ArrayList<ProductInfo.ItemsEntity> list = adapter.getList();
        if(list==null||list.size()==0){
            Toast.makeText(getActivity(), "请选择一个要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // selectOne stays true only if no entry is checked, and then the same prompt as for an
        // empty list is shown.
        boolean selectOne = true;
        for(int i=0;i<list.size();i++){
            if(list.get(i).checked)
                selectOne = false;
        }

        if(selectOne){
            Toast.makeText(getActivity(), "请选择一个要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }

        // The confirm callback captures the list, and removeChecked reads each checked flag when
        // it runs, so the entries removed are those checked at confirmation.
        deleteDialog = DialogUtil.createConfirmAndCancelDialog(getActivity(), "确认要删除吗?",v1 -> onDeleteConfirmed(list, v1),this::onDeleteCancelled);
    }

    public void onDeleteConfirmed(ArrayList<ProductInfo.ItemsEntity> list,View v){
        // The dialog is closed first, then the checked entries are removed and a refresh event is
        // posted.
        deleteDialog.cancel();
        removeChecked(list);
        EventBus.getDefault().post(new ShoppingCartRefreshEvent());
    }

    public void onDeleteCancelled(View v){
        deleteDialog.cancel();
    }

    /**
     * Removes checked entries in place through the iterator, which avoids the
     * ConcurrentModificationException a for-each removal would raise, and deletes each one from
     * the database by id.
     */
    private void removeChecked(ArrayList<ProductInfo.ItemsEntity> list){

        if (list != null) {
            Iterator<ProductInfo.ItemsEntity> it = list.iterator();
            while (it.hasNext()) {
                ProductInfo.ItemsEntity entity = it.next();
                if (entity.checked) {
                    ShoppingCartDbService.getInstance().delWineShoppingCart(entity.id);
                    it.remove();
                }
            }
            adapter.notifyDataSetChanged();

            // Posted after every removal pass, whether or not any entry was checked.
            EventBus.getDefault().post(new ShoppingCartNumber(1, 0));

            // Guards against running after the views are unbound, when they are null; the adapter
            // refresh and the event above still happen.
            if (mBottomView == null) {
                return;
            }

            // An emptied cart hides the bottom bar and clears select-all.
            if(list.size()==0){
                setSelectAllState(false);
                mBottomView.setVisibility(View.GONE);
                return;
            }

            boolean allChecked=true;
            for(int i=0;i<list.size();i++){
                if(!list.get(i).checked){
                    allChecked=false;
                    break;
                }
            }

            // Syncs the select-all icon with the entries that remain.
            setSelectAllState(allChecked);
        }
    }

    /**
     * Stores the state in the label's tag, which toggleSelectAll reads back, and swaps the left
     * compound drawable between the selected and unselected icons.
     */
    void setSelectAllState(boolean selectAll){
        txtSelectAll.setTag(selectAll);
        if (selectAll) {
            Drawable db = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_vector_selected);
            txtSelectAll.setCompoundDrawablesWithIntrinsicBounds(db, null, null, null);
        } else {
            Drawable db = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_vector_unselected);
            txtSelectAll.setCompoundDrawablesWithIntrinsicBounds(db, null, null, null);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyTitleText(R.string.shopping_cart_empty);
        mRecyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        // showLastDivider also draws a divider below the final row.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getColors(R.color.color_f3f3f3)).sizeResId(R.dimen.dimen5).showLastDivider().build());

        viewModel = new ShoppingCartViewModel(getActivity());
        initViewModel(viewModel);

        // The adapter receives the select-all label, the bottom bar and the total label so it can
        // update them itself as items change.
        adapter = new ShoppingCartWineAdapter(getActivity(), viewModel, txtSelectAll, mBottomView, mTxtTotalPrice);
        viewModel.setWineAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
        // The progress indicator stays until showData hides it.
        mRecyclerView.showProgress();
    }

    @Override
    public void lazyLoad() {
        if (isLazyLoad()) {
            loadData();
        }
    }

    private void loadData() {
        // showData receives whether the cart has entries.
        viewModel.loadCart(this::showData);
    }

    public void showData(Boolean hasData){
        mRecyclerView.hideProgress();
        mRecyclerView.showRecycler();
        mRecyclerView.setLoadCount(hasData);
        // Each load resets select-all and the total to zero and shows the bottom bar only when
        // entries exist; setHasLoaded marks the lazy load as done.
        setSelectAllState(false);

        mTxtTotalPrice.setText("合计: ¥0");
        mBottomView.setVisibility(!hasData ? View.GONE : View.VISIBLE);
        setHasLoaded(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; later callbacks see null views, which removeChecked checks
        // for before touching the bottom bar.
        ButterKnife.unbind(this);
    }
}
