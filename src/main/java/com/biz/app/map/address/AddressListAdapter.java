/*
 * Backs the address-picking list. Its list holds the current address as entity 0 and nearby places
 * after it. getItemCount and getItemViewType map adapter positions onto four row kinds, and
 * onCreateViewHolder inflates the matching holder, which binds itself from its position. Tapping
 * the current address or a nearby place returns that entity as the activity result and finishes
 * the activity. The last row instead opens the map screen, and the current row's location control
 * asks SelectAddressActivity for a new fix.
 */
package com.biz.app.map.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.R;
import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.im.entity.LocationEntity;
import com.biz.app.map.MapActivity;
import com.biz.app.map.MapFragment;

public class AddressListAdapter extends BaseRecyclerViewAdapter<LocationEntity> {
    protected AddressListAdapter(Context activity) {
        super(activity);
    }

    /**
     * View types come from getItemViewType: 0 heading, 1 current address, 2 trailing map row,
     * anything else a nearby place.
     */
    @Override public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.select_address_recyclerview_item_title, viewGroup, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.select_address_recyclerview_item_current, viewGroup, false);
                viewHolder = new CurrentViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.select_address_recyclerview_item_more, viewGroup, false);
                viewHolder = new MoreViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.select_address_recyclerview_item_poi, viewGroup, false);
                viewHolder = new PoiViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * With fewer than two entities there are no nearby places, so only the heading, the current
     * row and the map row remain. Otherwise 4 entities give 3 nearby rows + 2 headings + current
     * row + map row = 7.
     */
    @Override public int getItemCount() {
        if (getList() == null || getList().size() == 0 || getList().size() == 1) {
            return 3;
        }
        return getList().size() + 3;
    }

    /**
     * Every holder built in onCreateViewHolder extends BaseAddressViewHolder, so the cast holds.
     */
    @Override public void onBindViewHolder(BaseViewHolder baseViewHolder, final int position) {
        ((BaseAddressViewHolder) baseViewHolder).bindData(position);
    }

    /**
     * Trace for 7 rows: 0 heading, 1 current, 2 second heading, 3 to 5 nearby places, 6 map row.
     * With only 3 rows, position 2 is the map row instead of a heading.
     */
    @Override public int getItemViewType(int position) {
        int type = 0;
        if (position == 0) {
            type = 0;
        } else if (position == 1) {
            type = 1;
        } else if (position == 2) {
            type = getItemCount() <= 3 ? 2 : 0;
        } else if (position == getItemCount() - 1) {
            type = 2;
        } else {
            type = 3;
        }
        return type;
    }

    /**
     * Lets onBindViewHolder hand binding to whichever holder was inflated.
     */
    abstract class BaseAddressViewHolder extends BaseViewHolder {
        public abstract void bindData(int position);

        public BaseAddressViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TitleViewHolder extends BaseAddressViewHolder {
        TextView txtTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        }

        /**
         * Only positions 0 and 2 ever hold a heading, so any position but 0 gets the nearby-places
         * text.
         */
        @Override public void bindData(int position) {
            if (position == 0) {
                txtTitle.setText("当前地址");
            } else {
                txtTitle.setText("附近地址");
            }
        }
    }

    class CurrentViewHolder extends BaseAddressViewHolder {
        private View rootView;
        private TextView txtAddress;
        private TextView txtLocation;

        public CurrentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootview);
            txtAddress = (TextView) itemView.findViewById(R.id.txt_address);
            txtLocation = (TextView) itemView.findViewById(R.id.txt_location);
        }

        /**
         * The listener is cleared first so a rebound row with no usable address cannot return a
         * previously bound entity.
         */
        @Override public void bindData(int position) {
            rootView.setOnClickListener(null);
            // An empty list means no reverse-geocode result has arrived yet. A first entity
            // without an address shows the failure text and stays unclickable.
            if (mList == null || mList.size() == 0) {
                txtAddress.setText("定位中...");
            } else {
                LocationEntity entity = getItem(0);
                if (entity == null || entity.address == null || "".equals(entity.address)) {
                    txtAddress.setText("定位失败");
                } else {
                    txtAddress.setText(entity.address);
                    rootView.setOnClickListener(new ItemClickListener(entity));
                }
            }
            // Asks the host for a new fix; under any other host the tap does nothing.
            txtLocation.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (getActivity() instanceof SelectAddressActivity) {
                        ((SelectAddressActivity) getActivity()).startLocation();
                    }
                }
            });
        }
    }

    class MoreViewHolder extends BaseAddressViewHolder {
        private View rootview;

        public MoreViewHolder(View itemView) {
            super(itemView);
            rootview = itemView.findViewById(R.id.rootview);
        }

        @Override public void bindData(int position) {
            // Switches to the map screen and finishes this one, so no result is set from here.
            rootview.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    intent.putExtra("KEY_FRAGMENT", MapFragment.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            });
        }
    }

    class PoiViewHolder extends BaseAddressViewHolder {
        private TextView txtPoiAddress;

        public PoiViewHolder(View itemView) {
            super(itemView);
            txtPoiAddress = (TextView) itemView.findViewById(R.id.txt_poi_address);
        }

        /**
         * Entities are offset by 2: position 3 reads entity 1, because entity 0 is shown in the
         * current row.
         */
        @Override public void bindData(int position) {
            if (mList != null) {
                LocationEntity entity = getItem(position - 2);
                txtPoiAddress.setText(entity.address);
                txtPoiAddress.setOnClickListener(new ItemClickListener(entity));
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
            // The picked entity goes back under "KEY_LOCATION", as from the search and the map.
            intent.putExtra("KEY_LOCATION", entity);
            // setResult has to come before finish for the caller to receive the entity.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
