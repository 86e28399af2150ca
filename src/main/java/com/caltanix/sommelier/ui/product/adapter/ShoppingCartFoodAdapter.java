/*
 * Shows the food cart in a RecyclerView, where each row is a product with a nested list of voucher
 * rows, and each voucher has its own check mark and quantity stepper. Selection state lives on the
 * shared ProductInfo.ItemsEntity and Voucher objects in the adapter's list. The click listeners
 * flip those flags, keep checked vouchers to one item at a time by clearing every other item, then
 * redraw the rows and recompute the sum into totalView. Quantity changes and deletions are also
 * written to ShoppingCartDbService and announced on the EventBus, and deleting the last row hides
 * bottomBar.
 */
package com.caltanix.sommelier.ui.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.event.ShoppingCartNumber;
import com.caltanix.sommelier.event.ShoppingCartRefreshEvent;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;
import com.caltanix.sommelier.ui.product.model.FoodShoppingCartViewModel;
import com.caltanix.sommelier.view.NumberView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartFoodAdapter extends BaseRecyclerViewAdapter {

    FoodShoppingCartViewModel viewModel;
    TextView selectAllView;
    /**
     * Label that updateTotal writes into after every check, quantity or delete action.
     */
    TextView totalView;
    /**
     * Hidden once a deletion leaves the list empty.
     */
    View bottomBar;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindItem((BaseViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public ShoppingCartFoodAdapter(Context context, FoodShoppingCartViewModel viewModel, TextView view, View bottomBar, TextView total) {
        super(context);
        this.viewModel = viewModel;
        this.selectAllView = view;
        this.bottomBar = bottomBar;
        this.totalView = total;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.shopping_cart_food_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The listeners are created again on every bind, so a recycled row acts on the item now at
     * position i and not on the one it showed before.
     */
    public void bindItem(BaseViewHolder baseViewHolder, int i) {
        ViewHolder holder = (ViewHolder) baseViewHolder;
        holder.bind(i);
        ProductInfo.ItemsEntity item = (ProductInfo.ItemsEntity) getItem(i);
        holder.deleteButton.setOnClickListener(new DeleteClickListener(item));
        holder.checkWrapper.setOnClickListener(new CheckClickListener(item));
        holder.picture.setOnClickListener(new DetailClickListener(item.id, item.name));
    }

    /**
     * Sums suggestedPrice times number over every checked voucher of every item. An item's own
     * checked flag is not read here. For example, a checked voucher at 30 with number 2 adds 60,
     * and an unchecked voucher adds nothing.
     */
    public void updateTotal(TextView view) {
        ArrayList<ProductInfo.ItemsEntity> itemsList = getList();
        if (itemsList != null && itemsList.size() != 0) {
            double total = 0;
            for (int i = 0; i < itemsList.size(); i++) {
                ProductInfo.ItemsEntity item = itemsList.get(i);
                List<ProductInfo.Voucher> vouchers = item.voucher;
                // Items with a null voucher list add nothing to the sum.
                if (vouchers == null) continue;
                for (int z = 0; z < vouchers.size(); z++) {
                    ProductInfo.Voucher voucher = vouchers.get(z);
                    if (voucher.checked) {
                        total += voucher.suggestedPrice * voucher.number;
                    }
                }
            }
            view.setText("合计: " + PriceUtil.formatRMB(total));
        } else {
            // A null or empty list gets fixed zero text instead of going through PriceUtil.
            view.setText("合计: ¥0");
        }
    }

    /**
     * Holds one product row. The coupon rows inside couponWrapper are rebuilt on each bind.
     */
    class ViewHolder extends BaseViewHolder {

        LinearLayout couponWrapper;
        CustomDraweeView picture;
        TextView titleText;
        TextView moneyText;
        ImageView checkIcon;
        ImageView deleteButton;
        View checkWrapper;

        public ViewHolder(View itemView) {
            super(itemView);
            couponWrapper = (LinearLayout) itemView.findViewById(R.id.coupon_wrapper);
            picture = (CustomDraweeView) itemView.findViewById(R.id.picture);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            deleteButton = (ImageView) itemView.findViewById(R.id.img_del);
            moneyText = (TextView) itemView.findViewById(R.id.txt_money);
            checkIcon = (ImageView) itemView.findViewById(R.id.img_check);
            checkWrapper = itemView.findViewById(R.id.img_check_wrapper);
        }

        public void bind(int i) {
            ProductInfo.ItemsEntity item = (ProductInfo.ItemsEntity) ShoppingCartFoodAdapter.this.getItem(i);
            titleText.setText(item.name);
            moneyText.setText(PriceUtil.formatRMBNoSymbol(item.moneyforper) + "元/人");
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
            // A recycled holder still carries the previous item's coupon rows. Clearing them first
            // keeps exactly one coupon row per voucher of the current item.
            couponWrapper.removeAllViews();
            List<ProductInfo.Voucher> vouches = item.voucher;
            if (vouches != null) {
                for (ProductInfo.Voucher voucher : vouches) {
                    addCouponView(voucher, item);
                }
            }
        }

        private void addCouponView(final ProductInfo.Voucher voucher,final ProductInfo.ItemsEntity item) {
            // Inflating against itemView with attach set to false gives the view layout params
            // without adding it. It is added later to couponWrapper.
            View couponView = LayoutInflater.from(getActivity()).inflate(R.layout.shopping_cart_food_coupon_item_layout, (ViewGroup) itemView, false);
            // The text starts with two spaces. The first one is replaced by the coupon drawable
            // below, and the second keeps the icon apart from the words. faceValue is divided by
            // 100 before it is shown.
            String text = "  " + voucher.faceValue / 100 + "元无门槛现金券1张,可叠加,永不过期 ";
            SpannableString ss = new SpannableString(text);
            Drawable drawable = getDrawable(R.drawable.text_coupon);
            ImageSpan imageSpan = new ImageSpan(drawable);
            // The span covers only index 0, which is the first space, so the drawable takes that
            // one character's place.
            ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView titleView = (TextView) couponView.findViewById(R.id.txt_coupon_title);
            TextView moneyView = (TextView) couponView.findViewById(R.id.txt_coupon_money);
            ImageView checkView = (ImageView) couponView.findViewById(R.id.img_coupon_check);
            NumberView numberView = (NumberView) couponView.findViewById(R.id.numberview);
            titleView.setText(ss);
            moneyView.setText(PriceUtil.formatRMB(voucher.suggestedPrice));
            numberView.setNumber(voucher.number);
            if (voucher.checked) {
                checkView.setImageResource(R.drawable.ic_vector_selected);
            } else {
                checkView.setImageResource(R.drawable.ic_vector_unselected);
            }
            // The check and quantity listeners capture this voucher and its item directly, so they
            // change the same objects that updateTotal reads.
            checkView.setOnClickListener(new VoucherCheckListener(voucher,item));
            // Appending at the current child count keeps the coupon rows in the same order as the
            // voucher list.
            couponWrapper.addView(couponView, couponWrapper.getChildCount());
            numberView.setValueChangeListener(new QuantityChangeListener(voucher,item));
        }

        /**
         * Reacts to the stepper of one voucher row. It stores the new count on the voucher and in
         * the database, then tells other screens to refresh.
         */
        class QuantityChangeListener implements NumberView.ValueChangeListener{

            ProductInfo.Voucher voucher;
            ProductInfo.ItemsEntity item;
            QuantityChangeListener(ProductInfo.Voucher voucher,ProductInfo.ItemsEntity itemsEntity){
                this.voucher = voucher;
                this.item = itemsEntity;
            }

            @Override
            public void onValueChanged(int value) {
                this.voucher.number = value;
                // The database row is keyed by both the voucher id and the item id.
                ShoppingCartDbService.getInstance().updateCoupon(voucher.id,item.id,value);
                // An unchecked voucher does not count toward the total, so its count can change
                // without a recompute.
                if(this.voucher.checked){
                    updateTotal(totalView);
                }
                // The food adapter posts ShoppingCartNumber with 0 as its first argument, while
                // the wine adapter uses 1.
                EventBus.getDefault().post(new ShoppingCartNumber(0, value));
                EventBus.getDefault().post(new ShoppingCartRefreshEvent());
            }
        }

        /**
         * Toggles one voucher and derives the item's checked flag from the state of its vouchers.
         */
        class VoucherCheckListener implements View.OnClickListener {
            ProductInfo.Voucher voucher;
            ProductInfo.ItemsEntity item;

            public VoucherCheckListener(ProductInfo.Voucher voucher,ProductInfo.ItemsEntity item) {
                this.voucher = voucher;
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                this.voucher.checked = !this.voucher.checked;
                if (voucher.checked) {
                    // For example, with two vouchers on this item and the other one already
                    // checked, checking this one clears all other items and returns true. If the
                    // other one is unchecked, it returns false.
                    item.checked = clearOtherItems(true);
                } else {
                    // This voucher comes from item.voucher and is now unchecked, so the scan finds
                    // it and the item becomes unchecked.
                    item.checked = isAllVouchersChecked(true);
                }
                // The total is taken once the other items' vouchers are cleared.
                updateTotal(totalView);
                // A full redraw is needed because clearing other items can change rows other than
                // the one clicked.
                notifyDataSetChanged();
            }

            /**
             * Starts from the value passed in and turns it false on any unchecked voucher. An
             * empty voucher list returns the argument unchanged.
             */
            private boolean isAllVouchersChecked(boolean allCheck) {
                for (int i = 0; i < item.voucher.size(); i++) {
                    if (!item.voucher.get(i).checked) {
                        allCheck = false;
                    }
                }
                return allCheck;
            }

            // Unchecks the vouchers of every other item and reports whether all of this item's vouchers are checked
            private boolean clearOtherItems(boolean allCheck) {
                for (int i = 0; i < mList.size(); i++) {
                    ProductInfo.ItemsEntity item = (ProductInfo.ItemsEntity) mList.get(i);
                    if (item.voucher != null) {
                        for (int j = 0; j < item.voucher.size(); j++) {
                            ProductInfo.Voucher voucher = item.voucher.get(j);
                            // Items are compared by reference, so only the exact object bound to
                            // this listener counts as the current item.
                            if (this.item != item) {
                                voucher.checked = false;
                                // Only items that have at least one voucher get their checked flag
                                // cleared. Items with a null or empty voucher list keep their
                                // flag.
                                item.checked = false;
                            } else {
                                if (!voucher.checked) {
                                    allCheck = false;
                                }
                            }
                        }
                    }
                }
                return allCheck;
            }
        }
    }

    /**
     * Toggles a whole item. Checking it selects all of its vouchers and clears every other item,
     * while unchecking it clears only its own vouchers.
     */
    class CheckClickListener implements View.OnClickListener {

        ProductInfo.ItemsEntity item;

        public CheckClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            item.checked = !item.checked;
            if (item.checked) {
                for (int i = 0; i < mList.size(); i++) {
                    ProductInfo.ItemsEntity item = (ProductInfo.ItemsEntity) mList.get(i);
                    if (item.voucher != null) {
                        for (int j = 0; j < item.voucher.size(); j++) {
                            ProductInfo.Voucher voucher = item.voucher.get(j);
                            if (this.item == item) {
                                // this.item.checked is true on this path, so every voucher of the
                                // clicked item becomes checked.
                                voucher.checked = this.item.checked;
                            } else {
                                voucher.checked = false;
                                item.checked = false;
                            }
                        }
                    }
                }
            } else {
                // On the uncheck path, other items are not touched, because checking this item
                // already cleared them.
                if (item.voucher != null) {
                    for (int j = 0; j < item.voucher.size(); j++) {
                        ProductInfo.Voucher voucher = item.voucher.get(j);
                        voucher.checked = item.checked;
                    }
                }
            }
            // updateTotal reads the flags directly, so it gives the same sum whether it runs
            // before or after the redraw.
            notifyDataSetChanged();
            updateTotal(totalView);
        }
    }

    /**
     * Asks for confirmation, then removes the item from the database, the list and the screen.
     */
    class DeleteClickListener implements View.OnClickListener {

        private MaterialDialog dialog;
        ProductInfo.ItemsEntity item;

        public DeleteClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The dialog field is assigned when the create call returns, before either button can
            // be pressed, so both callbacks can cancel it.
            dialog = DialogUtil.createConfirmAndCancelDialog(getActivity(), "确认要删除该商品吗?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    ShoppingCartDbService.getInstance().delShopShoppingCart(item.id);
                    EventBus.getDefault().post(new ShoppingCartNumber(0, 0));
                    ArrayList<ProductInfo.ItemsEntity> list = getList();
                    for (int i = 0; i < mList.size(); i++) {
                        // The equals match finds the adapter position, which notifyItemRemoved
                        // needs for the removal animation.
                        if (((ProductInfo.ItemsEntity) mList.get(i)).equals(item)) {
                            // remove(Object) drops only the first element equal to item.
                            list.remove(item);
                            notifyItemRemoved(i);
                            break;
                        }
                    }
                    updateTotal(totalView);
                    // An empty cart hides the bottom bar. Otherwise a refresh event is posted so
                    // other listeners can reload.
                    if (list == null || list.size() == 0) {
                        bottomBar.setVisibility(View.GONE);
                    } else {
                        EventBus.getDefault().post(new ShoppingCartRefreshEvent());
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Opens ProductDetailNewActivity for the tapped picture and passes the product id and name as
     * the "id" and "title" extras.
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
            Intent intent = new Intent(getActivity(), ProductDetailNewActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("title",title);
            getActivity().startActivity(intent);
        }
    }

}
