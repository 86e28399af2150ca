/*
 * Recycler adapter for the address list. Each item from the base adapter is read as a
 * ConsigneeAddressInfo and bound to a row showing name, phone, joined address text and a
 * default-state icon. Taps on the default icon, the delete icon and the whole row go to the three
 * listener interfaces given at construction. The edit icon opens the edit screen directly with
 * request code 1, the code the address screen reloads on.
 */
package com.caltanix.sommelier.ui.account.address;

import android.content.Context;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;

import unnamed.ExtraKeys;

public class ConsigneeAddressAdapter extends BaseRecyclerViewAdapter {

    private Context context;
    /**
     * Holds only the most recently inflated row; each new view holder overwrites it.
     */
    private View currentView;
    private OnAddressDeleteListener deleteListener;
    private OnAddressDefaultListener defaultListener;
    private OnAddressSelectListener selectListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Protected, so only same-package or subclass code can create it. Each listener is called
     * directly by its click handler, so all three are expected to be non-null.
     */
    protected ConsigneeAddressAdapter(Context context, OnAddressDeleteListener deleteListener, OnAddressDefaultListener defaultListener, OnAddressSelectListener selectListener) {
        super(context);
        this.context = context;
        this.deleteListener = deleteListener;
        this.defaultListener = defaultListener;
        this.selectListener = selectListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        currentView = inflater(R.layout.listitem_consignee_address, parent);
        return new AddressViewHolder(currentView);
    }

    public void bindItem(BaseViewHolder baseholder, int position) {
        AddressViewHolder holder = (AddressViewHolder) baseholder;
        // Items must be ConsigneeAddressInfo instances, or the cast fails.
        final ConsigneeAddressInfo addressInfo = (ConsigneeAddressInfo) getItem(position);
        holder.nameText.setText(addressInfo.getConsignee());
        holder.phoneText.setText(addressInfo.getPhone());
        // The parts are joined with no separator: province, city, district and street text run
        // together in that order.
        holder.addressText.setText(addressInfo.getProvinceText() + addressInfo.getCityText() + addressInfo.getDistrictText() + addressInfo.getAddress());
        // The icon shows the stored flag; the toggle happens in the listener, and the row changes
        // only after a rebind.
        if (addressInfo.isDefaultAddress()) {
            holder.defaultIcon.setImageDrawable(AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_address_defaul_ture));
        } else {
            holder.defaultIcon.setImageDrawable(AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_address_defaul_false));
        }
        // Listeners are set on every bind, so a recycled holder acts on the item now shown rather
        // than the one it was created for.
        holder.editIcon.setOnClickListener(view -> openEdit(addressInfo, view));
        holder.defaultIcon.setOnClickListener(view -> setDefault(addressInfo, view));
        holder.deleteIcon.setOnClickListener(view -> delete(addressInfo, view));
        holder.itemLayout.setOnClickListener(view -> select(addressInfo, view));
    }

    private void openEdit(ConsigneeAddressInfo addressInfo, View view) {
        // Launched from the adapter's context; the address to edit travels under
        // ExtraKeys.ADDRESS_INFO.
        EditConsigneeAddressActivity_.intentBuilder(context).extra(ExtraKeys.ADDRESS_INFO, addressInfo).startForResult(1);
    }

    //监听
    private void setDefault(ConsigneeAddressInfo addressInfo, View view) {
        defaultListener.onDefaultChanged(addressInfo);
    }

    private void delete(ConsigneeAddressInfo addressInfo, View view) {
        // Only the id is passed; confirmation and removal are left to the listener.
        deleteListener.onAddressDelete(addressInfo.getId());
    }

    private void select(ConsigneeAddressInfo addressInfo, View view) {
        selectListener.onAddressSelected(addressInfo);
    }

    public interface OnAddressSelectListener {
        void onAddressSelected(ConsigneeAddressInfo addressInfo);
    }

    public interface OnAddressDeleteListener {
        void onAddressDelete(long addressId);
    }

    public interface OnAddressDefaultListener {
        void onDefaultChanged(ConsigneeAddressInfo addressInfo);
    }

    /**
     * Field initialisers run after super(v) returns, so these lookups happen once the base holder
     * has been given the row.
     */
    class AddressViewHolder extends  BaseViewHolder{

        TextView nameText = (TextView)getView(R.id.tvName);
        TextView phoneText = (TextView)getView(R.id.tvPhone);
        TextView addressText = (TextView)getView(R.id.tvAddress);
        ImageView editIcon = (ImageView)getView(R.id.ivConsigneeAddressEdit);
        ImageView deleteIcon = (ImageView)getView(R.id.ivConsigneeAddressDelete);
        ImageView defaultIcon = (ImageView)getView(R.id.ivConsigneeAddressDefault);
        LinearLayout itemLayout = (LinearLayout)getView(R.id.linearLayout);

        public AddressViewHolder(View v) {
            super(v);
        }
    }
}
