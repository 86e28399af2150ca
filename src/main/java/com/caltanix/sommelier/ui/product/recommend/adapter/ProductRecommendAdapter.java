/*
 * Lists recommended products and hands the tapped one back to the screen that opened it. Each row
 * shows the item's name and logo, plus either its per-person price or the details of one chosen
 * voucher. A row tap packs the item into a TrackBean under "KEY_ENTITY", sets RESULT_OK and
 * finishes the host activity, so the result reaches a caller that started it for result.
 * onCreateViewHolder and onBindViewHolder delegate to newViewHolder and bindHolder.
 */
package com.caltanix.sommelier.ui.product.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.base.BaseViewHolder;
import com.biz.app.im.entity.TrackBean;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.ProductDetailActivity_;
import com.caltanix.sommelier.ui.product.model.ProductImRecommendViewModel;

public class ProductRecommendAdapter extends BaseRecommendAdapter {

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because newViewHolder creates only ProductViewHolder instances.
      bindHolder((BaseViewHolder) holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return newViewHolder(parent, viewType);
   }

   public ProductRecommendAdapter(Context context, ProductImRecommendViewModel baseViewModel) {
      super(context, baseViewModel);
   }

   public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
         .inflate(R.layout.listitem_recommend_product_recyclerview_item, parent, false);
      return new ProductViewHolder(itemView);
   }

   public void bindHolder(BaseViewHolder baseViewHolder, final int position) {
      ProductViewHolder productViewHolder = (ProductViewHolder) baseViewHolder;
      productViewHolder.bindItem(position);
      // The listener is replaced on every bind. It looks up getItem(position) at click time, so it
      // reads whatever item sits at that index when tapped.
      productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ProductInfo.ItemsEntity item = getItem(position);
            Intent mIntent = new Intent();
            TrackBean mTrackBean = new TrackBean();
            // The image address uses the same logo and default fallback as the row picture.
            mTrackBean.img_url = LoadImageUtil
               .Builder()
               .load(item.logo)
               .defaultBack()
               .getImageLoadUrl();
            // The redirect address ends with the item id as its id parameter.
            mTrackBean.url =
               "http://domain/redirect?target=shopStore&id=" + item.id;
            mTrackBean.title = item.name;
            mTrackBean.desc = item.description;
            // Price is the item's per-person amount with the RMB symbol, whatever voucher the row
            // displays.
            mTrackBean.price = PriceUtil.formatRMB(item.moneyforper);
            mTrackBean.msg_type = "shopStore";
            // Appending an empty string turns the score into its text form, for example 4.5
            // becomes "4.5".
            mTrackBean.star = item.score + "";

            mIntent.putExtra("KEY_ENTITY", mTrackBean);
            // setResult must come before finish so that the caller receives RESULT_OK and the
            // TrackBean extra.
            getActivity().setResult(Activity.RESULT_OK, mIntent);
            getActivity().finish();
         }
      });
   }

   class ProductViewHolder extends BaseViewHolder {
      /**
       * These initializers run after super(itemView) returns, so getView can already search the
       * inflated item view.
       */
      private CustomDraweeView pictureView = (CustomDraweeView) getView(R.id.picture);
      private TextView titleView = (TextView) getView(R.id.tv_title);
      private TextView couponTitleView = (TextView) getView(R.id.tv_coupon_title);
      private TextView tipsView = (TextView) getView(R.id.tv_tips);
      private TextView priceView = (TextView) getView(R.id.tv_price);
      private TextView commissionView = (TextView) getView(R.id.tv_tichen);

      public ProductViewHolder(View itemView) {
         super(itemView);
      }

      public void bindItem(int position) {
         ProductInfo.ItemsEntity item = getItem(position);
         titleView.setText(item.name);
         priceView.setText(ProductRecommendAdapter.this.getString(R.string.avg_price,
            PriceUtil.formatRMB(item.moneyforper)));
         // Without vouchers the voucher fields are cleared and the price shows the per-person
         // amount without a currency symbol.
         if (item.voucher == null || item.voucher.size() == 0) {
            couponTitleView.setText("");
            priceView.setText(PriceUtil.formatRMBNoSymbol(item.moneyforper));
            tipsView.setText("");
            commissionView.setText("");
         } else {
            // the recommended voucher, or the first one if none is recommended
            ProductInfo.Voucher voucher = item.voucher.get(0);
            // The first voucher with isReomm == 1 wins. For example, flags [0, 1, 1] select index
            // 1, and [0, 0] keep index 0.
            for (int i = 0; i < item.voucher.size(); i++) {
               if (item.voucher.get(i).isReomm == 1) {
                  voucher = item.voucher.get(i);
                  break;
               }
            }
            couponTitleView.setText(voucher.name);
            // With a voucher, the price shows its suggested price instead of the per-person
            // amount.
            priceView.setText(PriceUtil.formatRMBNoSymbol(voucher.suggestedPrice));
            tipsView.setText(voucher.useRange);
            // The commission is formatted with the RMB symbol and placed into the ticheng_money
            // string.
            commissionView.setText(ProductRecommendAdapter.this.getString(R.string.ticheng_money,
               PriceUtil.formatRMB(voucher.commissionAmount)));
         }

         // The logo loads in both branches, and image_loading is used for both the loading and the
         // error image.
         LoadImageUtil.Builder().load(item.logo).defaultBack().http().build()
            .imageOptions(R.drawable.image_loading, R.drawable.image_loading).displayImage(pictureView);
      }
   }

   /**
    * Opens the product detail screen and passes the item's id as the "id" extra.
    */
   class ProductClickListener
      implements View.OnClickListener {
      ProductInfo.ItemsEntity item;

      ProductClickListener(ProductInfo.ItemsEntity item) {
         this.item = item;
      }

      @Override
      public void onClick(View v) {
         ProductDetailActivity_.intent(getActivity()).extra("id", item.id).start();
      }
   }

}
