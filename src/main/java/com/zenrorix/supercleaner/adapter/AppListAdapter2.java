/*
 * Binds each AppModel to a lock row: its icon, its name (or its package when the name is null), a
 * locked or unlocked label and a checkbox. Tapping the checkbox goes through setLocked. That
 * method writes the flag to the model, saves the model, and adds or removes the package in
 * AppLockManager. It then rebinds the row so the label follows the new state.
 */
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
import com.zenrorix.supercleaner.scan.AppLockManager;

import java.util.List;

/**
 * The app locker's list: one row per app with its icon, name and a lock switch. Switching stores
 * the app's lock state and tells AppLockManager.
 */
public class AppListAdapter2 extends RecyclerView.Adapter<AppListAdapter2.LockViewHolder> {

    private Context context;
    private List<AppModel> apps;

    public AppListAdapter2(Context context, List<AppModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public LockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_lock, parent, false);
        return new LockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LockViewHolder holder, int position) {
        final AppModel appModel = apps.get(position);
        holder.icon.setImageBitmap(appModel.getIcon());
        holder.title.setText(appModel.getName() != null ? appModel.getName() : appModel.getPname());
        // The label and the checkbox both read isLocked, so after a bind they always agree.
        holder.info.setText(appModel.isLocked() ? R.string.applock_locked : R.string.applock_unlocked);
        holder.checkBox.setChecked(appModel.isLocked());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocked(appModel, ((CheckBox) v).isChecked());
            }
        });
    }

    /**
     * The flag is set on the model before save, so the stored row carries the new state.
     */
    private void setLocked(AppModel appModel, boolean locked) {
        appModel.setLocked(locked);
        appModel.save();
        if (locked) {
            AppLockManager.getInstance(context).addLockedPackage(appModel.getPname());
        } else {
            AppLockManager.getInstance(context).removeLockedPackage(appModel.getPname());
        }
        // The row is found by the model, not by the position captured at bind. Notifying it
        // rebinds the row, which redraws the label.
        notifyItemChanged(apps.indexOf(appModel));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return apps == null ? 0 : apps.size();
    }

    class LockViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView info;
        CheckBox checkBox;

        LockViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_lock_icon);
            title = itemView.findViewById(R.id.item_lock_title);
            info = itemView.findViewById(R.id.item_lock_info);
            checkBox = itemView.findViewById(R.id.item_lock_checkbox);
        }
    }
}
