package com.zenrorix.supercleaner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.callback.CleanListener;
import com.zenrorix.supercleaner.model.LabeledValue;
import com.zenrorix.supercleaner.model.RubbishFile;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

/**
 * Child row of the rubbish list: one file's icon, path, formatted size and checked state.
 */
public class RubbishFileViewHolder extends CheckableChildViewHolder {

    private TextView nameView, sizeView;
    private ImageView icon;
    private CheckBox checkBox;

    private Context context;

    private CleanListener callback;


    public RubbishFileViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.file_icon);
        nameView = itemView.findViewById(R.id.file_name);
        sizeView = itemView.findViewById(R.id.tv_size);
        checkBox = itemView.findViewById(R.id.file_checkbox);
        context = itemView.getContext();
    }

    @Override
    public Checkable getCheckable() {
        return checkBox;
    }


    public void bind(final RubbishFile rubbishFile) {
        bindIcon(rubbishFile);
        nameView.setText(rubbishFile.getPath());
        LabeledValue labeledValue = NumberUtils.formatSize(rubbishFile.getSize(), true);
        // Value and label are joined with no separator between them.
        sizeView.setText(labeledValue.value + labeledValue.label);
        checkBox.setChecked(rubbishFile.isChecked());
    }

    public void bindIcon(RubbishFile rubbishFile) {
        // Media (level 1) shows the file's picture, levels 0 and 2 to 4 fixed drawables. Any other
        // level leaves the previous icon, which a recycled row may still show.
        int level = rubbishFile.getLevel();
        switch (level) {
            case 0:
                icon.setImageResource(R.drawable.residue_icon);
                break;
            case 1:
                icon.setImageDrawable(AppUtils.getFileDrawable(context, rubbishFile.getName()));
                break;
            case 2:
            case 3:
                icon.setImageResource(R.drawable.temp_icon);
                break;
            case 4:
                icon.setImageResource(R.drawable.cache_icon);
                break;
        }
    }

    /**
     * Replaced on every bind so a click reports the file and index from the latest bind. The index
     * is within the group, not the flat list.
     */
    public void bindCallback(CleanListener callback, final RubbishFile rubbishFile, int pos) {
        this.callback = callback;
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onFileProcessed(rubbishFile, pos);
            }
        });
    }
}
