/*
 * A filter panel, inflated into this frame, that takes an optional minimum and maximum and one
 * category from a list, and reports them when OK is pressed. The integer flag read from the XML
 * attribute is passed back unchanged with each result. Categories reach the panel through
 * addDatas, which appends them to the list the adapter displays. Reset clears both inputs and the
 * category choice.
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
import android.widget.ListView;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductCategoryAdapter;

public class ProductDrawerLayout extends FrameLayout implements View.OnClickListener {

    private Button mBtnOk;
    private Button mBtnReset;

    private OnButtonClickListener mButtonClickListener;

    private ListView mListView;
    /**
     * addDatas appends to this public list, and OK indexes it by the checked row position. Any
     * outside change to the list must keep it in step with the rows the adapter shows.
     */
    public  List<ProductInfo.CategoryEntity> mCategoryList = new ArrayList<>();
    public ProductCategoryAdapter mCategoryWineAdapter;
    private EditText mEditMin , mEditMax;

    private int flag;//drawerlayout的类型

    public ProductDrawerLayout(Context context) {
        this(context, null);
    }

    public ProductDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray array = context.obtainStyledAttributes(attrs,
            R.styleable.ProductDrawerLayout, defStyleAttr, 0);
        // A missing attribute gives 0. The typed array is recycled once the value is read.
        flag=array.getInt(R.styleable.ProductDrawerLayout_flag,0);
        array.recycle();

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.product_drawer_layout, this);
        mEditMin = (EditText) findViewById(R.id.edit_min);
        mEditMax = (EditText) findViewById(R.id.edit_max);
        mListView = (ListView) findViewById(R.id.listview);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnReset = (Button) findViewById(R.id.btn_reset);
        // In single-choice mode, getCheckedItemPosition returns one row, or INVALID_POSITION when
        // no row is checked.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mBtnOk.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
        mListView.setAdapter(mCategoryWineAdapter);
        mCategoryWineAdapter=new ProductCategoryAdapter(mListView, mCategoryList);
        mListView.setAdapter(mCategoryWineAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time this runs, the list has updated its checked position. Notifying the
                // adapter rebuilds the rows after that change.
                mCategoryWineAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        String strMin,strMax;
        int min = 0, max = 0, position;
        ProductInfo.CategoryEntity category = null;

        switch (v.getId()) {
            case R.id.btn_ok:
                // A listener set on this drawer receives the OK result, else a context that
                // implements the listener. Otherwise OK does nothing.
                if (mButtonClickListener == null && getContext() instanceof OnButtonClickListener) {
                    mButtonClickListener = (OnButtonClickListener) getContext();
                }
                if (mButtonClickListener != null) {

                    // Blank inputs stay 0. For example, an empty min and "500" give 0 and 500.
                    // Text such as "abc", or a number beyond int range such as 3000000000, throws.
                    // The break then leaves without calling the listener, and the inputs remain as
                    // typed.
                    strMin = mEditMin.getText().toString().trim();
                    strMax = mEditMax.getText().toString().trim();
                    position = mListView.getCheckedItemPosition();
                    try {
                        if (!"".equals(strMin)) {
                            min = Integer.parseInt(strMin);
                        }
                        if (!"".equals(strMax)) {
                            max = Integer.parseInt(strMax);
                        }
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // With no row checked, the category passed is null.
                    if (position != ListView.INVALID_POSITION) {
                        category=mCategoryList.get(position);
                    }
                    mButtonClickListener.onPositiveClick(flag,min, max, category);
                }
                break;
            case R.id.btn_reset:
                // Clearing the choices resets the checked position, so the next OK sends a null
                // category.
                mEditMin.setText("");
                mEditMax.setText("");
                mListView.clearChoices();
                mCategoryWineAdapter.notifyDataSetChanged();
                break;
        }
    }


    public void addDatas(List<ProductInfo.CategoryEntity> datas) {
        // A null or empty list is ignored. Other entries are appended after the existing ones, and
        // duplicates are kept.
        if(datas==null||datas.size()==0){
            return;
        }
        mCategoryList.addAll(datas);
        mCategoryWineAdapter.notifyDataSetChanged();
    }

    /**
     * A listener set here takes precedence over the context fallback in onClick. Setting null lets
     * a context that implements the listener be picked up again on the next OK.
     */
    public void setButtonClickListener(OnButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }


    public interface OnButtonClickListener {
        void onPositiveClick(int flag,int min, int max,ProductInfo.CategoryEntity category);
    }

    public int getFlag(){
        return flag;
    }
}
