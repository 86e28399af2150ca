/*
 * Product list adapter for ProductViewModelNew. Its rows are inflated from
 * listitem_product_recyclerview_item_new and show a logo, name, average price, store rating,
 * formatted distance and an optional coupon. The coupon area shows one voucher: the first marked
 * isReomm == 1, or else the first in the list. It gives the voucher's name behind a coupon icon,
 * its suggested price and its commission. Tapping a row opens ProductDetailNewActivity with the
 * item's id and rounded distance.
 */
package com.caltanix.sommelier.ui.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;
import com.caltanix.sommelier.ui.product.model.ProductViewModelNew;
import com.caltanix.sommelier.utils.DistanceFormatUtils;
import com.caltanix.sommelier.view.CustomerRatingBar;

/**
 * 商品列表适配器
 */
public class ProductRecyclerViewNewAdapter extends BaseRecyclerViewAdapter {
    ProductViewModelNew viewModel;

    public ProductRecyclerViewNewAdapter(Context context, ProductViewModelNew viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_product_recyclerview_item_new, parent, false);
        return new ProductNewViewHolder(view);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        ProductNewViewHolder productViewHolder = (ProductNewViewHolder) holder;
        productViewHolder.bind(position);
        // Each item is cast to ProductInfo.ItemsEntity; a new click listener is set on each bind
        // so it follows the row's current item.
        productViewHolder.itemView.setOnClickListener(new ProductNewClickListener(((ProductInfo.ItemsEntity) getItem(position))));
    }

    class ProductNewViewHolder extends BaseViewHolder {
        private View itemView;
        private CustomDraweeView picture;
        private TextView title;
        private TextView renjunMoney;
        private TextView tichenMoney;
        private TextView distance;
        private TextView couponTitle;
        private TextView couponMoney;
        private TextView score;
        private CustomerRatingBar ratingBar;
        private View couponWrapper;

        public ProductNewViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            picture = (CustomDraweeView) getView(R.id.picture);
            title = (TextView) getView(R.id.title);
            renjunMoney = (TextView) getView(R.id.txt_renjun_money);
            tichenMoney = (TextView) getView(R.id.txt_tichen_money);
            distance = (TextView) getView(R.id.tv_distance);
            couponTitle = (TextView) getView(R.id.txt_coupon_title);
            couponMoney = (TextView) getView(R.id.txt_coupon_money);
            score = (TextView) getView(R.id.txt_score);
            ratingBar = (CustomerRatingBar) getView(R.id.ratingbar);
            couponWrapper = getView(R.id.coupon_wrapper);
        }

        public void bind(int position) {
            ProductInfo.ItemsEntity item = (ProductInfo.ItemsEntity) ProductRecyclerViewNewAdapter.this.getItem(position);
            title.setText(item.name);
            renjunMoney.setText(ProductRecyclerViewNewAdapter.this.getString(R.string.avg_price, PriceUtil.formatRMB(item.moneyforper)));
            // storeScore is in tenths: 42 gives 4.2 stars and the text 4.2分.
            float starts = item.storeScore / 10f;
            ratingBar.setStar(starts);
            score.setText(String.format("%s分", starts));
            distance.setText(DistanceFormatUtils.format(item.distance));

            // A null or empty voucher list hides the whole coupon area; rows are recycled, so the
            // visibility is set in both branches.
            if (item.voucher == null || item.voucher.size() == 0) {
                couponWrapper.setVisibility(View.GONE);
            } else {
                // Falls back to index 0 when no voucher is marked: with isReomm values 0, 1, 1 the
                // second voucher is chosen, and with 0, 0 the first.
                int index = 0;
                for (int i = 0; i < item.voucher.size(); i++) {
                    if (item.voucher.get(i).isReomm == 1) {
                        index = i;
                        break;
                    }
                }

                ProductInfo.Voucher voucher = item.voucher.get(index);
                // Two leading spaces: the ImageSpan over the first character replaces it with the
                // coupon icon, and the second space leaves a gap, so a name X shows as icon,
                // space, X.
                SpannableString spannableString = new SpannableString("  " + voucher.name);
                ImageSpan imgSpan = new ImageSpan(getDrawable(R.drawable.text_coupon));
                spannableString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponTitle.setText(spannableString);
                couponMoney.setText(PriceUtil.formatRMB(voucher.suggestedPrice));
                // The commission text is set only when a voucher exists.
                tichenMoney.setText("提成金额 " + PriceUtil.formatRMB(voucher.commissionAmount));
                couponWrapper.setVisibility(View.VISIBLE);
            }

            LoadImageUtil.Builder().load(item.logo).defaultBack().http().build().imageOptions(R.mipmap.loading_product, R.mipmap.loading_product)
                    .displayImage(picture);
        }
    }

    class ProductNewClickListener implements View.OnClickListener {
        ProductInfo.ItemsEntity item;

        public ProductNewClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ProductDetailNewActivity.class);
            intent.putExtra("id", item.id);
            // Math.round gives the nearest whole number, so 12.5 becomes 13, and the cast makes
            // the extra an int.
            intent.putExtra("distance", (int) Math.round(item.distance));
            getActivity().startActivity(intent);
        }
    }
}
