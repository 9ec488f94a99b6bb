/*
 * Shows BookMarkModel rows in one of two modes, chosen by selectionMode. In selection mode the
 * checkbox is visible and the edit button hidden; a tap flips the bookmark's checked flag and
 * reports it to BookmarkItemListener. Otherwise a tap reports the row's position to
 * BookmarkClickListener, and the edit button reports the bookmark to BookmarkItemListener. Either
 * listener may be unset; then those taps do nothing beyond the flip.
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
import com.zenrorix.supercleaner.model.BookMarkModel;

import java.util.List;

/**
 * Bookmark list: title and URL per row. In selection mode a tap flips the row's check;
 * otherwise a tap picks the bookmark and the row's edit button opens it for editing.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {

    public interface BookmarkItemListener {
        /** The bookmark's checked flag has just been flipped. */
        void onItemChecked(BookMarkModel bookMarkModel);

        /** The bookmark's edit button was tapped. */
        void onItemClicked(BookMarkModel bookMarkModel);
    }

    public interface BookmarkClickListener {
        /** A bookmark was tapped outside selection mode. */
        void onBookmarkClick(int position);
    }

    private Context context;
    private List<BookMarkModel> bookmarks;
    /**
     * Read both at bind time and at click time. setSelectionMode does not notify, so rows keep
     * their old look until the caller refreshes the list. A tap in the meantime already follows
     * the new mode.
     */
    private boolean selectionMode;
    private BookmarkItemListener itemListener;
    private BookmarkClickListener clickListener;

    /**
     * The list is kept by reference, so later changes to it appear once the adapter is notified.
     */
    public BookmarkAdapter(Context context, List<BookMarkModel> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setItemListener(BookmarkItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setClickListener(BookmarkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bookmark, parent, false);
        return new BookmarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BookmarkViewHolder holder, int position) {
        final BookMarkModel bookmark = bookmarks.get(position);
        holder.titleView.setText(bookmark.getBookMarkTitle());
        holder.urlView.setText(bookmark.getBookMarkContent());
        // The checkbox and the edit button are never shown together: each is visible exactly when
        // the other is gone.
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(bookmark.isChecked());
        holder.editView.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    // The model is flipped first and the box is set from it, so the view follows
                    // the model without a rebind. For example, an unchecked bookmark becomes
                    // checked and its box ticks.
                    bookmark.setChecked(!bookmark.isChecked());
                    holder.checkBox.setChecked(bookmark.isChecked());
                    if (itemListener != null) {
                        itemListener.onItemChecked(bookmark);
                    }
                } else if (clickListener != null) {
                    // The position is read at click time; it can be RecyclerView.NO_POSITION while
                    // adapter updates are pending.
                    clickListener.onBookmarkClick(holder.getAdapterPosition());
                }
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClicked(bookmark);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the constructor's list must be non-null.
        return bookmarks.size();
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView titleView;
        private TextView urlView;
        private TextView editView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.bookmark_item_checkbox);
            titleView = itemView.findViewById(R.id.bookmark_item_title);
            urlView = itemView.findViewById(R.id.bookmark_item_url);
            editView = itemView.findViewById(R.id.bookmark_item_edit);
        }
    }
}
