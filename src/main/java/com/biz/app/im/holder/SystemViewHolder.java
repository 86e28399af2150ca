/*
 * Binds a system notice bubble from the "msgtype" JSON attribute and turns a tap on it into
 * navigation to a screen of the running app. handleMessage fills a header, a formatted time, a
 * subtitle and the content from the track part. When the track has a URL, it parses the URL's
 * query into a map that the click listener captures. bindSystemInfo reads "target", "orderType",
 * "id" and other keys from that map. It picks an activity by package name and target, adds extras,
 * starts the activity and finishes the chat activity passed to the constructor. Unlike the other
 * holders, handleMessage skips the base handleMessage, and no timestamp is shown.
 */
package com.biz.app.im.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.biz.app.R;
import com.biz.app.base.FragmentParentActivity;
import com.biz.app.im.ChatActivity;
import com.biz.app.im.entity.MessageType;
import com.biz.app.im.entity.TrackBean;
import com.biz.app.util.TimeUtil;
import com.biz.app.util.UrlUtils;
import com.biz.app.util.Utils;
import com.biz.http.util.GsonUtil;
import com.hyphenate.chat.EMMessage;

import java.util.Map;

public class SystemViewHolder extends BaseChatViewHolder {


    //"listUnused"  "listHistory" 跳转到同一界面,区别在于参数position
    public static final String TYPE_ORDER_DETAIL = ".ui.order.OrderDetailActivity";
    public static final String TYPE_SOMMELIER_ORDER_DETAILS = ".ui.order.detail.OrderDetailActivity_";
    public static final String TYPE_SOMMELIER_COURSE = ".ui.promotion.collect.CourseDatailsActivity_";
    public static final String TYPE_SOMMELIER_COUPON = ".ui.account.newcoupon.CouponUpgradeActivity";
    public static final String TYPE_SHOP_STORE = ".ui.chat.ShopDetailActivity";
    public static final String TYPE_WINE = ".ui.chat.WineDetailActivity";
    public static final String TYPE_SOMMELIER_HOME_PAGE = ".ui.userinfo.UserInfoActivity_";
    public static final String TYPE_SOMMELIER_LIST = ".ui.sommelier.SommelierListActivity";
    public static final String TYPE_SOMMELIER_BANLANCE = ".ui.balance.AccountBalanceActivity";
    public static final String TYPE_APP_COUPON = ".ui.coupon.CouponUpgradeActivity";
    public static final String TYPE_APP_REVIEW = ".ui.sommelier.SommelierDetailCommentFragment";
    public static final String TYPE_APP_SOMMELIER_DETAILS = ".ui.order.sommelier.SommelierOrderDetailActivity";
    public static final String TYPE_APP_WINE_SHOP_DETAILS = ".ui.order.OrderDetailActivity";
    public static final String TYPE_APP_REVIEW_WINE = ".ui.order.wine.ReviewWineActivity";

    /**
     * These values are sent as the "orderType" extra in the COM_CALTANIX_SOMMELIER branch of
     * bindSystemInfo: shopStore gives 0, wine 1, sommelier 2, banquet 3 and courses 6.
     */
    public static final int MENU_FOOD_ORDER = 0;
    public static final int MENU_WINE_ORDER = 1;
    public static final int MENU_SOMMELIER_ORDER = 2;
    public static final int MENU_MEETING_ORDER = 3;
    public static final int MENU_COURSE_ORDER = 6;
    /**
     * Must be a ChatActivity, because bindSystemInfo casts it to close the chat after navigating.
     */
    private Context context;
    private FrameLayout container;
    private TextView textHeader;
    private TextView textHeaderTime;
    private TextView title;
    private TextView content;
    private TextView textName;

    public SystemViewHolder(View convertView, int type, Context context) {
        super(convertView);
        this.context = context;
        this.mType = type;
        container = (FrameLayout) convertView.findViewById(R.id.container);
        textHeader = (TextView) convertView.findViewById(R.id.text_header);
        textHeaderTime = (TextView) convertView.findViewById(R.id.text_header_time);
        title = (TextView) convertView.findViewById(R.id.title);
        content = (TextView) convertView.findViewById(R.id.content);
        textName = (TextView) convertView.findViewById(R.id.text_name);
    }

