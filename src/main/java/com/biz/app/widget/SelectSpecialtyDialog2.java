/*
 * Shows a bottom dialog with a four-column grid of specialties that the user can toggle, up to
 * five at a time, and reports the chosen items through a Callback. All state sits in static
 * fields. showDialog fills in the callback, a copy of the preselected items and the dialog. The
 * adapter and the item listeners read and change that selection list, and the confirm/cancel
 * listener passes on a copy, dismisses the dialog and nulls the fields. showDialog must therefore
 * run before any listener fires, and only one dialog's state is held at a time.
 */
package com.biz.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.R;
import com.biz.app.model.entity.SpecialtyItem;
import com.biz.app.util.Utils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectSpecialtyDialog2 {

    /**
     * 点击事件回调接口
     */
    public interface Callback {
        /**
         * Called when the confirm view is tapped, with the items selected at that moment; cancel
         * is called for the cancel view.
         */
        void confirm(List<SpecialtyItem> dataList);

        void cancel();
    }

    /**
     * Shared by showDialog, the adapter and both listener classes; a second showDialog call
     * replaces the values left by the first.
     */
    private static Callback mCallback;
    private static List<SpecialtyItem> mSpecialtySelectedList;
    private static AlertDialog mDialog;

    public static void showDialog(Context context, List<SpecialtyItem> specialties, List<SpecialtyItem> dataList, Callback callback) {
        if (specialties == null) {
            throw new NullPointerException("必须传入需要显示的数据集合");
        }
        mCallback = callback;
        mSpecialtySelectedList = new ArrayList<>();
        if (mSpecialtySelectedList == null) {
            mSpecialtySelectedList = new ArrayList<>();
        }
        // dataList must not be null, since its items are copied with addAll. Because they are
        // copied, toggling items changes only this new list and never the caller's list.
        mSpecialtySelectedList.addAll(dataList);

        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dialog_layout, null);
        // The dialog is shown first and its content is then replaced with the inflated layout, so
        // the views below are looked up in contentView.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.bottom_dialog).show();
        dialog.setContentView(contentView);
        mDialog = dialog;

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        // One listener instance serves both buttons and tells them apart by view id.
        ConfirmOrCancelClickListener clickListener = new ConfirmOrCancelClickListener();
        tvCancel.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);
        // Four items per row, with 10dp white horizontal dividers drawn by the decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.WHITE)
                .size(Utils.dip2px(context, 10.0F))
                .build());
        // The adapter keeps the specialties list for titles only; whether an item is selected is
        // always read from the static selection list.
        recyclerView.setAdapter(new SimpleAdapter(specialties));
    }

    /**
     * 确定按钮和取消按钮的点击事件
     */
    static class ConfirmOrCancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                if (v.getId() == R.id.tv_confirm) {
                    // The callback gets its own copy because the static list is set to null right
                    // after this call.
                    List<SpecialtyItem> list = new ArrayList<>();
                    list.addAll(mSpecialtySelectedList);
                    mCallback.confirm(list);
                } else if (v.getId() == R.id.tv_cancel) {
                    mCallback.cancel();
                }
            }
            // The dialog is dismissed and the static fields are cleared after any click on these
            // views, whichever button it was.
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            mSpecialtySelectedList = null;
            mCallback = null;
        }
    }


    static class SimpleAdapter extends RecyclerView.Adapter<ViewHolder> {

        List<SpecialtyItem> specialtyArrayList = new ArrayList<>();


        SimpleAdapter(List<SpecialtyItem> specialtyArrayList) {
            this.specialtyArrayList = specialtyArrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_select_specialty_layout, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(com.biz.app.widget.SelectSpecialtyDialog2.ViewHolder holder, int position) {
            final SpecialtyItem specialtyItem = specialtyArrayList.get(position);
            Context context = holder.itemView.getContext();
            holder.tvTitle.setText(specialtyItem.title);
            // Selection is taken from membership in the selection list on every bind and
            // overwrites isSelected, so a recycled holder shows the state of its current item.
            // contains uses SpecialtyItem equality, so preselected items match only if equals says
            // they do.
            if (mSpecialtySelectedList.contains(specialtyItem)) {
                holder.tvTitle.setBackgroundResource(R.drawable.grid_selected_specialty_selector);
                holder.tvTitle.setTextColor(context.getResources().getColorStateList(R.color.grid_specialty_textview_selected_selector));
                specialtyItem.isSelected = true;
                // A new listener is set on every bind, tied to this item and this holder's title
                // view, so a recycled holder never acts on its previous item.
                holder.itemView.setOnClickListener(new OnRecyclerViewItemClickListener(holder.tvTitle, specialtyItem));
            } else {
                holder.tvTitle.setBackgroundResource(R.drawable.grid_select_specialty_selector);
                holder.tvTitle.setTextColor(context.getResources().getColorStateList(R.color.grid_specialty_textview_selector));
                specialtyItem.isSelected = false;
                holder.itemView.setOnClickListener(new OnRecyclerViewItemClickListener(holder.tvTitle, specialtyItem));
            }
        }

        @Override
        public int getItemCount() {
            return specialtyArrayList == null ? 0 : specialtyArrayList.size();
        }

        class OnRecyclerViewItemClickListener implements View.OnClickListener {
            private SpecialtyItem specialty;

            private TextView textView;

            OnRecyclerViewItemClickListener(TextView textView, SpecialtyItem specialty) {
                this.textView = textView;
                this.specialty = specialty;
            }

            @Override
            public void onClick(View v) {
                // Counts all entries in the selection list.
                int selectCount = mSpecialtySelectedList.size();
                // Selecting is allowed only while fewer than five entries are held, but
                // deselecting is always allowed. With five selected, tapping an unselected item
                // only shows the toast, while tapping a selected one removes it and leaves four.
                if (selectCount < 5 || specialty.isSelected) {
                    specialty.isSelected = !specialty.isSelected;
                    if (specialty.isSelected) {
                        mSpecialtySelectedList.add(specialty);
                    } else {
                        mSpecialtySelectedList.remove(specialty);
                    }
                    // The style follows list membership after the add or remove, matching the rule
                    // used in onBindViewHolder.
                    if (mSpecialtySelectedList.contains(specialty)) {
                        textView.setBackgroundResource(R.drawable.grid_selected_specialty_selector);
                        textView.setTextColor(textView.getContext().getResources().getColorStateList(R.color.grid_specialty_textview_selected_selector));
                    } else {
                        textView.setBackgroundResource(R.drawable.grid_select_specialty_selector);
                        textView.setTextColor(textView.getContext().getResources().getColorStateList(R.color.grid_specialty_textview_selector));
                    }
                } else {
                    Toast.makeText(v.getContext(), R.string.max_select_specialty, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This field hides RecyclerView.ViewHolder.itemView, so holder.itemView in the adapter is
         * the child with id item_view, not the root view passed to super. Click listeners and the
         * context in onBindViewHolder come from that child.
         */
        private View itemView;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.item_view);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
