/*
 * Builds one row per order item for a LinearLayoutBaseAdapter, showing the item's photo and name.
 * Each getView call inflates a fresh row without view reuse, reads the item at that position and
 * fills the row from it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.ViewHolderUtils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderItem;
import com.caltanix.sommelier.ui.base.LinearLayoutBaseAdapter;

import java.util.List;

public class FoodCouponAdapter extends LinearLayoutBaseAdapter {

    private Context context;

    public FoodCouponAdapter(Context context, List<? extends Object> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public View getView(int position) {
        // Inflated without a parent, so layout_ attributes on the layout's root are ignored.
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_coupon_food, null);
        CustomDraweeView imgFood = (CustomDraweeView) ViewHolderUtils.get(itemView, R.id.iv_photo);
        TextView tvFoodName = (TextView) ViewHolderUtils.get(itemView, R.id.tv_title);
        // Items must be OrderItem; any other element type throws ClassCastException here.
        OrderItem orderItem = (OrderItem) getItem(position);
        // The same placeholder resource is passed for both image options.
        LoadImageUtil.Builder().load(orderItem.logo).defaultBack().http().build()
                .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo).displayImage(imgFood);
        tvFoodName.setText(orderItem.name);
        return itemView;
    }
}
