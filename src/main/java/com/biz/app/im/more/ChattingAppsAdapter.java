/*
 * Feeds AppBean tiles to a grid. The list is held as given, not copied, so the caller's later
 * changes appear once the grid redraws, and a null list gives an empty grid.
 */
package com.biz.app.im.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.R;

import java.util.List;

/**
 * Grid adapter for the tiles of the chat "more" panel: icon over name, a tap runs the tile's
 * action.
 */
public class ChattingAppsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AppBean> data;

    public ChattingAppsAdapter(Context context, List<AppBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public AppBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Tiles have no id of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still carries an earlier tile's icon, name and listener, so all three
        // are set again below on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_apps, parent, false);
        }
        AppBean appBean = data.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(appBean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(appBean.getFuncName());
        // The listener goes on the whole cell, so a tap anywhere in it runs the tile. A null
        // listener also clears one left by an earlier tile.
        convertView.setOnClickListener(appBean.getOnClickListener());
        return convertView;
    }
}
