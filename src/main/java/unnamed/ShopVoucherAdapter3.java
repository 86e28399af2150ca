/*
 * Shows each ShopVoucher of the list passed in as one row with a fixed label, the voucher number
 * and its face value. Rows whose canRefund is true are greyed and struck through. The constructor
 * keeps the caller's list reference rather than a copy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.biz.app.util.DrawableHelper;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ShopVoucher;

import java.util.List;

public class ShopVoucherAdapter3 extends BaseAdapter {
    private List<ShopVoucher> vouchers;
    private Context context;

    public ShopVoucherAdapter3(Context ctx, List<ShopVoucher> vouchers) {

        this.context = ctx;
        this.vouchers = vouchers;

    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    public ShopVoucher getVoucher(int position) {
        return vouchers.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getVoucher(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the row position rather than the
        // voucher when the list changes.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so styling never carries
        // over between rows. For that reason rows that cannot be refunded need no reset of colour
        // or strike-through.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(com.caltanix.sommelier.R.layout.listitem_order_detail_coupon, null);

        TextView tvOrderDetailCoupon = (TextView) itemView.findViewById(R.id.tvOrderDetailCoupon);
        TextView tvOrderDetailCouponCode = (TextView) itemView.findViewById(R.id.tvOrderDetailCouponCode);
        TextView tvOrderDetailCouponFaceValue = (TextView) itemView.findViewById(R.id.tvOrderDetailCouponFaceValue);

        ShopVoucher voucher = getVoucher(position);

        if (voucher.canRefund) {
            tvOrderDetailCoupon.setTextColor(DrawableHelper.getColor(context, com.biz.app.R.color.color_d2d2d2));

            tvOrderDetailCouponCode.setTextColor(DrawableHelper.getColor(context, com.biz.app.R.color.color_d2d2d2));
            // setFlags replaces the paint's whole flag set with the strike-through flag instead of
            // adding that flag to the existing ones.
            tvOrderDetailCouponCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            tvOrderDetailCouponFaceValue.setTextColor(DrawableHelper.getColor(context, com.biz.app.R.color.color_d2d2d2));
            tvOrderDetailCouponFaceValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        }

        tvOrderDetailCoupon.setText("券码");
        // Concatenating with an empty string turns the value into text, and a null value shows as
        // the word null.
        tvOrderDetailCouponCode.setText(voucher.shopVoucherNo+ "");
        tvOrderDetailCouponFaceValue.setText(voucher.faceValue+ "");

        tvOrderDetailCouponFaceValue.setText(voucher.faceValue + "");


        return itemView;
    }
}
