/*
 * Lists the sommelier's banquet schemas for the chat. setupViews shows progress, builds the view
 * model and an adapter whose mode comes from isOrder, sets the title by the same flag, and loads
 * the schemas. customerId and isOrder are read only here, so they must hold their values before
 * setupViews runs.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.support.v7.widget.LinearLayoutManager;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;
import com.caltanix.sommelier.ui.sommelier.adapter.SommelierDetailServiceAdapter;
import com.caltanix.sommelier.ui.sommelier.model.BanquestSchemaViewModel;

import java.util.ArrayList;

import rx.Observer;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ViewById;

/**
 * 聊天中的宴会：我的宴会方案。isOrder 为 true 时点选方案向客户 customerId 报价（BuyBalanceActivity），
 * 否则把所选方案返回聊天发送。
 */
@ActivityLayout(R.layout.activity_partygoing)
public class PartyListActivity extends BaseSommelierActivity {

    /**
     * Handed to the adapter in both modes.
     */
    @ActivityExtra
    long customerId;
    /**
     * Chooses both the adapter mode and the title.
     */
    @ActivityExtra
    boolean isOrder;

    @ViewById(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    private BanquestSchemaViewModel viewModel;
    private SommelierDetailServiceAdapter adapter;

    @AfterViews
    void setupViews() {
        initProgressLayout();
        // Stays visible until the first list arrives in onNext.
        setProgressVisible(true);

        viewModel = new BanquestSchemaViewModel(this);
        initViewModel(viewModel);

        // Mode 3 quotes the tapped schema to the customer; mode 4 returns it to the chat.
        adapter = new SommelierDetailServiceAdapter(this, isOrder ? 3 : 4, customerId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyTitleText(R.string.text_party_price);
        recyclerView.setAdapter(adapter);

        // Uses the order title when quoting and the plain party title otherwise.
        mToolbar.setRealTitle(this, getResources().getString(isOrder ? R.string.text_party_order : R.string.text_party));

        viewModel.loadSchemas(new Observer<ArrayList<GroupDinnerDetails>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ArrayList<GroupDinnerDetails> schemas) {
                // Each emission replaces the whole list and then hides progress.
                adapter.setList(schemas);
                recyclerView.setLoadCount(false);
                setProgressVisible(false);
            }
        });
    }
}
