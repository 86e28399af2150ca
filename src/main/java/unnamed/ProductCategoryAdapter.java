/*
 * ListView adapter that shows one row per category, with its name and a status image. The image
 * appears only on rows the owning ListView reports as checked, so the marker follows the list's
 * choice state and not any flag stored here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.app.util.ViewHolderUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor argument, which may be null.
     */
    private List<ProductInfo.CategoryEntity> categories = new ArrayList<>();
    private ListView listView;

    public ProductCategoryAdapter(ListView listView, List<ProductInfo.CategoryEntity> categories) {
        this.listView = listView;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView asks for no views at all.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public ProductInfo.CategoryEntity getCategory(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a category if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new one is inflated without attaching, because the
        // ListView attaches rows itself.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_product_category_item, parent, false);
        }

        ProductInfo.CategoryEntity category = getCategory(position);
        TextView tvTitle = ViewHolderUtils.get(convertView, R.id.tv_title);
        ImageView statusImg = ViewHolderUtils.get(convertView, R.id.img_status);
        tvTitle.setText(category.name);
        // With position 2 checked, only row 2 shows the image. GONE hides the image on all other
        // rows and frees its space, which also clears a marker left on a recycled view.
        if (listView.isItemChecked(position)) {
            statusImg.setVisibility(View.VISIBLE);
        } else {
            statusImg.setVisibility(View.GONE);
        }

        return convertView;
    }
}
