/* Stand-in for the install-info helper of an analytics SDK (not served by any registry): only the member this app calls, read from PackageManager. */
package d.j.a.e;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App install facts.
 */
public class a {

    /** Time of the app's first install in milliseconds, or an empty string when the package is not found. */
    public static String b(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException ex) {
            return "";
        }
    }
}
