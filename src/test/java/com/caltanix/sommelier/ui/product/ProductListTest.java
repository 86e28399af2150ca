/*
 * Exercises the new wine list (ProductNewActivity) and the old meal and wine list
 * (ProductActivity_) against the fake server. It covers row counts and texts, refresh after a
 * server change, sorting, category and price filters, and the intent each row opens. openWines
 * builds the new list and pumps, and page returns its first fragment, which holds the filter view
 * and dropDownMenu. The steps of each test run in order on one screen, so each expected count
 * follows from the steps before it.
 */
package com.caltanix.sommelier.ui.product;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.product.fragment.ProductBaseNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ProductListTest extends ProductTestCase {

    private ProductNewActivity openWines() throws Exception {
        ProductNewActivity products = Robolectric.buildActivity(ProductNewActivity.class,
                new Intent(context(), ProductNewActivity.class)).setup().get();
        pump(1500);
        return products;
    }

    private static ProductBaseNewFragment page(ProductNewActivity products) {
        // Casts the activity's first fragment; the filter steps reach the filter view and
        // dropDownMenu through it.
        return (ProductBaseNewFragment) products.getFragments().get(0);
    }

    @Test
    public void wineListPagesRefreshesSortsFiltersAndOpensTheWine() throws Exception {
        ProductNewActivity products = openWines();
        SuperRecyclerView list = (SuperRecyclerView) products.findViewById(R.id.recyclerview);
        // two pages of the server's ten: the list asks for the next as soon as it is laid out
        assertEquals(12, rows(list));
        assertEquals("波尔多干红葡萄酒 2012", row(list, 0, R.id.txt_title));
        assertEquals("¥298.00", row(list, 0, R.id.txt_current_money));
        assertEquals("阿斯蒂甜白起泡酒", row(list, 11, R.id.txt_title));

        // Setting status 1 on wine 1 drops it from the list after the refresh: 12 rows become 11,
        // and the next wine moves to the top.
        server.data.find("wines", "id", 1).addProperty("status", 1);
        pullToRefresh(list);
        assertEquals(11, rows(list));
        assertEquals("勃艮第黑皮诺干红 2014", row(list, 0, R.id.txt_title));

        tap(products.getWindow().getDecorView(), "智能排序");
        pump(0);
        // The sort options list is found as the grandparent of the option's text view. Clicking
        // position 1 should change the top row and leave that option's label showing.
        ListView sorts = (ListView) text(products.getWindow().getDecorView(), "价格高到低").getParent().getParent();
        sorts.performItemClick(null, 1, 1);
        pump(1500);
        assertEquals("巴罗洛干红 2010", row(list, 0, R.id.txt_title));
        assertTrue(shows(products.getWindow().getDecorView(), "价格高到低"));

        tap(products.getWindow().getDecorView(), "筛选");
        pump(0);
        ListView categories = (ListView) page(products).getFilterView().findViewById(R.id.listview);
        assertEquals(3, categories.getAdapter().getCount());
        // Category position 2 of 3 plus a price range of 50 to 100 leaves 3 wines, and the first
        // row opens the detail with id 6.
        categories.performItemClick(null, 2, 2);
        ((TextView) page(products).getFilterView().findViewById(R.id.edit_min)).setText("50");
        ((TextView) page(products).getFilterView().findViewById(R.id.edit_max)).setText("100");
        page(products).getFilterView().findViewById(R.id.btn_ok).performClick();
        pump(1500);
        assertEquals(3, rows(list));
        assertEquals("普罗塞克干型起泡酒", row(list, 0, R.id.txt_title));

        tapRow(list, 0);
        Intent detail = nextScreen(products);
        assertEquals(WineDetailNewActivity.class.getName(), screenOf(detail));
        assertEquals(6L, detail.getLongExtra("id", 0));
    }

    @Test
    public void aPriceRangeUpsideDownIsRefused() throws Exception {
        ProductNewActivity products = openWines();
        SuperRecyclerView list = (SuperRecyclerView) products.findViewById(R.id.recyclerview);
        tap(products.getWindow().getDecorView(), "筛选");
        ((TextView) page(products).getFilterView().findViewById(R.id.edit_min)).setText("300");
        ((TextView) page(products).getFilterView().findViewById(R.id.edit_max)).setText("100");
        page(products).getFilterView().findViewById(R.id.btn_ok).performClick();
        pump(1500);
        assertEquals(products.getString(R.string.toast_filter_error), ShadowToast.getTextOfLatestToast());
        assertTrue(page(products).dropDownMenu.isShowing());
        assertEquals(12, rows(list));
    }

    @Test
    public void oldListShowsMealsAndWinesSortedAndFilteredAndOpensThem() throws Exception {
        ProductActivity_ products = Robolectric.buildActivity(ProductActivity_.class,
                ProductActivity_.intentBuilder(context()).get()).setup().get();
        pump(1500);
        // Fragment 0 is the meal page and fragment 1 the wine page, as the row texts and the tab
        // switch below show.
        Fragment meals = products.getSupportFragmentManager().getFragments().get(0);
        Fragment wines = products.getSupportFragmentManager().getFragments().get(1);
        SuperRecyclerView mealList = (SuperRecyclerView) meals.getView().findViewById(R.id.recyclerview);
        assertEquals(11, rows(mealList));
        assertEquals("川味小馆", row(mealList, 0, R.id.tv_title));
        assertEquals("人均 ¥90.00", row(mealList, 0, R.id.tv_price));
        // Clicking the save icon of row 0 must favourite shop 5 with type 101, so row 0 holds shop
        // 5.
        mealList.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_save).performClick();
        pump(1500);
        assertTrue(favorite("101", 5));

        meals.getView().findViewById(R.id.sort_price).performClick();
        pump(1500);
        assertEquals("寿司·一期一会", row(mealList, 0, R.id.tv_title));

        meals.getView().findViewById(R.id.filter).performClick();
        ListView categories = (ListView) products.getProductDrawer().findViewById(R.id.listview);
        assertEquals(3, categories.getAdapter().getCount());
        // Category position 1 in the meal drawer, confirmed, leaves 2 meals, and the first of them
        // opens the old detail screen with id 10.
        categories.performItemClick(null, 1, 1);
        products.getProductDrawer().findViewById(R.id.btn_ok).performClick();
        pump(1500);
        assertEquals(2, rows(mealList));
        tapRow(mealList, 0);
        Intent meal = nextScreen(products);
        assertEquals(ProductDetailActivity_.class.getName(), screenOf(meal));
        assertEquals(10L, meal.getLongExtra("id", 0));

        tap(products.findViewById(R.id.tablayout), "美酒");
        pump(1500);
        SuperRecyclerView wineList = (SuperRecyclerView) wines.getView().findViewById(R.id.recyclerview);
        assertEquals("卡瓦天然型起泡酒", row(wineList, 0, R.id.tv_title));
        wines.getView().findViewById(R.id.filter).performClick();
        ((ListView) products.getWineDrawer().findViewById(R.id.listview)).performItemClick(null, 2, 2);
        ((TextView) products.getWineDrawer().findViewById(R.id.edit_max)).setText("80");
        products.getWineDrawer().findViewById(R.id.btn_ok).performClick();
        pump(1500);
        assertEquals(2, rows(wineList));
        assertEquals("阿斯蒂甜白起泡酒", row(wineList, 1, R.id.tv_title));
        assertEquals(2, rows(mealList));
        tapRow(wineList, 0);
        Intent wine = nextScreen(products);
        assertEquals(WineDetailActivity_.class.getName(), screenOf(wine));
        assertEquals(12L, wine.getLongExtra("id", 0));
        assertNull(nextScreen(products));
    }
}
