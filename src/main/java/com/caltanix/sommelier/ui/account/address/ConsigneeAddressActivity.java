/*
 * Address list screen that hands loading, saving and deleting to ConsigneeAddressViewModel and
 * acts as the adapter's delete, default-toggle and select listener. Loads finish through callbacks
 * that attach the adapter to the recycler view. Deleting asks for confirmation first, and toggling
 * the default flag flips it on the item and saves it. Selecting returns the address to the caller
 * only when the screen was opened with a nonzero "ConsigneeAddressActivityKey" extra. The add and
 * edit screens are started with request code 1, and an OK result for that code reloads the list.
 */
package com.caltanix.sommelier.ui.account.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

import com.biz.app.util.DialogUtil;
import com.biz.app.util.DrawableHelper;
import com.biz.app.widget.SuperRecyclerView;
import com.biz.http.util.LogUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;

import unnamed.ExtraKeys;
import unnamed.OnViewsReady;
import unnamed.ActivityLayout;
import unnamed.OnResult;
import unnamed.InjectedView;

@ActivityLayout(R.layout.activity_consignee_address)
public class ConsigneeAddressActivity extends BaseSommelierActivity implements ConsigneeAddressAdapter.OnAddressSelectListener, ConsigneeAddressAdapter.OnAddressDeleteListener, ConsigneeAddressAdapter.OnAddressDefaultListener {

    @InjectedView
    SuperRecyclerView addressList;
    /**
     * Created in initData, so it is null until views have been injected.
     */
    ConsigneeAddressViewModel viewModel;
    private ConsigneeAddressAdapter adapter;

    /**
     * Runs from the subclass's view binding, after addressList is set; every call builds a new
     * adapter and a new view model.
     */
    @OnViewsReady
    void initData(){
        LogUtil.print("initData");
        mToolbar.setRealTitle(this, DrawableHelper.getString(this,R.string.activity_account_consignee_address));
        addressList.setEmptyTitleText(R.string.empty_address);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        // This activity serves as the context and as all three listeners.
        adapter = new ConsigneeAddressAdapter(this, this,this, this);
        viewModel = new ConsigneeAddressViewModel(this);
        // The view model is initialised and given the adapter, in that order, before the first
        // load starts.
        initViewModel(viewModel);
        viewModel.setAdapter(adapter);
        viewModel.loadAddresses(refresh -> refreshAdapter(refresh));
    }

    private void refreshAdapter(Boolean refresh){
        if (refresh){
            addressList.setAdapter(adapter);
        }else {
            addressList.setAdapter(adapter);
        }
    }

    @OnResult(1)
    void onAddressActivityResult(int result, Intent data){
        switch (result) {
            case RESULT_OK:
                // An OK result from the edit screen reloads the list; a true callback value also
                // forces a data-set change notification.
                viewModel.loadAddresses(refresh -> setAdapter(refresh));
                break;
            default:
                break;
        }
    }

    private void setAdapter(Boolean refresh) {
        if (refresh) {
            addressList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            addressList.setAdapter(adapter);
        }
    }

    @Override
    public void onAddressDelete(final long addressId) {
        // The delete is passed to the dialog as its click callback; deleteAddress uses only the
        // address id.
        DialogUtil.createDialogViewWithCancel(getActivity(), R.string.dialog_del_address,
                (dialog, which) -> deleteAddress(addressId, dialog, which), R.string.dialog_del);
    }

    private void deleteAddress(long addressId, DialogInterface dialog, int which) {
        viewModel.deleteAddress(addressId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_address_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_add:
                EditConsigneeAddressActivity_.intentBuilder(this).startForResult(1);
                break;
            default:
                break;
        }
        // The add item is handled here, and the super result is still returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDefaultChanged(ConsigneeAddressInfo addressInfo) {
        // Flips the flag on the shown item before saving; for example, a default address becomes
        // non-default.
        addressInfo.setDefaultAddress(!addressInfo.isDefaultAddress());
        // The saved address returned by the callback is ignored.
        viewModel.saveAddress(saved -> ignoreAddressImpl(saved), addressInfo);
    }

    private  static void ignoreAddressImpl(ConsigneeAddressInfo address){
    }

    //给地址框提供监听
    @Override
    public void onAddressSelected(ConsigneeAddressInfo addressInfo) {
        // A missing key reads as 0, which means plain browsing and row taps do nothing. Otherwise
        // the tapped address is returned under ExtraKeys.ADDRESS_INFO with RESULT_OK and the
        // screen closes.
        if(getIntent().getIntExtra("ConsigneeAddressActivityKey",0)!=0){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(ExtraKeys.ADDRESS_INFO, addressInfo);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
