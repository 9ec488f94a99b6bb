package com.zenrorix.supercleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.model.AppModel;
import com.zenrorix.supercleaner.model.NotifiIngoreModel;

import org.litepal.LitePal;

import java.util.List;

/**
 * The notification cleaner's app list: a ticked app has its notifications cleaned, an unticked
 * one is on the whitelist (a NotifiIngoreModel row). Each tap saves the change at once.
 */
public class AppListAdapter3 extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    private Context context;
    private List<AppModel> apps;

    public AppListAdapter3(Context context, List<AppModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppListAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_check, parent, false);
        return new AppListAdapter.AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListAdapter.AppViewHolder holder, int position) {
        final AppModel appModel = apps.get(position);
        holder.bind(appModel);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(appModel, ((CheckBox) v).isChecked());
            }
        });
    }

    /** Ticked: the app leaves the whitelist; unticked: it is saved to it. */
    private void setChecked(AppModel appModel, boolean checked) {
        appModel.setCheck(checked);
        LitePal.deleteAll(NotifiIngoreModel.class, "pname=?", appModel.getPname());
        if (!checked) {
            NotifiIngoreModel ignored = new NotifiIngoreModel();
            ignored.setPname(appModel.getPname());
            ignored.save();
        }
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }
}
