/*
 * Base for purchase screens. It offers a bottom sheet of payment methods and a bottom sheet of
 * recent contacts to share an order with. A failed submit can be retried, which hides the retry
 * dialog and calls submitOrder again. A payment choice is sent to onPaymentTypeSelected by the
 * type string stored in each row's tag. A contact choice builds an order message, opens a chat
 * with that contact, and closes this screen. Subclasses implement submitOrder and
 * onPaymentTypeSelected.
 */
package com.caltanix.sommelier.ui.product;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.entity.OrderBean;
import com.biz.app.util.BottomSheetDialogViewUtils;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.SharedPreferencesUtils;
import com.biz.app.widget.CustomDraweeView;
import com.biz.http.util.GsonUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.BuyInfo;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.chat.ChatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.BuyBaseItemClickListener;

public abstract class BuyBaseActivity extends BaseRetryActivity{

    // 支付方式 微信
    public static final String TYPE_WECHAT = "wechat";
    // 支付方式 支付宝
    public static final String TYPE_ALIPAY = "alipay";
    // 支付方式 货到付款
    public static final String TYPE_PAY_ON_DELIVERY = "payOnDelivery";
    // 支付方式 余额支付
    public static final String TYPE_BALANCE = "balance";
    // 最近客户
    private ContactAdapter contactAdapter;
    // 最近客户dialog
    private BottomSheetDialog contactDialog;
    // 支付方式dialog
    private BottomSheetDialog paymentDialog;

    // 提交订单
    abstract void submitOrder();

    @Override
    public void onRetry() {
        hideRetryDialog();
        submitOrder();
    }


    // 取消支付方式选择dialog
    public void dismissPaymentDialog() {
        if(paymentDialog!=null){
            paymentDialog.cancel();
        }
    }

    // 取消最近客户dialog
    public void dismissContactDialog() {
        if(contactDialog!=null){
            contactDialog.cancel();
        }
    }


