/*
 * Search screen for promotions that shows a five-column grid of history tags under a toolbar
 * search field. setupViews fills historyItems from the fixed sampleTags array and hands it to a
 * PromoteSearchAdapter with this activity as click listener. Tapping a tag copies its text into
 * the search input.
 */
package com.caltanix.sommelier.ui.promotion.search;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_promotion_search)
public class PromoteSearchActivity extends BaseSommelierActivity implements PromoteSearchAdapter.OnItemClickListener {

    @ViewById
    Toolbar toolbar;
    @ViewById
    EditText searchInput;
    @ViewById
    RecyclerView historyList;

    private RecyclerView.LayoutManager layoutManager;
    private PromoteSearchAdapter adapter;


    private List<String> historyItems = new ArrayList<>();
    /**
     * Nine entries with repeats; the duplicates stay because buildHistoryItems copies the array as
     * is.
     */
    String[] sampleTags = {"酒", "餐", "什么标签", "酒", "餐", "什么标签", "酒", "餐", "什么标签"};

    @AfterViews
    void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        historyItems = buildHistoryItems();
        // Five tags per row.
        layoutManager = new GridLayoutManager(this, 5);
        historyList.setLayoutManager(layoutManager);
        PromoteSearchAdapter historyAdapter = new PromoteSearchAdapter(this, this);
        historyAdapter.setList(historyItems);
        // The divider is transparent, so it serves only as spacing between rows.
        historyList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(Color.TRANSPARENT)
                        .sizeResId(R.dimen.dimen10)
                        .marginResId(R.dimen.dimen20, R.dimen.nav_header_padding_top)
                        .build());
        historyList.setAdapter(historyAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();


        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new ArrayList on each call, so changes to the result do not write back to
     * sampleTags.
     */
    public List<String> buildHistoryItems() {

        List<String> tags = new ArrayList<>();

        tags.addAll(Arrays.asList(sampleTags));

        return tags;
    }


    @Override
    public void onItemClicked(int position) {
        // Indexes historyItems, so adapter positions must follow the same order as this list.
        searchInput.setText(historyItems.get(position));
    }
}
