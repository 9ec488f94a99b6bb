/*
 * Binds each ClipBoardModel to a row showing its text, its time formatted by TimeUtils and a
 * checkbox. A checkbox click copies the box's new state into the model and hands the model to
 * ClipBoardCheckListener. A click on the rest of the row hands the row's adapter position to
 * ClipBoardClickListener. Both listeners are optional. The list is read live, so callers change it
 * and then notify the adapter.
 */
package com.zenrorix.supercleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.model.ClipBoardModel;
import com.zenrorix.supercleaner.utils.TimeUtils;

import java.util.List;

/**
 * Stored clipboard entries: text, time and a checkbox per row. The checkbox sets the entry's
 * checked flag; a tap elsewhere on the row opens the entry.
 */
public class ClipBoardAdapter extends RecyclerView.Adapter<ClipBoardAdapter.ClipViewHolder> {

    public interface ClipBoardCheckListener {
        /** clip.isChecked() is the new state. */
        void onCheckChanged(ClipBoardModel clip);
    }

    public interface ClipBoardClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private List<ClipBoardModel> clips;
    private ClipBoardCheckListener checkListener;
    private ClipBoardClickListener clickListener;

    /**
     * The list is kept by reference, so later changes to it appear once the adapter is notified.
     */
    public ClipBoardAdapter(Context context, List<ClipBoardModel> clips) {
        this.context = context;
        this.clips = clips;
    }

    public void setCheckListener(ClipBoardCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setClickListener(ClipBoardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ClipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_clipboard, parent, false);
        return new ClipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClipViewHolder holder, int position) {
        final ClipBoardModel clip = clips.get(position);
        holder.contentView.setText(clip.getClipBoardContent());
        holder.timeView.setText(TimeUtils.formatTime(context, clip.getClipBoardTime()));
        // Set on every bind because rows are recycled; without it, a reused row would show the
        // previous entry's tick.
        holder.checkBox.setChecked(clip.isChecked());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener runs after the box has toggled itself, so isChecked already gives
                // the new state.
                clip.setChecked(holder.checkBox.isChecked());
                if (checkListener != null) {
                    checkListener.onCheckChanged(clip);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after inserts or removals above the row.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must be non-null.
        return clips.size();
    }

    public class ClipViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView contentView;
        private TextView timeView;

        public ClipViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.clip_item_checkbox);
            contentView = itemView.findViewById(R.id.clip_item_content);
            timeView = itemView.findViewById(R.id.clip_item_time);
        }
    }
}
