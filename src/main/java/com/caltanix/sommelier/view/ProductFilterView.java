/*
 * Provides a filter panel with minimum and maximum number fields, a single-choice category list
 * and OK and Reset buttons. The constructors inflate the layout and wire the list to an adapter
 * over mCategoryList, which addDatas fills and sizes. OK parses both fields, looks up the checked
 * category and passes them to the FilterListener, if one is set. Reset empties the fields and
 * clears the checked row.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductCategoryAdapter;

public class ProductFilterView extends FrameLayout implements View.OnClickListener {
    private TextView mTxtTitle;
    private EditText mEditMin;
    private EditText mEditMax;
    private ListView mListView;
    private Button mBtnOk;
    private Button mBtnReset;
    private ProductCategoryAdapter mCategoryAdapter;

    /**
     * The adapter holds this same list instance, and onClick indexes it by the checked row, so a
     * list position maps directly to an entry here.
     */
    private List<ProductInfo.CategoryEntity> mCategoryList = new ArrayList<>();

    private FilterListener mFilterListener;

    /**
     * Caps how many rows addDatas makes visible at once; any further rows scroll.
     */
    public final static int MAX_SIZE = 4;

    public ProductFilterView(Context context) {
        this(context, null);
    }

    public ProductFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arra = context.obtainStyledAttributes(attrs, R.styleable.ProductDrawerLayout, defStyleAttr, 0);
        arra.recycle();
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.product_filter_view, this);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mEditMin = (EditText) findViewById(R.id.edit_min);
        mEditMax = (EditText) findViewById(R.id.edit_max);
        mListView = (ListView) findViewById(R.id.listview);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnReset = (Button) findViewById(R.id.btn_reset);

        // Single choice mode lets the ListView itself track one checked row, which onClick reads
        // back and Reset clears.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mBtnOk.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
        mListView.setAdapter(mCategoryAdapter);

        // Appends made later by addDatas reach this adapter through the shared list once
        // notifyDataSetChanged is called.
        mCategoryAdapter = new ProductCategoryAdapter(mListView, mCategoryList);
        mListView.setAdapter(mCategoryAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebinds every row after a tap so the row views can reflect the newly checked
                // position.
                mCategoryAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (mFilterListener != null) {
                    String mins = mEditMin.getText().toString().trim();
                    String maxs = mEditMax.getText().toString().trim();

                    // Returns -1 when no row is checked, which is handled below as no category.
                    int position = mListView.getCheckedItemPosition();
                    // A blank field leaves its bound at 0, so an empty form passes min 0 and max
                    // 0.
                    int min = 0, max = 0;

                    try {
                        if (!"".equals(mins)) {
                            min = Integer.parseInt(mins);
                        }

                        if (!"".equals(maxs)) {
                            max = Integer.parseInt(maxs);
                        }
                    } catch (NumberFormatException e) {
                        // Text that is not an int, such as 12.5 or a number beyond int range, ends
                        // the case here, so the listener is not called.
                        break;
                    }

                    ProductInfo.CategoryEntity filterBean = null;

                    if (position != -1) {
                        filterBean = mCategoryList.get(position);
                    }

                    mFilterListener.filter(min, max, filterBean);
                }
                break;

            case R.id.btn_reset:
                mEditMin.setText("");
                mEditMax.setText("");
                // After this, getCheckedItemPosition returns -1 until the next tap.
                mListView.clearChoices();
                mCategoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void addDatas(List<ProductInfo.CategoryEntity> categorys) {
        if (categorys != null && categorys.size() != 0) {
            mCategoryList.addAll(categorys);
            mCategoryAdapter.notifyDataSetChanged();
            // size the list to show at most MAX_SIZE items
            View firstRow = mCategoryAdapter.getView(0, null, mListView);
            // Passing 0 for both specs means UNSPECIFIED, so the row built at position 0 reports
            // its natural height, and that height is used for every row.
            firstRow.measure(0, 0);
            int itemHeight = firstRow.getMeasuredHeight();
            // The count is taken from the total in mCategoryList, not from this call's list.
            int MAX = mCategoryList.size() > MAX_SIZE ? MAX_SIZE : mCategoryList.size();
            // The height is the row count times the row height plus 1.5 per gap; with 6 categories
            // and 100px rows, MAX is 4 and 400 + 4.5 is cast down to 404.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (MAX * itemHeight + (MAX - 1) * 1.5));
            mListView.setLayoutParams(params);
        }
    }

    public void setTitle(String title) {
        mTxtTitle.setText(title);

    }

    public void setFilterListener(ProductFilterView.FilterListener filterListener) {
        mFilterListener = filterListener;
    }

    /**
     * Receives the parsed bounds and the checked category, or null when no row is checked.
     */
    public interface FilterListener {
        public void filter(int min, int max, ProductInfo.CategoryEntity category);
    }
}
