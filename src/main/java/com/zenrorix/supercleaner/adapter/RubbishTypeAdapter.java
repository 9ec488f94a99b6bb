package com.zenrorix.supercleaner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.callback.CleanListener;
import com.zenrorix.supercleaner.model.RubbishFile;
import com.zenrorix.supercleaner.model.RubbishType;
import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Expandable list whose groups are RubbishType and whose children are RubbishFile.
 */
public class RubbishTypeAdapter extends CheckableChildRecyclerViewAdapter<RubbishTypeViewHolder, RubbishFileViewHolder> {

    private CleanListener groupListener, childListener;


    public RubbishTypeAdapter(List<RubbishType> groups) {
        super(groups);
    }


    @Override
    public RubbishTypeViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View group = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_item, parent, false);
        return new RubbishTypeViewHolder(group);
    }

    @Override
    public RubbishFileViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View child = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_rrubish_file, parent, false);
        return new RubbishFileViewHolder(child);
    }

    @Override
    public void onBindCheckChildViewHolder(RubbishFileViewHolder holder, int flatPosition, CheckedExpandableGroup group, int childIndex) {
        // The cast requires every child of every group to be a RubbishFile.
        RubbishFile rubbishFile = (RubbishFile) group.getItems().get(childIndex);
        holder.bind(rubbishFile);
        // Passes the index inside the group, not flatPosition.
        holder.bindCallback(childListener, rubbishFile, childIndex );
    }

    /**
     * Read at bind time, so rows already bound keep the previous listener until they are rebound.
     */
    public void setGroupListener(CleanListener groupListener) {
        this.groupListener = groupListener;
    }

    @Override
    public void onBindGroupViewHolder(RubbishTypeViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bind(group);
        // Set after bind; the click handler reads the field at click time, so this order works.
        holder.setListener(groupListener);
    }

    /**
     * Read at bind time, so rows already bound keep the previous listener until they are rebound.
     */
    public void setChildListener(CleanListener childListener) {
        this.childListener = childListener;
    }


}