    @Override
    protected void onUpdateView() {
        // Each update refreshes the whole list through the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(EMMessage message) {
        // Only the text binding runs before the notice fields are filled; the base handleMessage
        // is not called.
        handleTextMessage(message);
        // If the result is null or has no track, every view and the click listener keep what the
        // previous bind on this holder set.
        MessageType mMessageType = GsonUtil.fromJson(message.getStringAttribute("msgtype", ""), MessageType.class);
        if (mMessageType != null && mMessageType.track != null) {

            final TrackBean trackBean = mMessageType.track;
            textHeader.setText(trackBean.title);
            // The track time is converted to a long and formatted as year-month-day
            // hour:minute:second.
            String timestamp = TimeUtil.format(Utils.getLong(trackBean.time), "yyyy-MM-dd HH:mm:ss");
            textHeaderTime.setText(timestamp);
            title.setText(trackBean.subTitle);
            content.setText(trackBean.content);
            // The name label is shown only for notices that have a link to follow.
            if (trackBean.url != null && !"".equals(trackBean.url)) {
                textName.setVisibility(View.VISIBLE);
            } else {
                textName.setVisibility(View.GONE);
            }
            if (trackBean.url != null && !"".equals(trackBean.url)) {
                // The query is parsed once per bind, and the listener reuses this map, so a tap
                // acts on the notice bound last.
                final Map<String, String> mStringMap = UrlUtils.URLRequest(trackBean.url);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindSystemInfo(mStringMap);
                    }
                });
            } else {
                // Clearing the listener keeps a recycled holder from navigating with an older
                // notice's link.
                container.setOnClickListener(null);
            }
        }

    }

    @Override
    public void setTimestamp(EMMessage message, EMMessage preMessage, int position) {

    }


    /**
     * All steps run inside one try. A missing key, an id that cannot be parsed or a class not
     * found by name is printed, and then neither startActivity nor finish runs.
     */
    public void bindSystemInfo(Map<String, String> queryMap) {

        try {
            String target = queryMap.get("target");
            Intent mIntent = new Intent();
            // Package names are compared exactly here, unlike the contains checks in
            // ProductViewHolder.
            String packageName = content.getContext().getPackageName();

            if (packageName.equals("com.caltanix.app")) {

                if ("orderDetail".equals(target)) {
                    // Sommelier and banquet orders share one detail screen, and wine and store
                    // orders share another; the "from" extra tells them apart. Any other orderType
                    // sets no target class and leaves "from" empty.
                    String orderTyp = "";
                    // For orderDetail, "orderType" must be present; a null throws and is caught
                    // below.
                    if (queryMap.get("orderType").equals("sommelier")) {
                        mIntent.setClass(content.getContext(), Class.forName("com.caltanix.app.ui.order.sommelier.SommelierOrderDetailActivity"));
                        orderTyp = "SommelierOrder";

                    } else if (queryMap.get("orderType").equals("banquet")) {
                        //宴会
                        mIntent.setClass(content.getContext(), Class.forName("com.caltanix.app.ui.order.sommelier.SommelierOrderDetailActivity"));
                        orderTyp = "BanquetOrder";
                    } else if (queryMap.get("orderType").equals("wine")) {
                        //酒庄订单
                        mIntent.setClass(content.getContext(), Class.forName("com.caltanix.app.ui.order.OrderDetailActivity"));
                        orderTyp = "WineOrder";

                    } else if (queryMap.get("orderType").equals("shopStore")) {
                        //商店代金券
                        mIntent.setClass(content.getContext(), Class.forName("com.caltanix.app.ui.order.OrderDetailActivity"));
                        orderTyp = "ShopVoucherOrder";

                    }
                    mIntent.putExtra("from", orderTyp);
                    // The id is parsed to a long, so "id=123" gives 123L. A missing or non-numeric
                    // id throws and cancels the navigation.
                    mIntent.putExtra("orderId", Long.parseLong(queryMap.get("id")));
                } else if ("listUnused".equals(target)) {
                    //跳转到优惠券
                    mIntent.setClass(content.getContext(), Class.forName("com.caltanix.app.ui.coupon.CouponUpgradeActivity"));

                } else if ("listHistory".equals(target)) {
                    //跳转到优惠券
                    mIntent.setClass(content.getContext(), Class.forName("com.caltanix.app.ui.coupon.CouponUpgradeActivity"));
                    // Both coupon targets open the same screen. listHistory adds position 1, while
                    // listUnused leaves the screen's default.
                    mIntent.putExtra("position", 1);
                } else if ("review".equals(target)) {

                    //评论提醒
                    mIntent.setClass(content.getContext(), FragmentParentActivity.class);
                    // The fragment class is passed as an extra to FragmentParentActivity, together
                    // with the toolbar flag and title. The id goes in as sommelierId, and "from"
                    // is set only for the two known reviewType values.
                    mIntent.putExtra("KEY_FRAGMENT", Class.forName("com.caltanix.app.ui.sommelier.SommelierDetailCommentFragment"));
                    mIntent.putExtra("KEY_TOOLBAR", true);
                    mIntent.putExtra("KEY_TOOLBAR_TITLE", "评论");
                    mIntent.putExtra("sommelierId", Long.parseLong(queryMap.get("id")));
                    if ("SommelierDetail".equals(queryMap.get("reviewType"))) {
                        mIntent.putExtra("from", "SommelierComment");
                    } else if ("BanquetDetail".equals(queryMap.get("reviewType"))) {
                        mIntent.putExtra("from", "BanquetComment");
                    }

                } else if ("goReviewWine".equals(target)) {
                    //去评论订单 酒庄评论
                    mIntent.setClass(content.getContext(), Class.forName("com.caltanix.app.ui.order.wine.ReviewWineActivity"));
                    // This target reads "orderId" rather than "id" and passes it on as a string
                    // without parsing it.
                    mIntent.putExtra("ORDER_ID", queryMap.get("orderId"));
                }
            } else if (packageName.equals("com.caltanix.sommelier")) {
                if ("orderDetail".equals(target)) {
                    mIntent.setClass(content.getContext(), Class.forName("com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_"));
                    // The defaults are orderType 0, the same as MENU_FOOD_ORDER, and an empty
                    // title; an unmatched orderType keeps both. The local title shadows the title
                    // field, and each order type reads its title from a string resource.
                    int orderType = 0;
                    String title = "";
                    if (queryMap.get("orderType").equals("sommelier")) {
                        title = content.getContext().getResources().getString(R.string.text_sommelier_order_details);
                        orderType = MENU_SOMMELIER_ORDER;

                    } else if (queryMap.get("orderType").equals("banquet")) {
                        title = content.getContext().getResources().getString(R.string.text_banquet_order_details);
                        //宴会
                        orderType = MENU_MEETING_ORDER;

                    } else if (queryMap.get("orderType").equals("wine")) {
                        title = content.getContext().getResources().getString(R.string.text_wine_order_details);
                        //酒庄订单
                        orderType = MENU_WINE_ORDER;
                    } else if (queryMap.get("orderType").equals("shopStore")) {
                        //商店代金券
                        title = content.getContext().getResources().getString(R.string.text_shop_order_details);
                        orderType = MENU_FOOD_ORDER;

                    }
                    mIntent.putExtra("orderType", orderType);
                    mIntent.putExtra("orderId", Long.parseLong(queryMap.get("id")));
                    mIntent.putExtra("title", title);
                } else if ("course".equals(target)) {
                    mIntent.setClass(content.getContext(), Class.forName("com.caltanix.sommelier.ui.promotion.collect.CourseDatailsActivity_"));
                    // Courses are sent with courseId and the fixed MENU_COURSE_ORDER value.
                    mIntent.putExtra("courseId", Long.parseLong(queryMap.get("id")));
                    mIntent.putExtra("orderType", MENU_COURSE_ORDER);

                } else if ("listUnused".equals(target)) {
                    //跳转到优惠券
                    mIntent.setClass(content.getContext(), Class.forName("com.caltanix.sommelier.ui.account.newcoupon.CouponUpgradeActivity"));

                } else if ("listHistory".equals(target)) {
                    //跳转到优惠券
                    mIntent.setClass(content.getContext(), Class.forName("com.caltanix.sommelier.ui.account.newcoupon.CouponUpgradeActivity"));
                    mIntent.putExtra("position", 1);
                } else if ("homepage".equals(target)) {
                    // The homepage and index targets pass no extras.
                    mIntent.setClass(content.getContext(), Class.forName("com.caltanix.sommelier.ui.userinfo.UserInfoActivity_"));
                } else if ("index".equals(target)) {
                    mIntent.setClass(content.getContext(), Class.forName("com.caltanix.sommelier.ui.balance.AccountBalanceActivity"));
                } else if ("review".equals(target)) {
                    //评论提醒
                    mIntent.setClass(content.getContext(), FragmentParentActivity.class);
                    mIntent.putExtra("KEY_FRAGMENT", Class.forName("com.caltanix.sommelier.ui.sommelier.fragment.SommelierDetailCommentFragment"));
                    mIntent.putExtra("KEY_TOOLBAR", true);
                    mIntent.putExtra("KEY_TOOLBAR_TITLE", "评论");
                    // Unlike the other package's review branch, no "from" extra is set here.
                    mIntent.putExtra("sommelierId", Long.parseLong(queryMap.get("id")));
                }
            }

            // The new screen is started from the content view's context, and only after that is
            // the chat screen closed.
            content.getContext().startActivity(mIntent);
            ((ChatActivity) context).finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
