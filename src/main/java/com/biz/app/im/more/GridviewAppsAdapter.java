package com.biz.app.im.more;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adapter for one page of tiles of the paged "more" panel.
 */
public class GridviewAppsAdapter extends ChattingAppsAdapter {

    public GridviewAppsAdapter(Context context, ArrayList<AppBean> data) {
        super(context, data);
    }
}
