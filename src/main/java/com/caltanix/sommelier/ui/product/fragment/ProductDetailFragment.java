/*
 * Renders up to three HTML text sections of a product, from remarks, recommendDishes and info.
 * Views are bound in onCreateView and unbound in onDestroyView, and showDetail must be called
 * between the two. A section whose field is null has both its text view and its wrapper hidden.
 * Otherwise the field is parsed with Html.fromHtml and shown.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseFragment;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;

public class ProductDetailFragment extends BaseFragment {
    @Bind(R.id.rootview)
    LinearLayout mRootview;
    @Bind(R.id.txt_remarks)
    TextView txtRemarks;
    @Bind(R.id.txt_tuijian)
    TextView txtTuijian;
    @Bind(R.id.txt_info)
    TextView txtInfo;
    @Bind(R.id.remarks_wrapper)
    LinearLayout remarksWrapper;
    @Bind(R.id.tuijian_wrapper)
    LinearLayout tuijianWrapper;
    @Bind(R.id.info_wrapper)
    LinearLayout infoWrapper;

    /**
     * The bundle stays empty; content arrives only through showDetail.
     */
    public static ProductDetailFragment newInstance() {
        Bundle bundle = new Bundle();
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.product_detail_fragment, container,false);
        ButterKnife.bind(this,rootview);
        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    public void showDetail(ProductInfo.ItemsEntity itemsEntity){
        // A null entity returns early and leaves every section as laid out.
        if(itemsEntity == null){
            return;
        }

        // An empty string is not null, so it keeps the section visible with blank text. No branch
        // sets VISIBLE, so a section hidden by one call stays hidden through later calls.
        if(itemsEntity.remarks != null){
            txtRemarks.setText(Html.fromHtml(itemsEntity.remarks));
        }else{
            txtRemarks.setVisibility(View.GONE);
            remarksWrapper.setVisibility(View.GONE);
        }

        if(itemsEntity.recommendDishes != null){
            txtTuijian.setText(Html.fromHtml(itemsEntity.recommendDishes));
        }else{
            txtTuijian.setVisibility(View.GONE);
            tuijianWrapper.setVisibility(View.GONE);
        }

        if(itemsEntity.info != null){
            txtInfo.setText(Html.fromHtml(itemsEntity.info));
        }else{
            txtInfo.setVisibility(View.GONE);
            infoWrapper.setVisibility(View.GONE);
        }
    }
}
