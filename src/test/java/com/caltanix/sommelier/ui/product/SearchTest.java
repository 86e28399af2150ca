/*
 * Runs the wine and meal search screens. openSearch opens an intent and stores the activity and
 * its list in fields, and searchFor types a keyword, clicks the search button and pumps.
 * openSearch must therefore run before searchFor. Results and empty states are then read from the
 * list field.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ProductTestCase {

    private Activity search;
    private SuperRecyclerView list;

    private void openSearch(Intent intent) throws Exception {
        search = open(intent);
        list = (SuperRecyclerView) search.findViewById(R.id.recyclerview);
    }

    private void searchFor(String keyword) throws InterruptedException {
        ((TextView) search.findViewById(R.id.edit_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        pump(2000);
    }

    @Test
    public void winesAreFoundByNameOrOrigin() throws Exception {
        ProductNewActivity products = Robolectric.buildActivity(ProductNewActivity.class,
                new Intent(context(), ProductNewActivity.class)).setup().get();
        // Starts the wine search from the wine list's menu item, then opens the intent that the
        // item started.
        shadowOf(products).clickMenuItem(R.id.menu_search);
        openSearch(nextScreen(products));
        assertEquals(WineSearchActivity_.class, search.getClass());

        searchFor("起泡");
        assertEquals(4, rows(list));
        assertEquals("香槟天然型起泡酒", row(list, 0, R.id.txt_title));

        ((TextView) search.findViewById(R.id.edit_search)).setText("新西兰");
        ((TextView) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pump(2000);
        assertEquals(1, rows(list));
        tapRow(list, 0);
        Intent detail = nextScreen(search);
        assertEquals(WineDetailNewActivity.class.getName(), screenOf(detail));
        assertEquals(4L, detail.getLongExtra("id", 0));

        searchFor("威士忌");
        // A keyword with no match leaves 0 rows and the no-data text inside the list.
        assertEquals(0, rows(list));
        assertTrue(shows(list, search.getString(R.string.search_data_empty)));
    }

    @Test
    public void mealsAreFoundByNameOrDistrict() throws Exception {
        openSearch(ProductSearchActivity_.intent(context()).get());
        // A district keyword matches 2 shops, and the second row opens the new shop detail with id
        // 8.
        searchFor("静安区");
        assertEquals(2, rows(list));
        assertEquals("鮨·海风日本料理", row(list, 0, R.id.title));
        tapRow(list, 1);
        Intent detail = nextScreen(search);
        assertEquals(ProductDetailNewActivity.class.getName(), screenOf(detail));
        assertEquals(8L, detail.getLongExtra("id", 0));
    }

    @Test
    public void anEmptyKeywordSearchesNothing() throws Exception {
        openSearch(WineSearchActivity_.intent(context()).get());
        // An empty keyword loads no rows and shows the search hint instead of the no-data text.
        searchFor("");
        assertEquals(0, rows(list));
        assertTrue(shows(list, search.getString(R.string.search_product_hint)));
    }
}
