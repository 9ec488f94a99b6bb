/* Stand-in for the ad SDK's splash ad (not served by any registry): only the members this app calls. No network: creating it starts a load that answers "no ad" through the listener's failure callback on the main looper. */
package d.b.g.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import d.b.c.b.h;

/**
 * Splash ad shown in a container, with a skip view; it starts loading when created.
 */
public class a {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public a(Activity activity, ViewGroup container, View skipView, final String placementId, final b listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new h("4001", "No fill for " + placementId));
            }
        });
    }

    /** Destroys the ad: a pending callback is dropped. */
    public void a() {
        handler.removeCallbacksAndMessages(null);
    }
}
