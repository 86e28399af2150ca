/*
 * Loads one product's detail into item and pushes each field through its own BehaviorSubject, so
 * views that subscribe through the getters receive the latest value even if they subscribe after
 * it was loaded. It also toggles the favorite state, writes the coupon quantities chosen in a list
 * of rows into the cart database and updates a count badge. It drives the image banner and
 * requests a food purchase order. item is shared state: the favorite handlers and
 * saveCouponSelection read it, so a detail load must have succeeded first. couponNumber caches the
 * last known total coupon count, which showCouponCount, setCouponNumber and saveCouponSelection
 * keep up to date.
 */
package com.caltanix.sommelier.ui.product.model;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.app.base.BaseViewModel;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.event.ShoppingCartRefreshEvent;
import com.caltanix.sommelier.model.BuyInfoModel;
import com.caltanix.sommelier.model.ProductModel;
import com.caltanix.sommelier.model.entity.BuyInfo;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;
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

public class ProductDetailViewModel extends BaseViewModel {
    /**
     * BehaviorSubject replays its most recent value to each new subscriber, so a late-bound view
     * still gets the loaded field.
     */
    private BehaviorSubject<String[]> imagesSubject = BehaviorSubject.create();
    private BehaviorSubject<String> nameSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> favoriteSubject = BehaviorSubject.create();
    private BehaviorSubject<Double> distanceSubject = BehaviorSubject.create();
    private BehaviorSubject<Double> moneyPerSubject = BehaviorSubject.create();
    private BehaviorSubject<String> addressSubject = BehaviorSubject.create();
    private BehaviorSubject<String> recommendDishesSubject = BehaviorSubject.create();
    private BehaviorSubject<String> descriptionSubject = BehaviorSubject.create();
    private BehaviorSubject<String> telSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> storeScoreSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> reviewNumSubject = BehaviorSubject.create();
    private BehaviorSubject<List<ProductInfo.Voucher>> voucherSubject = BehaviorSubject.create();
    private BehaviorSubject<ProductInfo.ItemsEntity> itemSubject = BehaviorSubject.create();
    private BehaviorSubject<ProductInfo.ItemsEntity> detailSubject = BehaviorSubject.create();
    private BehaviorSubject<Long> idSubject = BehaviorSubject.create();
    private BehaviorSubject<String> districtNameSubject = BehaviorSubject.create();
    /**
     * The last successfully loaded product. Each successful detail or refresh response replaces
     * it, and it stays null until the first one.
     */
    private ProductInfo.ItemsEntity item;
    private ShoppingCartDbService shoppingCartDbService = ShoppingCartDbService.getInstance();
    /**
     * The cached total of all stored coupons. saveCouponSelection compares against it to decide
     * whether anything new was added.
     */
    private int couponNumber;
    /**
     * Must be set before a refresh response arrives, because that handler shows its content
     * wrapper.
     */
    private ProductDetailNewActivity.DetailViewHolder detailViewHolder;

    public ProductDetailViewModel(Object view) {
        super(view);
    }

    public void requestFavoriteAdd(long itemId, Action1<Integer> result) {
        Observable<ResponseJson> observable = ProductModel.favoriteAddDo(itemId, "101");
        // The response is delayed by 400 ms before the handlers run.
        observable = observable.delay(400L, TimeUnit.MILLISECONDS);
        submitRequest(observable, responseJson -> handleFavoriteAddResponse(result, responseJson),
                throwable -> handleFavoriteAddError(throwable));
    }

