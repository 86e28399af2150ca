/*
 * Shows a wine's detail images as a vertical stack inside a bound root layout. onCreateView
 * inflates and binds the layout. loadImages needs that view to exist and appends one full-width
 * image view per URL, with the height of each equal to the screen width.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseFragment;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;

public class WineDetailFragment extends BaseFragment {
    @Bind(R.id.rootview) LinearLayout mRootview;

    public WineDetailFragment() {
    }

    public static WineDetailFragment newInstance() {
        Bundle args = new Bundle();
        WineDetailFragment fragment = new WineDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wine_detail_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Null input is ignored; each call appends after the existing children, so calling it twice
     * shows the images twice.
     */
    public void loadImages(String[] images){
        if(images==null)
            return;
        for (String url : images){
            CustomDraweeView v = new CustomDraweeView(getActivity());
            // Height is the display width in pixels, e.g. 1080 px on a 1080-wide screen, while the
            // width fills the parent.
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.getDisplayMetrics(getActivity()).widthPixels));

            mRootview.addView(v, mRootview.getChildCount());
            // Each image loads over HTTP, with R.mipmap.loading_product passed for both image
            // options.
            LoadImageUtil.Builder().load(url).defaultBack().http().build().imageOptions(R.mipmap.loading_product, R.mipmap.loading_product).displayImage(v);
        }
    }
}
