/*
 * Fills a list adapter with order item rows showing a logo, name, tag, secondary price line, price
 * and quantity. getView builds each row from two flags: voucherMode, fixed at construction, and
 * whether the current item has a use limit. Items with a use limit look like cash vouchers in
 * either mode. Otherwise voucher mode shows a struck-through market price, while plain mode clears
 * the price line and hides the tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.biz.app.util.DrawableHelper;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderItemInfo;

import java.util.List;

public class OrderGoodInfoAdapter extends BaseAdapter {
    private Context context;
    private List<OrderItemInfo> infos;
    /**
     * Chosen at construction; it only changes how items without a use limit are rendered.
     */
    private boolean voucherMode;
    /**
     * Set from the current item at the start of every getView call; it is true when the item's use
     * limit is null or empty.
     */
    private boolean noUseLimit;

    public OrderGoodInfoAdapter(Context context, List<OrderItemInfo> infos, boolean voucherMode) {
        this.context = context;
        this.infos = infos;
        this.voucherMode = voucherMode;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return getInfo(position);
    }

    public OrderItemInfo getInfo(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemInfo info = infos.get(position);
        noUseLimit = TextUtils.isEmpty(info.getUseLimit());
        // The recycled convertView is ignored and a new row is inflated each time, so settings
        // such as the strike-through flag or a hidden tag never carry over between items.
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_good_info, null);
        CustomDraweeView ivLogo = (CustomDraweeView) view.findViewById(R.id.ivLogo);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        TextView tvDepotPrice = (TextView) view.findViewById(R.id.tvDepotPrice);
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        TextView tvAmount = (TextView) view.findViewById(R.id.tvAmount);

        LoadImageUtil.Builder().load(info.getLogo()).defaultBack().http().build().imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo).displayImage(ivLogo);
        tvName.setText(info.getName());

        if(voucherMode){
            if (!noUseLimit) {
                // The tag shows the integer-formatted face value plus a fixed suffix, in black
                // text on a white background.
                tvTag.setBackgroundColor(DrawableHelper.getColor(context,R.color.white));
                tvTag.setTextColor(DrawableHelper.getColor(context,com.biz.app.R.color.black));
                tvDepotPrice.setText(info.getUseLimit());
                tvTag.setText(PriceUtil.formatPriceInteger(info.getFaceValue()) + "元现金券");
            } else {
                tvDepotPrice.setText("¥" + PriceUtil.formatPriceInteger(info.getMarketPrice()));
                // setFlags replaces the paint's flags, so strike-through is left as the only one
                // set.
                tvDepotPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvTag.setText(info.getTags());
            }
        }else {
            if (!noUseLimit) {
                tvTag.setBackgroundColor(DrawableHelper.getColor(context,R.color.white));
                tvTag.setTextColor(DrawableHelper.getColor(context,com.biz.app.R.color.black));
                tvDepotPrice.setText(info.getUseLimit());
                tvTag.setText(PriceUtil.formatPriceInteger(info.getFaceValue()) + "元现金券");
            } else {
                tvDepotPrice.setText("");
                tvTag.setText(info.getTags());
                // In plain mode an item without a use limit shows no tag at all: the text is still
                // set, but GONE removes the view from the layout.
                tvTag.setVisibility(View.GONE);
            }
        }
        tvPrice.setText("¥" + PriceUtil.formatPriceInteger(info.getPrice()));
        tvAmount.setText("×" + info.getProductSize());
        return view;
    }
}
