/*
 * Lets the user set a price for a group dinner and, on confirm, creates an order through
 * OrderBanquestCreateViewModel and hands it to ChatActivity as an order message to the customer.
 * initViews fills the banner, name, scale and starting price from dinnerDetails and keeps the
 * total line in step with the price field. The order button re-parses the field and sends the
 * amount in hundredths with customerId and the dinner id. The callback then builds the OrderBean
 * and closes this screen. Both fields set from the intent must be in place before initViews runs.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.entity.OrderBean;
import com.biz.app.model.db.InitDaoHelper;
import com.biz.app.model.entity.InitInfo;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;
import com.caltanix.sommelier.model.entity.OrderBanquestInfo;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.chat.ChatActivity;
import com.caltanix.sommelier.ui.sommelier.model.OrderBanquestCreateViewModel;

import java.util.List;

import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ActivityExtra;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_buy_balance)
public class BuyBalanceActivity extends BaseSommelierActivity {

    @ViewById
    CustomDraweeView bannerView;
    @ViewById
    TextView nameView;
    @ViewById
    TextView scaleView;
    @ViewById
    EditText priceEdit;
    @ViewById
    EditText signatureEdit;
    @ViewById
    TextView totalView;
    @ViewById
    Button pullOrderButton;
    @ViewById
    LinearLayout priceLayout;

    /**
     * Filled from the launching intent and may be null, so the banner and name block is guarded.
     * Without it the order button does nothing.
     */
    @ActivityExtra
    GroupDinnerDetails dinnerDetails;
    @ActivityExtra
    long customerId;

    private OrderBanquestCreateViewModel viewModel;
    /**
     * Holds the sequence passed to the price field's beforeTextChanged, which afterTextChanged of
     * the same edit reads again.
     */
    private CharSequence lastInput;

    @AfterViews
    void initViews() {

        viewModel = new OrderBanquestCreateViewModel(this);
        initViewModel(viewModel);

        mToolbar.setRealTitle(this, getResources().getString(R.string.text_buy_balance));


        if (dinnerDetails != null) {
            // The banner URL is the image domain from getImageDomain, then a slash, then the
            // banner path.
            LoadImageUtil.Builder().load(getImageDomain() + "/" + dinnerDetails.getBanner()).defaultBack().build().displayImage(bannerView);
            nameView.setText(dinnerDetails.getName());
            scaleView.setText("规模:" + dinnerDetails.getScale());
            priceEdit.setText(dinnerDetails.getPrice() / 100 + "");
            totalView.setText("合计:  " + PriceUtil.formatRMB(dinnerDetails.getPrice()));
        }


        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastInput = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text that fails to parse, including a cleared field, leaves the previous total
                // on screen and shows a toast on each such edit.
                if (isValidAmount(lastInput.toString())) {
                    totalView.setText("合计:  " + PriceUtil.formatRMB(Double.parseDouble(lastInput.toString()) * 100));
                } else {
                    showToast("请输入合法金额");
                }

            }
        });
    }

    /**
     * Three views route here, but only the order button has a case; taps on the price row or the
     * price field fall to default and do nothing.
     */
    @OnClickIds({R.id.btn_pull_order, R.id.ll_price, R.id.edit_price})
    void onViewClick(View view) {

        switch (view.getId()) {

            case R.id.btn_pull_order:

                if (dinnerDetails == null) {
                    break;
                }

                // Validation and the amount below both read the field at click time. For example,
                // 19.99 times 100 is 1998.9999999999998 as a double, which Math.round turns into
                // 1999 where a plain cast would give 1998.
                if (isValidAmount(priceEdit.getText().toString())) {

                    // The amount is sent as an int in hundredths, rounded to the nearest hundredth.
                    viewModel.loadOrderBanquestInfo(new Action1<OrderBanquestInfo>() {
                        @Override
                        public void call(OrderBanquestInfo orderBanquestInfo) {

                            // A null result leaves the screen open with no message.
                            if (orderBanquestInfo != null) {
                                OrderBean bean = new OrderBean();
                                bean.title = dinnerDetails.getName();

                                // The field is read again when the order returns, so its text may
                                // differ from what was sent; an empty field leaves bean.price
                                // unset.
                                String price = priceEdit.getText().toString();

                                if (!"".equals(price)) {

                                    bean.price = PriceUtil.formatRMB(Double.valueOf(Double.parseDouble(price) * 100));
                                }
                                bean.img_url = LoadImageUtil.Builder().load(dinnerDetails.getBanner()).defaultBack().getImageLoadUrl();
                                // The link carries the returned order id and the banquet order
                                // type.
                                bean.url = "http://domain/redirect?target=orderDetail&id=" + orderBanquestInfo.getOrderId() + "&orderType=banquet";
                                bean.order_type = "banquet";
                                bean.msg_type = "order";
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                UserInfo userInfo = UserModel.getInstance().getUserInfo();
                                // KEY_ID and KEY_ENTITY describe the signed-in user from
                                // UserModel, while userId names the customer this order goes to.
                                intent.putExtra("KEY_ID", userInfo.getId());
                                intent.putExtra("KEY_ENTITY", new LogoEntity(Long.valueOf(userInfo.getId()), userInfo.getUsername(), userInfo.getIconpath(), userInfo.getMobile()));
                                intent.putExtra("userId", String.valueOf(customerId));
                                intent.putExtra("send_message_type", "order");
                                intent.putExtra("send_message", bean);
                                startActivity(intent);
                                // Finishing after starting the chat takes this form off the back
                                // stack.
                                finish();
                            }

                        }
                    }, customerId, dinnerDetails.getId(),
                            (int) Math.round(Double.parseDouble(priceEdit.getText().toString()) * 100));
                } else {
                    showToast("请输入合法金额");
                }

                break;

            default:

                break;


        }
    }


    /**
     * 合法价格判断
     */
    public Boolean isValidAmount(String amount) {
        // Any parse exception, including the NullPointerException from a null argument, yields
        // false; "12.5" and "1e3" both pass because Double.parseDouble accepts them.
        boolean result;

        try {

            Double.parseDouble(amount);
            result = true;
        } catch (Exception e) {

            result = false;
        }

        return result;
    }


    public String getImageDomain() {
        // Scans every entry and keeps the domain of the last one whose type is "product"; with no
        // such entry the initial value is returned unchanged.
        List<InitInfo.QinNiuInfo> qinNiuInfo = InitDaoHelper.getInstance().getQinNiu();

        String qianDao = "";

        for (int i = 0; i < qinNiuInfo.size(); i++) {
            qianDao = qinNiuInfo.get(i).type.equals("product") ? qinNiuInfo.get(i).domain : qianDao;
        }

        return qianDao;
    }


}
