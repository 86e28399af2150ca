/*
 * Builds a dialog that shows as a bottom sheet. builder() must run first, because it creates the
 * dialog and contentLayout that setCancelable, setCanceledOnTouchOutside, addSheetItem and show
 * all use. Items are stacked as TextViews in the order they are added, with a one-pixel divider
 * between neighbours, and each keeps the position it had when added, counted from 0.
 */
package com.caltanix.sommelier.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltanix.sommelier.R;

/**
 * Sheet of choices at the bottom of the screen with a cancel button under them. A tap on an item
 * closes the sheet and tells the item's listener its position.
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout contentLayout;
    /**
     * Number of items added so far; the next item gets this value as its position.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_sheet_content);
        // The cancel button only dismisses and calls no item listener.
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background, bottom gravity and full width with wrap height make the
        // dialog sit at the bottom edge like a sheet.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Captured for each item: the first gets 0 and no divider, the second gets 1 with a
        // divider above it, and so on.
        final int which = itemCount++;
        if (which > 0) {
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.color_e7e7e7));
            // The divider is 1 pixel tall, not 1 dp.
            contentLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView itemText = new TextView(context);
        itemText.setText(strItem);
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        itemText.setGravity(Gravity.CENTER);
        itemText.setTextColor(Color.parseColor(color.getName()));
        itemText.setOnClickListener(v -> {
            dialog.dismiss();
            // Dismisses before calling the listener, which then gets the position captured when
            // the item was added.
            listener.onClick(which);
        });
        // 48 dp in pixels; at density 2.0 that is 96 pixels per item.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        contentLayout.addView(itemText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        /**
         * Each color is stored as a #RRGGBB string and turned into a color int with
         * Color.parseColor in addSheetItem.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
