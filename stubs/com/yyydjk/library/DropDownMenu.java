// Stand-in for DropDownMenu (not served): a row of tabs (child 0, one TextView per tab) over the
// content (child 1); tapping a tab drops its menu view over the dimmed content, tapping it again or
// the dimmed area closes it.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SELECTED_TEXT_COLOR = 0xFFB4282D;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    /**
     * The custom attributes in attrs are not read, so the colours and the menu height are fixed,
     * unlike the library, which takes them from its styleable attributes.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(v -> closeMenu());
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setBackgroundColor(Color.WHITE);
    }

    /**
     * Lists of unequal size are not checked here; the library throws IllegalArgumentException when
     * tabTexts and popupViews differ in size.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextColor(TEXT_COLOR);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(v -> switchMenu(index));
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView.setVisibility(GONE);
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        popupMenuViews.setVisibility(GONE);
    }

    /**
     * The popup and the mask show and hide at once, unlike the library, which animates them.
     */
    private void switchMenu(int index) {
        if (currentTab == index) {
            closeMenu();
            return;
        }
        closeMenu();
        currentTab = index;
        ((TextView) tabMenuView.getChildAt(index)).setTextColor(SELECTED_TEXT_COLOR);
        popupMenuViews.getChildAt(index).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    public void closeMenu() {
        if (currentTab != -1) {
            ((TextView) tabMenuView.getChildAt(currentTab)).setTextColor(TEXT_COLOR);
            popupMenuViews.getChildAt(currentTab).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTab = -1;
        }
    }

    public boolean isShowing() {
        return currentTab != -1;
    }
}
