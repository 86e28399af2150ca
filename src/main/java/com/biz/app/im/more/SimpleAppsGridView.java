/*
 * Builds the panel's picture and location tiles into a grid. Both tiles start screens through the
 * fragment given to setFragment, so setFragment must be called before any tap. The location result
 * returns to that fragment under REQUEST_LOCATION.
 */
package com.biz.app.im.more;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.R;
import com.biz.app.im.ChatViewFragment;
import com.biz.app.map.MapActivity;
import com.biz.app.map.MapFragment;
import com.biz.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat "more" panel for the customer service chat: a picture tile (camera or gallery) and a
 * location tile.
 */
public class SimpleAppsGridView extends AppsGridView {

    public SimpleAppsGridView(Context context) {
        super(context, null);
        // With a non-null root the inflater attaches the layout to this panel and returns the
        // panel itself, so view refers to this.
        view = LayoutInflater.from(context).inflate(R.layout.view_apps, this);
        // Runs after view is set, because init looks up the grid inside view.
        init();
    }

    @Override
    protected void init() {
        GridView gridView = (GridView) view.findViewById(R.id.gv_apps);
        List<AppBean> list = new ArrayList<>();
        list.add(new AppBean(R.drawable.icon_picture, getResources().getString(R.string.text_picture), v -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.items(R.array.array_photo_choose);
            builder.itemsCallback((dialog, itemView, position, text) -> {
                switch (position) {
                    case 0:
                        // The Uri returned for the camera shot is stored so the fragment can read
                        // it back through getUri.
                        uri = Utils.goCamera(fragment);
                        break;
                    case 1:
                        Utils.goGallery(fragment);
                        break;
                    case 2:
                        // Positions follow the order of array_photo_choose; position 2 only closes
                        // the dialog.
                        dialog.dismiss();
                        break;
                }
            });
            builder.build().show();
        }));
        list.add(new AppBean(R.drawable.icon_location, getResources().getString(R.string.text_location), v -> {
            Intent intent = new Intent(fragment.getActivity(), MapActivity.class);
            // The fragment class is passed as a Serializable extra under KEY_FRAGMENT.
            intent.putExtra("KEY_FRAGMENT", MapFragment.class);
            fragment.startActivityForResult(intent, ChatViewFragment.REQUEST_LOCATION);
        }));
        gridView.setAdapter(new ChattingAppsAdapter(getContext(), list));
    }
}
