/*
 * Bookmark manager with three modes over one list. In browsing, tapping an entry returns its URL
 * to the caller with result 10010. In selection, ticked entries gather in selectedBookmarks and
 * can be deleted. In editing, a form replaces the list to add or change one bookmark. Reads and
 * deletes run on background threads and report back through handler messages 100 and 110, which
 * update bookmarks on the main thread. editMode and selectionMode decide what the back keys and
 * both bottom buttons do.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.adapter.BookmarkAdapter;
import com.zenrorix.supercleaner.model.BookMarkModel;
import com.zenrorix.supercleaner.ui.browser.BrowserPopupMenu;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SCMarkActivity extends BaseActivity {

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.titlebar_btn)
    TextView titlebarBtn;
    @BindView(R.id.mark_nocontent)
    LinearLayout markNocontent;
    @BindView(R.id.rcv_bookmark_list)
    RecyclerView rcvBookmarkList;
    @BindView(R.id.mark_list_layout)
    RelativeLayout markListLayout;
    @BindView(R.id.mark_edit_title)
    EditText markEditTitle;
    @BindView(R.id.mark_edit_url)
    EditText markEditUrl;
    @BindView(R.id.mark_edit_layout)
    LinearLayout markEditLayout;
    @BindView(R.id.mark_bottom_left_btn)
    TextView markBottomLeftBtn;
    @BindView(R.id.mark_bottom_right_btn)
    TextView markBottomRightBtn;
    @BindView(R.id.tv_save_mark)
    TextView tvSaveMark;

    /**
     * The list handed to BookmarkAdapter in setupRecyclerView. It is only changed in place, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<BookMarkModel> bookmarks = new ArrayList<>();
    /**
     * Entries ticked in selection mode, kept by onItemChecked without duplicates. It holds the
     * same objects as bookmarks, so removeAll can match them.
     */
    private List<BookMarkModel> selectedBookmarks = new ArrayList<>();
    private BookmarkAdapter bookmarkAdapter;

    private BrowserPopupMenu popupMenu;
    /**
     * True while the edit form is shown instead of the list.
     */
    private boolean editMode = false;
    private boolean selectionMode = false;
    /**
     * The bookmark being changed in the form; null means the form creates a new one.
     */
    private BookMarkModel editingBookmark = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_bookmark_layout);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, since it uses the bound views. The adapter is built over
        // the still-empty bookmarks list, which loadBookmarks' message 100 fills.
        this.initPopupAndViews();
        //Load bookmarks from DB
        loadBookmarks();

        titlebarTitle.setText(getString(R.string.bm_title));
        titlebarBtn.setText(getString(R.string.bm_labl));
        titlebarBtn.setVisibility(View.VISIBLE);
    }

    /**
     * One try block covers every step, so if the popup throws, the text watchers and the list are
     * not set up either.
     */
    private void initPopupAndViews() {
        try {
            popupMenu = new BrowserPopupMenu(this, findViewById(R.id.dark_bg_mask));
            popupMenu.setCancelOnTouchOutside(true);
            popupMenu.setListener(popupListener);

            this.watchEditFields();
            setupRecyclerView();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back closes the edit form first, then an open popup, and otherwise falls through to the
     * default handling. Selection mode is not left by this key, only by the title-bar back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (editMode) {
                    exitEditMode();
                    return true;
                }
                if (popupMenu != null && popupMenu.isShowing()) {
                    popupMenu.dismiss();
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Title-bar back unwinds in order: the edit form, then selection mode (unticking all and
     * relabelling the buttons), then the screen itself. The right bottom button toggles selection
     * mode, and leaving it clears the picks. The left one deletes the picks in selection mode and
     * opens an empty form otherwise. Save acts only while the form is shown.
     */
    @OnClick({R.id.titlebar_back, R.id.titlebar_btn, R.id.mark_bottom_left_btn, R.id.mark_bottom_right_btn, R.id.tv_save_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                if (editMode) {
                    editMode = false;
                    exitEditMode();
                } else if (selectionMode) {
                    selectionMode = false;
                    clearSelection();
                    if (bookmarkAdapter != null) {
                        bookmarkAdapter.setSelectionMode(false);
                        bookmarkAdapter.notifyDataSetChanged();
                    }
                    updateBottomButtons();
                } else finish();
                break;
            case R.id.titlebar_btn:
                if (this.popupMenu != null)
                    popupMenu.show();
                break;

            case R.id.mark_bottom_right_btn:
                if (selectionMode) {
                    selectionMode = false;
                    clearSelection();
                } else {
                    selectionMode = true;
                }
                if (bookmarkAdapter != null) {
                    bookmarkAdapter.setSelectionMode(selectionMode);
                    bookmarkAdapter.notifyDataSetChanged();
                }
                updateBottomButtons();
                break;
            case R.id.mark_bottom_left_btn:
                if (selectionMode) {
                    deleteSelectedBookmarks();
                } else {
                    openEditor(null);
                }
                break;

            case R.id.tv_save_mark:
                if (editMode) {
                    saveBookmark();
                }
                break;
        }
    }

    /**
     * Any popup choice dismisses the menu and posts message 120, which shows a toast.
     */
    private BrowserPopupMenu.BrowserPopupListener popupListener = new BrowserPopupMenu.BrowserPopupListener() {
        @Override
        public void onActionSelected() {
            if (popupMenu != null)
                popupMenu.dismiss();

            if (handler != null) {
                handler.sendEmptyMessage(120);
            }
        }
    };

    /**
     * Both fields recheck the save button after every edit. A null title field returns early, so
     * the URL field then gets no watcher either.
     */
    private void watchEditFields() {

        if (markEditTitle == null) return;
        markEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        if (markEditUrl == null) return;
        markEditUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
    }

    /**
     * Save is enabled only when both fields hold text. For example, title "News" with an empty URL
     * disables it, and filling in the URL enables it again.
     */
    private void updateSaveButton() {
        if (markEditTitle == null || markEditUrl == null) {
            return;
        }
        try {

            Editable text0 = markEditTitle.getText();
            String name = "";
            if (text0 != null) {
                name = text0.toString();
            }

            Editable text1 = markEditUrl.getText();
            String url = "";
            if (text1 != null) {
                url = text1.toString();
            }

            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                tvSaveMark.setEnabled(false);
            } else {
                tvSaveMark.setEnabled(true);
            }

        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Runs on the main looper so the background results from loadBookmarks and
     * deleteSelectedBookmarks change the lists and views on the UI thread. Message 100 is a load,
     * 110 a delete and 120 a toast.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 100: {
                        // The records read by loadBookmarks replace bookmarks, which the adapter
                        // reads, here on the main thread.
                        bookmarks.clear();
                        if (msg.obj != null) {
                            bookmarks.addAll((List<BookMarkModel>) msg.obj);
                        }
                        if (bookmarkAdapter != null) {
                            bookmarkAdapter.notifyDataSetChanged();
                        }
                        updateEmptyView();
                    }
                    break;
                    case 110: {
                        // msg.obj holds the deleted bookmarks.
                        selectedBookmarks.removeAll((List<BookMarkModel>) msg.obj);
                        bookmarks.removeAll((List<BookMarkModel>) msg.obj);
                        // Relies on the removals above having already changed bookmarks before the
                        // views are refreshed.
                        refreshAfterDelete();
                    }
                    break;
                    case 120: {
                        Toast.makeText(SCMarkActivity.this, R.string.msg_im_3, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    };

    /**
     * After a delete that empties the list, it shows the empty view and leaves selection mode,
     * because nothing is left to pick. The adapter is refreshed in both cases, and the buttons are
     * relabelled for the current mode.
     */
    private void refreshAfterDelete() {
        try {
            if (bookmarks.size() <= 0) {
                markNocontent.setVisibility(View.VISIBLE);
                selectionMode = false;
                bookmarkAdapter.setSelectionMode(false);
            }
            bookmarkAdapter.notifyDataSetChanged();
            updateBottomButtons();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Shows the empty placeholder and disables the edit button when there are no bookmarks, and
     * does the opposite otherwise.
     */
    private void updateEmptyView() {
        try {
            if (bookmarks == null || bookmarks.size() == 0) {
                markNocontent.setVisibility(View.VISIBLE);
                markBottomRightBtn.setEnabled(false);
            } else {
                markNocontent.setVisibility(View.GONE);
                markBottomRightBtn.setEnabled(true);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * In selection mode the left button shows the pick count and is disabled at zero; for example,
     * two picks put "2" into the bm_labl_1 format. The right button then ends selection. Outside
     * it, the left button adds a bookmark and is always enabled. The right button enters selection
     * and is enabled only when bookmarks exist.
     */
    private void updateBottomButtons() {
        try {
            if (selectionMode) {
                int counts = selectedBookmarks.size();
                markBottomLeftBtn.setText(String.format(getString(R.string.bm_labl_1), String.valueOf(counts)));
                if (counts <= 0) {
                    markBottomLeftBtn.setEnabled(false);
                } else {
                    markBottomLeftBtn.setEnabled(true);
                }
                markBottomRightBtn.setText(getString(R.string.bm_labl_3));
            } else {
                markBottomLeftBtn.setEnabled(true);
                markBottomLeftBtn.setText(getString(R.string.bm_labl_2));
                markBottomRightBtn.setText(getString(R.string.bm_edit));
                if (bookmarks.size() <= 0) {
                    markBottomRightBtn.setEnabled(false);
                } else {
                    markBottomRightBtn.setEnabled(true);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Clears editMode itself, so callers need not. It swaps the form back to the list and hides
     * the keyboard.
     */
    private void exitEditMode() {
        try {
            editMode = false;
            titlebarTitle.setText(getString(R.string.bookmarks));
            markEditLayout.setVisibility(View.GONE);
            markListLayout.setVisibility(View.VISIBLE);
            hideKeyboard();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Uses the title field's window token, which belongs to the same window as the URL field.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(markEditTitle.getWindowToken(), 0);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * An edited bookmark is already in bookmarks, so it is only updated and saved. A new one is
     * saved and appended. editingBookmark is reset so the next form starts as a new entry. The
     * empty view is refreshed because the first bookmark must hide the placeholder.
     */
    private void saveBookmark() {
        try {
            String title = markEditTitle.getText().toString();
            String url = markEditUrl.getText().toString();
            if (editingBookmark != null) {
                editingBookmark.setBookMarkTitle(title);
                editingBookmark.setBookMarkContent(url);
                editingBookmark.save();
                editingBookmark = null;
            } else {
                BookMarkModel bookMarkModel = new BookMarkModel();
                bookMarkModel.setBookMarkTitle(title);
                bookMarkModel.setBookMarkContent(url);
                bookMarkModel.save();
                bookmarks.add(bookMarkModel);
            }
            if (bookmarkAdapter != null) {
                bookmarkAdapter.notifyDataSetChanged();
            }
            exitEditMode();
            updateEmptyView();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Unticks each picked model before emptying the list. Refreshing the adapter is left to the
     * caller.
     */
    private void clearSelection() {
        try {
            if (selectedBookmarks == null || selectedBookmarks.size() <= 0) {
                return;
            }
            for (int index = 0; index < selectedBookmarks.size(); index++) {
                BookMarkModel bookmarkModel = selectedBookmarks.get(index);
                if (bookmarkModel == null) continue;
                bookmarkModel.setChecked(false);
            }
            selectedBookmarks.clear();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Deletes a copy of the picks off the main thread; message 110 then takes the deleted ones out
     * of both lists and updates the views. The loop walks backwards so remove(index) never shifts
     * entries still to be visited. Each item has its own try block: a failed delete leaves the copy,
     * so that item stays selected, and the loop goes on.
     */
    private void deleteSelectedBookmarks() {
        final List<BookMarkModel> deleted = new ArrayList<>(selectedBookmarks);
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (deleted.size() <= 0) {
                        return;
                    }
                    for (int index = deleted.size() - 1; index >= 0; index--) {
                        try {
                            BookMarkModel bookmarkModel = deleted.get(index);
                            LitePal.delete(BookMarkModel.class, bookmarkModel.getId());
                        } catch (Exception e) {
                            deleted.remove(index);
                            ErrorLogger.logError(e);
                        }
                    }
                    if (handler != null) handler.obtainMessage(110, deleted).sendToTarget();
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
        });
    }

    /**
     * onItemChecked reads the tick state already set on the model and adds or removes it in
     * selectedBookmarks. The contains check stops a double add. onItemClicked opens the form for
     * that bookmark.
     */
    private BookmarkAdapter.BookmarkItemListener itemListener = new BookmarkAdapter.BookmarkItemListener() {
        @Override
        public void onItemChecked(BookMarkModel bookMarkModel) {
            if (bookMarkModel == null) return;
            try {
                if (bookMarkModel.isChecked()) {
                    if (selectedBookmarks.contains(bookMarkModel)) return;
                    selectedBookmarks.add(bookMarkModel);
                } else {
                    selectedBookmarks.remove(bookMarkModel);
                }
                updateBottomButtons();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }

        @Override
        public void onItemClicked(BookMarkModel bookMarkModel) {
            openEditor(bookMarkModel);
        }
    };

    /**
     * The adapter is built over bookmarks while it is still empty; message 100 fills it later. The
     * position click listener returns a bookmark's URL to the caller.
     */
    private void setupRecyclerView() {
        try {
            bookmarkAdapter = new BookmarkAdapter(this, bookmarks);
            bookmarkAdapter.setItemListener(itemListener);
            rcvBookmarkList.setAdapter(bookmarkAdapter);
            bookmarkAdapter.notifyDataSetChanged();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rcvBookmarkList.setLayoutManager(manager);

            bookmarkAdapter.setClickListener(new BookmarkAdapter.BookmarkClickListener() {
                @Override
                public void onBookmarkClick(int position) {
                    returnSelectedUrl(position);
                }
            });
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Reads every record from LitePal off the main thread. Message 100 carries them to the main
     * thread, which puts them in bookmarks and refreshes. A null result leaves the list empty.
     */
    private void loadBookmarks() {
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookMarkModel> addAll = LitePal.findAll(BookMarkModel.class);
                    if (handler != null) handler.obtainMessage(100, addAll).sendToTarget();
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
        });
    }

    /**
     * Ignored in selection mode and for a position past the end. Otherwise it returns the URL
     * under AppConstants.EXTRA_BOOKMARK_URL with result code 10010 and closes the screen.
     */
    private void returnSelectedUrl(int position) {
        try {
            if (selectionMode) {
                return;
            }
            if (bookmarks == null) {
                return;
            }
            if (position > bookmarks.size() - 1) {
                return;
            }
            BookMarkModel bookmarkModel = bookmarks.get(position);
            if (bookmarkModel == null) {
                return;
            }
            String url = bookmarkModel.getBookMarkContent();
            Intent data = new Intent();
            data.putExtra(AppConstants.EXTRA_BOOKMARK_URL, url);
            setResult(10010, data);
            finish();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * A null argument opens an empty form for a new bookmark. Otherwise the form is filled from
     * the given bookmark. The save button's state is set directly from the loaded text, so an
     * existing entry with both fields filled can be saved at once.
     */
    private void openEditor(BookMarkModel bookMarkModel) {
        try {
            editMode = true;
            editingBookmark = bookMarkModel;
            String title = "";
            String url = "";
            if (bookMarkModel != null) {
                title = bookMarkModel.getBookMarkTitle();
                url = bookMarkModel.getBookMarkContent();
                titlebarTitle.setText(getString(R.string.bm_edit));
            } else {
                titlebarTitle.setText(getString(R.string.bm_labl_2));
            }

            markEditTitle.setText(title);
            markEditUrl.setText(url);
            markListLayout.setVisibility(View.GONE);
            markEditLayout.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                tvSaveMark.setEnabled(false);
            } else {
                tvSaveMark.setEnabled(true);
            }

            showKeyboard();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * SHOW_FORCED opens the keyboard for the title field even though the user has not tapped it.
     */
    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(markEditTitle, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

}
