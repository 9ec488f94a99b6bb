/* Stand-in for the advertising-id helper of an analytics SDK (not served by any registry): only the member this app calls; without Google Play services there is no advertising id. */
package d.j.a.b;

import android.content.Context;

/**
 * Advertising id lookup.
 */
public class d_2 {

    /** The advertising id; empty, as no provider is present. */
    public static String a(Context context) {
        return "";
    }
}
