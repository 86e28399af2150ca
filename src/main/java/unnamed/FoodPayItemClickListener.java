package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.order.pay.fragment.FoodPayMentFramgent;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

/**
 * Forwards every item click to selectPaymentType with the bound fragment. The clicked view,
 * item and position are passed on unchanged.
 */
public final class FoodPayItemClickListener implements MyLinearLayoutForListView.OnItemClickListener {
  private final FoodPayMentFramgent fragment;

  private FoodPayItemClickListener(FoodPayMentFramgent fragment) {
    this.fragment = fragment;
  }

  public static MyLinearLayoutForListView.OnItemClickListener create(FoodPayMentFramgent fragment) {
    return new FoodPayItemClickListener(fragment);
  }

  private static MyLinearLayoutForListView.OnItemClickListener createPrivate(FoodPayMentFramgent fragment) {
    return new FoodPayItemClickListener(fragment);
  }

  @Override
  public void onItemClicked(View view, Object item, int position) {
    this.fragment.selectPaymentType(view, item, position);
  }
}
