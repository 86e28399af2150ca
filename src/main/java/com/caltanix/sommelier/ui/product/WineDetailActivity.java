/*
 * Product detail screen that shows a wine's name, prices, image banner and intro pictures, and
 * lets the user save it as a favourite. Once views are injected, initViews sets up the toolbar and
 * creates the view model. It then builds a holder of content views and binds each view-model
 * stream to its view. Finally it loads the detail for wineId and hides the progress indicator in
 * the load callback. The collapsing toolbar shows the item name only when the app bar is mostly
 * collapsed. The holder is unbound in onDestroy.
 */
package com.caltanix.sommelier.ui.product;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;
import com.caltanix.sommelier.utils.RxUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ViewById;

/**
 * 入参: id
 */
@ActivityLayout(R.layout.activity_wine_detail_layout)
public class WineDetailActivity extends BaseSommelierActivity {

  /**
   * Stays 10 when the launching intent carries no "id" extra, because injection only overwrites it
   * when that key is present.
   */
  @ActivityExtra("id") long wineId = 10;

  @ViewById(R.id.toolbar) Toolbar toolbar;
  @ViewById(R.id.appbar) AppBarLayout appBar;
  @ViewById(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;

  private DetailViewHolder viewHolder;
  private WineDetailViewModel viewModel;

  /**
   * Sets the layout through the delegate, registers the decor view as the root and prepares the
   * progress layout. The subclass's override then triggers view injection and initViews, so
   * setProgressVisible in initViews already has a progress layout to act on.
   */
  @Override public void setContentView(@LayoutRes int layoutResID) {
    getDelegate().setContentView(layoutResID);
    setRootView((ViewGroup) getWindow().getDecorView());
    initProgressLayout();
  }

  @AfterViews void initViews() {
    // Must run before the holder is built, because the holder's constructor looks up menu_save in
    // the menu inflated here. Otherwise menuSave would be null.
    setupToolbar();
    // bind viewModel
    viewModel = new WineDetailViewModel(this);
    initViewModel(viewModel);

    viewHolder = new DetailViewHolder();
    setProgressVisible(true);
    bindUi(viewModel.nameObservable(), RxUtil.text(viewHolder.tvName));
    // Wraps the formatted suggested price in HTML that enlarges and bolds the number; RxUtil.html
    // renders it into the text view.
    bindUi(viewModel.suggestedPriceObservable().map(i -> "<font size='18'>销售价：¥<big><big><b size='28'>"
        + PriceUtil.formatRMBNoSymbol(i) + "</b></big></big></font>"), RxUtil.html(viewHolder.tvPriceAvg));
    // Before each value is shown, doOnNext sets strike-through and anti-alias on the old-price
    // paint. setFlags replaces all existing paint flags with just these two.
    bindUi(viewModel.marketPriceObservable().map(i -> PriceUtil.formatRMB(i)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).doOnNext(s -> viewHolder.tvPriceOld.getPaint()
            .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG)), RxUtil.text(viewHolder.tvPriceOld));
    bindUi(viewModel.introImagesObservable(), viewModel.bindPictures(viewHolder.pictureWrapper));
    bindUi(viewModel.imagesObservable(), viewModel.bindBanner(viewHolder.banner));
    // The favourite state stream drives the save menu item through the same action used after add
    // or remove.
    bindUi(viewModel.favoriteObservable(), viewModel.favoriteMenuAction(viewHolder.menuSave));

    // load the detail, then hide the progress
    viewModel.loadWineDetail(wineId, () -> {
      setProgressVisible(false);
    });
  }

  private void setupToolbar() {
    // toolbar
    toolbar.inflateMenu(R.menu.menu_collection);

    appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The title appears only once the offset reaches or passes the negative of
        // Utils.dip2px(170). A single space is used before that, when no item is loaded, or when
        // the name is null.
        if (verticalOffset <= -Utils.dip2px(170)) {
          if (viewModel.getCurrentItem() != null) {
            String title = viewModel.getCurrentItem().name == null ? " " : viewModel.getCurrentItem().name;
            collapsingToolbar.setTitle(viewModel.getCurrentItem().name == null ? " " : title);
          } else {
            collapsingToolbar.setTitle(" ");
          }
        } else {
          collapsingToolbar.setTitle(" ");
        }
      }
    });

    // MenuItem
    toolbar.setOnMenuItemClickListener(new android.support.v7.widget.Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_save:
          // Nothing happens before the item is loaded. A favorite of 0 adds the wine; any other
          // value removes it. Both paths refresh the menu item through favoriteMenuAction.
          ProductInfo.ItemsEntity entity = viewModel.getCurrentItem();
          if (entity != null) {
            if (entity.favorite == 0) {
              viewModel.addFavorite(wineId, viewModel.favoriteMenuAction(viewHolder.menuSave));
            } else {
              viewModel.removeFavorite(wineId, viewModel.favoriteMenuAction(viewHolder.menuSave));
            }
          }
          break;
        default:
          break;
        }
        // Reports every menu click as handled, including ids not matched above.
        return true;
      }
    });

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  /**
   * View
   */
  class DetailViewHolder {
    /**
     * These five fields are filled by ButterKnife from the window's decor view when the holder is
     * constructed.
     */
    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.tv_price_avg) TextView tvPriceAvg;
    @Bind(R.id.tv_old_price) TextView tvPriceOld;
    @Bind(R.id.banner) ConvenientBanner banner;
    @Bind(R.id.picture_wrapper) LinearLayout pictureWrapper;
    MenuItem menuSave;

    DetailViewHolder() {
      // Binds against the decor view, so the content layout must already be set.
      ButterKnife.bind(this, getWindow().getDecorView());
      menuSave = toolbar.getMenu().findItem(R.id.menu_save);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // viewHolder stays null if initViews never ran, so it is unbound only when it exists.
    if (viewHolder != null) {
      ButterKnife.unbind(viewHolder);
    }
  }
}
