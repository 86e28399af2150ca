/*
 * Shows the account balance screen: the current balance, the withdrawable, recorded and frozen
 * amounts, and two pager tabs listing income and cost items. onCreate inflates the layout, binds
 * views, installs the toolbar and then runs setupViews. setupViews hides the content, turns on a
 * progress indicator and asks AccountBalanceViewModel for the balance. The loaded AccountBalance
 * goes to showBalance, which fills the text views and rebuilds the pager through showBalanceTabs
 * and setupPager. A withdraw screen opened for result triggers a reload when it returns RESULT_OK.
 * showEmpty, showError and showContent switch between the no-data panel and the main layout.
 */
package com.caltanix.sommelier.ui.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.util.PriceUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.AccountBalance;
import com.caltanix.sommelier.ui.balance.fagment.BalanceFragment;
import com.caltanix.sommelier.ui.balance.model.AccountBalanceViewModel;
import com.caltanix.sommelier.ui.balance.withdraw.WithDrawActivity_;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AccountBalanceActivity extends BaseSommelierActivity implements OnTabSelectListener {
    /**
     * Request code for the withdraw screen; onActivityResult checks only the result code, not this
     * value.
     */
    public static final int REQUEST_WITHDRAW = 1;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_withdraw)
    TextView tv_withdraw;
    @Bind(R.id.tv_recorded)
    TextView tv_recorded;
    @Bind(R.id.btn_withdraw)
    Button btn_withdraw;
    @Bind(R.id.tablayout_balance)
    SlidingTabLayout tablayout_balance;
    @Bind(R.id.viewpager_balance)
    ViewPager viewpager_balance;
    @Bind(R.id.mToolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_freeze)
    TextView tv_freeze;
    @Bind(R.id.mgView_left)
    ImageView mgView_left;
    @Bind(R.id.mgView_help)
    ImageView mgView_help;

    @Bind(R.id.coordinatorLayout_balance)
    CoordinatorLayout coordinatorLayout_balance;
    @Bind(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @Bind(R.id.mgView_nodata)
    ImageView mgView_nodata;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;

    private AccountBalanceViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        // setContentView must run first so the ids exist, and binding must happen before mToolbar
        // and the other fields are used below.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // Hides the action bar's up arrow; mgView_left closes the screen instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        setupViews();
    }

    void setupViews() {
        // Starts with the content layout hidden and an empty no-data text, so nothing stale shows
        // while loading.
        showEmpty("");
        //loading
        initProgressLayout();
        // The indicator stays on until the load callback turns it off, whatever the outcome.
        setProgressVisible(true);
        viewModel = new AccountBalanceViewModel(this);
        initViewModel(viewModel);
        viewModel.loadBalance(new Action1<AccountBalance>() {
            @Override
            public void call(AccountBalance accountBalance) {
                onBalanceLoaded(accountBalance);
            }
            private void onBalanceLoaded(AccountBalance accountBalance) {
                // A null AccountBalance is treated as a failed load: the error panel with its icon
                // and the loading-failure text replaces the content. The progress indicator is
                // hidden in both cases.
                if (null != accountBalance) {
                    showContent();
                    showBalance(accountBalance);
                } else {
                    showError(getResources().getString(R.string.text_loading_failure));
                }
                //over loading
                setProgressVisible(false);
            }
        });

        btn_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountBalanceActivity.this, WithDrawActivity_.class);
                // Started for result so the balance can be refreshed when the withdraw screen
                // returns RESULT_OK.
                startActivityForResult(intent, REQUEST_WITHDRAW);
            }
        });

        mgView_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountBalanceActivity.this.finish();
            }
        });

        mgView_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help page URL is the two string resources joined directly, with no separator
                // added.
                WebDisplayActivity_.intent(AccountBalanceActivity.this)
                        .title(AccountBalanceActivity.this.getString(R.string.text_withdraw_explain))
                        .url(AccountBalanceActivity.this.getString(R.string.api_init_master_head) + AccountBalanceActivity.this.getString(R.string.api_text_withdraw_explain))
                        .start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return reloads the balance, whatever the request code. This reload only
        // refreshes the values and tabs; it does not change the visible panel or the progress
        // indicator.
        if (resultCode == RESULT_OK) {
            viewModel.loadBalance(new Action1<AccountBalance>() {
                @Override
                public void call(AccountBalance accountBalance) {
                    onBalanceLoaded(accountBalance);
                }
                private void onBalanceLoaded(AccountBalance accountBalance) {
                    showBalance(accountBalance);
                }
            });
        }
    }

    public void showBalance(AccountBalance accountBalance) {
        // Each amount is converted to long before formatting. The main balance uses format, while
        // the three lines below use formatRMB and are prefixed with their label and a space.
        tv_money.setText(PriceUtil.format(accountBalance.getBalance().longValue()));
        tv_withdraw.setText(getResources().getString(R.string.text_withdraw) + " " +
                PriceUtil.formatRMB(accountBalance.getUsecash().longValue()));
        tv_recorded.setText(getResources().getString(R.string.text_recorded) + " " +
                PriceUtil.formatRMB(accountBalance.getRecording().longValue()));
        tv_freeze.setText(getResources().getString(R.string.text_freeze) + " " +
                PriceUtil.formatRMB(accountBalance.getCashing().longValue()));

        // The tabs are rebuilt on every call, including reloads, so their titles show the latest
        // totals.
        showBalanceTabs(accountBalance);
    }

    public void showBalanceTabs(AccountBalance accountBalance) {
        setupPager(viewpager_balance, accountBalance);
    }

    /**
     * Builds one BalanceFragment per tab; each gets a key string naming its side and its item list
     * under values. Fragments and titles are added in the same order, income first, so page 0
     * pairs with the income title.
     */
    public void setupPager(ViewPager viewPager, AccountBalance accountBalance) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        BalancePagerAdapter adapter = new BalancePagerAdapter(getSupportFragmentManager());
        // Each title embeds its total, for example the income label followed by the formatted
        // income in parentheses.
        String text_income = getResources().getString(R.string.text_income) + "(" + PriceUtil.formatRMB(accountBalance.getIncome().longValue()) + ")";
        String text_cost = getResources().getString(R.string.text_expend) + "(" + PriceUtil.formatRMB(accountBalance.getCost().longValue()) + ")";
        String[] titleTxt={text_income,text_cost};

        Bundle incomeArgs = new Bundle();
        incomeArgs.putString("key", "income");
        incomeArgs.putParcelableArrayList("values", accountBalance.getIncomeItems());
        BalanceFragment incomeFragment = new BalanceFragment();
        incomeFragment.setArguments(incomeArgs);

        fragments.add(incomeFragment);
        titles.add(titleTxt[0]);

        Bundle costArgs = new Bundle();
        costArgs.putString("key", "cost");
        costArgs.putParcelableArrayList("values", accountBalance.getCostItems());
        BalanceFragment costFragment = new BalanceFragment();
        costFragment.setArguments(costArgs);

        fragments.add(costFragment);
        titles.add(titleTxt[1]);

        adapter.setData(fragments, titles);
        viewPager.setAdapter(adapter);
        // With two pages the limit is 2 - 1 = 1, so the neighbouring page stays alive and both
        // tabs keep their fragments.
        viewPager.setOffscreenPageLimit(fragments.size()-1);
        // The tab layout gets the same titles as an array, so its tabs follow the adapter's page
        // order.
        tablayout_balance.setViewPager(viewPager, titleTxt);
    }

    /**
     * Required by OnTabSelectListener; both callbacks do nothing here.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Pager adapter over a fragment list set by setData. Until setData runs, getCount reports 0,
     * so the pager shows no pages; getItem assumes setData has already been called.
     */
    class BalancePagerAdapter extends FragmentStatePagerAdapter{
        private List<Fragment> fragments;
        private List<String> titles;
        public void setData(List<Fragment> fragments, List<String> titles) {
            this.fragments = fragments;
            this.titles = titles;
        }

        public BalancePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    /**
     * showEmpty and showError differ only in the no-data icon, which is hidden here and visible
     * for an error. Both hide the coordinator layout that holds the balance content.
     */
    public void showEmpty(String nodata) {
        mgView_nodata.setVisibility(View.GONE);
        coordinatorLayout_balance.setVisibility(View.GONE);
        rl_nodata.setVisibility(View.VISIBLE);
        tv_nodata.setText(nodata);
    }

    public void showError(String message) {
        mgView_nodata.setVisibility(View.VISIBLE);
        coordinatorLayout_balance.setVisibility(View.GONE);
        rl_nodata.setVisibility(View.VISIBLE);
        tv_nodata.setText(message);
    }

    /**
     * Only visibility changes here; tv_nodata keeps whatever text it had.
     */
    public void showContent() {
        mgView_nodata.setVisibility(View.GONE);
        coordinatorLayout_balance.setVisibility(View.VISIBLE);
        rl_nodata.setVisibility(View.GONE);
    }
}
