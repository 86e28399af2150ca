/*
 * Shows a bottom sheet holding a NumberPicker with two choices, built from the
 * number_picker_layout view and handed to BottomSheetDialogViewUtils for display.
 */
package com.biz.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.biz.app.R;
import com.biz.app.util.BottomSheetDialogViewUtils;

import java.lang.reflect.Field;

public class SexPicker {

	public static  void showSexPicker(Context context){

		View selectView = LayoutInflater.from(context).inflate(R.layout.number_picker_layout, null);
		NumberPicker numberPicker = (NumberPicker) selectView.findViewById(R.id.number_picker);
		// The picker works on indexes: the displayed strings map to values 0 and 1, the range is
		// set from the array length, and the first entry is preselected.
		String[] sex = new String[]{"男", "女"};
		numberPicker.setDisplayedValues(sex);
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(sex.length - 1);
		numberPicker.setValue(0);

		// The inflated view is passed whole to the utility, which presents it as the sheet's
		// content.
		BottomSheetDialogViewUtils.show(context, selectView);
	}

	private static void setDividerColor(NumberPicker picker) {
		LinearLayout llFirst = (LinearLayout) picker.getChildAt(0);
		LinearLayout mRealPicker = (LinearLayout) llFirst.getChildAt(0);
		for (int j = 0; j < mRealPicker.getChildCount(); j++) {
			NumberPicker child = (NumberPicker) mRealPicker.getChildAt(j);
			java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
			for (Field pf : pickerFields) {
				if (pf.getName().equals("mSelectionDivider")) {
					pf.setAccessible(true);
					try {
						ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFE7E7E7"));
						pf.set(child, colorDrawable);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
	}
}
