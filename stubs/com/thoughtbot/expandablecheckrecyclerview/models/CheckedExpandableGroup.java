/* Stand-in for the checkable part of the expandable recycler view library (not served by any registry): only the members this app calls, an expandable group that keeps a checked state for each child. */
package com.thoughtbot.expandablecheckrecyclerview.models;

import android.os.Parcelable;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Expandable group whose children can be checked. Subclasses decide in onChildClicked how a click
 * changes the checked states (one child or several).
 */
public abstract class CheckedExpandableGroup<T extends Parcelable> extends ExpandableGroup<T> {

    /** Checked state of each child, by its index in the group; all unchecked at first. */
    public boolean[] selectedChildren;

    public CheckedExpandableGroup(String title, List<T> items) {
        super(title, items);
        selectedChildren = new boolean[items.size()];
    }

    public void checkChild(int childIndex) {
        selectedChildren[childIndex] = true;
    }

    public void unCheckChild(int childIndex) {
        selectedChildren[childIndex] = false;
    }

    public boolean isChildChecked(int childIndex) {
        return selectedChildren[childIndex];
    }

    /**
     * Called when the child at childIndex was clicked; checked is its state after the click.
     */
    public abstract void onChildClicked(int childIndex, boolean checked);
}
