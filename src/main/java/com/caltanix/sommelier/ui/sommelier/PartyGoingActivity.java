/*
 * Shows entries from BanquestSchemaViewModel in a paged list where the user ticks items and then
 * submits the ticked ids. setupViews creates the view model and the adapter, and both the view
 * model and the recycler view use that one adapter. A progress layout stays visible until the
 * first load reports back, and the list asks for the next page when more is requested. The right
 * button collects the checked ids, sends them through addBanquestSchemas, then sets RESULT_OK and
 * finishes. An EditPartyInfo event with isTrue set loads the list again.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.biz.app.widget.SuperRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.EditPartyInfo;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;
import com.caltanix.sommelier.ui.sommelier.adapter.SommelierDetailServiceAdapter;
import com.caltanix.sommelier.ui.sommelier.model.BanquestSchemaViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ViewById;

@ActivityLayout(value = R.layout.activity_partygoing)
public class PartyGoingActivity extends BaseSommelierActivity {

    @ViewById
    SuperRecyclerView recyclerView;

    private BanquestSchemaViewModel viewModel;
    private RecyclerView.LayoutManager layoutManager;
    private SommelierDetailServiceAdapter adapter;
    /**
     * Snapshot of the adapter's checked map, keyed by id, taken when the selection is submitted.
     */
    private Map<Long, Boolean> selections;
    private List<GroupDinnerDetails> groupDetails;

    @AfterViews
    void setupViews() {
        initProgressLayout();
        setProgressVisible(true);

        viewModel = new BanquestSchemaViewModel(this);
        initViewModel(viewModel);

        adapter = new SommelierDetailServiceAdapter(this, 1);
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyTitleText(R.string.text_party_price);

        // The view model fills this adapter and the recycler view displays it, so both must hold
        // the same instance.
        viewModel.setAdapter(adapter);
        recyclerView.setAdapter(adapter);

        mToolbar.setRealTitle(this, getResources().getString(R.string.text_party_going));
        btn_right.setVisibility(View.VISIBLE);
        // Progress stays on screen until this first load calls back. Its Boolean result is cast
        // and passed to setLoadCount.
        viewModel.loadBanquestInfo(new Action1() {
            @Override
            public void call(Object o) {
                applyLoadResult((Boolean) o);
            }

            public void applyLoadResult(Boolean success) {
                recyclerView.setLoadCount(success);
                setProgressVisible(false);
            }
        });
        // Each request passes getNextPage to loadMoreBanquestInfo. Progress is not shown for these
        // extra pages; only setLoadCount is updated.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                viewModel.loadMoreBanquestInfo(new Action1() {
                    @Override
                    public void call(Object o) {
                        applyLoadCount((Boolean) o);
                    }

                    public void applyLoadCount(Boolean success) {
                        recyclerView.setLoadCount(success);
                    }
                }, viewModel.getNextPage());
            }
        }, 10);
        btn_right.setText("完成");
    }

    /**
     * Bound to the right toolbar button. Each click reaches submitSelection.
     */
    @OnClickIds(value = R.id.btn_right)
    public void onClick(View v) {
        switch (R.id.btn_right) {
            case R.id.btn_right:
                submitSelection();
                break;
        }
    }

    public void submitSelection() {
        selections = adapter.getCheckedMap();
        groupDetails = adapter.getList();
        // The callback ignores the Boolean it receives: it always shows the toast, sets RESULT_OK
        // and finishes.
        viewModel.addBanquestSchemas(new Action1() {
            @Override
            public void call(Object o) {
                onSubmitResult((Boolean) o);
            }

            public void onSubmitResult(Boolean addResult) {
                showToast("添加完成");
                setResult(RESULT_OK);
                finish();
            }
        }, collectSelectedIds(selections));
    }

    /**
     * Keeps only the keys whose value is true, in the map's iteration order. For entries 3=true,
     * 5=false, 8=true the result is [3, 8]. An empty map gives an empty list, and a null value
     * throws when it is unboxed.
     */
    public List<Long> collectSelectedIds(Map<Long, Boolean> checkedById) {
        List<Long> selected = new ArrayList<>();
        for (Map.Entry<Long, Boolean> entry : checkedById.entrySet()) {
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
        return selected;
    }

    public void onEventMainThread(EditPartyInfo event) {
        // Reloads through the first-load call only when isTrue is set. No progress layout is shown
        // again, and the result only reaches setLoadCount.
        if (event.isTrue) {
            viewModel.loadBanquestInfo(new Action1() {
                @Override
                public void call(Object o) {
                    applyLoadCount((Boolean) o);
                }

                public void applyLoadCount(Boolean success) {
                    recyclerView.setLoadCount(success);
                }
            });
        }
    }
}
