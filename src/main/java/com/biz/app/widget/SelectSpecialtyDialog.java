/*
 * A static helper that shows the same four-column specialty grid in a bottom sheet, with selection
 * limited to five items. show() stores the callback, a copy of the preselected items and the
 * dialog in static fields. The adapter's click listeners toggle items in that static list, and the
 * confirm or cancel button reports through the callback, dismisses the sheet and clears all three
 * fields. Only one dialog's state is held at a time, because a later show() overwrites the fields.
 */
package com.biz.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.R;
import com.biz.app.model.entity.SpecialtyItem;
import com.biz.app.util.BottomSheetDialogViewUtils;
import com.biz.app.util.Utils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectSpecialtyDialog {

    /**
     * These fields are shared with the static nested listener and adapter classes, which reach the
     * dialog's state only through them.
     */
    private static BottomSheetDialog mBottomSheetDialog;
    private static Callback mCallback;
    private static List<SpecialtyItem> mSpecialtySelectedList;

    public static void show(Context context, List<SpecialtyItem> specialtyList, List<SpecialtyItem> selectedList, Callback callback) {

        // A null item list is rejected at once with a NullPointerException whose message says the
        // list to display must be passed in.
        if (specialtyList == null) {
            throw new NullPointerException("必须传入需要显示的数据集合");
        }

        mCallback = callback;

        // Copying the preselected items keeps toggles from changing the caller's list;
        // selectedList must not be null, because addAll is called on it.
        mSpecialtySelectedList = new ArrayList<>();
        if (mSpecialtySelectedList == null) {
            mSpecialtySelectedList = new ArrayList<>();
        }
        mSpecialtySelectedList.addAll(selectedList);

        View rootView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dialog_layout, null);

        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        ConfirmOrCancelClickListener listener = new ConfirmOrCancelClickListener();

        tvCancel.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).
                color(Color.WHITE).size(Utils.dip2px(context, 10)).build());
        // The adapter keeps specialtyList itself, so the toggled isSelected flags are written onto
        // the caller's items.
        recyclerView.setAdapter(new SimpleAdapter(specialtyList));

        // The returned dialog is kept so the confirm and cancel listener can dismiss it.
        mBottomSheetDialog = BottomSheetDialogViewUtils.show(context, rootView);
    }

    public interface Callback {
        void confirm(List<SpecialtyItem> list);
        void cancel();
    }

    static class ConfirmOrCancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With no callback set, either button still dismisses the sheet.
            if (mCallback != null) {
                if (v.getId() == R.id.tv_confirm) {
                    List<SpecialtyItem> resultList = new ArrayList<>();
                    // A new list is passed so the callback's copy stays valid after
                    // mSpecialtySelectedList is cleared below.
                    resultList.addAll(mSpecialtySelectedList);
                    mCallback.confirm(resultList);
                } else if(v.getId() == R.id.tv_cancel) {
                    mCallback.cancel();
                }
            }

            mBottomSheetDialog.dismiss();
            // All static state is cleared after dismissal, so a later show() starts from fresh
            // fields.
            mSpecialtySelectedList = null;
            mBottomSheetDialog = null;
            mCallback = null;
        }
    }

    static class SimpleAdapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * The constructor replaces this empty list with its argument.
         */
        List<SpecialtyItem> specialtyArrayList = new ArrayList<>();

        SimpleAdapter(List<SpecialtyItem> list) {
            this.specialtyArrayList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_select_specialty_layout,parent,false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SpecialtyItem specialty = this.specialtyArrayList.get(position);

            Context context = holder.itemView.getContext();

            holder.tvTitle.setText(specialty.title);

            // Selection is decided by membership in mSpecialtySelectedList, and the flag is
            // rewritten so the limit check in the click listener matches it.
            if (mSpecialtySelectedList.contains(specialty)) {
                holder.tvTitle.setBackgroundResource(R.drawable.grid_selected_specialty_selector);
                holder.tvTitle.setTextColor(context.getResources().getColorStateList(R.color.grid_specialty_textview_selected_selector));
                specialty.isSelected = true;

                holder.itemView.setOnClickListener(new OnRecyclerViewItemClickListener(holder.tvTitle, specialty));
            } else {
                holder.tvTitle.setBackgroundResource(R.drawable.grid_select_specialty_selector);
                holder.tvTitle.setTextColor(context.getResources().getColorStateList(R.color.grid_specialty_textview_selector));
                specialty.isSelected = false;

                // A new listener is bound on every bind, because recycled holders show different
                // items.
                holder.itemView.setOnClickListener(new OnRecyclerViewItemClickListener(holder.tvTitle, specialty));
            }
        }

        @Override
        public int getItemCount() {
            return this.specialtyArrayList == null ? 0 : this.specialtyArrayList.size();
        }

        class OnRecyclerViewItemClickListener implements View.OnClickListener {

            private TextView textView;
            private SpecialtyItem specialty;

            OnRecyclerViewItemClickListener(TextView textView, SpecialtyItem specialty) {
                this.textView = textView;
                this.specialty = specialty;
            }

            @Override
            public void onClick(View v) {
                // The count is read before toggling: with five items selected, a sixth tap shows
                // the toast and returns, while tapping a selected item lowers the count to four.
                int count = mSpecialtySelectedList.size();

                // Five selected items is the limit. Selecting another only shows a toast, but
                // deselecting is always allowed.
                if (count >= 5 && !specialty.isSelected) {
                    Toast.makeText(v.getContext(), R.string.max_select_specialty, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The flag is flipped first and the list follows it, keeping both in step.
                specialty.isSelected = !specialty.isSelected;

                if (specialty.isSelected) {
                    mSpecialtySelectedList.add(specialty);
                } else {
                    mSpecialtySelectedList.remove(specialty);
                }

                // The captured title view is styled by list membership, matching onBindViewHolder.
                if (mSpecialtySelectedList.contains(specialty)) {
                    textView.setBackgroundResource(R.drawable.grid_selected_specialty_selector);
                    textView.setTextColor(textView.getContext().getResources().getColorStateList(R.color.grid_specialty_textview_selected_selector));
                } else {
                    textView.setBackgroundResource(R.drawable.grid_select_specialty_selector);
                    textView.setTextColor(textView.getContext().getResources().getColorStateList(R.color.grid_specialty_textview_selector));
                }
            }
        }
    }

    /**
     * The private itemView field hides the base class field and refers to the child with id
     * item_view, which receives the item clicks.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.item_view);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
