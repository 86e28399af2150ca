/*
 * List adapter for shop vouchers in which tapping a row toggles that voucher's selection.
 * toggleSelection keeps selection in two places together: each voucher's isSelected flag, which
 * getView reads to set the checkbox, and the selectedVouchers list. That list is sent whole to the
 * listener after every toggle. Row clicks reach toggleSelection through VoucherClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.biz.app.util.PriceUtil;
import com.biz.app.util.ViewHolderUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ShopVoucher;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ShopVoucherAdapter2 extends BaseAdapter {
    private Context context;
    private List<ShopVoucher> vouchers;
    /**
     * Holds only vouchers toggled on through toggleSelection; it starts empty whatever isSelected
     * flags the vouchers arrive with.
     */
    private List<ShopVoucher> selectedVouchers = new ArrayList<>();
    private Action1<List<ShopVoucher>> selectionListener;

    public ShopVoucherAdapter2(Context context, List<ShopVoucher> vouchers, Action1<List<ShopVoucher>> listener) {
        this.context = context;
        this.vouchers = vouchers;
        selectionListener = listener;
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the voucher.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = View.inflate(context, R.layout.listitem_small_coupon, null);
        }
        TextView tvCouponTitle = (TextView) ViewHolderUtils.get(itemView, R.id.tv_coupon);
        TextView tvCupsensNum = (TextView) ViewHolderUtils.get(itemView, R.id.tv_code);
        CheckBox checkBox = (CheckBox) ViewHolderUtils.get(itemView, R.id.cb_chose);
        TextView tvCuoponPrice = (TextView) ViewHolderUtils.get(itemView, R.id.tv_price);
        ShopVoucher voucher = vouchers.get(position);
        // a recycled row keeps the previous voucher's check state
        checkBox.setChecked(voucher.isSelected);
        tvCouponTitle.setText(String.format("%s元现金券", PriceUtil.format(voucher.faceValue)));
        tvCupsensNum.setText(voucher.shopVoucherNo);
        tvCuoponPrice.setText(PriceUtil.formatRMB(voucher.price));
        // A new listener on each bind ties the row to its current voucher and checkbox, replacing
        // the one left from the row's previous use.
        itemView.setOnClickListener(VoucherClickListener.create(this, voucher, checkBox));
        return itemView;
    }

    final void toggleSelection(ShopVoucher voucher, CheckBox checkBox, View v) {
        if (!voucher.isSelected) {
            checkBox.setChecked(true);
            voucher.isSelected = true;
            selectedVouchers.add(voucher);
        } else {
            checkBox.setChecked(false);
            voucher.isSelected = false;
            selectedVouchers.remove(voucher);
        }

        // Observable.just emits the same list object, so a listener that keeps it sees later
        // toggles too. For example, selecting A then B emits [A] then [A, B]; deselecting A then
        // emits [B].
        Observable.just(selectedVouchers).subscribe(selectionListener);
    }
}
