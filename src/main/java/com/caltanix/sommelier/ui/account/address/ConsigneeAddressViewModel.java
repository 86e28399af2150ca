/*
 * Fetches, saves and deletes consignee addresses through ConsigneeAddressModel requests, and
 * pushes each resulting list into an optional recycler adapter with default addresses moved to the
 * front. Each request method calls submitRequest with listener objects built from this view model,
 * and those listeners route back into the matching on...Response or on...Error method. Save and
 * delete show a progress dialog before the request and hide it in both their response and error
 * handlers. Load uses no dialog and reports the outcome through a Boolean callback instead. The
 * list is only displayed once setAdapter has been called, because every handler skips the adapter
 * while it is null.
 */
package com.caltanix.sommelier.ui.account.address;

import android.widget.Toast;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.ConsigneeAddressModel;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;
import com.caltanix.sommelier.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import unnamed.ConsigneeErrorAction;
import unnamed.DeleteSuccessListener;
import unnamed.LoadErrorListener;
import unnamed.LoadSuccessListener;
import unnamed.SaveErrorListener;
import unnamed.SaveSuccessListener;

public class ConsigneeAddressViewModel extends BaseViewModel {

    /**
     * Receives each reordered list. While it is null, handlers still toast and call back but
     * display nothing.
     */
    private BaseRecyclerViewAdapter adapter;

    public ConsigneeAddressViewModel(Object obj) {
        super(obj);
    }

    public void setAdapter(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The listener receives true only after a successful response with non-null data has been
     * applied. Failed responses and request errors clear the list and pass false.
     */
    public void loadAddresses(Action1<Boolean> listener) {
        submitRequest(ConsigneeAddressModel.getConsigneeAddressList(),
                LoadSuccessListener.create(this, listener),
                LoadErrorListener.create(this, listener));
    }

    /**
     * Only the first default address found is moved to the front, and the rest keep the server
     * order. For example, [A, B(default), C] becomes [B, A, C].
     */
    public void onLoadResponse(Action1<Boolean> listener, ResponseJson json) {
        if (json.isOk() && json.data != null) {
            List<ConsigneeAddressInfo> data = (List<ConsigneeAddressInfo>) json.data;
            List<ConsigneeAddressInfo> defaultAddress = new ArrayList<>();
            for (ConsigneeAddressInfo addressInfo : data) {
                if (addressInfo.isDefaultAddress()) {
                    defaultAddress.add(addressInfo);
                    // Stopping here means at most one address is promoted, even if several are
                    // flagged as default.
                    break;
                }
            }
            // Removes the promoted entry from the response list itself by equality, then appends
            // what remains behind it.
            data.removeAll(defaultAddress);
            defaultAddress.addAll(data);
            if (adapter != null) {
                adapter.setList(defaultAddress);
            }
            listener.call(true);
        } else {
            // A failed response replaces the adapter contents with an empty list, so stale
            // addresses are not left on screen.
            List<ConsigneeAddressInfo> list = new ArrayList<>();
            if (adapter != null) {
                adapter.setList(list);
            }
            Toast.makeText(getActivity(), json.msg, Toast.LENGTH_SHORT).show();
            listener.call(false);
        }
    }

    public void onLoadError(Action1<Boolean> listener, Throwable ex) {
        List<ConsigneeAddressInfo> list = new ArrayList<>();
        if (adapter != null) {
            adapter.setList(list);
        }
        ToastUtils.showShort(getActivity(), getError(ex));
        listener.call(false);
    }

    /**
     * The callback is reached only through a successful response. A request error only toasts and
     * hides the dialog.
     */
    public void saveAddress(final SaveCallback callback, final ConsigneeAddressInfo consigneeAddress) {
        ProgressDialogUtils.show(getActivity(), "加载中...");
        submitRequest(ConsigneeAddressModel.saveOrUpdateConsigneeAddress(consigneeAddress),
                SaveSuccessListener.create(this, consigneeAddress, callback),
                SaveErrorListener.create(this));
    }

    /**
     * The response carries the full updated address list, not just the saved entry.
     */
    public void onSaveResponse(final ConsigneeAddressInfo consigneeAddress, final SaveCallback callback, ResponseJson json) {
        if (json.isOk()) {
            List<ConsigneeAddressInfo> data = (List<ConsigneeAddressInfo>) json.data;
            List<ConsigneeAddressInfo> defaultAddress = new ArrayList<>();
            // Unlike load, every default-flagged entry is collected, so all of them lead the list
            // in their original order.
            for (ConsigneeAddressInfo addressInfo : data) {
                if (addressInfo.isDefaultAddress()) {
                    defaultAddress.add(addressInfo);
                }
                // The loop does not break, so if several entries share the submitted address text,
                // the id of the last match is kept.
                if (consigneeAddress.getAddress() != null && consigneeAddress.getAddress().equals(addressInfo.getAddress())) {
                    consigneeAddress.setId(addressInfo.getId());
                }
            }

            // The callback runs before the list is reordered and before the adapter is updated.
            callback.onAddressSaved(consigneeAddress);
            data.removeAll(defaultAddress);
            defaultAddress.addAll(data);
            if (adapter != null) {
                adapter.setList(defaultAddress);
                adapter.notifyDataSetChanged();
                // The success toast appears only when an adapter is set.
                Toast.makeText(getActivity(), getString(R.string.do_success), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), json.msg, Toast.LENGTH_SHORT).show();
        }
        // The dialog is hidden on both branches, matching the show call in saveAddress.
        ProgressDialogUtils.hideProgress();
    }

    public void onSaveError(Throwable ex) {
        ToastUtils.showShort(getActivity(), getError(ex));
        ProgressDialogUtils.hideProgress();
    }

    public void deleteAddress(long addressId) {
        ProgressDialogUtils.show(getActivity(), "加载中...");
        submitRequest(ConsigneeAddressModel.deleteConsigneeAddress(addressId),
                DeleteSuccessListener.create(this),
                ConsigneeErrorAction.create(this));
    }

    /**
     * Reorders the remaining list the same way as a save: all defaults first, then the rest in
     * server order.
     */
    public void onDeleteResponse(ResponseJson json) {
        if (json.isOk()) {
            List<ConsigneeAddressInfo> data = (List<ConsigneeAddressInfo>) json.data;
            List<ConsigneeAddressInfo> defaultAddress = new ArrayList<>();
            for (ConsigneeAddressInfo addressInfo : data) {
                if (addressInfo.isDefaultAddress()) {
                    defaultAddress.add(addressInfo);
                }
            }
            data.removeAll(defaultAddress);
            defaultAddress.addAll(data);

            if (adapter != null) {
                adapter.setList(defaultAddress);
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), getString(R.string.do_success), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), json.msg, Toast.LENGTH_SHORT).show();
        }
        ProgressDialogUtils.hideProgress();
    }

    public void onDeleteError(Throwable ex) {
        ToastUtils.showShort(getActivity(), getError(ex));
        ProgressDialogUtils.hideProgress();
    }

    /**
     * Receives the submitted address object, whose id has been filled in from the server list when
     * an entry's address text matched.
     */
    public interface SaveCallback {
        void onAddressSaved(ConsigneeAddressInfo addressInfo);
    }
}
