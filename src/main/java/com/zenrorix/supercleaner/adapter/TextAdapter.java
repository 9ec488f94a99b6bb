package com.zenrorix.supercleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.utils.ErrorLogger;

import java.util.List;

/**
 * One string per row; a null list gives no rows.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {

    private List<String> items;
    private Context context;

    public TextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(TextViewHolder vh, int position) {
        try {
            // An index past the end of the list, or a row without the text view, is logged instead
            // of thrown.
            vh.textView.setText(items.get(position));

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the root's layout attributes from XML are dropped and the
        // RecyclerView applies default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.quick_group_child_item, null, false);
        TextViewHolder viewHolder = new TextViewHolder(view);
        return viewHolder;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }
}
