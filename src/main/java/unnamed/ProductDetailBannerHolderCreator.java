package unnamed;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

/**
 * Holder factory for the banner. Each createHolder call returns whatever
 * ProductDetailViewModel.createBannerHolder produces for the model and banner captured at
 * creation.
 */
public final class ProductDetailBannerHolderCreator implements CBViewHolderCreator {
  private final ProductDetailViewModel model;

  private final ConvenientBanner banner;

  private ProductDetailBannerHolderCreator(ProductDetailViewModel model, ConvenientBanner banner) {
    this.model = model;
    this.banner = banner;
  }

  public static CBViewHolderCreator create(ProductDetailViewModel model, ConvenientBanner banner) {
    return new ProductDetailBannerHolderCreator(model, banner);
  }

  @Override public Object createHolder() {
    return model.createBannerHolder(banner);
  }
}
