/*
 * Shows an order's progress as a row of steps, each with a finished or unfinished icon and text
 * colour. buildSteps turns the order's phase names and current index into StepItem objects; the
 * caller must give that list to the adapter before getView reads it.
 */
package com.caltanix.sommelier.ui.order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.base.ArrayListAdapter;
import com.biz.app.util.ViewHolderUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class StepAdapter extends ArrayListAdapter {

    public StepAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is given and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.griditem_order_step, null);
        }
        StepItem item = (StepItem) getList().get(position);
        ImageView stepIcon = ViewHolderUtils.get(convertView, R.id.iv_step);
        TextView step = ViewHolderUtils.get(convertView, R.id.tv_step);
        step.setText(item.getText());
        stepIcon.setImageResource(item.isFinished() ? R.drawable.ic_local_sign_up_flow_finished : R.drawable.ic_local_sign_up_flow_unfinish);
        // Reads the field directly, which gives the same value as isFinished.
        step.setTextColor(ContextCompat.getColor(getContext(), item.finished ? R.color.color_000000 : R.color.color_d2d2d2));
        return convertView;
    }

    /**
     * One step's label and whether it is complete; getView reads the package-private field
     * directly.
     */
    public static class StepItem {

        String text;
        boolean finished;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

    }

    /**
     * Phases up to and including phaseIndex are finished and the rest are not. For phases A, B, C,
     * D with phaseIndex 1, A and B are finished and C and D are not. An index of -1 marks none
     * finished, and an index of size minus 1 marks all finished.
     */
    public List<StepItem> buildSteps(OrderDetailInfo info) {
        List<StepItem> list = new ArrayList<>();
        // subList throws IndexOutOfBoundsException if phaseIndex + 1 is outside 0 to the number of
        // phases.
        List<String> hasFinish = info.phases.subList(0, info.phaseIndex + 1);
        List<String> hasNotFinish = info.phases.subList(info.phaseIndex + 1, info.phases.size());
        for (int index = 0; index < hasFinish.size(); index++) {
            StepItem step = new StepItem();
            step.setText(hasFinish.get(index));
            step.setFinished(true);
            list.add(step);
        }
        for (int index = 0; index < hasNotFinish.size(); index++) {
            StepItem step = new StepItem();
            step.setText(hasNotFinish.get(index));
            step.setFinished(false);
            list.add(step);
        }
        return list;
    }
}
