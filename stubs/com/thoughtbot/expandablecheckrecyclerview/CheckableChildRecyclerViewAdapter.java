/* Stand-in for the checkable child adapter of the expandable recycler view library's checkable part (not served by any registry), built on the served ExpandableRecyclerViewAdapter: children show their group's checked states, and a child click updates its group. */
package com.thoughtbot.expandablecheckrecyclerview;

import android.view.ViewGroup;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Expandable adapter whose children are checkable rows. Subclasses create and bind the group rows
 * as in ExpandableRecyclerViewAdapter, and the child rows through onCreateCheckChildViewHolder and
 * onBindCheckChildViewHolder.
 */
public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CCVH> {

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        super(groups);
    }

    /** Creates a checkable child row. */
    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    /** Binds a checkable child row; childIndex is the index inside the group. */
    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);

    @Override
    public CCVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        CCVH holder = onCreateCheckChildViewHolder(parent, viewType);
        holder.setAdapter(this);
        return holder;
    }

    /**
     * Shows the group's checked state for the child first, so the subclass's bind can still
     * override it.
     */
    @Override
    public void onBindChildViewHolder(CCVH holder, int flatPosition, ExpandableGroup group, int childIndex) {
        CheckedExpandableGroup checkedGroup = (CheckedExpandableGroup) group;
        holder.setChecked(checkedGroup.isChildChecked(childIndex));
        onBindCheckChildViewHolder(holder, flatPosition, checkedGroup, childIndex);
    }

    /**
     * Called by a child row after a click; hands the new state to the row's group.
     */
    public void onChildCheckChanged(int flatPosition, boolean checked) {
        ExpandableListPosition position = expandableList.getUnflattenedPosition(flatPosition);
        CheckedExpandableGroup group = (CheckedExpandableGroup) expandableList.getExpandableGroup(position);
        group.onChildClicked(position.childPos, checked);
        position.recycle();
    }
}
