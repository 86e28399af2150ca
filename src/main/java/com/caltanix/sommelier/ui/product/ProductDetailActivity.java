/*
 * Detail screen for one product, opened with the product id and a distance as intent extras. Once
 * views are injected it sets up the collapsing toolbar and its save menu, creates a view model and
 * a holder bound to the window's views, and subscribes each holder view to one of the model's
 * observables. A single detail request then feeds those observables and hides the progress
 * indicator when it is done. The save item toggles favorite state through the model, and
 * phone-icon clicks are mapped to the product's number and passed to a call action.
 */
package com.caltanix.sommelier.ui.product;

import android.support.annotation.LayoutRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.util.PriceUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.Toolbar;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;
import com.caltanix.sommelier.utils.RxUtil;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_product_detail_layout)
public class ProductDetailActivity extends BaseSommelierActivity {

    @ActivityExtra("id")
    long productId;
    @ActivityExtra("distance")
    int distance;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.appbar)
    AppBarLayout appBar;
    @ViewById(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    ProductDetailViewModel viewModel;
    DetailViewHolder viewHolder;

    /**
     * The layout is set through the delegate rather than super, and the whole decor view becomes
     * the root view before the progress layout is initialised.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        getDelegate().setContentView(layoutResID);
        setRootView((ViewGroup) getWindow().getDecorView());
        initProgressLayout();
    }

    @AfterViews
    void bindData() {
        // The toolbar menu must be inflated before DetailViewHolder is built, because the holder's
        // constructor looks up the save item in that menu.
        setupToolbar();

        viewModel = new ProductDetailViewModel(this);
        initViewModel(viewModel);

        viewHolder = new DetailViewHolder();
        setProgressVisible(true);

        // distance is an int, so Math.round receives it as a float and returns the same whole
        // number; for example, 850 stays 850.
        viewHolder.tvDistance.setText(getString(R.string.text_distance, Math.round(distance)));
        bindUi(viewModel.getNameObservable(), RxUtil.text(viewHolder.tvName));
        bindUi(viewModel.getFavoriteObservable(), viewModel.createFavoriteMenuAction(viewHolder.saveMenuItem));
        bindUi(viewModel.getMoneyPerObservable().map(ProductDetailActivity::buildPriceHtml), RxUtil.html(viewHolder.tvPriceAvg));
        bindUi(viewModel.getAddressObservable(), RxUtil.text(viewHolder.tvAddress));
        bindUi(viewModel.getRecommendDishesObservable(), RxUtil.html(viewHolder.tvRecommand));
        bindUi(viewModel.getDescriptionObservable(), RxUtil.html(viewHolder.tvShopInfo));
        bindUi(viewModel.getImagesObservable(), viewModel.createBannerAction(viewHolder.banner));
        // Each click is mapped through getTel to a phone string, which is empty when no item or
        // number is loaded, and that string goes to the call action.
        bindUi(RxUtil.click(viewHolder.imgPhone).map(this::getTel), RxUtil.call(this));
        // hideProgress is the completion callback, so the progress shown above stays until the
        // request calls back.
        viewModel.requestProductDetail(productId, this::hideProgress);

    }

    /**
     * Puts a fixed label and a yuan sign before the amount and wraps it in font and nested
     * big/bold tags for an HTML text binding; PriceUtil formats the number without its own symbol.
     */
    public static String buildPriceHtml(Double money) {
        return new StringBuilder()
                .append("<font size='18'>")
                .append("人均消费：")
                .append("¥")
                .append("<big><big><b size='28'>")
                .append(PriceUtil.formatRMBNoSymbol(money))
                .append("</b></big></big>")
                .append("</font>")
                .toString();
    }

    /**
     * The click tag is ignored, and the number comes from the item loaded at the time of the
     * click.
     */
    public String getTel(Object tag) {
        return viewModel.getItem() != null && viewModel.getItem().tel != null ? viewModel.getItem().tel : "";
    }

    public void hideProgress() {
        setProgressVisible(false);
    }

    private void setupToolbar() {
        toolbar.inflateMenu(R.menu.menu_collection);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Once the bar is collapsed by at least 120dp (the offset turns negative as it
                // collapses), the item name is shown; otherwise, or with no item or name, the
                // title is a single space.
                if (verticalOffset <= -Utils.dip2px(120.0F)) {
                    if (viewModel.getItem() != null) {
                        String itemName = viewModel.getItem().name == null ? " " : viewModel.getItem().name;
                        String title = viewModel.getItem().name == null ? " " : itemName;
                        collapsingToolbar.setTitle(title);
                    } else {
                        collapsingToolbar.setTitle(" ");
                    }
                } else {
                    collapsingToolbar.setTitle(" ");
                }
            }
        });
        toolbar.setOnMenuItemClickListener(new android.support.v7.widget.Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_save:
                        ProductInfo.ItemsEntity product = viewModel.getItem();
                        if (product != null) {
                            // A favorite value of 0 means not saved, so a tap adds and any other
                            // value deletes. Taps before the item loads do nothing, and the
                            // listener always reports the click as handled.
                            if (product.favorite == 0) {
                                viewModel.requestFavoriteAdd(productId, viewModel.createFavoriteMenuAction(viewHolder.saveMenuItem));
                            } else {
                                viewModel.requestFavoriteDelete(productId, viewModel.createFavoriteMenuAction(viewHolder.saveMenuItem));
                            }
                        }
                        break;
                }
                return true;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder exists only once bindData has run, and unbinding nulls its view fields.
        if (viewHolder != null) {
            ButterKnife.unbind(viewHolder);
        }
    }

    class DetailViewHolder {
        @Bind(R.id.banner)
        ConvenientBanner banner;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price_avg)
        TextView tvPriceAvg;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_recommand)
        TextView tvRecommand;
        @Bind(R.id.tv_shop_info)
        TextView tvShopInfo;
        @Bind(R.id.img_phone)
        ImageView imgPhone;
        @Bind(R.id.tv_distance)
        TextView tvDistance;

        MenuItem saveMenuItem;

        DetailViewHolder() {
            // Binding against the decor view lets holder views come from anywhere in the window,
            // not just the content area.
            ButterKnife.bind(this, getWindow().getDecorView());
            saveMenuItem = toolbar.getMenu().findItem(R.id.menu_save);
        }
    }
}
