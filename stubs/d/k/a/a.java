/* Stand-in for the checkable child adapter of the expandable recycler view library's checkable part (not served by any registry), under the one-letter names the app calls, built on the served ExpandableRecyclerViewAdapter: children show their group's checked states, and a child click updates its group. */
package d.k.a;

import android.os.Bundle;
import android.view.ViewGroup;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Expandable adapter whose children are checkable rows. Subclasses create and bind the rows
 * through b/c (create group/child) and the two a overloads (bind child/group).
 */
public abstract class a<GVH extends GroupViewHolder, CCVH extends d.k.a.d.a>
        extends ExpandableRecyclerViewAdapter<GVH, CCVH> {

    public a(List<? extends CheckedExpandableGroup> groups) {
        super(groups);
    }

    /** Creates a group row. */
    public abstract GVH b(ViewGroup parent, int viewType);

    /** Creates a checkable child row. */
    public abstract CCVH c(ViewGroup parent, int viewType);

    /** Binds a checkable child row; childIndex is the index inside the group. */
    public abstract void a(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);

    /** Binds a group row. */
    public abstract void a(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public GVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    @Override
    public CCVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        CCVH holder = c(parent, viewType);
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
        a(holder, flatPosition, checkedGroup, childIndex);
    }

    @Override
    public void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group) {
        a(holder, flatPosition, group);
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

    /** Saves which groups are expanded. */
    public void saveInstanceState(Bundle outState) {
        onSaveInstanceState(outState);
    }

    /** Restores which groups are expanded. */
    public void restoreInstanceState(Bundle savedInstanceState) {
        onRestoreInstanceState(savedInstanceState);
    }
}
