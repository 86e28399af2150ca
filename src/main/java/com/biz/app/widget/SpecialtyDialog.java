/*
 * Shows a dialog with a four-column grid of specialty items, lets the user toggle them until five
 * are selected, and reports the result through a Callback. newInstance puts the full list and the
 * starting selection into the arguments. onCreateView copies that selection, drops entries not in
 * the full list, and gives the full list to SimpleAdapter. The adapter and its item click listener
 * share mSpecialtySelectedList and each item's isSelected flag, which every bind resets from list
 * membership. Confirm passes a copy of the selection to the callback, cancel just notifies it, and
 * both then dismiss the dialog.
 */
package com.biz.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import java.util.Iterator;
import java.util.List;

public class SpecialtyDialog extends DialogFragment {

    /**
     * Set only by the private constructor, so an instance made through the public no-argument
     * constructor keeps it null and its buttons only dismiss.
     */
    private Callback mCallback;
    /**
     * Working selection: built in onCreateView, read on every bind, changed by item taps and
     * copied on confirm; contains and remove rely on SpecialtyItem's equals.
     */
    private List<SpecialtyItem> mSpecialtySelectedList;

    public static SpecialtyDialog newInstance(List<SpecialtyItem> specialtyList,
                                              List<SpecialtyItem> selectedItems,
                                              Callback callback) {
        Bundle bundle = new Bundle();
        // The casts need ArrayList instances; any other List implementation throws
        // ClassCastException here, while null passes through.
        bundle.putParcelableArrayList("specialty_list", (ArrayList<SpecialtyItem>) specialtyList);
        bundle.putParcelableArrayList("specialty_selected_list", (ArrayList<SpecialtyItem>) selectedItems);
        // The callback goes into a field rather than the bundle, so it is not carried in the
        // arguments.
        SpecialtyDialog dialog = new SpecialtyDialog(callback);
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface Callback {
        void cancel();
        void confirm(List<SpecialtyItem> selected);
    }

    /**
     * The framework needs this public constructor to recreate the fragment; such an instance has
     * no callback.
     */
    public SpecialtyDialog() {
    }

    private SpecialtyDialog(Callback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xDE313132));
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_layout, container, false);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        TextView confirmTv = (TextView) view.findViewById(R.id.tv_confirm);
        RecyclerView simpleRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        ConfirmOrCancelClickListener listener = new ConfirmOrCancelClickListener();
        cancelTv.setOnClickListener(listener);
        confirmTv.setOnClickListener(listener);
        // Four cells per row; the decoration below draws white horizontal dividers sized from 10
        // dp via Utils.dip2px.
        simpleRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        simpleRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.WHITE)
                .size(Utils.dip2px(getActivity(), 10.0F))
                .build());
        List<SpecialtyItem> specialtyArrayList = getArguments().getParcelableArrayList("specialty_list");
        mSpecialtySelectedList = getArguments().getParcelableArrayList("specialty_selected_list");
        // No starting selection means every item starts unselected.
        if (mSpecialtySelectedList == null) {
            mSpecialtySelectedList = new ArrayList<>();
        } else {
            // Copying keeps taps from changing the caller's list; the loop then keeps only items
            // present in the full list, e.g. selected [A, X] with full list [A, B] leaves [A].
            mSpecialtySelectedList = new ArrayList<>(mSpecialtySelectedList);
            Iterator<SpecialtyItem> iterator = mSpecialtySelectedList.iterator();
            while (iterator.hasNext()) {
                SpecialtyItem next = iterator.next();
                if (!specialtyArrayList.contains(next)) {
                    iterator.remove();
                }
            }
        }
        simpleRecyclerView.setAdapter(new SimpleAdapter(specialtyArrayList));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is created, so the style applies to its window.
        setStyle(STYLE_NORMAL, R.style.bottom_dialog);
    }

    /**
     * Serves both buttons; the callback runs before dismiss, and a tap on either still dismisses
     * when no callback is set.
     */
    class ConfirmOrCancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                if (v.getId() == R.id.tv_confirm) {
                    // A fresh list, so the receiver never shares the dialog's working list.
                    List<SpecialtyItem> items = new ArrayList<>();
                    items.addAll(mSpecialtySelectedList);
                    mCallback.confirm(items);
                } else if (v.getId() == R.id.tv_cancel) {
                    mCallback.cancel();
                }
            }
            dismiss();
        }
    }

    class SimpleAdapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Replaced by the constructor argument, which may be null; getItemCount then reports 0.
         */
        List<SpecialtyItem> specialtyArrayList = new ArrayList<>();

        SimpleAdapter(List<SpecialtyItem> items) {
            specialtyArrayList = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_select_specialty_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SpecialtyItem item = specialtyArrayList.get(position);
            Context context = holder.itemView.getContext();
            holder.tvTitle.setText(item.title);
            // Membership, not the stored flag, decides the look, so recycled views and items from
            // the starting selection show the right state; the flag is overwritten to match.
            if (mSpecialtySelectedList.contains(item)) {
                holder.tvTitle.setBackgroundResource(R.drawable.grid_selected_specialty_selector);
                holder.tvTitle.setTextColor(context.getResources().getColorStateList(R.color.grid_specialty_textview_selected_selector));
                item.isSelected = true;
                // A new listener on every bind ties the tap to this holder's current TextView and
                // item.
                holder.itemView.setOnClickListener(new OnRecyclerViewItemClickListener(holder.tvTitle, item));
            } else {
                holder.tvTitle.setBackgroundResource(R.drawable.grid_select_specialty_selector);
                holder.tvTitle.setTextColor(context.getResources().getColorStateList(R.color.grid_specialty_textview_selector));
                item.isSelected = false;
                holder.itemView.setOnClickListener(new OnRecyclerViewItemClickListener(holder.tvTitle, item));
            }
        }

        @Override
        public int getItemCount() {
            return specialtyArrayList == null ? 0 : specialtyArrayList.size();
        }

        class OnRecyclerViewItemClickListener implements View.OnClickListener {
            private SpecialtyItem specialty;
            private TextView textView;

            OnRecyclerViewItemClickListener(TextView textView, SpecialtyItem item) {
                this.textView = textView;
                this.specialty = item;
            }

            @Override
            public void onClick(View v) {
                // Every entry in the selection is counted. With five selected, tapping a sixth
                // shows the toast and nothing changes, while tapping a selected one still
                // deselects it.
                int countSelected = mSpecialtySelectedList.size();
                if (countSelected >=5 && !specialty.isSelected){
                    Toast.makeText(v.getContext(),R.string.max_select_specialty,Toast.LENGTH_SHORT).show();
                } else {
                    // The flag is flipped first and decides whether to add or remove, so it must
                    // match membership, which the bind above guarantees.
                    specialty.isSelected = !specialty.isSelected;
                    if (specialty.isSelected) {
                        mSpecialtySelectedList.add(specialty);
                    } else {
                        mSpecialtySelectedList.remove(specialty);
                    }
                    // Styling follows list membership after the change, using the same two
                    // drawable and color pairs as the bind.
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
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides the base class's public itemView; it holds the child with id item_view, and the
         * adapter reads this field, so clicks and context come from that child.
         */
        private View itemView;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.item_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
