/*
 * Lets an Observable of String arrays drive a ConvenientBanner. Both the WineDetailViewModel and
 * the banner are fixed when create is called and are final.
 */
package unnamed;

import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

import rx.functions.Action1;

/**
 * Passes each emitted String array to showBanner for the captured banner.
 */
public final class WineDetailBannerAction implements Action1 {
  /**
   * Every emission calls showBanner on this same model instance.
   */
  private final WineDetailViewModel model;

  /**
   * This banner is the view showBanner receives each time; one action serves exactly one banner.
   */
  private final ConvenientBanner banner;

  private WineDetailBannerAction(WineDetailViewModel model, ConvenientBanner banner) {
    this.model = model;
    this.banner = banner;
  }

  @Override
  public void call(Object arg) {
    // A null emission reaches showBanner as null. A value that is not a String array throws
    // ClassCastException.
    model.showBanner(banner, (String[]) arg);
  }

  public static Action1 create(WineDetailViewModel model, ConvenientBanner banner) {
    return new WineDetailBannerAction(model, banner);
  }

  private static Action1 createInstance(WineDetailViewModel model, ConvenientBanner banner) {
    return new WineDetailBannerAction(model, banner);
  }
}
