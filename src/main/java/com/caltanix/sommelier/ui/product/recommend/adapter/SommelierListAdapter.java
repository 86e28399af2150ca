/*
 * Lists sommeliers and returns the tapped one to the screen that opened it. bindHolder fills each
 * row with a SommelierList item's name, distance, stars, order count, level and price, and
 * attaches a SommelierClickListener for that item. The listener builds a TrackBean, stores it
 * under "KEY_ENTITY", sets RESULT_OK and finishes the host activity. The adapter has no item type
 * parameter, so every getItem result is cast to SommelierList.ItemsEntity.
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

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.im.entity.TrackBean;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.SommelierList;
import com.caltanix.sommelier.view.CustomerRatingBar;

public class SommelierListAdapter extends BaseRecyclerViewAdapter {
   /**
    * These level values choose which redirect target the click listener puts into the TrackBean
    * url.
    */
   public final static int TYPE_SOMMELIER = 2;//侍酒师
   public final static int TYPE_MAJOR_SOMMELIER = 3;//主侍酒师

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((BaseViewHolder) holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return newViewHolder(parent, viewType);
   }

   public SommelierListAdapter(Context context) {
      super(context);
   }

   public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
      View itemView =
         LayoutInflater.from(parent.getContext())
            .inflate(R.layout.listitem_sommelier_recyclerview_item, parent, false);
      return new SommelierViewHolder(itemView);
   }

   public void bindHolder(BaseViewHolder baseViewHolder, int position) {
      SommelierViewHolder sommelierViewHolder = (SommelierViewHolder) baseViewHolder;
      sommelierViewHolder.bindItem(position);
      // The item is captured at bind time, so a click sends the entity that was at this position
      // when the row was bound.
      SommelierList.ItemsEntity itemsEntity = (SommelierList.ItemsEntity) getItem(position);
      sommelierViewHolder.itemView.setOnClickListener(new SommelierClickListener(itemsEntity));
   }

   class SommelierViewHolder extends BaseViewHolder {
      private CustomDraweeView pictureView = (CustomDraweeView) getView(R.id.picture);
      private TextView titleView = (TextView) getView(R.id.txt_title);
      private TextView distanceView = (TextView) getView(R.id.txt_distance);
      private CustomerRatingBar ratingBarView = (CustomerRatingBar) getView(R.id.ratingbar);
      private TextView scoreView = (TextView) getView(R.id.txt_score);
      private TextView orderNumberView = (TextView) getView(R.id.txt_number);
      private TextView levelView = (TextView) getView(R.id.txt_level);
      private TextView priceView = (TextView) getView(R.id.txt_price);
      private TextView timeView = (TextView) getView(R.id.txt_time);

      public SommelierViewHolder(View itemView) {
         super(itemView);
      }

      public void bindItem(int position) {
         SommelierList.ItemsEntity item = (SommelierList.ItemsEntity) getItem(position);
         // The score is stored in tenths: 45 becomes 4.5, which gives 4.5 stars and the text
         // "4.5分".
         float score = item.score / 10f;
         titleView.setText(item.name);
         // The distance is shown with an "about" prefix and a metre suffix, for example 约120m.
         distanceView.setText("约" + item.distance + "m");
         ratingBarView.setStar(score);
         scoreView.setText(score + "分");
         orderNumberView.setText("接单" + item.ordernum + "次");
         levelView.setText(item.levelText);
         // The price ends with "/", and priceSuffix is shown in its own view right after it.
         priceView.setText(PriceUtil.formatRMB(item.price) + "/");
         timeView.setText(item.priceSuffix);
         LoadImageUtil.Builder().load(item.logo).defaultBack().http().build()
            .imageOptions(R.mipmap.loading_wine, R.mipmap.loading_wine).displayImage(pictureView);
      }
   }

   class SommelierClickListener implements View.OnClickListener {
      SommelierList.ItemsEntity item;

      public SommelierClickListener(SommelierList.ItemsEntity item) {
         this.item = item;
      }

      @Override
      public void onClick(View v) {
         Intent intent = new Intent();
         TrackBean trackBean = new TrackBean();
         trackBean.title = item.name;
         trackBean.img_url = LoadImageUtil
            .Builder()
            .load(item.logo)
            .defaultBack()
            .getImageLoadUrl();
         trackBean.msg_type = "sommelier";
         // The description is built from rank, not from level.
         trackBean.desc = "示例认证" + item.rank + "级侍酒师";
         // Here price and suffix are joined into one string, matching the two row views read
         // together.
         trackBean.price = PriceUtil.formatRMB(item.price) + "/" + item.priceSuffix;
         // Unlike the row, the star value sends the raw score without dividing by 10.
         trackBean.star = item.score + "";
         // Only levels 2 and 3 set a url; any other level leaves the TrackBean url at its default.
         if (item.level == TYPE_SOMMELIER) {
            trackBean.url =
               "http://domain/redirect?target=sommelier"
                  + "&id=" + item.id;
         } else if (item.level == TYPE_MAJOR_SOMMELIER) {
            trackBean.url =
               "http://domain/redirect?target=majorSommelier"
                  + "&id=" + item.id;
         }
         intent.putExtra("KEY_ENTITY", trackBean);
         // The result has to be set before finish so that the caller receives the TrackBean.
         getActivity().setResult(Activity.RESULT_OK, intent);
         getActivity().finish();
      }
   }
}
