/*
 * Row click handler that keeps the adapter, voucher and checkbox of one bound row. On click, it
 * calls the adapter's package-private toggleSelection with them and the clicked view. The class is
 * package-private too, and getView creates one through create for each bound row.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.caltanix.sommelier.model.entity.ShopVoucher;

final class VoucherClickListener implements View.OnClickListener {

    private final ShopVoucherAdapter2 adapter;
    private final ShopVoucher voucher;
    private final CheckBox checkBox;

    private VoucherClickListener(ShopVoucherAdapter2 shopVoucherAdapter, ShopVoucher voucher, CheckBox checkBox) {
        this.adapter = shopVoucherAdapter;
        this.voucher = voucher;
        this.checkBox = checkBox;
    }

    public static View.OnClickListener create(ShopVoucherAdapter2 shopVoucherAdapter, ShopVoucher voucher, CheckBox checkBox) {
        return new VoucherClickListener(shopVoucherAdapter, voucher, checkBox);
    }

    private static View.OnClickListener newInstance(ShopVoucherAdapter2 shopVoucherAdapter, ShopVoucher voucher, CheckBox checkBox) {
        return new VoucherClickListener(shopVoucherAdapter, voucher, checkBox);
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(voucher, checkBox, v);
    }
}
