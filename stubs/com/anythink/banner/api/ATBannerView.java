/* Stand-in for the ad SDK's banner view (not served by any registry): only the members this app calls. No network: every load answers "no fill" through the listener's failure callback on the main looper, so the view stays empty. */
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import d.b.c.b.h;

/**
 * View that shows a banner ad of one unit id.
 */
public class ATBannerView extends FrameLayout {

    private String unitId;
    private a listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(a listener) {
        this.listener = listener;
    }

    /** Requests a banner; the answer is always "no fill". */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.b(new h("4001", "No fill for " + unitId));
            }
        });
    }
}
