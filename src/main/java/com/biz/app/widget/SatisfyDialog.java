/*
 * Shows a dialog fragment with a four-column grid of SpecialtyItem entries, in which the user
 * toggles up to five selections and then confirms or cancels through a Callback. newInstance puts
 * the full list and the preselected list into the arguments and gives the callback to a private
 * constructor. onCreateView copies the preselected list into mSatisfySelectedList, drops entries
 * missing from the full list, and binds the grid. The adapter's item listeners add to and remove
 * from that shared list, and the confirm button passes a copy of it to the callback before the
 * dialog is dismissed.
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

public class SatisfyDialog extends DialogFragment {

    private List<SpecialtyItem> mSatisfySelectedList;
    private Callback mCallback;

    /**
     * Both lists must be ArrayList instances or null, because they are cast to ArrayList before
     * being put into the bundle.
     */
    public static SatisfyDialog newInstance(List<SpecialtyItem> satisfyList, List<SpecialtyItem> selectedList, Callback callback) {
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList("satisfy_list", (ArrayList) satisfyList);
        bundle.putParcelableArrayList("satisfy_selected_list", (ArrayList) selectedList);

        // The callback lives only in this instance field and is not written to the bundle.
        SatisfyDialog fragment = new SatisfyDialog(callback);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor; an instance built this way has no callback,
     * so both buttons only dismiss.
     */
    public SatisfyDialog() {

    }

    private SatisfyDialog(Callback callback) {
        mCallback = callback;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xDE313132));

        // The layout is shared with SelectSpecialtyDialog and supplies the cancel and confirm
        // texts and the grid.
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_layout, container, false);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        ConfirmOrCancelClickListener listener = new ConfirmOrCancelClickListener();

        tvCancel.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);

        // Four cells per row; the decoration below adds a 10 dp white horizontal divider,
        // converted to pixels by Utils.dip2px.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).
                color(Color.WHITE).size(Utils.dip2px(getActivity(), 10)).build());

        List<SpecialtyItem> list = getArguments().getParcelableArrayList("satisfy_list");

        List<SpecialtyItem> selected = getArguments().getParcelableArrayList("satisfy_selected_list");
        // The selection is copied so that toggling items leaves the list stored in the arguments
        // unchanged; a missing list becomes an empty one below.
        mSatisfySelectedList = selected == null ? null : new ArrayList<>(selected);

        if (mSatisfySelectedList == null) {
            mSatisfySelectedList = new ArrayList<>();
        } else {
            // Drop selections that are not among the displayed items
            Iterator<SpecialtyItem> iterator = mSatisfySelectedList.iterator();
            while (iterator.hasNext()) {
                SpecialtyItem specialtyItem = iterator.next();
                // Membership uses SpecialtyItem equality: with a full list [A, B, C] and a
                // selection [B, D], D is removed and the selection becomes [B].
                if (!list.contains(specialtyItem)) {
                    iterator.remove();
                }
            }
        }

        // The adapter keeps the argument list itself, and getItemCount treats null as zero items.
        recyclerView.setAdapter(new SimpleAdapter(list));

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle runs in onCreate, before the dialog is built, so the bottom_dialog theme
        // applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottom_dialog);
    }

    public interface Callback {
        /**
         * Receives a new list holding the selected items at the moment confirm is pressed.
         */
        void confirm(List<SpecialtyItem> list);
        void cancel();
    }

    class ConfirmOrCancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With no callback set, either button still dismisses the dialog.
            if (mCallback != null) {
                if (v.getId() == R.id.tv_confirm) {
                    // A separate list is passed so the receiver can keep or change it without
                    // touching mSatisfySelectedList.
                    List<SpecialtyItem> resultList = new ArrayList<>();
                    resultList.addAll(mSatisfySelectedList);
                    mCallback.confirm(resultList);
                } else if(v.getId() == R.id.tv_cancel) {
                    mCallback.cancel();
                }
            }

            dismiss();
        }
    }

    class SimpleAdapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * The constructor replaces this empty list with its argument, which may be null.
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

            // Selection is decided by membership in mSatisfySelectedList, not by the item's flag;
            // the flag is rewritten here so the click listener's limit check sees the current
            // state after a rebind.
            if (mSatisfySelectedList.contains(specialty)) {
                holder.tvTitle.setBackgroundResource(R.drawable.grid_selected_specialty_selector);
                holder.tvTitle.setTextColor(context.getResources().getColorStateList(R.color.grid_specialty_textview_selected_selector));
                specialty.isSelected = true;

                // A new listener is attached on every bind because recycled holders show different
                // items; it captures this holder's title view and this position's item.
                holder.itemView.setOnClickListener(new OnRecyclerViewItemClickListener(holder.tvTitle, specialty));
            } else {
                holder.tvTitle.setBackgroundResource(R.drawable.grid_select_specialty_selector);
                holder.tvTitle.setTextColor(context.getResources().getColorStateList(R.color.grid_specialty_textview_selector));
                specialty.isSelected = false;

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
                // The count is read before toggling: with five items selected, tapping a sixth
                // returns after the toast, while tapping a selected one lowers the count to four.
                int count = mSatisfySelectedList.size();

                // Five selected items is the limit. Selecting another only shows a toast, but
                // deselecting is always allowed.
                if (count >= 5 && !specialty.isSelected) {
                    Toast.makeText(v.getContext(), R.string.max_select_specialty, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The flag is flipped first and the list follows it, so the two stay in step for
                // the next click.
                specialty.isSelected = !specialty.isSelected;

                if (specialty.isSelected) {
                    mSatisfySelectedList.add(specialty);
                } else {
                    mSatisfySelectedList.remove(specialty);
                }

                // The view is styled by list membership, using the same drawables and colors as
                // onBindViewHolder.
                if (mSatisfySelectedList.contains(specialty)) {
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
     * The private itemView field hides RecyclerView.ViewHolder.itemView and points to the child
     * with id item_view, so the adapter attaches clicks to that child rather than to the root.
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
