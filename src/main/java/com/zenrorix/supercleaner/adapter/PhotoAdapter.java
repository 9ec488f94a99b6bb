/*
 * Lists SdcardMediaModel photos. Each row shows the file's drawable from AppUtils, the model's
 * name and the file's last-modified time. A tap passes the row's current adapter position to the
 * optional OnPhotoClickListener.
 */
package com.zenrorix.supercleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.model.SdcardMediaModel;
import com.zenrorix.supercleaner.utils.AppUtils;

import java.io.File;
import java.util.List;

/**
 * The intruder photos: one row per photo with its picture, file name and the time it was taken.
 * Tapping a row tells the OnPhotoClickListener its position.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /** Told which photo was tapped. */
    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    private Context context;
    private List<SdcardMediaModel> photos;
    private OnPhotoClickListener onPhotoClickListener;

    public PhotoAdapter(Context context, List<SdcardMediaModel> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_locker_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        SdcardMediaModel photo = photos.get(position);
        // The drawable is fetched from the path on each bind, so a recycled row does not keep the
        // previous photo.
        holder.img.setImageDrawable(AppUtils.getFileDrawable(context, photo.getPath()));
        holder.name.setText(photo.getName());
        // The time comes from the file, not from the model. File.lastModified gives 0 for a
        // missing file, so such a row shows the epoch start in local time, for example 1970-01-01
        // 00:00 in UTC.
        holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", new File(photo.getPath()).lastModified()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoClickListener != null) {
                    // The position is read at click time so it is current; it may be
                    // RecyclerView.NO_POSITION while updates are pending.
                    onPhotoClickListener.onPhotoClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return photos == null ? 0 : photos.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView time;

        PhotoViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_locker_photo_img);
            name = itemView.findViewById(R.id.item_locker_photo_name);
            time = itemView.findViewById(R.id.item_locker_photo_time);
        }
    }
}
