/*
 * Lists the shop vouchers passed in the "shopVouchers" extra through ShopVoucherQrCodeAdapter,
 * under a QR code title.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.graphics.Color;

import com.biz.app.base.BaseActivity;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ShopVoucher;
import com.caltanix.sommelier.ui.order.adapter.ShopVoucherQrCodeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_coupon_qrcode)
public class CouponQrcodeListActivity extends BaseActivity {

    @ViewById(R.id.recyclerview)
    SuperRecyclerView recyclerView;

    ShopVoucherQrCodeAdapter qrCodeAdapter;

    List<ShopVoucher> shopVouchers;

    /**
     * Runs from the generated subclass once the layout is set and recyclerView is bound.
     */
    @AfterViews
    void initViews() {
        mToolbar.setRealTitle(this, getString(R.string.text_qrcode_code));
        // Read under the key the detail fragment writes; null when the extra is missing.
        shopVouchers = getIntent().getParcelableArrayListExtra("shopVouchers");
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).drawable(R.drawable.divider_line).build());
        qrCodeAdapter = new ShopVoucherQrCodeAdapter(this);
        qrCodeAdapter.setList(shopVouchers);
        // The adapter always gets the list, but it is attached only when there is at least one
        // voucher, so a null or empty list leaves the view without an adapter.
        if(shopVouchers != null && !shopVouchers.isEmpty()){
            recyclerView.setAdapter(qrCodeAdapter);
        }
    }
}
