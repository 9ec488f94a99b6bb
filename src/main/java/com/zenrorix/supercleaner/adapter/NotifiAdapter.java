package com.zenrorix.supercleaner.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.model.NotifiInterModel;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;

import java.util.List;

/**
 * Notification list adapter. Icon, texts and checkbox are filled only on API 20 and up and only
 * for entries with a non-empty package name, but every row gets the click listener.
 */
public class NotifiAdapter extends RecyclerView.Adapter<NotifiAdapter.NotifiViewHolder> {

    private List<NotifiInterModel> models;
    private Context context;
    private PackageManager packageManager;
    /**
     * One state shared by all rows, so every bound row shows the same checked value.
     */
    private boolean checked = false;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class NotifiViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView titleView;
        private TextView contentView;
        private CheckBox checkBox;

        public NotifiViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            try {
                icon = itemView.findViewById(R.id.icon);
                titleView = itemView.findViewById(R.id.title);
                contentView = itemView.findViewById(R.id.content);
                checkBox = itemView.findViewById(R.id.checkbox);

            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        }
    }

    /**
     * The list is kept by reference, so later changes to it appear once the adapter is notified.
     */
    public NotifiAdapter(Context context, List<NotifiInterModel> models) {
        this.context = context;
        this.models = models;
    }

    private void bindClickListener(NotifiViewHolder vh, final int position) {
        if (vh == null)
            return;

        View v = vh.itemView;
        if (v == null)
            return;

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return models == null ? 0 : models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NotifiViewHolder holder, final int position) {
        try {
            if (models == null || models.size() <= 0)
                return;
            NotifiInterModel model = models.get(position);
            if (model == null)
                return;
            // Fetched on the first bind and reused for later label lookups.
            if (this.packageManager == null) {
                this.packageManager = context.getPackageManager();
            }
            // When this is false (below API 20, or empty package name), the icon, texts and
            // checkbox are not touched, so a recycled row keeps what it showed before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && !TextUtils.isEmpty(model.getPname())) {
                if (model.isShowAnim()) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
                    holder.itemView.startAnimation(animation);
                }
                PackageInfo pkgInfo = AppUtils.getPackageInfo(context, model.getPname());
                Bitmap icon = AppUtils.getAppIcon(context, model.getPname());
                holder.icon.setImageBitmap(icon);
                String title = model.getTitle();
                String content = model.getContent();
                // The title view shows the model title as given, even when empty; the label lookup
                // below only feeds the content fallback.
                holder.titleView.setText(title);
                if (TextUtils.isEmpty(title) && pkgInfo != null) {
                    title = pkgInfo.applicationInfo.loadLabel(packageManager).toString();
                }
                // Empty content falls back to the title, which may by now be the application
                // label.
                if (!TextUtils.isEmpty(content)) {
                    holder.contentView.setText(content);
                }else{
                    holder.contentView.setText(title);
                }
                holder.checkBox.setChecked(checked);
            }
            // Outside the version check, so rows are clickable on every API level; the listener
            // receives the position from this bind.
            bindClickListener(holder, position);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }


    @NonNull
    @Override
    public NotifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        View root = LayoutInflater.from(context).inflate(R.layout.notification_list_item, parent, false);
        return new NotifiViewHolder(root);
    }


}
