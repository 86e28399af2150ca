/*
 * Builds a two-page, swipeable grid of chat attachment actions (photo, location, wine, sommelier,
 * party and order entries) shown below a chat. Each constructor inflates the pager layout and then
 * calls init, which builds both pages as lists of AppBean entries and hands them to a
 * ConvenientBanner. For each page the banner creates an AppsViewHolder, which puts that page's
 * list into a GridView through GridviewAppsAdapter. Each entry's click handler works through the
 * inherited fragment field, mostly starting an activity for a result; the sommelier-order entry
 * instead creates an order and sends it as a chat message.
 */
package com.biz.app.im.more;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.app.R;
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
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ViewPagerAppsGridView extends AppsGridView {

    private ConvenientBanner mAppsPager;
    /**
     * Decides whether page two gets the party-order entry; only the three-argument constructor
     * sets it, so the two-argument one leaves it false.
     */
    private boolean isProfessional;
    private Context context;

    public ViewPagerAppsGridView(Context context, AttributeSet attrs,boolean isProfessional) {
        super(context, attrs);
        // Must be assigned before init runs, because getPageTwoAppBeens reads it while building
        // page two.
        this.isProfessional = isProfessional;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated root is stored in the inherited view field before init, since init looks up
        // the pager through it.
        view = inflater.inflate(R.layout.viewpager_apps, this);
        init();
    }

    /**
     * Leaves isProfessional false and the context field null, so page two holds only the
     * sommelier-order entry.
     */
    public ViewPagerAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.viewpager_apps, this);
        init();
    }

    @Override
    protected void init() {
        // Runs after the layout is inflated, so view is non-null here.
        mAppsPager = (ConvenientBanner) view.findViewById(R.id.viewpager);

        ArrayList<AppBean> appBeens = getPageOneAppBeens();
        ArrayList<AppBean> appBeens2 = getPageTwoAppBeens();

        // The list's order is the page order: page one has six entries, and page two has one or
        // two, depending on isProfessional.
        ArrayList<ArrayList<AppBean>> appBeenPager = new ArrayList<>();
        appBeenPager.add(appBeens);
        appBeenPager.add(appBeens2);

        // The creator is called for each page, so every page gets its own AppsViewHolder and its
        // own GridView.
        mAppsPager.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new AppsViewHolder();
            }
        }, appBeenPager)
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator_black, R.drawable.ic_page_indicator_black_focus})
                .setPageIndicatorAlign(com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(false);

    }

    @NonNull
    private ArrayList<AppBean> getPageOneAppBeens() {
        ArrayList<AppBean> appBeens = new ArrayList<>();

        AppBean appBean1 = new AppBean(R.drawable.ic_vector_photo, getResources().getString(R.string.text_picture),
                v -> {
                    final MaterialDialog.Builder builder =
                            new MaterialDialog.Builder(getContext());
                    builder.items(R.array.array_photo_choose);
                    // The position in array_photo_choose picks the action: 0 opens the camera, 1
                    // the gallery, and 2 only closes the dialog.
                    builder.itemsCallback((dialog, view, which, text) -> {
                        switch (which) {
                            case 0:
                                // The Uri returned by Utils.goCamera replaces the inherited uri
                                // field each time the camera item is picked.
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
                    builder.build().show();
                });

        appBeens.add(appBean1);

        AppBean appBean2 = new AppBean(R.drawable.ic_vector_location, getResources().getString(R.string.text_location),
                v -> {
                    Intent intent = new Intent( fragment.getActivity(), MapActivity.class );
                    // Passes the MapFragment class itself as a Serializable extra under
                    // KEY_FRAGMENT.
                    intent.putExtra("KEY_FRAGMENT", MapFragment.class);
                    // Each entry uses its own ChatViewFragment.REQUEST_* code so the fragment can
                    // tell which entry a result belongs to. Keep them distinct.
                    fragment.startActivityForResult( intent, ChatViewFragment.REQUEST_LOCATION );
                });

        appBeens.add(appBean2);

        AppBean appBean3 = new AppBean(R.drawable.ic_vector_winex, getResources().getString(R.string.text_wine),
                v -> {
                    try {
                        // The activity class is looked up by name when the entry is tapped; if the
                        // lookup or launch throws, the catch below swallows it and the tap has no
                        // visible effect.
                        Intent intent = new Intent( fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.product.recommend.IMRecommendActivity_" ) );
                        intent.putExtra("type", "10001");
                        fragment.startActivityForResult( intent, ChatViewFragment.REQUEST_WINE );
                    } catch (Exception e) {
                    }
                });

        appBeens.add(appBean3);

        AppBean appBean4 = new AppBean(R.drawable.ic_vector_sommelier, getResources().getString(R.string.text_sommelier),
                v -> {
                    try {
                        Intent intent = new Intent( fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.product.recommend.SommelierListActivity") );
                        fragment.startActivityForResult( intent, ChatViewFragment.REQUEST_SOMMELIER );
                    } catch (Exception e) {
                    }
                });

        appBeens.add(appBean4);

        AppBean appBean5 = new AppBean(R.drawable.ic_vector_banquet, getResources().getString(R.string.text_party),
                v -> {
                    try {
                        // Opens the same activity as the party-order entry on page two, but with
                        // isOrder false and a different request code.
                        Intent intent = new Intent( fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.sommelier.PartyListActivity_") );
                        if ( fragment instanceof ChatViewFragment ) {
                            // toChatUsername is parsed as a long customer id; a value like "abc"
                            // throws NumberFormatException, which the catch absorbs, so nothing
                            // starts.
                            intent.putExtra("customerId", Long.parseLong(((ChatViewFragment) fragment).toChatUsername));
                            intent.putExtra("isOrder", false);
                        }
                        fragment.startActivityForResult( intent, ChatViewFragment.REQUEST_PART );
                    } catch (Exception e) {
                    }
                });

        appBeens.add(appBean5);


        AppBean appBean6 = new AppBean(R.drawable.ic_vector_wine_order, getResources().getString(R.string.text_wine_order),
                v -> {
                    try {
                        Intent intent = new Intent(fragment.getActivity(),Class.forName("com.caltanix.sommelier.ui.product.ProductNewActivity"));
                        // Uses startActivity rather than startActivityForResult, so unlike the
                        // other entries no result comes back to the fragment.
                        fragment.startActivity(intent);
                    } catch (Exception e) {

                    }
                });

        appBeens.add(appBean6);
        return appBeens;
    }


    @NonNull
    private ArrayList<AppBean> getPageTwoAppBeens() {
        ArrayList<AppBean>  appBeens2 = new ArrayList<>();

        AppBean appBean7 = new AppBean(R.drawable.ic_vector_sommelier_order, getResources().getString(R.string.text_sommeliar_order),
                v -> {
                    // The handler only acts when hosted by a ChatViewFragment, because it needs
                    // that fragment's peer name, user id, view model and logo.
                    if (fragment instanceof ChatViewFragment) {
                        final ChatViewFragment chatFragment = (ChatViewFragment) fragment;
                        String toChatUsername = chatFragment.toChatUsername;
                        // Stops before showing any progress dialog when the peer name is null or
                        // empty or userId is 0, so no order is requested without both parties.
                        if (toChatUsername == null || "".equals(toChatUsername) || 0==chatFragment.userId) {
                            return;
                        }
                        ProgressDialogUtils.show(getContext(), getContext().getString(R.string.dialog_create_order), true);

                        // The peer name is parsed as the customer id and passed with an empty
                        // string and the current user id; the result arrives asynchronously
                        // through the Action1 callback.
                        chatFragment.mSommelierOrderViewModel.createSommelierOrder(Long.parseLong(toChatUsername), "", chatFragment.userId
                            , new Action1<Boolean>() {
                                @Override
                                public void call(Boolean isCreated) {

                                    // The progress dialog is hidden whether or not creation
                                    // succeeded, so a failed request leaves no spinner behind.
                                    ProgressDialogUtils.hideProgress();

                                    if (isCreated) {
                                        Toast.makeText(getContext(), "创建订单成功", Toast.LENGTH_SHORT).show();

                                        // The created order's details are read from the view model
                                        // only after the callback reports success.
                                        SommelierOrderInfo sommelierOrderInfo = chatFragment.mSommelierOrderViewModel.getSommelierOrderInfo();

                                        // Turns the created order into an OrderBean card: title
                                        // from the peer's username, the order code as text, the
                                        // amount formatted as RMB and the peer's icon as image.
                                        OrderBean order = new OrderBean();

                                        LogoEntity logoEntity = chatFragment.logoEntity;
                                        order.title = logoEntity.username;
                                        order.order_title = String.valueOf(sommelierOrderInfo.orderCode);
                                        order.price = PriceUtil.formatRMB(sommelierOrderInfo.amount);
                                        order.img_url = LoadImageUtil.Builder().load(logoEntity.iconpath).defaultBack().getImageLoadUrl();
                                        // The link carries the new orderId with
                                        // orderType=sommelier, matching order_type below.
                                        order.url = "http://domain/redirect?target=orderDetail&id=" + sommelierOrderInfo.orderId + "&orderType=sommelier";
                                        order.order_type = "sommelier";
                                        order.msg_type = "order";

                                        // Sends the card into the current conversation through the
                                        // fragment.
                                        chatFragment.sendOrderMessage(order);

                                    }

                                }
                            }
                        );
                    }
                });

        appBeens2.add(appBean7);

        // Only professional users get the party-order entry, which opens the party list with
        // isOrder true.
        if(isProfessional){
            AppBean appBean8 = new AppBean(R.drawable.ic_vector_banquet_order, getResources().getString(R.string.text_party_order),
                    v -> {
                        try {
                            Intent intent = new Intent( fragment.getActivity(), Class.forName("com.caltanix.sommelier.ui.sommelier.PartyListActivity_") );
                            if ( fragment instanceof ChatViewFragment ) {
                                intent.putExtra("customerId", Long.parseLong(((ChatViewFragment) fragment).toChatUsername));
                                intent.putExtra("isOrder", true);
                            }
                            fragment.startActivityForResult( intent, ChatViewFragment.REQUEST_PART_ORDER );
                        } catch (Exception e) {
                        }
                    });

            appBeens2.add(appBean8);
        }

        return appBeens2;
    }


    /**
     * Pairs with the banner's creator: createView builds one page's grid, and UpdateUI fills that
     * same grid with the page's entries.
     */
    class AppsViewHolder implements Holder<List<AppBean>> {

        private GridView gridView;
        private CustomDraweeView icon;
        private TextView tvName;

        @Override
        public View createView(Context context) {
            View view =  LayoutInflater.from(context).inflate(R.layout.pager_apps_grid_item,null, false);
            // The grid is kept in a field because UpdateUI runs later on this same holder and
            // needs it.
            gridView = (GridView) view.findViewById(R.id.gv_apps);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, List<AppBean> data) {

            // Builds a new adapter over a copy of the page's list on every update, so the adapter
            // never holds the list the banner owns.
            GridviewAppsAdapter adapter = new GridviewAppsAdapter(context,new ArrayList<>(data));
            gridView.setAdapter(adapter);

        }

    }

}
