/*
 * Keeps the sommelier's banquet schema list, and the in-progress count on the right button, up to
 * date. setupViews builds the view model and adapter, labels the button and calls loadSchemas.
 * refresh sets a RESULT_OK result carrying the refresh extra, then reloads. It runs on an
 * EditPartyInfo event with isTrue, or when the add screen opened from the right button returns
 * RESULT_OK.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.EditPartyInfo;
import com.caltanix.sommelier.model.entity.BanquetSchema;
import com.caltanix.sommelier.ui.sommelier.adapter.SommelierDetailServiceAdapter;
import com.caltanix.sommelier.ui.sommelier.model.BanquestSchemaViewModel;

import rx.Observer;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnActivityResult;
import unnamed.OnClickIds;
import unnamed.ViewById;

/**
 * 宴会报价：我的宴会方案（删除、补充推荐方案），右上角进入进行中的宴会添加方案。
 * A change hands isrefresh back to MajorSommelierActivity.
 */
@ActivityLayout(R.layout.activity_partygoing)
public class PartyQuotationActivity extends BaseSommelierActivity {

    /**
     * PartyQuotationActivity_ routes results with this code to onAddResult.
     */
    public static final int REQUEST_ADD = 1;

    @ViewById(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    private BanquestSchemaViewModel viewModel;
    private SommelierDetailServiceAdapter adapter;

    @AfterViews
    void setupViews() {
        initProgressLayout();
        // Hidden again only in onNext.
        setProgressVisible(true);

        viewModel = new BanquestSchemaViewModel(this);
        initViewModel(viewModel);

        // Mode 2: each row can be deleted or supplemented; a delete calls refresh.
        adapter = new SommelierDetailServiceAdapter(this, 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyTitleText(R.string.text_party_price);
        recyclerView.setAdapter(adapter);

        mToolbar.setRealTitle(this, getResources().getString(R.string.text_party));
        // Starts with the plain label; loadSchemas appends the count once it is known.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.text_party_going);
        loadSchemas();
    }

    /**
     * The list and the number of schemas in progress, shown on the right button.
     */
    private void loadSchemas() {
        viewModel.loadBanquestSchema(new Observer<BanquetSchema>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BanquetSchema schema) {
                // Replaces the whole list on each load, so a refresh does not append duplicates.
                adapter.setList(schema.getSchemas());
                if (schema.getProcessing() != null) {
                    // A processing count of 3 gives the label followed by "(3)"; a null count
                    // leaves the current text.
                    btn_right.setText(getString(R.string.text_party_going) + "(" + schema.getProcessing() + ")");
                }
                recyclerView.setLoadCount(false);
                setProgressVisible(false);
            }
        });
    }

    /**
     * Reloads the list after a change and tells the caller to reload the profile.
     */
    public void refresh() {
        // Set before reloading, and set the same way on every later change.
        setResult(RESULT_OK, new Intent().putExtra(MajorSommelierActivity.EXTRA_IS_REFRESH, true));
        loadSchemas();
    }

    /**
     * A supplemented schema (EditPartyActivity) changes the list too.
     */
    public void onEventMainThread(EditPartyInfo event) {
        if (event.isTrue) {
            refresh();
        }
    }

    @OnClickIds(R.id.btn_right)
    public void onClick(View view) {
        // Opened for a result, so a successful add reloads this list.
        PartyGoingActivity_.intentFor(this).startForResult(REQUEST_ADD);
    }

    @OnActivityResult(REQUEST_ADD)
    void onAddResult(int resultCode) {
        // Any other code, such as a cancelled add, leaves the list as it is.
        if (resultCode == RESULT_OK) {
            refresh();
        }
    }
}
