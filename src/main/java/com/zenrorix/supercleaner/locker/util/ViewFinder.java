package com.zenrorix.supercleaner.locker.util;

import android.app.Activity;
import android.view.View;

/**
 * Looks views up in an activity's content.
 */
public class ViewFinder {

    /** The view with the id, or null when the content has none. */
    public static View find(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
