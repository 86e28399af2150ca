/*
 * Displays a list of image addresses handed over in the launching intent as a swipeable pager. It
 * opens at a requested index and keeps a "current/total" counter in step with the selected page.
 * onCreate looks up views, registers the page listener and reads the intent before it builds the
 * pager, so the counter view and the list exist before any page can be selected. When the add flag
 * is set, the final list entry is left out of the display.
 */
package com.caltanix.sommelier.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.biz.app.widget.ViewPagerFixed;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import java.util.List;

public class ImageActivity extends BaseSommelierActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent keys a caller uses to pass the serializable image list, the starting index and the
     * flag that drops the last entry.
     */
    public static final String IMAGE_LIST_EXTRA = "image_list";
    public static final String POSITION_EXTRA = "position";
    public static final String ADD_EXTRA = "add";

    private List<String> images;
    private int initialPosition;
    private int currentPosition;
    private boolean removeLastItem = false;

    private ViewPagerFixed pager;
    private ImagePagerAdapter adapter;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        initViews();
        setupListeners();
        readIntent();
        setupPager();
    }

    private void initViews(){
        pager = (ViewPagerFixed) findViewById(R.id.image_pager);
        countText = (TextView) findViewById(R.id.image_count_tx);
        mToolbar.setRealTitle(this, getString(R.string.text_view_image));
    }

    private void setupListeners(){
        pager.setOnPageChangeListener(this);
    }

    private void readIntent(){
        // The position is read from the extras bundle and defaults to 0 when the key is absent.
        initialPosition = getIntent().getExtras().getInt(POSITION_EXTRA);
        removeLastItem = getIntent().getBooleanExtra(ADD_EXTRA,false);
        currentPosition = initialPosition;
        // Unchecked cast: the extra must hold a serializable List of strings, or be null when
        // absent.
        images = (List<String>) getIntent().getSerializableExtra(IMAGE_LIST_EXTRA);
    }

    private void setupPager(){
        // With a null or empty list no adapter is attached and the counter keeps its layout text.
        if (images != null && images.size() > 0){
            //去除最后一项
            images = removeLastItem ? images.subList(0, images.size() - 1) : images;
            adapter = new ImagePagerAdapter(this, images);
            pager.setAdapter(adapter);
            pager.setCurrentItem(initialPosition);
            // The counter is one-based: starting at index 0 of 3 pages shows "1/3".
            countText.setText((initialPosition + 1) + "/" + images.size());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Uses the possibly trimmed list, so the total matches the number of pages.
        countText.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
