package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.product.WineDetailActivity;

import rx.functions.Action1;

public final class WineDetailTextAction implements Action1 {
  private final WineDetailActivity activity;

  private WineDetailTextAction(WineDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(WineDetailActivity activity) {
    return new WineDetailTextAction(activity);
  }

  private static Action1 createDefault(WineDetailActivity activity) {
    return new WineDetailTextAction(activity);
  }

  /**
   * The emitted text is not read; each emission strikes through the old price of the captured
   * activity before the text is shown.
   */
  @Override
  public void call(Object value) {
    ((TextView) activity.findViewById(R.id.tv_old_price)).getPaint()
        .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
  }
}
