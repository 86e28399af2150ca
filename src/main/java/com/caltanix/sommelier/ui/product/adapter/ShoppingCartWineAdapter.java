/*
 * Shows the wine cart in a RecyclerView where each row is one product with a quantity stepper and
 * a check mark. The checked flag and shoppintCartNumber on each shared ProductInfo.ItemsEntity
 * drive both the row icons and the total written to totalView. selectAllView is updated to show
 * whether every row is checked. Quantity changes and deletions go to ShoppingCartDbService and are
 * announced on the EventBus, and deleting the last row turns select-all off and hides bottomBar.
 */
package com.caltanix.sommelier.ui.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.event.ShoppingCartNumber;
import com.caltanix.sommelier.event.ShoppingCartRefreshEvent;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.WineDetailNewActivity;
import com.caltanix.sommelier.ui.product.model.ShoppingCartViewModel;
import com.caltanix.sommelier.view.NumberView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartWineAdapter extends BaseRecyclerViewAdapter {

    ShoppingCartViewModel viewModel;
    TextView selectAllView;
    TextView totalView;
    View bottomBar;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindItem((BaseViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public ShoppingCartWineAdapter(Context context, ShoppingCartViewModel viewModel, TextView selectAllView, View bottomBar, TextView total) {
        super(context);
        this.viewModel = viewModel;
        this.selectAllView = selectAllView;
        this.bottomBar = bottomBar;
        this.totalView = total;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.shopping_cart_wine_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * New listeners on each bind keep a recycled row tied to the item now at position i. Here the
     * check listener sits on checkIcon itself.
     */
    public void bindItem(BaseViewHolder baseViewHolder, int i) {
        ViewHolder holder = (ViewHolder) baseViewHolder;
        holder.bind(i);
        ProductInfo.ItemsEntity item = (ProductInfo.ItemsEntity) getItem(i);
        holder.deleteButton.setOnClickListener(new DeleteClickListener(item));
        holder.checkIcon.setOnClickListener(new CheckClickListener(item));
        holder.picture.setOnClickListener(new DetailClickListener(item.id,item.name));
    }

    /**
     * Records the state as selectAllView's tag and swaps its left compound drawable between the
     * selected and unselected icons.
     */
    void updateSelectAll(boolean isAllChecked) {
        this.selectAllView.setTag(isAllChecked);
        if (isAllChecked) {
            final Drawable checkedDrawable = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_vector_selected);
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
        } else {
            final Drawable unCheckedDrawable = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_vector_unselected);
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(unCheckedDrawable, null, null, null);
        }
    }

    /**
     * Sets every item's flag and redraws. It changes neither the total nor the select-all icon.
     */
    public void setAllChecked(boolean allChecked) {
        ArrayList<ProductInfo.ItemsEntity> itemsList = getList();
        if (itemsList != null) {
            for (int i = 0; i < itemsList.size(); i++) {
                ProductInfo.ItemsEntity item = itemsList.get(i);
                item.checked = allChecked;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sums suggestedPrice times shoppintCartNumber over the checked items only. For example,
     * checked items at 100 × 3 and 50 × 2 plus an unchecked one give 400.
     */
    public void updateTotal(TextView view) {
        ArrayList<ProductInfo.ItemsEntity> itemsList = getList();
        if (itemsList != null && itemsList.size() != 0) {
            double total = 0;
            for (int i = 0; i < itemsList.size(); i++) {
                ProductInfo.ItemsEntity item = itemsList.get(i);
                if (item.checked)
                    total += item.suggestedPrice * item.shoppintCartNumber;
            }
            view.setText("合计: " + PriceUtil.formatRMB(total));
        } else {
            // A null or empty list gets fixed zero text instead of formatted output.
            view.setText("合计: ¥0");
        }
    }

    class ViewHolder extends BaseViewHolder {

        CustomDraweeView picture;
        TextView titleText;
        TextView priceText;
        ImageView deleteButton;
        NumberView numberView;
        ImageView checkIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = (CustomDraweeView) itemView.findViewById(R.id.picture);
            titleText = (TextView) getView(R.id.txt_title);
            priceText = (TextView) getView(R.id.txt_current_money);
            deleteButton = (ImageView) getView(R.id.img_del);
            numberView = (NumberView) getView(R.id.numberview);
            checkIcon = (ImageView) getView(R.id.img_check);
        }

        public void bind(int i) {
            final ProductInfo.ItemsEntity item = (ProductInfo.ItemsEntity) ShoppingCartWineAdapter.this.getItem(i);
            titleText.setText(item.name);
            priceText.setText(PriceUtil.formatRMB(item.suggestedPrice));
            numberView.setNumber(item.shoppintCartNumber);
            // The listener is replaced on every bind, so stepper changes always go to the item
            // this row now shows.
            numberView.setValueChangeListener(new QuantityChangeListener(item));
            if (item.checked) {
                checkIcon.setImageResource(R.drawable.ic_vector_selected);
            } else {
                checkIcon.setImageResource(R.drawable.ic_vector_unselected);
            }
            LoadImageUtil.Builder().load(item.logo)
                    .defaultBack()
                    .http()
                    .build()
                    .imageOptions(R.mipmap.loading_wine, R.mipmap.loading_wine)
                    .displayImage(picture);
        }

        /**
         * Stores a new quantity on the item and in the database, then posts cart events.
         */
        class QuantityChangeListener implements NumberView.ValueChangeListener {

            ProductInfo.ItemsEntity item;

            public QuantityChangeListener(ProductInfo.ItemsEntity item) {
                this.item = item;
            }

            @Override
            public void onValueChanged(int value) {
                this.item.shoppintCartNumber = value;
                // An unchecked item is not part of the total, so it needs no recompute.
                if (this.item.checked) {
                    updateTotal(totalView);
                }
                // The database row is keyed by the item id alone.
                ShoppingCartDbService.getInstance().updateWineShoppingCart(item.id, value);
                EventBus.getDefault().post(new ShoppingCartNumber(1, value));
                EventBus.getDefault().post(new ShoppingCartRefreshEvent());
            }
        }
    }

    /**
     * Toggles one item, then keeps the total and the select-all icon in step with the flags.
     */
    class CheckClickListener implements View.OnClickListener {

        ProductInfo.ItemsEntity item;

        public CheckClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            this.item.checked = !this.item.checked;
            notifyDataSetChanged();
            updateTotal(totalView);
            // Checking one item can complete the set, so the whole list is scanned. Unchecking one
            // item always means that not all are checked, so no scan is needed.
            if (item.checked) {
                List<ProductInfo.ItemsEntity> list = getList();
                if (list != null) {
                    updateSelectAll(isAllChecked(list));
                }
            } else {
                updateSelectAll(false);
            }
        }

        /**
         * Stops at the first unchecked item. An empty list returns true.
         */
        private boolean isAllChecked(List<ProductInfo.ItemsEntity> list) {
            boolean isAllChecked = true;
            for (int i = 0; i < list.size(); i++) {
                ProductInfo.ItemsEntity item = list.get(i);
                if (!item.checked) {
                    isAllChecked = false;
                    break;
                }
            }
            return isAllChecked;
        }
    }

    /**
     * Asks for confirmation before deleting, with deleteItem and dismissDialog passed as the two
     * button callbacks.
     */
    public class DeleteClickListener implements View.OnClickListener {

        ProductInfo.ItemsEntity item;

        public DeleteClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        private MaterialDialog dialog;

        @Override
        public void onClick(View v) {
            // The dialog field is set when this call returns, before either button can fire, so
            // both callbacks can cancel it.
            dialog = DialogUtil.createConfirmAndCancelDialog(getActivity(), "确认要删除该商品吗?", this::deleteItem, this::dismissDialog);
        }

        public void dismissDialog(View view) {
            dialog.cancel();
        }

        public void deleteItem(View view) {
            boolean isAllChecked = true;
            dialog.cancel();
            ShoppingCartDbService.getInstance().delWineShoppingCart(item.id);
            EventBus.getDefault().post(new ShoppingCartNumber(1, 0));
            for (int i = 0; i < mList.size(); i++) {
                // The equals match yields the position for notifyItemRemoved, and remove(Object)
                // drops the first equal element.
                if (((ProductInfo.ItemsEntity) mList.get(i)).equals(item)) {
                    getList().remove(item);
                    notifyItemRemoved(i);
                    break;
                }
            }
            updateTotal(totalView);
            List<ProductInfo.ItemsEntity> itemsList = getList();
            // An empty cart forces select-all off and hides the bottom bar.
            if (itemsList == null || itemsList.size() == 0) {
                updateSelectAll(false);
                bottomBar.setVisibility(View.GONE);
            } else {
                // Recomputes select-all over the items that remain. For example, deleting the only
                // unchecked row leaves all rows checked, so select-all turns on.
                for (int i = 0; i < itemsList.size(); i++) {
                    ProductInfo.ItemsEntity item = itemsList.get(i);
                    if (!item.checked) {
                        isAllChecked = false;
                        break;
                    }
                }
                updateSelectAll(isAllChecked);
                EventBus.getDefault().post(new ShoppingCartRefreshEvent());
            }
        }
    }
    /**
     * Opens WineDetailNewActivity for the tapped picture and passes the product id and name as the
     * "id" and "title" extras.
     */
    class DetailClickListener implements View.OnClickListener {

        long id;
        String title;

        public DetailClickListener(long id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), WineDetailNewActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("title",title);
            getActivity().startActivity(intent);
        }
    }
}
