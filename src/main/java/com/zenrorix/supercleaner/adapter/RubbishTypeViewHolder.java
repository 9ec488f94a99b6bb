package com.zenrorix.supercleaner.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.callback.CleanListener;
import com.zenrorix.supercleaner.model.LabeledValue;
import com.zenrorix.supercleaner.model.RubbishType;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

/**
 * Group header row showing the name, the total size, a checkbox whose icon reflects how many
 * children are selected, and an arrow.
 */
public class RubbishTypeViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder {

    private TextView titleView, countView;
    private CheckBox checkBox;

    private ImageView arrowView;

    private CleanListener listener;


    public RubbishTypeViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.group_checkbox);
        titleView = itemView.findViewById(R.id.text);
        countView = itemView.findViewById(R.id.count);
        arrowView = itemView.findViewById(R.id.arrow);

    }

    @Override
    public void expand() {
        // Turns the arrow from 180 to 360 degrees around its centre in 300 ms. Fill-after keeps
        // the final angle once it ends.
        RotateAnimation rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrowView.setAnimation(rotate);
    }

    @Override
    public void collapse() {
        // The reverse turn, from 360 back to 180 degrees, with the same timing and pivot.
        RotateAnimation rotate = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrowView.setAnimation(rotate);
    }


    public void bind(final ExpandableGroup group) {
        if (group instanceof RubbishType) {
            RubbishType jType = (RubbishType) group;
            String groupName = jType.getGroupName();
            // Overwritten just below by bindCheckState, which sets both the state and the drawable
            // from the counts.
            checkBox.setChecked(jType.isSelected());
            titleView.setText(groupName);
            LabeledValue labeledValue = NumberUtils.formatSize(jType.getTotalSize(), true);
            countView.setText(labeledValue.value + labeledValue.label);
            try {
                // A failure here is only printed, leaving the checkbox as set above.
                bindCheckState((RubbishType) group, checkBox);
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the group's priority and its stored selection, not the checkbox state
                    // after the click.
                    listener.onItemChecked(((RubbishType) group).getPriority(), ((RubbishType) group).isSelected());
                }
            });
        }
    }

    public void setListener(CleanListener listener) {
        this.listener = listener;
    }

    public void bindCheckState(RubbishType rubbishType, CheckBox checkBox) {
        // Example with max 5: count 5 shows checked with the checked icon, count 2 unchecked with
        // the cancel icon, count 0 unchecked with the checked icon. A max of 0 or less always
        // falls to the else branch.
        if (rubbishType.getMaxCount() > 0 && rubbishType.getCount() >= rubbishType.getMaxCount()) {
            checkBox.setButtonDrawable(R.drawable.checked_icon);
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
            if (rubbishType.getCount() > 0) {
                checkBox.setButtonDrawable(R.drawable.cancel_selected_icon);
            } else {
                checkBox.setButtonDrawable(R.drawable.checked_icon);
            }
        }
    }


}
