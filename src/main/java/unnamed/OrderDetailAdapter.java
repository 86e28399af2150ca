/*
 * Renders each attach entry as a key/value row for a LinearLayoutBaseAdapter. It builds a fresh
 * row per position and colors the value text according to the entry's style string.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.biz.app.util.ViewHolderUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.base.LinearLayoutBaseAdapter;

import java.util.List;

public class OrderDetailAdapter extends LinearLayoutBaseAdapter {


    private Context context;
    private List<OrderDetailInfo.AttachInfo> attachInfos;


    public OrderDetailAdapter(Context context, List<OrderDetailInfo.AttachInfo> attachInfos) {
        super(context, attachInfos);
        this.context = context;
        this.attachInfos = attachInfos;
    }


    @Override
    public int getCount() {
        return attachInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return attachInfos.get(position);
    }

    @Override
    public View getView(int position) {
        // A new row is inflated on every call with nothing recycled, so each position starts from
        // the layout's default colors and typeface and earlier styling never carries over.
        View convertView = View.inflate(context, R.layout.listitem_order_detail, null);
        OrderDetailInfo.AttachInfo attachInfo = attachInfos.get(position);

        TextView tvLeft = (TextView) ViewHolderUtils.get(convertView, R.id.tv_left);
        TextView tvRight = (TextView) ViewHolderUtils.get(convertView, R.id.tv_right);

        tvLeft.setText(attachInfo.getKey());
        tvRight.setText(attachInfo.getValue());
        // The style string picks the value color: "normal", "red" or "bold", where "bold" also
        // sets a bold typeface. Any other string keeps the layout's defaults. getStyle() must not
        // return null, because equals is called on it directly.
        if (attachInfo.getStyle().equals("normal")) {
            tvRight.setTextColor(context.getResources().getColor(R.color.color_515151));

        } else if (attachInfo.getStyle().equals("red")) {
            tvRight.setTextColor(context.getResources().getColor(com.biz.app.R.color.color_red));

        } else if (attachInfo.getStyle().equals("bold")) {
            tvRight.setTextColor(context.getResources().getColor(R.color.black_light));
            tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }


        return convertView;
    }
}
