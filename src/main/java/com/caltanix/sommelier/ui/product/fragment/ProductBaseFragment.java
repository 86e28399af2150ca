/*
 * Holds the shared state of a product list screen: a ProductViewModel, three sort fields for sales
 * volume, price and score, and the list and sort icons. A tap on a sort header resets the other
 * two sorts, cycles the tapped one, redraws the icons and writes all three values into the view
 * model before the subclass reloads through refreshList. ensureViewModel must run before any sort
 * tap or load. loadData shows a progress dialog and starts one of two view model loads by category
 * index; completion comes back through the static notify methods, which hide the progress view and
 * show the list.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.view.View;
import android.widget.ImageView;

import com.biz.app.base.BaseFragment;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.SortEnum;
import com.caltanix.sommelier.ui.product.model.ProductViewModel;

import unnamed.FragmentLayout;
import unnamed.OnClickIds;
import unnamed.ProductBaseLoadingObserver;
import unnamed.ProductBaseVisibilityObserver;
import unnamed.ViewById;

@FragmentLayout
public abstract class ProductBaseFragment extends BaseFragment {
    @ViewById(id = R.id.recyclerview)
    SuperRecyclerView recyclerView;

    @ViewById(id = R.id.img_price)
    ImageView priceSortImage;

    @ViewById(id = R.id.img_valume)
    ImageView volumeSortImage;

    @ViewById(id = R.id.img_score)
    ImageView scoreSortImage;

    ProductViewModel viewModel;
    /**
     * Sorting starts on sales volume, descending, with price and score off; the code in this class
     * keeps exactly one of the three fields non-DEFAULT.
     */
    SortEnum volumeSort = SortEnum.VOLUME_DESC;
    SortEnum priceSort = SortEnum.DEFAULT;
    SortEnum scoreSort = SortEnum.DEFAULT;

    boolean initialLoad = true;

    public ProductViewModel getViewModel() {
        return viewModel;
    }

    abstract void refreshList();

    @OnClickIds(id = {R.id.sort_valume, R.id.sort_score, R.id.sort_price})
    public void onSortClick(View v) {
        // The other two sorts are reset before the tapped one is toggled, so sorts never combine.
        // Example: with volume at VOLUME_DESC, a price tap gives PRICE_DESC and volume DEFAULT,
        // and a later volume tap starts again at VOLUME_DESC.
        switch (v.getId()) {
            case R.id.sort_valume:
                priceSort = SortEnum.DEFAULT;
                scoreSort = SortEnum.DEFAULT;
                toggleVolumeSort();
                updateSortIcons();
                break;
            case R.id.sort_price:
                scoreSort = SortEnum.DEFAULT;
                volumeSort = SortEnum.DEFAULT;
                togglePriceSort();
                updateSortIcons();
                break;
            case R.id.sort_score:
                priceSort = SortEnum.DEFAULT;
                volumeSort = SortEnum.DEFAULT;
                toggleScoreSort();
                updateSortIcons();
                break;
        }
        // All three sort fields are written to the view model after the switch, including the two
        // just reset to DEFAULT, and only then is the list reloaded with them.
        viewModel.setSortSecondary(priceSort);
        viewModel.setSortPrimary(volumeSort);
        viewModel.setSortTertiary(scoreSort);
        // refreshList comes from the subclass. For a view id outside the three cases the switch
        // does nothing, and the reload still runs with the unchanged sort values.
        refreshList();
    }

    /**
     * The first tap from DEFAULT gives descending, and each later tap alternates between
     * descending and ascending; toggleVolumeSort and toggleScoreSort follow the same rule.
     */
    private void togglePriceSort() {
        if (priceSort == SortEnum.DEFAULT) {
            priceSort = SortEnum.PRICE_DESC;
        } else if (priceSort == SortEnum.PRICE_ASC) {
            priceSort = SortEnum.PRICE_DESC;
        } else if (priceSort == priceSort.PRICE_DESC) {
            priceSort = SortEnum.PRICE_ASC;
        }
        // The value goes to the view model at once; onSortClick writes it again together with the
        // other two.
        viewModel.setSortSecondary(priceSort);
    }

    private void toggleVolumeSort() {
        if (volumeSort == SortEnum.DEFAULT) {
            volumeSort = SortEnum.VOLUME_DESC;
        } else if (volumeSort == SortEnum.VOLUME_ASC) {
            volumeSort = SortEnum.VOLUME_DESC;
        } else if (volumeSort == volumeSort.VOLUME_DESC) {
            volumeSort = SortEnum.VOLUME_ASC;
        }
        viewModel.setSortPrimary(volumeSort);
    }

    private void toggleScoreSort() {
        if (scoreSort == SortEnum.DEFAULT) {
            scoreSort = SortEnum.SCORE_DESC;
        } else if (scoreSort == SortEnum.SCORE_ASC) {
            scoreSort = SortEnum.SCORE_DESC;
        } else if (scoreSort == scoreSort.SCORE_DESC) {
            scoreSort = SortEnum.SCORE_ASC;
        }
        viewModel.setSortTertiary(scoreSort);
    }

    /**
     * Each header shows an unselected, ascending or descending arrow taken from its own field.
     * Call this after the fields change so the icons match the values sent to the view model.
     */
    void updateSortIcons() {
        if (priceSort == SortEnum.DEFAULT) {
            priceSortImage.setImageResource(R.drawable.ic_product_sort_unselected);
        } else if (priceSort == SortEnum.PRICE_ASC) {
            priceSortImage.setImageResource(R.drawable.ic_product_sort_asc);
        } else if (priceSort == priceSort.PRICE_DESC) {
            priceSortImage.setImageResource(R.drawable.ic_product_sort_desc);
        }

        if (volumeSort == SortEnum.DEFAULT) {
            volumeSortImage.setImageResource(R.drawable.ic_product_sort_unselected);
        } else if (volumeSort == SortEnum.VOLUME_ASC) {
            volumeSortImage.setImageResource(R.drawable.ic_product_sort_asc);
        } else if (volumeSort == volumeSort.VOLUME_DESC) {
            volumeSortImage.setImageResource(R.drawable.ic_product_sort_desc);
        }

        if (scoreSort == SortEnum.DEFAULT) {
            scoreSortImage.setImageResource(R.drawable.ic_product_sort_unselected);
        } else if (scoreSort == SortEnum.SCORE_ASC) {
            scoreSortImage.setImageResource(R.drawable.ic_product_sort_asc);
        } else if (scoreSort == scoreSort.SCORE_DESC) {
            scoreSortImage.setImageResource(R.drawable.ic_product_sort_desc);
        }
    }

    /**
     * Index 0 reloads through refreshProducts with a visibility observer, and any other index
     * through refreshWines with a loading observer. Both observers are created for this fragment,
     * and the progress dialog is shown before either load starts.
     */
    public void loadData(int wineCategoryIndex) {
        ProgressDialogUtils.show(getActivity(), R.string.loading);
        if (wineCategoryIndex == 0)
            viewModel.refreshProducts(ProductBaseVisibilityObserver.create(this));
        else
            viewModel.refreshWines(ProductBaseLoadingObserver.create(this));
    }

    /**
     * Refresh completion and load completion do the same work: hide the progress view, show the
     * list, and pass hasMore to setLoadCount.
     */
    private void onRefreshFinished(Boolean hasMore) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(hasMore);
    }

    private void onLoadFinished(Boolean hasMore) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(hasMore);
    }

    /**
     * Creates the view model once. Later calls keep the existing one and its sort state. It must
     * run before onSortClick or loadData, which dereference viewModel. It may run before the
     * fragment is attached, so the model gets the fragment and finds its activity when it needs it.
     */
    public void ensureViewModel() {
        if (viewModel == null) {
            viewModel = new ProductViewModel(this);
            initViewModel(viewModel);
        }
    }

    /**
     * These public static wrappers are how code outside this class reaches the private completion
     * handlers; fragment must not be null.
     */
    public static void notifyRefreshFinished(ProductBaseFragment fragment, Boolean hasMore) {
        fragment.onRefreshFinished(hasMore);
    }

    public static void notifyLoadFinished(ProductBaseFragment fragment, Boolean hasMore) {
        fragment.onLoadFinished(hasMore);
    }
}
