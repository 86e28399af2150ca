/*
 * Builds one row per payment type, choosing the icon and label by the type string. For the balance
 * row it also compares the stored cash with the payable amount. getView records that comparison in
 * balanceSufficient, so isBalanceSufficient reflects only the balance row rendered last. A call to
 * setPayableAmount changes that result only after the next render.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.util.DrawableHelper;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.ViewHolderUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.BuyInfo;
import com.caltanix.sommelier.ui.base.LinearLayoutBaseAdapter;

import java.util.List;

/**
 * 支付方式适配器
 */
public class PayTypeAdapter extends LinearLayoutBaseAdapter {

  private Context context;
  /**
   * Total to pay. It starts as sumPrice, can be replaced by setPayableAmount, and is read only
   * when a balance row is rendered.
   */
  private float payableAmount;
  /**
   * Stays false until a balance row has been rendered.
   */
  private boolean balanceSufficient;

  public PayTypeAdapter(Context context, List<BuyInfo.PaymentType> paymentTypes, float sumPrice) {
      super(context, paymentTypes);

      this.context = context;
      this.payableAmount=sumPrice;

  }

  @Override
  public View getView(int position) {
      View view = View.inflate(context, R.layout.listitem_pay_type, null);

      ImageView iv_pay_icon = (ImageView) ViewHolderUtils.get(view, R.id.iv_pay_icon);
      ImageButton btn_selected = (ImageButton) ViewHolderUtils.get(view, R.id.btn_selected);
      TextView tv_pay_name = (TextView) ViewHolderUtils.get(view, R.id.tv_pay_name);
      BuyInfo.PaymentType paymentType = (BuyInfo.PaymentType) getItem(position);

      if (paymentType.isSelected) {
          btn_selected.setVisibility(View.VISIBLE);
          // Clearing the flag means the mark shows only on the render that follows setting it. A
          // later getView for this item hides the mark unless the flag is set again.
          paymentType.isSelected = false;
      } else {
          btn_selected.setVisibility(View.INVISIBLE);
      }

      tv_pay_name.setText(paymentType.name);

      // A switch on a null String throws NullPointerException, and any type not listed keeps the
      // icon the layout gives by default.
      switch (paymentType.type) {

          case "wechat":
              iv_pay_icon.setImageDrawable(DrawableHelper.getDrawable(context, com.biz.app.R.drawable.ic_wechat_pay_selector));
              break;

          case "alipay":
              iv_pay_icon.setImageDrawable(DrawableHelper.getDrawable(context, com.biz.app.R.drawable.ic_alipay_selected));
              break;

          case "balance":
              // Equal amounts count as enough: cash 50.0 against a payable 50.0 gives true, while
              // 49.99 gives false.
              balanceSufficient = paymentType.cash >= payableAmount;
              Drawable drawable;
              if (balanceSufficient) {
                  drawable = DrawableHelper.getDrawable(context, R.drawable.ic_balance_paid_select);
                  tv_pay_name.setTextColor(context.getResources().getColor(com.biz.app.R.color.color_4a4a4a));
              } else {
                  drawable = DrawableHelper.getDrawable(context, R.drawable.ic_balance_paid_nomal);
                  tv_pay_name.setTextColor(context.getResources().getColor(com.biz.app.R.color.color_a3a3a3));
              }
              iv_pay_icon.setImageDrawable(drawable);
              // Replaces the plain name set above with the name, two spaces and the formatted
              // cash.
              tv_pay_name.setText(paymentType.name + "  " + PriceUtil.formatRMB(paymentType.cash));
              break;
          case "payOnDelivery":
              iv_pay_icon.setImageDrawable(DrawableHelper.getDrawable(context,R.drawable.vector_payment_deliver));
              break;

      }
      return view;
  }

    public void setPayableAmount(float payableAmount) {
        this.payableAmount = payableAmount;
    }

    public boolean isBalanceSufficient() {
        return balanceSufficient;
    }
}