    /**
     * On success, it marks the item as favorited, publishes 1 to the favorite subject, calls
     * result and posts the item on the EventBus so other subscribers see the change. Otherwise it
     * shows a failure toast.
     */
    public void handleFavoriteAddResponse(Action1<Integer> result, ResponseJson<Object> responseJson) {
        if (!responseJson.isOk()) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(getActivity(), R.string.do_fail, 0).show();
        } else {
            item.favorite = 1;
            favoriteSubject.onNext(1);
            result.call(1);
            EventBus.getDefault().post(item);
        }
    }

    public void handleFavoriteAddError(Throwable throwable) {
        Toast.makeText(getActivity(), R.string.do_fail, 0).show();
    }

    public void requestFavoriteDelete(long itemId, Action1<Integer> result) {
        Observable<ResponseJson> observable = ProductModel.favoriteDeleteDo(itemId, "101");
        observable = observable.delay(400L, TimeUnit.MILLISECONDS);
        // Mirrors the add path, with 0 as the favorite value.
        submitRequest(observable, new Action1<ResponseJson>() {
            @Override
            public void call(ResponseJson objectResponseJson) {
                handleFavoriteDeleteResponse(objectResponseJson);
            }

            public void handleFavoriteDeleteResponse(ResponseJson<Object> responseJson) {
                if (responseJson.isOk()) {
                    item.favorite = 0;
                    favoriteSubject.onNext(0);
                    result.call(0);
                    EventBus.getDefault().post(item);
                } else {
                    Toast.makeText(getActivity(), R.string.do_fail, 0).show();
                }
            }
        }, throwable -> handleFavoriteDeleteError(throwable));
    }

    public void handleFavoriteDeleteError(Throwable throwable) {
        Toast.makeText(getActivity(), R.string.do_fail, 0).show();
    }

    /**
     * The returned action is meant to subscribe to the favorite observable, so the menu item
     * follows each change.
     */
    public Action1<Integer> createFavoriteMenuAction(MenuItem favoriteItem) {
        return favorite -> updateFavoriteMenuItem(favoriteItem, favorite);
    }

    public static void updateFavoriteMenuItem(MenuItem favoriteItem, Integer favorite) {
        // 0 means not favorited and shows the add icon. Any other value shows the cancel icon.
        if (favorite.intValue() == 0) {
            favoriteItem.setIcon(R.drawable.ic_product_collection);
            favoriteItem.setTitle(R.string.favorite);
        } else {
            favoriteItem.setIcon(R.drawable.ic_product_cancel_collection);
            favoriteItem.setTitle(R.string.cancel_favorite);
        }
    }

    public Action1<Integer> createFavoriteTextAction(TextView favoriteText) {
        return favorite -> updateFavoriteText(favoriteText, favorite);
    }

    public void updateFavoriteText(TextView favoriteText, Integer favorite) {
        // The progress dialog is closed here because a favorite update marks the end of the
        // request that showed it.
        ProgressDialogUtils.hideProgress();
        if (favorite.intValue() == 0) {
            favoriteText.setCompoundDrawablesWithIntrinsicBounds(null, DrawableHelper.getDrawable(getActivity(), R.drawable.vector_collection), null, null);
            favoriteText.setText("收藏");
        } else {
            favoriteText.setCompoundDrawablesWithIntrinsicBounds(null, DrawableHelper.getDrawable(getActivity(), R.drawable.vector_collection_selected), null, null);
            favoriteText.setText("取消收藏");
        }
    }

    /**
     * A thrown error only pushes its message to error. A non-OK response also shows a toast and
     * calls onComplete directly. onComplete is passed on to submitRequest as well.
     */
    public void requestProductDetail(long productId, Action0 onComplete) {
        Observable<ResponseJson<ProductInfo.ItemsEntity>> observable = ProductModel.getProductDetail(productId);
        submitRequest(observable, responseJson -> handleProductDetailResponse(onComplete, responseJson),
                throwable -> handleProductDetailError(throwable), onComplete);
    }

    public void handleProductDetailResponse(Action0 onComplete, ResponseJson<ProductInfo.ItemsEntity> responseJson) {
        if (responseJson.isOk()) {
            item = responseJson.data;
            publishProductFields();
        } else {
            Toast.makeText(getActivity(), responseJson.msg, 0).show();
            error.onNext(responseJson.msg);
            onComplete.call();
        }
    }

    public void handleProductDetailError(Throwable throwable) {
        error.onNext(throwable.getMessage());
    }

    public void requestProductDetailRefresh(long productId, Action0 onComplete) {
        Observable<ResponseJson<ProductInfo.ItemsEntity>> observable = ProductModel.getProductDetail(productId);
        submitRequest(observable, responseJson -> handleProductDetailRefreshResponse(onComplete, responseJson),
                throwable -> handleProductDetailRefreshError(throwable), onComplete);
    }

    /**
     * Same as the first-load handler, but it also makes the content wrapper visible, which
     * requires setDetailViewHolder to have been called.
     */
    public void handleProductDetailRefreshResponse(Action0 onComplete, ResponseJson<ProductInfo.ItemsEntity> responseJson) {
        if (responseJson.isOk()) {
            item = responseJson.data;
            publishProductFields();
            detailViewHolder.mContentWrapper.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), responseJson.msg, 0).show();
            error.onNext(responseJson.msg);
            onComplete.call();
        }
    }

    public void handleProductDetailRefreshError(Throwable throwable) {
        error.onNext(throwable.getMessage());
    }

    /**
     * Pushes the fields of the loaded item to their subjects.
     */
    public void publishProductFields() {
        // Text fields go through getStringValue, while images, numbers, the voucher list, the id
        // and the district name are published as they are. The item itself goes to both
        // itemSubject and detailSubject.
        imagesSubject.onNext(item.images);
        nameSubject.onNext(getStringValue(item.name));
        favoriteSubject.onNext(item.favorite);
        distanceSubject.onNext(item.distance);
        moneyPerSubject.onNext(item.moneyforper);
        addressSubject.onNext(getStringValue(item.address));
        recommendDishesSubject.onNext(getStringValue(item.recommendDishes));
        descriptionSubject.onNext(getStringValue(item.description));
        telSubject.onNext(getStringValue(item.tel));
        storeScoreSubject.onNext(item.storeScore);
        reviewNumSubject.onNext(item.reviewNum);
        itemSubject.onNext(item);
        detailSubject.onNext(item);
        voucherSubject.onNext(item.voucher);
        idSubject.onNext(item.id);
        districtNameSubject.onNext(item.districtName);
    }

    /**
     * Intended for subscribing to the id observable, so the badge is refreshed once a product is
     * loaded.
     */
    public Action1<Long> createCouponCountAction(TextView couponCountText) {
        return id -> showCouponCountFromLong(couponCountText, id);
    }

    public void showCouponCountFromLong(TextView couponCountText, Long id) {
        showCouponCount(id.longValue(), couponCountText);
    }

    /**
     * The id is not used: the badge shows the total count of all stored coupons across shops, and
     * it is hidden when that total is 0.
     */
    public void showCouponCount(long id, TextView couponCountText) {
        // Caching the total here gives saveCouponSelection the baseline it adds to.
        couponNumber = ShoppingCartDbService.getInstance().getAllCouponNumber();
        if (couponNumber != 0) {
            couponCountText.setVisibility(View.VISIBLE);
            couponCountText.setText(String.valueOf(couponNumber));
        } else {
            couponCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Each child row must contain a NumberView with id numberview and carry its Voucher as the
     * tag. Each row with a nonzero number is stored with the voucher id, the item id as the shop
     * id, the voucher name and the count. For example, with couponNumber 2 and rows set to 1 and
     * 3, the total becomes 6, the badge shows 6, the shop cart is added, couponNumber becomes 6
     * and a success toast appears.
     */
    public void saveCouponSelection(LinearLayout couponListLL, TextView couponCountText) {
        // Returns early when no detail is loaded or there are no rows, so nothing is written.
        if (item == null) {
            return;
        }
        int count = couponListLL.getChildCount();
        if (count == 0) {
            return;
        }

        // The running total starts from the cached count, not from zero.
        int currentCouponNumber = couponNumber;
        boolean selected = false;
        for (int i = 0; i < count; i++) {
            View view = couponListLL.getChildAt(i);
            NumberView numberView = (NumberView) view.findViewById(R.id.numberview);
            if (numberView.getNumber() != 0) {
                selected = true;
                ProductInfo.Voucher voucher = (ProductInfo.Voucher) view.getTag();
                shoppingCartDbService.addCoupon(voucher.id, item.id, voucher.name, numberView.getNumber());
                currentCouponNumber += numberView.getNumber();
            }
        }
        // If every row is zero, it only asks the user to pick a quantity: nothing is written and
        // no refresh event is posted.
        if (!selected) {
            Toast.makeText(getActivity(), "请选择要购买现金券的数量", Toast.LENGTH_SHORT).show();
        } else {
            // A total of 0 hides the badge instead of showing "0".
            if (currentCouponNumber != 0) {
                couponCountText.setVisibility(View.VISIBLE);
                couponCountText.setText(String.valueOf(currentCouponNumber));
                // The shop cart entry and the cached total are updated only when the total
                // changed.
                if (currentCouponNumber != couponNumber) {
                    shoppingCartDbService.addShopShoppingCart(item.id, item.name);
                    couponNumber = currentCouponNumber;
                    Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                }
            } else {
                couponCountText.setVisibility(View.GONE);
            }
            // Posted whenever any row had a quantity, so other cart views reload.
            EventBus.getDefault().post(new ShoppingCartRefreshEvent());
        }
    }

    public Action1<String[]> createBannerAction(ConvenientBanner mGoodsDetailsBanner) {
        return images -> showBanner(mGoodsDetailsBanner, images);
    }

    /**
     * Null images become an empty list. Looping and the page dots are enabled only with more than
     * one image, and the banner advances every 3000 ms.
     */
    public void showBanner(ConvenientBanner banner, String[] images) {
        List<String> networkImages = new ArrayList<>();
        if (images != null) {
            networkImages = Arrays.asList(images);
        }
        banner.setPages(() -> createBannerHolder(banner), networkImages).startTurning(3000L).setPointViewVisible(networkImages.size() > 1)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator_black, R.drawable.ic_page_indicator_black_focus})
                .setPageIndicatorAlign(com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setCanLoop(networkImages.size() > 1);
    }

    public Object createBannerHolder(ConvenientBanner banner) {
        // Each banner page gets its own holder bound to the banner, whose height sizes the image.
        return this.new ImageHolderView(banner);
    }

    /**
     * Like the food order lookup, but it closes the progress dialog. A non-OK response shows the
     * server message without calling result, while a thrown error calls result with null.
     */
    public void requestBuyFood(String param, Action1<Long> result) {
        Observable<ResponseJson<BuyInfo>> observable = BuyInfoModel.getBuyFoodInfo(param);
        observable = observable.delay(400L, TimeUnit.MILLISECONDS);
        submitRequest(observable, responseJson -> handleBuyFoodResponse(result, responseJson),
                throwable -> handleBuyFoodError(result, throwable));
    }

    public void handleBuyFoodResponse(Action1<Long> result, ResponseJson<BuyInfo> responseJson) {
        ProgressDialogUtils.hideProgress();
        if (responseJson.isOk() && responseJson.data != null) {
            result.call(responseJson.data.orderId);
        } else {
            Toast.makeText(getActivity(), responseJson.msg, 0).show();
        }
    }

    public static void handleBuyFoodError(Action1<Long> result, Throwable throwable) {
        ProgressDialogUtils.hideProgress();
        result.call(null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // getter
    ///////////////////////////////////////////////////////////////////////////

    public Observable<String> getTelObservable() {
        // asObservable hides the subject, so callers can subscribe to these fields but cannot push
        // values into them.
        return telSubject.asObservable();
    }

    public Observable<String> getDescriptionObservable() {
        return descriptionSubject.asObservable();
    }

    public Observable<String> getRecommendDishesObservable() {
        return recommendDishesSubject.asObservable();
    }

    public Observable<String> getAddressObservable() {
        return addressSubject.asObservable();
    }

    public Observable<Double> getMoneyPerObservable() {
        return moneyPerSubject.asObservable();
    }

    public Observable<Double> getDistanceObservable() {
        return distanceSubject.asObservable();
    }

    public Observable<String> getNameObservable() {
        return nameSubject.asObservable();
    }

    public Observable<Integer> getFavoriteObservable() {
        return favoriteSubject.asObservable();
    }

    public Observable<String[]> getImagesObservable() {
        return imagesSubject.asObservable();
    }

    public Observable<Integer> getStoreScoreObservable() {
        return storeScoreSubject.asObservable();
    }

    public Observable<Integer> getReviewNumObservable() {
        return reviewNumSubject.asObservable();
    }

    public Observable<ProductInfo.ItemsEntity> getItemObservable() {
        return itemSubject.asObservable();
    }

    public Observable<ProductInfo.ItemsEntity> getDetailObservable() {
        return detailSubject.asObservable();
    }

    public Observable<List<ProductInfo.Voucher>> getVoucherObservable() {
        return voucherSubject.asObservable();
    }

    public Observable<Long> getIdObservable() {
        return idSubject.asObservable();
    }

    public Observable<String> getDistrictNameObservable() {
        return districtNameSubject.asObservable();
    }

    /**
     * Null until a detail response has succeeded.
     */
    public ProductInfo.ItemsEntity getItem() {
        return item;
    }

    ///////////////////////////////////////////////////////////////////////////
    // setter
    ///////////////////////////////////////////////////////////////////////////

    public void setCouponNumber(int couponNumber) {
        // Lets the caller seed the cached coupon total that saveCouponSelection adds to.
        this.couponNumber = couponNumber;
    }

    public void setDetailViewHolder(ProductDetailNewActivity.DetailViewHolder detailViewHolder) {
        this.detailViewHolder = detailViewHolder;
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////

    public class ImageHolderView implements Holder {
        /**
         * createView builds one image view per page, and UpdateUI later loads that page's image
         * URL into the same view.
         */
        CustomDraweeView imageView;
        ConvenientBanner banner;

        @Override
        public void UpdateUI(Context context, int position, Object data) {
            bindImage(context, position, (String) data);
        }

        public ImageHolderView(ConvenientBanner banner) {
            this.banner = banner;
        }

        @Override
        public View createView(Context context) {
            DisplayMetrics metrics = Utils.getDisplayMetrics(context);
            imageView = new CustomDraweeView(context);
            imageView.setPressedStateOverlayId(R.color.color_transparent_half);
            // The width is the full screen width and the height matches the banner's current
            // height.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels, banner.getHeight()));
            return imageView;
        }

        public void bindImage(Context context, int position, String data) {
            LoadImageUtil.Builder().load(data).defaultBack().http().build().imageOptions(R.mipmap.loading_product, R.mipmap.loading_product).displayImage(imageView);
            // Clicks on banner images are consumed without any action
            imageView.setOnClickListener(view -> {
            });
        }
    }
}
