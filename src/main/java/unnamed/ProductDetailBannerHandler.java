package unnamed;

import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action1;

/**
 * Passes each String array of images to ProductDetailViewModel.showBanner with the captured
 * model and banner. Any other item type fails the cast.
 */
public final class ProductDetailBannerHandler implements Action1 {
  private final ProductDetailViewModel model;

  private final ConvenientBanner banner;

  private ProductDetailBannerHandler(ProductDetailViewModel model, ConvenientBanner banner) {
    this.model = model;
    this.banner = banner;
  }

  public static Action1 create(ProductDetailViewModel model, ConvenientBanner banner) {
    return new ProductDetailBannerHandler(model, banner);
  }

  @Override public void call(Object images) {
    model.showBanner(banner, (String[]) images);
  }
}
