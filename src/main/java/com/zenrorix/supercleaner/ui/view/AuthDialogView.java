/*
 * Inflates the guide layout into the caller's root layout, keeps its title and message texts, and
 * hides the root straight away. Callers set texts and a listener, then call show(). Both buttons
 * hide the whole root before they tell the listener.
 */
package com.zenrorix.supercleaner.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;

/**
 * The permission guide drawn inside a given root layout: a title, a message, a close and a
 * confirm button. It stays hidden until show(); either button hides it and tells the listener.
 */
public class AuthDialogView {

    public interface AuthDialogListener {
        void onConfirm();

        void onClose();
    }

    private final LinearLayout rootView;
    private final TextView titleView;
    private final TextView messageView;
    private AuthDialogListener listener;

    public AuthDialogView(LinearLayout rootView) {
        this.rootView = rootView;
        // The view is inflated with the root as parent but not attached, so it gets the root's
        // layout params; the next line adds it.
        View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.view_auth_dialog, rootView, false);
        rootView.addView(view);
        titleView = view.findViewById(R.id.auth_title);
        messageView = view.findViewById(R.id.auth_message);
        view.findViewById(R.id.auth_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide is hidden before the callback runs, so a show() called from onConfirm
                // leaves it visible.
                AuthDialogView.this.rootView.setVisibility(View.GONE);
                // With no listener set, a tap only hides the guide.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.auth_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthDialogView.this.rootView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        rootView.setVisibility(View.GONE);
    }

    /**
     * Sets the default texts: type 30 asks for notification access, the others for usage access.
     */
    public void setDialogType(int type) {
        Context context = rootView.getContext();
        titleView.setText(R.string.auth_dialog_title);
        // The notification message takes the app name as its format argument; the usage message
        // takes none.
        messageView.setText(type == 30
                ? context.getString(R.string.auth_notification_msg, context.getString(R.string.app_name))
                : context.getString(R.string.auth_usage_msg));
    }

    /**
     * Gives the same texts as setDialogType.
     */
    public void setType(int type) {
        setDialogType(type);
    }

    /**
     * A later setDialogType or setType call overwrites this title and the message.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** Message size in sp. */
    public void setTextSize(int size) {
        // Sizes in sp follow the user's font scale setting.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setListener(AuthDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }
}
