/* Stand-in for the checkable child view holder of the expandable recycler view library's checkable part (not served by any registry): a row click toggles the row's Checkable and tells the adapter. */
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Child row with a Checkable. A click on the row toggles it and reports the new state to the
 * adapter, which passes it on to the row's group.
 */
public abstract class CheckableChildViewHolder extends ChildViewHolder implements View.OnClickListener {

    private CheckableChildRecyclerViewAdapter adapter;

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * The view that shows this row's checked state.
     */
    public abstract Checkable getCheckable();

    /** Set by the adapter that created this holder. */
    public void setAdapter(CheckableChildRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setChecked(boolean checked) {
        getCheckable().setChecked(checked);
    }

    @Override
    public void onClick(View view) {
        getCheckable().toggle();
        adapter.onChildCheckChanged(getAdapterPosition(), getCheckable().isChecked());
    }
}
