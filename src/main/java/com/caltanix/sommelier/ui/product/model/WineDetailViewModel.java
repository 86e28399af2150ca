/*
 * Drives a wine detail screen: it loads one product over the network, keeps it as the current
 * item, and republishes its fields through behavior subjects that the screen subscribes to. The
 * bind methods return actions that write those values into views. Favorite add and remove requests
 * flip the current item's favorite flag and post the updated item on the event bus, and the cart
 * methods read and write the local shopping cart database. A purchase request hands an order id or
 * null to a caller-supplied callback. The favorite callbacks and publishItem dereference the
 * current item, so a detail load must succeed before they run.
 */
package com.caltanix.sommelier.ui.product.model;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.app.base.BaseViewModel;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.biz.http.ResponseJson;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.event.ShoppingCartRefreshEvent;
import com.caltanix.sommelier.model.BuyInfoModel;
import com.caltanix.sommelier.model.ProductModel;
import com.caltanix.sommelier.model.entity.BuyInfo;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.view.NumberView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class WineDetailViewModel extends BaseViewModel {

    /**
     * Entity from the last successful detail load; null until then, and changed in place by the
     * favorite callbacks so later bus events carry the new flag.
     */
    private ProductInfo.ItemsEntity currentItem;

    /**
     * Each subject replays its latest value to new subscribers, so views bound after publishItem
     * still receive the current item's fields.
     */
    private BehaviorSubject<String[]> imagesSubject = BehaviorSubject.create();
    private BehaviorSubject<String[]> introImagesSubject = BehaviorSubject.create();
    private BehaviorSubject<String> nameSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> suggestedPriceSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> marketPriceSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> favoriteSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> scoreSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> salesVolumeSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> commissionSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> reviewNumSubject = BehaviorSubject.create();
    private BehaviorSubject<ProductInfo.ItemsEntity> itemSubject = BehaviorSubject.create();
    private BehaviorSubject<Long> idSubject = BehaviorSubject.create();

    /**
     * Singleton cart store used by addToCart; showCartCount fetches the same instance itself.
     */
    private ShoppingCartDbService cartDbService = ShoppingCartDbService.getInstance();

    public WineDetailViewModel(Object activityAndFragment) {
        super(activityAndFragment);
    }

    /**
     * Sends the favorite-add request for the given id, held 400 ms before delivery; on an ok
     * response the callback receives 1, which switches any bound menu or text to the favorited
     * state.
     */
    public void addFavorite(long id, Action1<Integer> result) {
        submitRequest(ProductModel.favoriteAddDo(id, "10001")
            .delay(400, TimeUnit.MILLISECONDS), json -> onFavoriteAdded(result, json), throwable -> onFavoriteAddError(throwable));
    }

    /**
     * Requires currentItem to be loaded. Sets its favorite flag to 1 before calling back, then
     * posts the item itself on the default event bus so other subscribers see the change; a non-ok
     * response only shows a failure toast and leaves the flag alone.
     */
    public void onFavoriteAdded(Action1 result,ResponseJson json) {
        if (json.isOk()) {
            currentItem.favorite = 1;
            result.call(1);
            EventBus.getDefault().post(currentItem);
        } else {
            Toast.makeText(getActivity(), R.string.do_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Network or parsing failures end here; the callback is not called, so UI bound to it keeps
     * its previous state.
     */
    public void onFavoriteAddError(Throwable throwable) {
        Toast.makeText(getActivity(), R.string.do_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Mirror of addFavorite for removal, with the same 400 ms delay and the same failure toast.
     */
    public void removeFavorite(long id, Action1 result) {
        submitRequest(ProductModel.favoriteDeleteDo(id, "10001")
            .delay(400, TimeUnit.MILLISECONDS), json -> onFavoriteRemoved(result, json), throwable -> onFavoriteRemoveError(throwable));
    }

    /**
     * On success clears the flag to 0, delivers 0 to the callback through a one-item observable,
     * then posts the item on the event bus.
     */
    public void onFavoriteRemoved(Action1 result,ResponseJson json) {
        if (json.isOk()) {
            currentItem.favorite = 0;
            Observable.just(0).subscribe(result);
            EventBus.getDefault().post(currentItem);
        } else {
            Toast.makeText(getActivity(), R.string.do_fail, Toast.LENGTH_SHORT).show();
        }
    }

    public void onFavoriteRemoveError(Throwable throwable) {
        Toast.makeText(getActivity(), R.string.do_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * finished is handed to submitRequest as the completion action, so callers can stop a loading
     * indicator there.
     */
    public void loadWineDetail(long wineId, Action0 finished) {
        submitRequest(ProductModel.getWineDetail(wineId), json -> onWineDetailLoaded(json), throwable -> onWineDetailError(throwable), finished);
    }

    /**
     * An ok response replaces currentItem and pushes every field to the subjects; otherwise the
     * server message is both toasted and emitted on the base error subject.
     */
    public void onWineDetailLoaded(ResponseJson<ProductInfo.ItemsEntity> json) {
        if (json.isOk()) {
            currentItem = json.data;
            publishItem();
        } else {
            Toast.makeText(getActivity(), json.msg, Toast.LENGTH_SHORT).show();
            error.onNext(json.msg);
        }
    }

    /**
     * Only the throwable's message reaches the error subject; no toast is shown here.
     */
    public void onWineDetailError(Throwable throwable) {
        error.onNext(throwable.getMessage());
    }


    /**
     * Wraps updateFavoriteMenu as an action, usable as the result of addFavorite or removeFavorite
     * or as a subscriber to favoriteObservable.
     */
    public Action1<Integer> favoriteMenuAction(MenuItem menuItem) {
        return favorite -> updateFavoriteMenu(menuItem, favorite);
    }

    /**
     * 0 means not favorited and shows the add icon and title; any other value, such as 1, shows
     * the cancel icon and title. A null value fails when unboxed.
     */
    public static void updateFavoriteMenu(MenuItem menuFavorite, Integer favorite) {
        if (favorite == 0) {
            menuFavorite.setIcon(R.drawable.ic_product_collection);
            menuFavorite.setTitle(R.string.favorite);
        } else {
            menuFavorite.setIcon(R.drawable.ic_product_cancel_collection);
            menuFavorite.setTitle(R.string.cancel_favorite);
        }
    }


    public Action1<Integer> bindFavoriteText(TextView textFavorite) {
       return favorite -> updateFavoriteText(textFavorite, favorite);
    }

    /**
     * Also hides the shared progress dialog because it runs when a favorite request finishes; the
     * top drawable follows the same 0 versus non-zero rule as the menu.
     */
    public void updateFavoriteText(TextView textFavorite, Integer favorite) {
        ProgressDialogUtils.hideProgress();
        if (favorite == 0) {
                textFavorite.setCompoundDrawablesWithIntrinsicBounds(
                    null, DrawableHelper.getDrawable(getActivity(), R.drawable.vector_collection), null, null);
                textFavorite.setText("收藏");
        } else {
                textFavorite.setCompoundDrawablesWithIntrinsicBounds(
                    null, DrawableHelper.getDrawable(getActivity(), R.drawable.vector_collection_selected), null, null);
                textFavorite.setText("收藏");
        }
    }

    public Action1<String[]> bindPictures(LinearLayout layout) {
        return pictures -> showPictures(layout, pictures);
    }
    /**
     * Appends views without clearing the layout, so each call adds to whatever is already there; a
     * null array returns early.
     */
    public void showPictures(LinearLayout layout, String[] pictures) {
        if (pictures == null || "".equals(pictures)) {
            return;
        }
        // Read once and captured by every listener below, so each image is sized against the same
        // screen width.
        final DisplayMetrics displayMetrics = Utils.getDisplayMetrics(getActivity());
        for (String url : pictures) {
            CustomDraweeView imageView = (CustomDraweeView) LayoutInflater.from(getActivity())
                .inflate(R.layout.wine_detail_picture, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(lp);
            // Each view starts as a square of screen width until the real image size is known.
            imageView.setSize(displayMetrics.widthPixels, displayMetrics.widthPixels);
            imageView.setPlaceholderId(R.mipmap.loading_product);

            // Only the final image resizes the view; intermediate previews and failures leave the
            // square starting size.
            BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    resizePicture(id, imageInfo, animatable);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    ignorePreview(id, imageInfo);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }

                public void resizePicture(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    if (imageInfo != null) {
                        // Keeps the aspect ratio at full screen width with integer division: on a
                        // 1080-pixel-wide screen an 800x600 image gives 1080 * 600 / 800 = 810
                        // pixels tall.
                        int height = displayMetrics.widthPixels * imageInfo.getHeight() / imageInfo.getWidth();
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels, height));
                    }
                }

                public void ignorePreview(String id, @Nullable ImageInfo imageInfo) {
                }
            };
            // Passing the view's old controller lets Fresco reuse it rather than start from
            // nothing.
            PipelineDraweeControllerBuilder builder =
                Fresco.getDraweeControllerBuilderSupplier().get()
                    .setCallerContext(getActivity())
                    .setControllerListener(listener)
                    .setOldController(imageView.getController());
            builder.setUri(LoadImageUtil.Builder().http().load(url).defaultBack().getImageLoadUri());
            imageView.setController(builder.build());
            // Inserting at the child count appends after existing children, so pictures appear in
            // URL order.
            layout.addView(imageView, layout.getChildCount());
        }
    }

    public Action1<Long> bindCartCount(TextView textViewCartCount) {
        return count -> onCartCountChanged(textViewCartCount, count);
    }

    /**
     * Delegates to showCartCount, which takes the badge value from the cart database.
     */
    public void onCartCountChanged(TextView textViewCartCount, Long count) {
        showCartCount(count, textViewCartCount);
    }

    /**
     * The badge shows the total across all wines in the cart database; a total of zero hides it
     * entirely.
     */
    public void showCartCount(long wineId, TextView textViewCartCount) {
        int count = ShoppingCartDbService.getInstance().getAllWineShoppingCartNumber();
        if (count != 0) {
            textViewCartCount.setVisibility(View.VISIBLE);
            textViewCartCount.setText(String.valueOf(count));
        } else {
            textViewCartCount.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the NumberView's quantity for the current item to the local cart and refreshes the
     * badge from the new total. A zero quantity or no loaded item shows a prompt toast and leaves
     * the cart unchanged. The refresh event is posted in every branch, so cart listeners re-read
     * even when nothing was added.
     */
    public void addToCart(NumberView cartNumber, TextView textViewCartCount) {
        int productNumber = cartNumber.getNumber();
        if (productNumber != 0&&currentItem!=null) {
            cartDbService.addWineShoppingCart(currentItem.id, productNumber);
            int wineNumber = cartDbService.getAllWineShoppingCartNumber();
            if (wineNumber != 0) {
                textViewCartCount.setVisibility(View.VISIBLE);
                textViewCartCount.setText(wineNumber + "");
                Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
            } else {
                textViewCartCount.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(getActivity(), "请选择购买数量", Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().post(new ShoppingCartRefreshEvent());
    }

    public Action1<String[]> bindBanner(ConvenientBanner convenientBanner) {
       return urls -> showBanner(convenientBanner, urls);
    }

    /**
     * A null URL array becomes an empty page list. With one page or none the indicator dots are
     * hidden and looping is off; with 3 URLs the dots show and the banner loops. Auto-turning is
     * started with 3000 in every case.
     */
    public void showBanner(ConvenientBanner convenientBanner, String[] urls) {
        List<String> list = new ArrayList<>();
        if (urls != null) {
            list = Arrays.asList(urls);
        }
        convenientBanner.setPages(new CBViewHolderCreator<ImageHolderView>() {

            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView(convenientBanner);
            }
        }, list).startTurning(3000).setPointViewVisible(list.size() > 1)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator_black, R.drawable.ic_page_indicator_black_focus})
                .setPageIndicatorAlign(com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(list.size() > 1);
    }

    /**
     * goodsIds passes unchanged to the buy-info request, whose response is held 400 ms.
     */
    public void buyWine(String goodsIds,  Action1<Long> result) {
        submitRequest(BuyInfoModel.getBuyWineInfo(goodsIds).delay(400, TimeUnit.MILLISECONDS), json -> onBuyInfoLoaded(result, json), throwable -> onBuyError(result, throwable));
    }

    /**
     * Hides the progress dialog, then delivers the order id, or null when an ok response has no
     * data. A non-ok response only toasts its message and does not call result.
     */
    public void onBuyInfoLoaded(Action1 result, ResponseJson<BuyInfo> json) {
        ProgressDialogUtils.hideProgress();
        if (json.isOk()) {
            if (json.data != null) {
                result.call(json.data.orderId);
            } else {
                result.call(null);
            }
        } else {
            Toast.makeText(getActivity(), json.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failures deliver null, the same value an ok response without data gives.
     */
    public static void onBuyError(Action1 result,Throwable throwable) {
        ProgressDialogUtils.hideProgress();
        result.call(null);
    }

    /**
     * Banner page holder; createView builds one image view per holder, and UpdateUI loads
     * whichever URL the banner binds into it.
     */
    public class ImageHolderView implements Holder<String> {
        CustomDraweeView image;
        ConvenientBanner banner;

        public ImageHolderView(ConvenientBanner convenientBanner) {
            this.banner = convenientBanner;
        }


        /**
         * Sized to full screen width and the banner's current height, center-cropped, with a
         * half-transparent overlay while pressed.
         */
        @Override
        public View createView(Context context) {
            DisplayMetrics displayMetrics = Utils.getDisplayMetrics(context);
            image = new CustomDraweeView(context);
            image.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            image.setPressedStateOverlayId(R.color.color_transparent_half);
            image.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels, banner.getHeight()));
            return image;
        }

        /**
         * Can run many times per holder as pages are rebound, each time loading into the view made
         * by createView.
         */
        @Override
        public void UpdateUI(Context context, int position, String data) {
            loadImage(context, position, data);
        }

        /**
         * The loading_course image serves as both the placeholder and the failure image.
         */
        public void loadImage(Context context, int position, String filterUrl) {
            LoadImageUtil.Builder().load(filterUrl).defaultBack().http().build()
                    .imageOptions(R.mipmap.loading_course, R.mipmap.loading_course)
                    .displayImage(image);
            // Empty listener keeps the image clickable
            image.setOnClickListener(view -> {
            });
        }
    }

    /**
     * Requires currentItem to be non-null. Emits each field first, then the whole item and finally
     * its id; the name goes through the base class's getStringValue.
     */
    public void publishItem() {
        imagesSubject.onNext(currentItem.images);
        introImagesSubject.onNext(currentItem.introImages);
        nameSubject.onNext(getStringValue(currentItem.name));
        suggestedPriceSubject.onNext(currentItem.suggestedPrice);
        marketPriceSubject.onNext(currentItem.marketPrice);
        favoriteSubject.onNext(currentItem.favorite);
        scoreSubject.onNext(currentItem.score);
        salesVolumeSubject.onNext(currentItem.salesVolume);
        commissionSubject.onNext(currentItem.commissionAmount);
        reviewNumSubject.onNext(currentItem.reviewNum);
        itemSubject.onNext(currentItem);
        idSubject.onNext(currentItem.id);
    }

    /**
     * asObservable hides the subject, so callers can subscribe but cannot emit.
     */
    public Observable<String[]> imagesObservable() {
        return imagesSubject.asObservable();
    }

    public Observable<String[]> introImagesObservable() {
        return introImagesSubject.asObservable();
    }

    public Observable<String> nameObservable() {
        return nameSubject.asObservable();
    }

    public Observable<Integer> suggestedPriceObservable() {
        return suggestedPriceSubject.asObservable();
    }

    public Observable<Integer> marketPriceObservable() {
        return marketPriceSubject.asObservable();
    }

    public Observable<Integer> favoriteObservable() {
        return favoriteSubject.asObservable();
    }

    public Observable<Integer> scoreObservable() {
        return scoreSubject.asObservable();
    }

    public Observable<Integer> salesVolumeObservable() {
        return salesVolumeSubject.asObservable();
    }

    public Observable<Integer> commissionObservable() {
        return commissionSubject.asObservable();
    }

    public Observable<Integer> reviewNumObservable() {
        return reviewNumSubject.asObservable();
    }

    public Observable<ProductInfo.ItemsEntity> itemObservable() {
        return itemSubject.asObservable();
    }

    public Observable<Long> idObservable() {
        return idSubject.asObservable();
    }


    public ProductInfo.ItemsEntity getCurrentItem() {
        return currentItem;
    }
}
