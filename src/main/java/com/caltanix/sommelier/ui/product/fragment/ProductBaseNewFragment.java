/*
 * Builds a product list screen under a two-tab drop-down menu: the first tab opens a single-choice
 * list of sort types, and the second opens a filter view for price range and category.
 * onViewCreated creates a ProductViewModelNew, builds the menu with the list container as its
 * content, then calls the subclass hooks setupContent and setupListeners. Choosing a new sort or
 * applying a valid filter closes the menu, stores the choice in the view model and calls the
 * subclass's refreshList. CategoryAdapter draws the sort entries and highlights the checked one.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.base.LazyFragment;
import com.biz.app.util.ViewHolderUtils;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.model.entity.ProductSortEnum;
import com.caltanix.sommelier.ui.product.model.ProductViewModelNew;
import com.caltanix.sommelier.view.ProductFilterView;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ProductBaseNewFragment extends LazyFragment implements ProductFilterView
        .FilterListener {
    public DropDownMenu dropDownMenu;
    SuperRecyclerView recyclerView;
    ProductViewModelNew viewModel;
    CategoryAdapter categoryAdapter;
    ListView categoryList;
    ProductFilterView filterView;
    /**
     * Starts empty. The sort popup lists its entries in order, and a row position in the popup is
     * an index into this list.
     */
    List<ProductSortEnum> sortItems = new ArrayList<>();

    /**
     * Titles pair by index with the popup views added in initDropDown: the first with the sort
     * list, the second with the filter view.
     */
    public final static List<String> tabTitles = Arrays.asList("智能排序", "筛选");

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ProductViewModelNew(getActivity());
        initViewModel(viewModel);

        dropDownMenu = (DropDownMenu) view.findViewById(R.id.menu);
        // initDropDown runs before the abstract hooks so that recyclerView, categoryList and
        // filterView already exist when setupContent and setupListeners run.
        initDropDown();
        setupContent();
        setupListeners();
    }

    abstract void setupContent();

    abstract void setupListeners();

    void initDropDown() {

        // The container is inflated without attaching it because DropDownMenu takes it as the
        // content shown under the tabs; recyclerView is found inside it.
        View itemContainer = LayoutInflater.from(getActivity()).inflate(R.layout
                .super_recyclerview_layout, dropDownMenu, false);
        recyclerView = (SuperRecyclerView) itemContainer.findViewById(R.id.recyclerview);
        List<View> popupViews = new ArrayList<>();
        initCategoryList();
        initFilterView();
        popupViews.add(categoryList);
        popupViews.add(filterView);

        dropDownMenu.setDropDownMenu(tabTitles, popupViews, itemContainer);
    }

    void initCategoryList() {
        categoryList = new ListView(getActivity());
        // Single choice mode makes the ListView remember the tapped row, and
        // CategoryAdapter.getView reads that to mark the active sort.
        categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryList.setDividerHeight(1);
        categoryList.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dropDownMenu.closeMenu();
                // Redrawing the rows moves the check mark to the newly checked position.
                categoryAdapter.notifyDataSetChanged();

                // Sorts are compared by title, so tapping the active sort only closes the menu and
                // does not reload. getSortType must not return null here.
                if (!viewModel.getSortType().getTitle().equals(categoryAdapter.getSortItem
                        (position).getTitle())) {
                    // The first tab's label is reached by position inside DropDownMenu, first
                    // child then that child's first child, and it must be a TextView.
                    TextView title = (TextView) ((ViewGroup) dropDownMenu.getChildAt
                            (0)).getChildAt(0);
                    title.setText(categoryAdapter.getSortItem(position).getTitle());
                    viewModel.setSortType(categoryAdapter.getSortItem(position));
                    refreshList();
                }

            }
        });
        categoryAdapter = new CategoryAdapter();
        categoryList.setAdapter(categoryAdapter);
    }

    void initFilterView() {
        filterView = new ProductFilterView(getActivity());
        filterView.setFilterListener(this);
    }

    public ProductFilterView getFilterView() {
        return filterView;
    }

    public abstract void refreshList();

    @Override
    public void filter(int priceStart, int priceEnd, ProductInfo.CategoryEntity category) {
        // Equal bounds pass. A start above the end, such as 500 to 200, shows a toast and returns
        // with the menu still open and the view model unchanged.
        if (priceStart > priceEnd) {
            Toast.makeText(getActivity(), R.string.toast_filter_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both price bounds and the category are stored before a single reload.
        dropDownMenu.closeMenu();
        viewModel.setPriceStart(priceStart);
        viewModel.setPriceEnd(priceEnd);
        viewModel.setCategory(category);
        refreshList();
    }

    class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sortItems.size();
        }

        public ProductSortEnum getSortItem(int position) {
            return sortItems.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getSortItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The ListView passes back used rows as convertView, so each branch below sets both
            // the icon's visibility and the title colour.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout
                        .listview_product_category_item, parent, false);
            }
            TextView title = (TextView) ViewHolderUtils.get(convertView, R.id.tv_title);
            ImageView status = (ImageView) ViewHolderUtils.get(convertView, R.id.img_status);
            title.setText(getSortItem(position).getTitle());
            if (categoryList.isItemChecked(position)) {
                status.setVisibility(View.VISIBLE);
                title.setTextColor(getResources().getColor(R.color.color_cba162));
            } else if (categoryList.getCheckedItemPosition() == AdapterView.INVALID_POSITION &&
                    position == 0) {
                // nothing checked yet: the first entry is shown as the active one
                status.setVisibility(View.VISIBLE);
                title.setTextColor(getResources().getColor(R.color.color_cba162));
            } else {
                status.setVisibility(View.GONE);
                title.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            }

            return convertView;
        }
    }
}