    public void showPaymentTypes(List<BuyInfo.PaymentType> list, int total) {
        // A null or empty list shows nothing and leaves paymentDialog as it was.
        if(list==null || list.size()==0) return;
        View view = LayoutInflater.from(this).inflate(R.layout.payment_type_dialog, null);
        LinearLayout wrapper = (LinearLayout) view.findViewById(R.id.payment_wrapper);
        for (int i = 0; i < list.size(); i++) {
            BuyInfo.PaymentType type = list.get(i);
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.payment_type_item, null);
            ImageView icon = (ImageView) item.findViewById(R.id.icon);
            TextView title = (TextView) item.findViewById(R.id.title);
            TextView paid_money = (TextView) item.findViewById(R.id.money);
            title.setText(type.name);
            // The tag carries the payment type string, which PaymentClickListener reads back when
            // the row is tapped.
            item.setTag(type.type);
            item.setOnClickListener(new PaymentClickListener());
            if (type.type.equals(TYPE_BALANCE)) {
                paid_money.setText(PriceUtil.formatRMB(type.cash));
                paid_money.setVisibility(View.VISIBLE);
                // The balance row is greyed out when cash is below total. For example, cash 50
                // against total 80 greys it, while cash 80 against total 80 shows it as usable.
                if (type.cash < total) {//如果不够，显示灰色
                    paid_money.setTextColor(Color.parseColor("#ffa3a3a3"));
                    title.setTextColor(Color.parseColor("#ffa3a3a3"));
                    icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_balance_paid_nomal));
                } else {
                    paid_money.setTextColor(Color.parseColor("#ff4a4a4a"));
                    icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_balance_paid_select));
                }
            } else if (type.type.equals(TYPE_ALIPAY)) {
                icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_alipay_selected));
            } else if (type.type.equals(TYPE_WECHAT)) {
                icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_wechat_pay_selector));
            } else if (type.type.equals(TYPE_PAY_ON_DELIVERY)) {
                icon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_vector_payment_deliver));
            }
            wrapper.addView(item, wrapper.getChildCount());
        }
        // Each call builds a new sheet, and paymentDialog then refers to the newest one, which
        // dismissPaymentDialog cancels.
        paymentDialog = BottomSheetDialogViewUtils.show(this, view);
        paymentDialog.show();
    }

    abstract void onPaymentTypeSelected(String type);

    class PaymentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View viewItem) {
            // Uses the tag set in showPaymentTypes, so every row added there has a type tag.
            String type = viewItem.getTag().toString();
            onPaymentTypeSelected(type);
        }
    }

    public void showContactPicker(String product_title, long productId, float price, String logo_url, String orderType) {
        // The sheet is built only on the first successful call. Its item listener keeps the
        // product arguments from that call, and later calls only show it again.
        if (contactDialog == null) {
            Set<String> set = SharedPreferencesUtils.getStringSet(this, "recent_contacts");
            // Without saved contacts, a toast is shown and contactDialog stays null, so the next
            // call reads the preferences again.
            if (set == null || set.size() == 0) {
                showToast("您最近没有客户");
                return;
            }
            ListView listView = (ListView) LayoutInflater.from(this).inflate(R.layout.listview, null);
            List<LogoEntity> contacts = new ArrayList<LogoEntity>();
            Iterator<String> it = set.iterator();
            while(it.hasNext()){
                // Each stored string is a JSON contact. The list follows the set's iteration
                // order, and adapter positions index into this list.
                LogoEntity contact = GsonUtil.fromJson(it.next(), LogoEntity.class);
                contacts.add(contact);
            }
            contactAdapter = new ContactAdapter(contacts);
            listView.setAdapter(contactAdapter);
            // The item click goes through BuyBaseItemClickListener, which reaches sendOrder via
            // dispatchSendOrder with the clicked position.
            listView.setOnItemClickListener(BuyBaseItemClickListener.create(this, product_title, productId, price, logo_url, orderType));
            contactDialog = BottomSheetDialogViewUtils.show(this, listView);
        }
        contactDialog.show();
        }

    /**
     * Adapter over the recent contacts, showing each contact's name and icon.
     */
    class ContactAdapter extends BaseAdapter {

        List<LogoEntity> contacts;

        @Override
        public Object getItem(int position) {
            return getContact(position);
        }

        public ContactAdapter(List<LogoEntity> list) {
            contacts = list;
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        public LogoEntity getContact(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when there is one; the text and image are set again on every
            // call either way.
            if (convertView == null) {
                convertView = LayoutInflater.from(BuyBaseActivity.this).inflate(R.layout.recent_contact_item, parent, false);
            }
            TextView text = (TextView) convertView.findViewById(R.id.text);
            CustomDraweeView img = (CustomDraweeView) convertView.findViewById(R.id.img);
            LogoEntity contact = getContact(position);
            text.setText(contact.username);
            LoadImageUtil.Builder().load(contact.iconpath).defaultBack().http().build().displayImage(img);
            return convertView;
        }
    }

    public static void dispatchSendOrder(BuyBaseActivity instance,String product_title, long productId, float price, String logo_url, String orderType, AdapterView<?> adapterView, View v, int position, long id){
        instance.sendOrder(product_title, productId, price, logo_url, orderType, adapterView, v, position, id);
    }

    // 点击客户
    private void sendOrder(String product_title, long productId, float price, String logo_url, String orderType, AdapterView<?> adapterView, View v, int position, long id) {
        // The list has no header view, so the click position indexes straight into the adapter's
        // contacts.
        LogoEntity expert = contactAdapter.getContact(position);
        OrderBean orderBean = new OrderBean();
        orderBean.title = product_title;
        orderBean.order_title = String.valueOf(productId);
        orderBean.price = PriceUtil.formatRMB(price);
        orderBean.img_url = LoadImageUtil.Builder().load(logo_url).defaultBack().getImageLoadUrl();
        // The link carries the productId and the orderType as query parameters; orderType is also
        // used as both the order type and the message type.
        orderBean.url = "http://domain/redirect?target=orderDetail&id=" + productId
                + "&orderType=" + orderType;
        orderBean.order_type = orderType;
        orderBean.msg_type = orderType;

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        UserInfo user = UserModel.getInstance().getUserInfo();
        // The chat is opened as the current user, with the selected contact's id as the peer and
        // the order bean as the message to send.
        intent.putExtra("KEY_ID", user.getId());
        intent.putExtra("KEY_ENTITY",
                new LogoEntity(Long.valueOf(user.getId()), user.getUsername(), user.getIconpath(), user.getMobile()));
        intent.putExtra("userId", String.valueOf(expert.id));
        intent.putExtra("send_message_type", "order");
        intent.putExtra("send_message", orderBean);
        // The contact sheet is cancelled before the chat starts, and finish closes this purchase
        // screen once the chat is launched.
        dismissContactDialog();
        startActivity(intent);
        finish();
    }
}
