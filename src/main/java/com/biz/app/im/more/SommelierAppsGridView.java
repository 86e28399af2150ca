/*
 * Builds the chat panel's grid of extra action tiles and decides what each tile does when tapped.
 * The constructor inflates the layout into this view and then calls init, which fills a list of
 * AppBean entries (icon, label, click handler) and hands it to ChattingAppsAdapter. The handlers
 * read the fragment field only when a tile is tapped, so setFragment must run before the user taps
 * anything. Most tiles launch screens through that fragment, and their results come back to it by
 * request code. The sommelier-order tile instead creates an order through the fragment's view
 * model and posts it as a chat message.
 */
package com.biz.app.im.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.R;
import com.biz.app.base.BaseFragment;
import com.biz.app.entity.SommelierOrderInfo;
import com.biz.app.im.ChatViewFragment;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.entity.OrderBean;
import com.biz.app.map.MapActivity;
import com.biz.app.map.MapFragment;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Relies on the inherited view, fragment and uri fields that this class reads and writes.
 */
public class SommelierAppsGridView extends AppsGridView{

    public SommelierAppsGridView(Context context) {
        // Passing null attrs routes both constructors through the same inflate-then-init path.
        this(context, null);
    }

    public SommelierAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With this as the root, the inflated children attach to this view, and view keeps that
        // root so init can find the grid inside it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_apps, this);

