package com.zenrorix.supercleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.model.AppModel;

import java.util.List;

/**
 * The app manager's list: one row per app with its icon, name and a tick box. Ticking marks the
 * app and tells the check listener; tapping the row tells the click listener.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /** Told the position of a row whose tick changed. */
    public interface ItemCheckListener {
        void onCheckChanged(int position);
    }

    /** Told the position of a tapped row. */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<AppModel> apps;
    private ItemCheckListener checkListener;
    private ItemClickListener clickListener;

    public AppListAdapter(Context context, List<AppModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    public void setOnItemCheckListener(ItemCheckListener listener) {
        this.checkListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_check, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        final AppModel appModel = apps.get(position);
        holder.bind(appModel);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appModel.setCheck(((CheckBox) v).isChecked());
                if (checkListener != null) {
                    checkListener.onCheckChanged(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    /** A row of item_app_check, shared with AppListAdapter3. */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        CheckBox checkBox;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_app_icon);
            name = itemView.findViewById(R.id.item_app_name);
            checkBox = itemView.findViewById(R.id.item_app_check);
        }

        /** Shows the app's icon, its name (or package) and whether it is ticked. */
        void bind(AppModel appModel) {
            icon.setImageBitmap(appModel.getIcon());
            name.setText(appModel.getName() != null ? appModel.getName() : appModel.getPname());
            checkBox.setChecked(appModel.isCheck());
        }
    }
}
