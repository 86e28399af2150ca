/*
 * Lists keyword-search results as a single row kind showing the place name and, when present, its
 * address. Tapping a row returns its entity as the activity result, hides the keyboard and
 * finishes the activity.
 */
package com.biz.app.map.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.R;
import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.im.entity.LocationEntity;

public class SearchAddressAdapter extends BaseRecyclerViewAdapter<LocationEntity> {
    protected SearchAddressAdapter(Context activity) {
        super(activity);
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(getActivity())
            .inflate(R.layout.search_address_item_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override public void onBindViewHolder(BaseViewHolder baseViewHolder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) baseViewHolder;
        itemViewHolder.bindData(position);
        // The listener is rebuilt on every bind so a recycled row always returns the entity now at
        // its position.
        itemViewHolder.rootview.setOnClickListener(new ItemClickListener(getItem(position)));
    }

    class ItemViewHolder extends BaseViewHolder {
        private View rootview;
        private TextView txtTitle;
        private TextView txtAddress;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootview = itemView.findViewById(R.id.rootview);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtAddress = (TextView) itemView.findViewById(R.id.txt_address);
        }

        public void bindData(int position) {
            LocationEntity entity = getItem(position);
            txtTitle.setText(entity.name);
            // VISIBLE is set again because a recycled row may have been hidden for an earlier
            // result without an address.
            if (TextUtils.isEmpty(entity.address)) {
                txtAddress.setVisibility(View.GONE);
            } else {
                txtAddress.setText(entity.address);
                txtAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    class ItemClickListener implements View.OnClickListener {
        private LocationEntity entity;

        ItemClickListener(LocationEntity entity) {
            this.entity = entity;
        }

        @Override public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("KEY_LOCATION", entity);
            getActivity().setResult(Activity.RESULT_OK, intent);
            // Closes the keyboard opened by the search field before the activity finishes.
            getActivity().dismissKeyboard();
            getActivity().finish();
        }
    }
}
