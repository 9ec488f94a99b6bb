/* Stand-in for the ad SDK's interstitial ad (not served by any registry): only the members this app calls. No network: every load answers "no fill" through the listener's failure callback on the main looper, so the ad is never ready. */
package d.b.d.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.b.c.b.h;

/**
 * Full-screen ad for one placement id.
 */
public class a {

    private final String placementId;
    private b listener;

    public a(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Sets the listener that gets the load, show and close callbacks. */
    public void a(b listener) {
        this.listener = listener;
    }

    /** Requests an ad; the answer is always "no fill". */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.b(new h("4001", "No fill for " + placementId));
            }
        });
    }

    /** Whether a loaded ad is ready to show; never, since no ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad over the activity; with no ad loaded there is nothing to show. */
    public void a(Activity activity) {
    }
}
