/* Stand-in for the checkable child view holder of the expandable recycler view library's checkable part (not served by any registry), under the one-letter name the app calls: a row click toggles the row's Checkable and tells the adapter. */
package d.k.a.d;

import android.view.View;
import android.widget.Checkable;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Child row with a Checkable. A click on the row toggles it and reports the new state to the
 * adapter, which passes it on to the row's group.
 */
public abstract class a extends ChildViewHolder implements View.OnClickListener {

    private d.k.a.a adapter;

    public a(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * The view that shows this row's checked state.
     */
    public abstract Checkable b();

    /** Set by the adapter that created this holder. */
    public void setAdapter(d.k.a.a adapter) {
        this.adapter = adapter;
    }

    public void setChecked(boolean checked) {
        b().setChecked(checked);
    }

    @Override
    public void onClick(View view) {
        b().toggle();
        adapter.onChildCheckChanged(getAdapterPosition(), b().isChecked());
    }
}
