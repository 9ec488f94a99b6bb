package com.zenrorix.supercleaner.ui.browser;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenrorix.supercleaner.R;

/**
 * The bookmark screen's title-bar menu: a popup under the title bar's right end with one action.
 * While it is open the given mask view dims the screen behind it.
 */
public class BrowserPopupMenu {

    /** Told when the menu's action is tapped. */
    public interface BrowserPopupListener {
        void onActionSelected();
    }

    private final Activity activity;
    private final View mask;
    private final PopupWindow popupWindow;
    private BrowserPopupListener listener;

    public BrowserPopupMenu(Activity activity, View mask) {
        this.activity = activity;
        this.mask = mask;
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_browser_menu, null);
        content.findViewById(R.id.popup_browser_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionSelected();
                }
            }
        });
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is what lets a touch outside reach the popup and close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BrowserPopupMenu.this.mask.setVisibility(View.GONE);
            }
        });
    }

    /** Whether a touch outside the menu closes it. */
    public void setCancelOnTouchOutside(boolean cancel) {
        popupWindow.setOutsideTouchable(cancel);
        popupWindow.setFocusable(cancel);
    }

    public void setListener(BrowserPopupListener listener) {
        this.listener = listener;
    }

    /** Shows the mask and the menu at the top right, below a 48dp title bar. */
    public void show() {
        mask.setVisibility(View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        int[] location = new int[2];
        activity.findViewById(android.R.id.content).getLocationInWindow(location);
        int titleBar = (int) (48 * activity.getResources().getDisplayMetrics().density);
        popupWindow.showAtLocation(root, Gravity.TOP | Gravity.END, 0, location[1] + titleBar);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
