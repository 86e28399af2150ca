/*
 * Recycler adapter for rating the wines of an order: each row shows an item with a star bar and a
 * review box of up to 150 characters. Each OrderItem is paired by identity with one RateWineInfo,
 * built on its first bind. The row's text watcher and star listener write into both objects.
 * rateInfos gathers these infos in bind order and is what the fragment submits. Watchers are
 * tracked per holder so that a recycled row stops writing into the item it showed before.
 */
package com.caltanix.sommelier.ui.order.rated.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderItem;
import com.caltanix.sommelier.model.entity.RateWineInfo;
import com.caltanix.sommelier.ui.order.holder.RatedWineHolder;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RatedWineListAdapter
        extends BaseRecyclerViewAdapter {

    /**
     * Set by whichever row's text last changed: true if that text is non-empty, so it does not
     * show whether every row has a review.
     */
    boolean reviewed;
    /**
     * Infos are appended in first-bind order, so rows never scrolled into view have no entry here.
     */
    List<RateWineInfo> rateInfos = new ArrayList<>();
    /**
     * Identity maps key on the object instance, so two equal but separate items keep separate
     * infos.
     */
    private final Map<OrderItem, RateWineInfo> infos = new IdentityHashMap<>();
    /**
     * Remembers the watcher added to each holder so it can be removed when the holder is bound
     * again.
     */
    private final Map<RecyclerView.ViewHolder, TextWatcher> watchers = new IdentityHashMap<>();

    public RatedWineListAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RatedWineHolder(inflater(R.layout.listitem_rated_wine, viewGroup));
    }

    public boolean isReviewed() {
        return reviewed;
    }

    /**
     * Returns the live list, so changes made later by binds show up in what the caller holds.
     */
    public List<RateWineInfo> getRateInfos() {
        return rateInfos;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RatedWineHolder) {
            final RatedWineHolder ratedHolder = (RatedWineHolder) holder;
            final OrderItem item = (OrderItem) getList().get(position);
            // The first bind of an item creates its info, filled from the item and appended to
            // rateInfos; later binds reuse it.
            RateWineInfo existing = infos.get(item);
            final boolean first = existing == null;
            final RateWineInfo info = first ? new RateWineInfo() : existing;
            LoadImageUtil
                    .Builder()
                    .load(item.logo)
                    .defaultBack()
                    .http()
                    .build()
                    .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo)
                    .displayImage(ratedHolder.ivPhoto);
            ratedHolder.tvTitle.setText(item.name);
            ratedHolder.tvPrice.setText(PriceUtil.formatRMB(item.price));
            if (first) {
                // New items start at 50, which the star bar shows as 5 stars (50 / 10).
                item.score = 50;
                info.score = item.score;
            }
            // Stars are score / 10 with integer division, so a score of 45 shows 4 stars.
            ratedHolder.ratingbarComment.setStar(item.score / 10);
            ratedHolder.tvCount.setText(String.format("x %d", item.quantity));
            // The first bind sets the item's content to empty; binding resets image and copies id into orderId.
            if (first) item.content = "";
            // Every bind overwrites orderId with the item id and clears the image on both objects.
            item.orderId =  item.id;
            item.image = "";
            info.image = "";
            info.orderId = item.orderId;
            info.orderItemId = item.orderItemId;
            // The old watcher has to go before setText, otherwise setting this item's text would
            // fire it and write into the item the holder showed before.
            TextWatcher old = watchers.remove(ratedHolder);
            if (old != null) ratedHolder.etReview.removeTextChangedListener(old);
            ratedHolder.etReview.setText(item.content);
            // The counter shows the stored length, for example 12/150 for a 12-character review.
            ratedHolder.tv_index.setText(String.format("%d/150", item.content.length()));
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The info takes the text on every change, even past 150 characters; the limit
                    // only triggers a toast.
                    info.content = s.toString();
                    if (TextUtils.isEmpty(info.content)) {
                        reviewed = false;
                    } else {
                        reviewed = true;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.content = s.toString();
                    // Over 150 characters the toast is shown and the counter keeps its last value.
                    if (s.length() > 150)
                        getFragment().getBaseActivity().showToast(mContext.getString(R.string.rate_limit));
                    else ratedHolder.tv_index.setText(String.format("%d/150", (s.length())));
                }
            };
            watchers.put(ratedHolder, watcher);
            ratedHolder.etReview.addTextChangedListener(watcher);
            // Each bind replaces the bar's listener, so ratings always go to the item now shown.
            ratedHolder.ratingbarComment.setOnRatingChangeListener(rating -> applyRating(ratedHolder, item, info, rating));
            if (first) {
                // Pruning happens on first binds only: items no longer in the list lose their
                // info, and rateInfos keeps only infos still mapped before this one is appended.
                infos.put(item, info);
                infos.keySet().retainAll(getList());
                rateInfos.retainAll(infos.values());
                rateInfos.add(info);
            }
        }
    }

    /**
     * Score is rating × 10, for example 4 stars stores 40. A rating below 2 resets the bar to 1
     * star, but the score still uses the rating passed in.
     */
    public static void applyRating(RatedWineHolder ratedHolder, OrderItem item, RateWineInfo info, int rating) {
        if (rating < 2) {
            ratedHolder.ratingbarComment.setStar(1);
        }
        item.score = rating * 10;
        info.score = item.score;
    }

}
