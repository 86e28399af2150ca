/*
 * Feeds a RecyclerView with balance entries from either an income list or a cost list, chosen once
 * by the type string given at construction. The RecyclerView callbacks delegate to
 * createItemViewHolder, which inflates one row layout, and to bindItem, which routes to
 * bindIncomeItem or bindCostItem. Both bind methods fill the same four text views in the same way,
 * each from its own list. The set methods replace a list and the add methods append to it, each
 * followed by a full notifyDataSetChanged, and getItemCount reports the size of whichever list is
 * in use.
 */
package com.caltanix.sommelier.ui.balance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.TimeUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.AccountBalance;

import java.util.ArrayList;

public class BalanceAdapter extends BaseRecyclerViewAdapter {

    /**
     * Set at construction and never changed, so an adapter serves one list for its whole life.
     */
    private String balanceType;
    /**
     * The lists are kept by reference, so the add methods append to the very list the caller
     * passed to the setter.
     */
    private ArrayList<AccountBalance.BalanceDatails> incomeItems;
    private ArrayList<AccountBalance.BalanceDatails> costItems;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BalanceAdapter(Context context,String balanceType) {
        super(context);
        this.balanceType = balanceType;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater(R.layout.listitem_balance, parent);
        return  new BalanceViewHolder(view);
    }

    public void bindItem(BaseViewHolder holder, int position) {
        BalanceViewHolder viewHolder = (BalanceViewHolder) holder;
        // balanceType must be non-null for equals. Any value other than the two known strings
        // binds nothing, so a recycled row keeps the text of its previous item.
        if(balanceType.equals("income")) {
            bindIncomeItem(viewHolder, position);
        }else if (balanceType.equals("cost")){
            bindCostItem(viewHolder,position);
        }
    }

    public void setIncomeItems(ArrayList<AccountBalance.BalanceDatails> incomeItems) {
        this.incomeItems = incomeItems;
        // A full refresh rather than a ranged notify, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void setCostItems(ArrayList<AccountBalance.BalanceDatails> costItems) {
        this.costItems = costItems;
        notifyDataSetChanged();
    }

    public void addIncomeItems(ArrayList<AccountBalance.BalanceDatails> incomeItems) {
        // Appends to the list given earlier to setIncomeItems, so that setter must have run first.
        // The same holds for addCostItems and setCostItems.
        this.incomeItems.addAll(incomeItems);
        notifyDataSetChanged();
    }

