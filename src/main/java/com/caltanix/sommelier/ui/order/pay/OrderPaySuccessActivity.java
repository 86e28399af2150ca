/*
 * Shows the payment-success screen for an order. initData reads the source ("from") and the order
 * id from the intent, shows a progress dialog and asks the view model to load the result, which
 * arrives in onPaySuccessLoaded. That callback reveals the success layout and sets orderType and
 * detailLabel from the source through configureByOrderType. It then adds one clickable row for
 * each returned item. The toolbar's right button and the 查看订单 button open the order detail with
 * those two values, and 返回首页 starts the main screen and finishes this one.
 */
package com.caltanix.sommelier.ui.order.pay;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.base.BaseActivity;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.NoScrollListView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.PaySuccessResponse;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.caltanix.sommelier.ui.order.pay.adapter.AdvertisementAdapter;
import com.caltanix.sommelier.ui.order.pay.model.OrderPaySuccessViewModel;
import com.caltanix.sommelier.ui.product.WineDetailNewActivity;
import com.caltanix.sommelier.view.CustomerRatingBar;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ShopVoucherAdapter3;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_order_pay_success)
public class OrderPaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private OrderPaySuccessViewModel viewModel;//ViewModel

    @ViewById(R.id.llAdvertisement)
    LinearLayout advertisementLayout;

    @ViewById(R.id.ll_success)
    LinearLayout successLayout;

    private Intent intent;
    private String source;
    private long orderId;//订单id
    private String detailLabel = "";//跳转详情页标签
    /**
     * Holds 0 until configureByOrderType sets it, so opening the detail before the load finishes
     * sends type 0 and an empty title.
     */
    private int orderType;//订单类型
    private ShopVoucherAdapter3 orderDataHolder;
    private AdvertisementAdapter adapter;
    private PaySuccessResponse response;

    @AfterViews
    void initData(){
        viewModel = new OrderPaySuccessViewModel(this);
        intent = getIntent();
        mToolbar.setRealTitle(this,"支付成功");
        source = intent.getStringExtra("from");
        // Stays 0 when no "orderId" extra is sent, as on the checkout path of
        // OrderPayFailedActivity.
        orderId = intent.getLongExtra("orderId", 0);
        initViewModel(viewModel);
        ProgressDialogUtils.show(this, getString(R.string.get_for_internet_data));
        viewModel.loadPaySuccess(response -> onPaySuccessLoaded(response), orderId);

        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("查看订单");
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderType and detailLabel are read at click time, not when the listener is set,
                // so they reflect the loaded source.
                OrderDetailActivity_.intentBuilder(OrderPaySuccessActivity.this).orderType(orderType).orderId(orderId)
                        .title(detailLabel).start();
            }
        });
        // This activity's onClick handles both buttons, so the subclass must have bound them
        // before initData runs.
        backToHomeButton.setOnClickListener(this);
        backToOrderButton.setOnClickListener(this);
    }

    public void onPaySuccessLoaded(PaySuccessResponse response) {
        this.response=response;
        successLayout.setVisibility(View.VISIBLE);
        configureByOrderType();
        populateItems(response);
    }

    /**
     * 返回首页 goes back to the main screen; 查看订单 opens the order's detail as the toolbar's does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBackToHome:
                MainActivity_.intentFor(this).start();
                finish();
                break;
            case R.id.btnBackToOrder:
                btn_right.performClick();
                break;
        }
    }

    /**
     * 根据来源配置内容
     */
    private void configureByOrderType() {
        // Only "WineOrder" (type 1) and "ShopVoucherOrder" (type 0) are handled. For
        // "SommelierOrder" or any other source, the voucher layout stays visible, orderType stays
        // 0 and detailLabel stays empty.
        if ("WineOrder".equals(source)) {
            shopVoucherLayout.setVisibility(View.GONE);
            orderType = 1;
            detailLabel = getResources().getString(R.string.text_order_wine_detail);
        } else if ("ShopVoucherOrder".equals(source)) {
            shopVoucherLayout.setVisibility(View.GONE);
            orderType = 0;
            detailLabel = getResources().getString(R.string.text_order_food_detail);
        }
    }

    public void populateItems(PaySuccessResponse response){
        for (int i = 0; i < response.getItems().size(); i++) {
            // With a null parent, the row root's layout attributes are not applied; addView later
            // gives the row default layout parameters.
            View view = LayoutInflater.from(this).inflate(R.layout.listitem_pay_success, null, false);
            CustomDraweeView img_icon = (CustomDraweeView) view.findViewById(R.id.img_header);
            TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            CustomerRatingBar ratingbar = (CustomerRatingBar)view.findViewById(R.id.ratingbar_user);
            LoadImageUtil.Builder()
                    .load(response.getItems().get(i).getIcon())
                    .defaultBack().build()
                    .imageOptions(R.drawable.vector_drawable_licence)
                    .displayImage(img_icon);
            // For a score of 85 the text reads "8.5分". The rating bar gets score / 10, which drops
            // the fraction if getScore returns an integer type.
            ratingbar.setStar(response.getItems().get(i).getScore() / 10);
            tv_score.setText(response.getItems().get(i).getScore() / 10f + "分");
            tv_name.setText(response.getItems().get(i).getName());
            // The inner listener cannot capture the loop index because the index is not
            // effectively final. The index therefore travels in the tag, and the click reads it
            // back to pick the item.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int wineId = (int) v.getTag();
                    Intent intent = new Intent(getActivity(), WineDetailNewActivity.class);
                    intent.putExtra(
                            "title", "美酒订单详情");
                    // getId() returns a long, so "id" is stored as a long extra and the
                    // receiver must read it as a long.
                    intent.putExtra("id",
                            response.getItems()
                                    .get(wineId).getId());
                    startActivity(intent);
                }
            });

            // Appending at the current child count keeps the rows in item order, after anything
            // already in the layout.
            advertisementLayout.addView(view, advertisementLayout.getChildCount());
        }
    }

    /**
     * The views from here down are assigned by OrderPaySuccessActivity_'s onViewChanged before
     * initData runs.
     */
    @ViewById(R.id.tvShare)
    TextView shareText;//点击去分享

    @ViewById(R.id.tvCouponCode)
    TextView couponCodeText;//优惠券码内容

    @ViewById(R.id.tvSeeTheQrCode)
    TextView qrCodeText;

    @ViewById(R.id.llShopVouchers)
    LinearLayout shopVoucherLayout;//优惠券布局

    @ViewById(R.id.lvSommelierOrderDetailShopVoucher)
    NoScrollListView shopVoucherList;//优惠券列表

    @ViewById(R.id.btnBackToHome)
    Button backToHomeButton;//返回首页

    @ViewById(R.id.btnBackToOrder)
    Button backToOrderButton;//查看订单
}
