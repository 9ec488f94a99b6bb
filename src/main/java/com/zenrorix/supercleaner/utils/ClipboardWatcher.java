package com.zenrorix.supercleaner.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.zenrorix.supercleaner.model.ClipBoardModel;

/**
 * Keeps the clipboard history that SCClipboardActivity lists: while the app runs, each text put
 * on the system clipboard is stored once as a ClipBoardModel with the time it was copied; copying
 * a stored text again only moves it to the new time. An emptied clipboard stores nothing.
 */
public class ClipboardWatcher implements ClipboardManager.OnPrimaryClipChangedListener {

    private final ClipboardManager clipboard;

    private ClipboardWatcher(ClipboardManager clipboard) {
        this.clipboard = clipboard;
    }

    public static void register(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(new ClipboardWatcher(clipboard));
    }

    @Override
    public void onPrimaryClipChanged() {
        try {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip == null || clip.getItemCount() <= 0 || TextUtils.isEmpty(clip.getItemAt(0).getText())) {
                return;
            }
            String text = clip.getItemAt(0).getText().toString();
            ClipBoardModel model = new ClipBoardModel();
            model.setClipBoardContent(text);
            model.setClipBoardTime(System.currentTimeMillis());
            model.saveOrUpdate("clipBoardContent=?", text);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