    public void addCostItems(ArrayList<AccountBalance.BalanceDatails> costItems) {
        this.costItems.addAll(costItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The cost size wins whenever a cost list is set; otherwise the income list is used. Each
        // adapter gets only one of the two, so the count follows its mode, and at least one list
        // must be set before the RecyclerView asks.
        return costItems != null ? costItems.size() : incomeItems.size();
    }

    class BalanceViewHolder extends BaseViewHolder {

        /**
         * Each view is looked up once per holder, so binding does not search the row again.
         */
        TextView nameText,timeText,orderNumberText,complaintsText;

        public BalanceViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) getView(R.id.tv_balance_name);
            timeText = (TextView) getView(R.id.tv_balance_time);
            orderNumberText = (TextView) getView(R.id.tv_balance_order_number);
            complaintsText = (TextView) getView(R.id.tv_balance_complaints);

        }
    }

    public void bindIncomeItem (BalanceViewHolder viewHolder, final int position){
        // A non-null mark is shown in red parentheses after the black type name, so type name T
        // and mark M render as "T (M)". Without a mark only the plain name is shown.
        if(incomeItems.get(position).getMark()!=null){
            viewHolder.nameText.setText(Html.fromHtml("<font color=#000000 size=18px>"+incomeItems.get(position).getTypeName()+"</font> " +
                    "<font color=#ed3030 size=18px>"+"("+incomeItems.get(position).getMark()+")"+"</font> "));
        }else {
            viewHolder.nameText.setText(incomeItems.get(position).getTypeName());
        }

        // colorMark picks the colour (1 red, -1 black) and tag picks the sign (1 plus, -1 minus).
        // Any other value of either leaves complaintsText unchanged, which on a recycled row is
        // the previous item's amount. intValue drops any fractional part of the price before
        // formatting.
        if (incomeItems.get(position).getColorMark()==1) {
            if (incomeItems.get(position).getTag() == 1) {
                // The price is in fen, shown as yuan with two decimals, so 1290 is shown as 12.90.
                viewHolder.complaintsText.setText(Html.fromHtml("<font color=#ed3030 size=18px>+" +
                        PriceUtil.format(incomeItems.get(position).getPrice().intValue()) + "</font> "));
            } else if(incomeItems.get(position).getTag()== -1){
                viewHolder.complaintsText.setText(Html.fromHtml("<font color=#ed3030 size=18px>-" +
                        PriceUtil.format(incomeItems.get(position).getPrice().intValue()) + "</font> "));
            }
        }else if (incomeItems.get(position).getColorMark()== -1){
            if (incomeItems.get(position).getTag() == 1) {
                viewHolder.complaintsText.setText(Html.fromHtml("<font color=#000000 size=18px>+" +
                        PriceUtil.format(incomeItems.get(position).getPrice().intValue()) + "</font> "));
            } else if(incomeItems.get(position).getTag() == -1){
                viewHolder.complaintsText.setText(Html.fromHtml("<font color=#000000 size=18px>-" +
                        PriceUtil.format(incomeItems.get(position).getPrice().intValue()) + "</font> "));
            }
        }

        // The time arrives as a string of digits. Long.parseLong throws on null or non-numeric
        // text, which aborts binding of this row.
        viewHolder.timeText.setText(TimeUtil.format(Long.parseLong(incomeItems.get(position).getTime()), "yyyy-MM-dd HH:mm"));
        // The info text goes into the order-number view.
        viewHolder.orderNumberText.setText(incomeItems.get(position).getInfo());
    }

    public void bindCostItem (BalanceViewHolder viewHolder, final int position){
        // Uses the same layout rules as bindIncomeItem, read from costItems instead. A change to
        // one method has to be mirrored in the other to keep both lists alike.
        if(costItems.get(position).getMark()!=null){
            viewHolder.nameText.setText(Html.fromHtml("<font color=#000000 size=18px>"+costItems.get(position).getTypeName()+"</font> " +
                    "<font color=#ed3030 size=18px>"+"("+costItems.get(position).getMark()+")"+"</font> "));
        }else {
            viewHolder.nameText.setText(costItems.get(position).getTypeName());
        }

        if (costItems.get(position).getColorMark()==1) {
            if (costItems.get(position).getTag() == 1) {
                viewHolder.complaintsText.setText(Html.fromHtml("<font color=#ed3030 size=18px>+" +
                        PriceUtil.format(costItems.get(position).getPrice().intValue()) + "</font> "));
            } else if(costItems.get(position).getTag()== -1){
                viewHolder.complaintsText.setText(Html.fromHtml("<font color=#ed3030 size=18px>-" +
                        PriceUtil.format(costItems.get(position).getPrice().intValue()) + "</font> "));
            }
        }else if (costItems.get(position).getColorMark()== -1){
            if (costItems.get(position).getTag() == 1) {
                viewHolder.complaintsText.setText(Html.fromHtml("<font color=#000000 size=18px>+" +
                        PriceUtil.format(costItems.get(position).getPrice().intValue()) + "</font> "));
            } else if(costItems.get(position).getTag() == -1){
                viewHolder.complaintsText.setText(Html.fromHtml("<font color=#000000 size=18px>-" +
                        PriceUtil.format(costItems.get(position).getPrice().intValue()) + "</font> "));
            }
        }

        viewHolder.timeText.setText(TimeUtil.format(Long.parseLong(costItems.get(position).getTime()), "yyyy-MM-dd HH:mm"));
        viewHolder.orderNumberText.setText(costItems.get(position).getInfo());
    }
}
