/*
 * Builds one row per shop voucher for a LinearLayoutBaseAdapter, filling in the voucher code and
 * face value. Each call inflates a fresh row, greys out and strikes through vouchers that cannot
 * be refunded, and hides the divider under the last row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.biz.app.util.PriceUtil;
import com.biz.app.util.ViewHolderUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ShopVoucher;
import com.caltanix.sommelier.ui.base.LinearLayoutBaseAdapter;

import java.util.List;

public class ShopVoucherAdapter extends LinearLayoutBaseAdapter {


    private Context context;
    private List<ShopVoucher> vouchers;

    public ShopVoucherAdapter(Context context, List<ShopVoucher> vouchers) {
        super(context, vouchers);
        this.context = context;
        this.vouchers = vouchers;
    }

    @Override
    public View getView(int position) {
        View convertView = View.inflate(context, R.layout.listitem_coupon_code, null);
        ShopVoucher shopVoucher = vouchers.get(position);
        TextView tvName = (TextView) ViewHolderUtils.get(convertView, R.id.tv_name);
        TextView tvCode = (TextView) ViewHolderUtils.get(convertView, R.id.tv_code);
        TextView tvPrice = (TextView) ViewHolderUtils.get(convertView, R.id.tv_price);
        View viewLine = ViewHolderUtils.get(convertView, R.id.bottom_line);
        // Vouchers that cannot be refunded get grey text and a strike-through on the code and
        // price. ANTI_ALIAS_FLAG is ORed in because setFlags replaces the whole flag set.
        if (!shopVoucher.canRefund) {
            tvName.setTextColor(context.getResources().getColor(R.color.color_929292));
            tvCode.setTextColor(context.getResources().getColor(R.color.color_929292));
            tvCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPrice.setTextColor(context.getResources().getColor(R.color.color_929292));
        }
        // Only the last position hides its bottom line; with 3 vouchers, position 2 has no
        // divider.
        if (position == vouchers.size() - 1) {
            viewLine.setVisibility(View.GONE);
        }
        // The face value is formatted by PriceUtil and followed by a fixed currency character.
        tvPrice.setText(String.format("%s元", PriceUtil.format(shopVoucher.faceValue)));
        tvCode.setText(shopVoucher.shopVoucherNo);
        return convertView;
    }


}