        init();
    }

    @Override
    public Uri getUri(){
        // This class assigns uri only in the camera branch of the picture dialog, so the value
        // stays unchanged after a gallery pick.
        return uri;
    }

    @Override
    public void setFragment(BaseFragment fragment){
        // Tile handlers call fragment.getActivity() or pass fragment on at tap time, so this must
        // be set before any tile is used.
        this.fragment = fragment;
    }

    @Override
    protected void init() {
        GridView gridView = (GridView) view.findViewById(R.id.gv_apps);

        List<AppBean> list = new ArrayList<AppBean>();

        // Dialog positions map to 0 for camera, 1 for gallery and 2 for dismiss, so the order of
        // R.array.array_photo_choose must match these cases. The camera branch keeps the returned
        // Uri so the fragment can read it through getUri when the capture result arrives.
        list.add(new AppBean(R.drawable.icon_picture, getResources().getString(R.string.text_picture), v -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.items(R.array.array_photo_choose);
            builder.itemsCallback((dialog, itemView, position, text) -> {
                switch (position){
                    case 0:
                        uri = Utils.goCamera(fragment);
                        break;
                    case 1:
                        Utils.goGallery(fragment);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            });
            MaterialDialog dialog = builder.build();
            dialog.show();
        }));
        list.add(new AppBean(R.drawable.icon_location, getResources().getString(R.string.text_location), v -> {
            Intent intent = new Intent(fragment.getActivity(), MapActivity.class);
            intent.putExtra("KEY_FRAGMENT", MapFragment.class);
            // The fragment tells results apart by its REQUEST_* codes (location, meal, wine,
            // sommelier, party, party order), so each tile's code must stay distinct.
            fragment.startActivityForResult(intent, ChatViewFragment.REQUEST_LOCATION);
        }));

        // The meal and wine tiles open the same activity by class name and differ only in the
        // "type" extra and the request code. If Class.forName fails, the catch absorbs the
        // exception and the tap does nothing.
        list.add(new AppBean(R.drawable.icon_meal, getResources().getString(R.string.text_meal), v -> {
            try{
                Intent intent = new Intent(fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.product.recommend.IMRecommendActivity_"));
                intent.putExtra("type", "10003");
                fragment.startActivityForResult(intent, ChatViewFragment.REQUEST_MEAL);
            }catch (Exception e){

            }
        }));
        list.add(new AppBean(R.drawable.icon_wine, getResources().getString(R.string.text_wine), v -> {
            try{
                Intent intent = new Intent(fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.product.recommend.IMRecommendActivity_"));
                intent.putExtra("type", "10001");
                fragment.startActivityForResult(intent, ChatViewFragment.REQUEST_WINE);
            }catch (Exception e){

            }
        }));
        // Opens the sommelier list for a result and passes no extras.
        list.add(new AppBean(R.drawable.icon_wine, getResources().getString(R.string.text_sommelier), v -> {
            try{
                Intent intent = new Intent(fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.product.recommend.SommelierListActivity"));
                fragment.startActivityForResult(intent, ChatViewFragment.REQUEST_SOMMELIER);
            }catch (Exception e){

            }
        }));
        // customerId is parsed from toChatUsername only when the host is a ChatViewFragment. A
        // non-numeric name makes parseLong throw inside the try, so nothing starts. isOrder false
        // separates this tile from the party-order tile, which passes true.
        list.add(new AppBean(R.drawable.icon_wine, getResources().getString(R.string.text_party), v -> {
            try{
                Intent intent = new Intent(fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.sommelier.PartyListActivity_"));
                if(fragment instanceof ChatViewFragment){
                    intent.putExtra("customerId", Long.parseLong(((ChatViewFragment)fragment).toChatUsername));
                    intent.putExtra("isOrder", false);
                }
                fragment.startActivityForResult(intent, ChatViewFragment.REQUEST_PART);
            }catch (Exception e){

            }
        }));
        // The meal-order and wine-order tiles start the same activity without a result, and the
        // wine tile adds index 1.
        list.add(new AppBean(R.drawable.icon_wine, getResources().getString(R.string.text_meal_order), v -> {
            try{
                Intent intent = new Intent(fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.product.ProductNewActivity"));
                fragment.startActivity(intent);
            }catch (Exception e){

            }
        }));
        list.add(new AppBean(R.drawable.icon_wine, getResources().getString(R.string.text_wine_order), v -> {
            try{
                Intent intent = new Intent(fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.product.ProductNewActivity"));
                intent.putExtra("index", 1);
                fragment.startActivity(intent);
            }catch (Exception e){

            }
        }));
        // Acts only for a ChatViewFragment with a non-empty chat name and a userId other than 0.
        // Here parseLong runs outside any try.
        list.add(new AppBean(R.drawable.icon_wine, getResources().getString(R.string.text_sommeliar_order), v -> {
            if(fragment instanceof ChatViewFragment){
                ChatViewFragment chatFragment = (ChatViewFragment)fragment;
                String toName = chatFragment.toChatUsername;

                if(toName!=null && !"".equals(toName)) {
                    long sommelierId = chatFragment.userId;
                    if (sommelierId != 0) {//勾搭侍酒师下单
                        // The progress dialog is shown before the asynchronous call and hidden
                        // first thing in the callback, whether the result is true or false.
                        ProgressDialogUtils.show(getContext(), getContext().getString(R.string.dialog_create_order), true);
                        chatFragment.mSommelierOrderViewModel.createSommelierOrder(Long.parseLong(toName), "", sommelierId, new Action1<Boolean>() {
                            @Override
                            public void call(Boolean result) {
                                ProgressDialogUtils.hideProgress();
                                if (result) {
                                    Toast.makeText(getContext(), "创建订单成功", Toast.LENGTH_SHORT).show();

                                    // Reads the order back from the view model, so
                                    // createSommelierOrder must have stored it before reporting
                                    // true.
                                    SommelierOrderInfo mSommelierOrderInfo = chatFragment.mSommelierOrderViewModel.getSommelierOrderInfo();

                                    // Fills the chat card: the title comes from the partner's logo
                                    // entity, order_title from orderCode, and price is formatted
                                    // through PriceUtil.formatRMB.
                                    OrderBean orderBean = new OrderBean();
                                    LogoEntity entity = chatFragment.logoEntity;
                                    orderBean.title = entity.username;
                                    orderBean.order_title = String.valueOf(mSommelierOrderInfo.orderCode);
                                    orderBean.price = PriceUtil.formatRMB(mSommelierOrderInfo.amount);
                                    orderBean.img_url = LoadImageUtil.Builder().load(entity.iconpath).defaultBack().getImageLoadUrl();

                                    String orderId = String.valueOf(mSommelierOrderInfo.orderId);
                                    String orderType = "sommelier";
                                    // The link's query is built from orderId and orderType, so an
                                    // orderId of 42 yields id=42&orderType=sommelier.
                                    orderBean.url = "http://domain/redirect?target=orderDetail&id=" + orderId + "&orderType=" + orderType;
                                    orderBean.order_type = "sommelier";
                                    orderBean.msg_type = "sommelier";

                                    // Hands the finished card to the fragment, which posts it into
                                    // the conversation.
                                    chatFragment.sendOrderMessage(orderBean);
                                }
                            }
                        });
                    }
                }
            }
        }));
        // Mirrors the party tile but passes isOrder true and returns under REQUEST_PART_ORDER.
        list.add(new AppBean(R.drawable.icon_wine, getResources().getString(R.string.text_party_order), v -> {
            try{
                Intent intent = new Intent(fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.sommelier.PartyListActivity_"));
                if(fragment instanceof ChatViewFragment){
                    intent.putExtra("customerId", Long.parseLong(((ChatViewFragment)fragment).toChatUsername));
                    intent.putExtra("isOrder", true);
                }
                fragment.startActivityForResult(intent, ChatViewFragment.REQUEST_PART_ORDER);
            }catch (Exception e){

            }
        }));

        // The adapter receives the list in insertion order, so the tiles appear in the order they
        // are added above.
        gridView.setAdapter(new ChattingAppsAdapter(getContext(), list));
    }
}
