/*
 * Builds a PopupWindow that shows a given BubbleLayout at its own size, closes when the user
 * touches outside it, opens with the platform dialog animation and draws on a transparent
 * background.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daasuu.bl.BubbleLayout;

public class BubblePopupFactory {
    public static PopupWindow createPopupWindow(@NonNull Context context, @NonNull BubbleLayout bubbleLayout) {

        PopupWindow popup = new PopupWindow(context);

        popup.setContentView(bubbleLayout);
        popup.setOutsideTouchable(true);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        // The transparent drawable lets the bubble's own outline show, and having a non-null
        // background is what lets outside touches dismiss the window on older Android releases.
        popup.setBackgroundDrawable(ContextCompat.getDrawable(context,
                R.drawable.popup_window_transparent));
        return popup;
    }
}
