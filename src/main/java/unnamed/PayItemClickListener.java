package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.order.pay.fragment.BasePayFragment;

/**
 * Each listener fixes one index at creation. Every click therefore reports that same index, with
 * the clicked view and the fragment, to onDialogButton.
 */
public final class PayItemClickListener implements View.OnClickListener {
  private final BasePayFragment fragment;
  private final int index;

  private PayItemClickListener(BasePayFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static View.OnClickListener create(BasePayFragment fragment, int index) {
    return new PayItemClickListener(fragment, index);
  }

  private static View.OnClickListener createPrivate(BasePayFragment fragment, int index) {
    return new PayItemClickListener(fragment, index);
  }

  @Override
  public void onClick(View view) {
    this.fragment.onDialogButton(this.index, view);
  }
}
