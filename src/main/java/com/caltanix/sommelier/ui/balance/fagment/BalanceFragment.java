/*
 * Shows one balance list, income or cost, according to the "key" argument, starting from the
 * entries passed in the "values" argument. onCreateView builds the view model, the recycler view
 * and a BalanceAdapter for that type, then wires two listeners. Pull-to-refresh asks the view
 * model for the whole balance and replaces the adapter's list. Load-more asks for the next page of
 * the same type and appends it. The recycler view's setLoadCount is passed true after data is
 * applied and false when a page brought nothing.
 */
package com.caltanix.sommelier.ui.balance.fagment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.base.BaseFragment;
import com.biz.app.widget.SuperRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.AccountBalance;
import com.caltanix.sommelier.model.entity.AccountBalanceMore;
import com.caltanix.sommelier.ui.balance.adapter.BalanceAdapter;
import com.caltanix.sommelier.ui.balance.model.AccountBalanceViewModel;

import java.util.ArrayList;

import rx.functions.Action1;

public class BalanceFragment extends BaseFragment{

    SuperRecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BalanceAdapter adapter;
    private String balanceType;
    /**
     * Only the list matching balanceType is set, from the arguments. Refresh hands new lists to
     * the adapter but does not update these fields.
     */
    private ArrayList<AccountBalance.BalanceDatails> incomeItems;
    private ArrayList<AccountBalance.BalanceDatails> costItems;
    private AccountBalanceViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview_balance, container, false);
        // Created before the listeners are set up, so the refresh and load-more callbacks always
        // have a view model to call.
        viewModel = new AccountBalanceViewModel(getActivity());
        this.initViewModel(viewModel);
        this.recyclerView = (SuperRecyclerView)  view.findViewById(R.id.superRecyclerView_balance);
        recyclerView.setEmptyTitleText(R.string.text_nodata);
        this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        Bundle args = getArguments();
        // getArguments must hold a "key" string; a missing bundle or key makes the equals call
        // below throw.
        balanceType = args.getString("key");

        // A key other than "income" or "cost" leaves adapter null.
        if(balanceType.equals("income")) {
            // The list is handed to the adapter by reference, so adapter appends also grow this
            // field.
            incomeItems = args.getParcelableArrayList("values");
            onIncomeItemsLoaded(incomeItems);
            adapter = new BalanceAdapter(getActivity(),"income");
            adapter.setIncomeItems(incomeItems);
        }else if (balanceType.equals("cost")) {
            costItems = args.getParcelableArrayList("values");
            onCostItemsLoaded(costItems);
            adapter = new BalanceAdapter(getActivity(),"cost");
            adapter.setCostItems(costItems);
        }

        recyclerView.setAdapter(adapter);

        setupRefreshListener();
        setupLoadMoreListener();
        return view;
    }

    /**
     * Receives the argument list before the adapter exists. The body is empty, so by default
     * nothing happens.
     */
    public void onIncomeItemsLoaded(ArrayList<AccountBalance.BalanceDatails> items) {

    }

    public void onCostItemsLoaded(ArrayList<AccountBalance.BalanceDatails> items) {

    }

    public void setupRefreshListener(){
        this.recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadBalance clears the view model's page cursor, so the first load-more after a
                // refresh asks for page 2 again.
                viewModel.loadBalance(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The Action1 is raw, so the result arrives as Object and is cast back.
                        handleBalance((AccountBalance) o);
                    }

                    void handleBalance(AccountBalance accountBalance) {
                        if(balanceType.equals("income")) {
                            // Replaces the list outright instead of appending, which drops pages
                            // loaded earlier.
                            adapter.setIncomeItems(accountBalance.getIncomeItems());
                        }else if (balanceType.equals("cost")) {
                            adapter.setCostItems(accountBalance.getCostItems());
                        }
                        recyclerView.setLoadCount(true);
                    }

                });
            }
        });
    }

    public void setupLoadMoreListener(){
        // The listener branches on balanceType to load the matching type; 10 is passed straight to
        // the widget.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if(balanceType.equals("income")) {
                    viewModel.loadIncomeMore(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleIncomeMore((AccountBalanceMore) o);
                        }

                        void handleIncomeMore(AccountBalanceMore balanceMore) {

                            // A null page means the view model found no items or hit an error, so
                            // setLoadCount gets false. The check reads the fragment's field from
                            // the arguments, not the adapter's current list.
                            if(incomeItems == null || balanceMore == null){
                                recyclerView.setLoadCount(false);
                            }else {
                                // Appends to the adapter's income list, which must already be set
                                // by onCreateView or a refresh.
                                adapter.addIncomeItems(balanceMore.getItems());
                                recyclerView.setLoadCount(true);
                            }
                        }
                    });

                }else if (balanceType.equals("cost")) {
                    viewModel.loadCostMore(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleCostMore((AccountBalanceMore) o);
                        }

                        void handleCostMore(AccountBalanceMore balanceMore) {

                            // Makes the same decision as the income branch, applied to the cost
                            // list.
                            if(costItems == null || balanceMore == null){
                                recyclerView.setLoadCount(false);
                            }else {
                                adapter.addCostItems(balanceMore.getItems());
                                recyclerView.setLoadCount(true);
                            }
                        }
                    });
                }
            }
        }, 10);

    }
}
