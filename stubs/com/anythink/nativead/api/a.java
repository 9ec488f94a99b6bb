/* Stand-in for the ad SDK's native ad loader (not served by any registry): only the members this app calls. No network: every request answers "no fill" through the listener's failure callback on the main looper. */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import d.b.c.b.h;

/**
 * Loads native ads of one placement id.
 */
public class a {

    private final String placementId;
    private final e listener;
    private Map<String, Object> localExtra;

    public a(Context context, String placementId, e listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Sets extra request parameters. */
    public void b(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /** Requests an ad; the answer is always "no fill". */
    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new h("4001", "No fill for " + placementId));
            }
        });
    }

    /** Returns the loaded ad, or null; none is ever loaded. */
    public g a() {
        return null;
    }
}
