/*
 * Backs a list of order items with rows showing a photo, title, cash-voucher benefit, use limit,
 * price and count. getView reuses a row passed in when there is one and otherwise inflates a new
 * one. It then finds the child views through ViewHolderUtils and overwrites each displayed field
 * for the current item.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.ViewHolderUtils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderItem;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter {


    private Context context;
    private List<OrderItem> items;

    public OrderItemAdapter(Context context, List<OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are kept; every displayed field is set again below, so no text from a
        // previous item remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_coupon_food, null);
        }
        CustomDraweeView ivPhoto = (CustomDraweeView) ViewHolderUtils.get(convertView, R.id.iv_photo);
        TextView tvTitle = (TextView) ViewHolderUtils.get(convertView, R.id.tv_title);
        TextView tvBenefit = (TextView) ViewHolderUtils.get(convertView, R.id.tv_benefit);
        TextView tvPosition = (TextView) ViewHolderUtils.get(convertView, R.id.tv_position);
        TextView tvPrice = (TextView) ViewHolderUtils.get(convertView, R.id.tv_price);
        TextView tvCount = (TextView) ViewHolderUtils.get(convertView, R.id.tv_count);

        OrderItem item = (OrderItem) getItem(position);
        LoadImageUtil.Builder().load(item.logo).defaultBack().http().build().imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo).displayImage(ivPhoto);
        tvTitle.setText(item.name);
        tvBenefit.setText(String.format("%s元现金优惠券", PriceUtil.format(item.faceValue)));
        // The formatted price is parsed as HTML, so any markup in the string from formatRMB is
        // applied as styling rather than shown as text.
        tvPrice.setText(Html.fromHtml(PriceUtil.formatRMB(item.price)));
        tvPosition.setText(item.useLimit);
        // %d requires productSize to be an integer type; for example, a size of 3 is shown as "x
        // 3".
        tvCount.setText(String.format("x %d", item.productSize));
        return convertView;
    }


}
