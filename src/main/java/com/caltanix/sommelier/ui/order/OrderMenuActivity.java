/*
 * Shows a grid of order menu entries and opens OrderHomeActivity for the one tapped. initViews
 * resolves menuIcons into iconDrawables once. The inner GridAdapter then pairs iconDrawables and
 * menuTitles by position, so both arrays must keep the same length and order. A click maps the
 * grid position, via the ORDER_* constants, to a title, a tab-label array and an order type, and
 * passes them as extras.
 */
package com.caltanix.sommelier.ui.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.base.ArrayListAdapter;
import com.biz.app.util.DrawableHelper;
import com.biz.app.widget.ExpandGridView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnItemClick;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_order_menu)
public class OrderMenuActivity extends BaseSommelierActivity {

    @ViewById
    ExpandGridView menuGrid;

    /**
     * These values are grid positions: they index menuIcons and menuTitles and select the case in
     * onMenuItemClick.
     */
    public static final int ORDER_WINE = 0;
    public static final int ORDER_SOMMELIER = 1;
    public static final int ORDER_MEETING = 2;
    public static final int ORDER_SUGGEST = 3;

    public static final int MENU_SLOT_4 = 4;
    public static final int MENU_SLOT_5 = 5;
    public static final int MENU_SLOT_6 = 6;

    /**
     * Kept in the same order as menuTitles; the fourth entry reuses the wine icon.
     */
    private static final int menuIcons[] = {
            R.drawable.ic_wine_menu,
            R.drawable.ic_sommelier_menu,
            R.drawable.ic_meeting_menu,
            R.drawable.ic_wine_menu,
    };

    public static final String[] menuTitles = {"美酒订单", "侍酒师订单", "宴会订单", "我推送的美酒"};

    /**
     * Filled in initViews; getView reads it by position, so it must be filled before the grid
     * first draws.
     */
    private List<Drawable> iconDrawables = new ArrayList<>();


    @AfterViews
    void initViews() {
        // This adds four drawables, one for each entry in menuIcons, so iconDrawables and
        // menuTitles have the same length.
        for (int i = 0; i < menuIcons.length; i++) {
            iconDrawables.add(DrawableHelper.getDrawable(menuIcons[i]));
        }
        mToolbar.setRealTitle(this, getResources().getString(R.string.my_order));
        GridAdapter menuAdapter = new GridAdapter(this);
        // The adapter's items come from menuTitles, whose four entries line up with the four
        // drawables.
        menuAdapter.setList(menuTitles);
        menuGrid.setAdapter(menuAdapter);
    }

    @OnItemClick(R.id.expandGridView)
    public void onMenuItemClick(int position) {
        // The order type sent differs from the position: 0 sends 1, 1 sends 2, 2 sends 3 and 3
        // sends 5. Any position outside 0 to 3 starts nothing.
        switch (position) {
            case ORDER_WINE:
                //美酒订单 0
                OrderHomeActivity_.intentFor(this)
                        .withTitle(getString(R.string.wine_order))
                        .withTabs(getResources().getStringArray(R.array.order_wine_menu))
                        .withOrderType(1)
                        .start();
                break;
            case ORDER_SOMMELIER:
                //侍酒师订单 1
                OrderHomeActivity_.intentFor(this)
                        .withTitle(getString(R.string.sommelier_order))
                        .withTabs(getResources().getStringArray(R.array.order_sommelier_menu))
                        .withOrderType(2)
                        .start();
                break;
            case ORDER_MEETING:
                // 宴会订单 2
                OrderHomeActivity_.intentFor(this)
                        .withTitle(getString(R.string.meeting_order))
                        .withTabs(getResources().getStringArray(R.array.order_meeting_menu))
                        .withOrderType(3)
                        .start();
                break;
            case ORDER_SUGGEST:
                // 我推送的美酒 3
                OrderHomeActivity_.intentFor(this)
                        .withTitle(getString(R.string.suggest_wine_order))
                        .withTabs(getResources().getStringArray(R.array.order_suggest_menu))
                        .withOrderType(5)
                        .start();
                break;
        }

    }

    public class GridAdapter extends ArrayListAdapter {

        public GridAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are; the icon and title below are set on every
            // call, so no stale row content remains.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.listitem_order_menu, null);
            }

            ImageView iconItem = (ImageView) convertView.findViewById(R.id.iv_menu);
            TextView titleItem = (TextView) convertView.findViewById(R.id.tv_menu);

            // Both lookups use the same position, so a position past 3 would throw; the grid only
            // shows four items.
            iconItem.setImageDrawable(iconDrawables.get(position));
            titleItem.setText(menuTitles[position]);
            return convertView;
        }
    }

}
