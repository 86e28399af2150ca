/*
 * Binds LocationEntity rows for the map picker and keeps at most one row checked. When the host is
 * a MapFragment without the send menu, tapping a row returns that entity to the activity at once.
 * Otherwise, the tap moves the check to that row, and MapFragment later reads it through
 * getSelectedEntity when sending.
 */
package com.biz.app.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.R;
import com.biz.app.base.BaseFragment;
import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.im.entity.LocationEntity;

import java.util.Iterator;

public class PoiAdapter extends BaseRecyclerViewAdapter<LocationEntity> {

    public PoiAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiViewHolder(inflater(R.layout.item_address_poi, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        PoiViewHolder viewHolder = (PoiViewHolder) holder;
        final LocationEntity item = getItem(position);
        if (item != null) {
            // Address-type rows hide the secondary address line and show only the name.
            if(item.isAddress){
                viewHolder.textView.setVisibility(View.GONE);
            }else{
                viewHolder.textView.setVisibility(View.VISIBLE);
            }
            viewHolder.textView.setText("" + item.address);
            viewHolder.titleText.setText("" + item.name);

            // A checked row shows its mark unless the host is a MapFragment with the send menu
            // off. In that mode a tap returns immediately, so a mark would never be visible.
            if (item.isCheck) {
                BaseFragment fragment = getFragment();
                if( fragment!=null && (fragment instanceof MapFragment)){
                    if (((MapFragment) fragment).mShowToolbarMenu)
                        viewHolder.checkBox.setVisibility(View.VISIBLE);
                    else
                        viewHolder.checkBox.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
            }
            viewHolder.itemView.setOnClickListener(v -> {
                final BaseFragment fragment = getFragment();
                if(fragment!=null && (fragment instanceof MapFragment)&&!((MapFragment) fragment).mShowToolbarMenu){
                    Intent intent = new Intent();
                    intent.putExtra("KEY_LOCATION", item);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return;
                }
                // Because clearCheck unchecks every row first, the toggle always leaves the tapped
                // row checked. Tapping an already checked row therefore keeps it selected rather
                // than clearing it.
                clearCheck();
                item.isCheck = !item.isCheck;
                notifyDataSetChanged();
            });
        }
    }

    private void clearCheck() {
        if (mList != null) {
            Iterator<LocationEntity> iterator = mList.iterator();
            while (iterator.hasNext()) {
                final LocationEntity next = iterator.next();
                next.isCheck = false;
            }
        }
    }

    /**
     * Returns the first checked row, or null if the list is empty or nothing is checked.
     */
    public LocationEntity getSelectedEntity() {
        if (mList != null) {
            Iterator<LocationEntity> iterator = mList.iterator();
            while (iterator.hasNext()) {
                final LocationEntity next = iterator.next();
                if (next.isCheck) {
                    return next;
                }
            }
        }
        return null;
    }

    class PoiViewHolder extends BaseViewHolder {
        TextView titleText;
        TextView textView;
        ImageView checkBox;

        public PoiViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) getView(R.id.text1);
            textView = (TextView) getView(R.id.text2);
            checkBox = (ImageView) getView(R.id.checkbox);
        }


    }
}
