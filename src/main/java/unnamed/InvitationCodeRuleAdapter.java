/*
 * BaseAdapter that shows a list of InvitationCodeRule items, one row per rule, each rendered as
 * its 1-based number followed by the rule's text. Each row is inflated once and then reused
 * through a RuleViewHolder kept in the view's tag, so later getView calls only rebind the text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.biz.app.base.BaseViewHolder;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.InvitationCodeRule;

import java.util.List;

public class InvitationCodeRuleAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference as given, so count and rows follow whatever the list holds at call time;
     * an empty list gives zero rows.
     */
    private List<InvitationCodeRule> rules;

    /**
     * Caches a row's one TextView so recycled rows skip the lookup.
     */
    class RuleViewHolder extends BaseViewHolder {
        TextView ruleText;

        public RuleViewHolder(View itemView) {
            super(itemView);
            ruleText = (TextView) getView(R.id.tvInvitationCodeRule);
        }
    }

    public InvitationCodeRuleAdapter(Context context, List<InvitationCodeRule> rules) {
        this.context = context;
        this.rules = rules;
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public Object getItem(int position) {
        return getRule(position);
    }

    public InvitationCodeRule getRule(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so IDs follow index, not rule identity.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RuleViewHolder holder;
        if (view == null) {
            // Only new rows are inflated, and the holder is attached as the tag so recycled rows
            // can reach it.
            view = LayoutInflater.from(context).inflate(R.layout.listitem_invitation_rule, null);
            holder = new RuleViewHolder(view);
            view.setTag(holder);
        } else {
            // Assumes any recycled view came from this adapter and carries a RuleViewHolder tag.
            holder = ((RuleViewHolder)view.getTag());
        }
        // Numbering starts at 1, so position 0 with rule text "X" shows "1. X".
        holder.ruleText.setText((position + 1) + ". " + getRule(position).getInvitationCodeRule());
        return view;
    }
}
